/*
 * Stand-in for MaterialBanner's holder factory: one holder per page.
 */
package com.freegeek.android.materialbanner.holder;

public interface ViewHolderCreator<H extends Holder> {
    H createHolder();
}
