/*
 * Empty interface that declares no methods, so implementers have nothing to provide.
 */
package com.brirafen.nine_channel;

public interface ApiInterface {
}
