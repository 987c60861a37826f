/*
 * Declares an empty class that has no members or behavior at all.
 */
package com.brirafen.adapter.livetv;

public class LiveTvChangePositionAdaptor {}
