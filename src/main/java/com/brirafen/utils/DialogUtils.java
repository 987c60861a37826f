/*
 * Shows the shared loading dialog in `Utils` only when it is not already up, and hides it only
 * when it is showing, so repeated calls do not stack dialogs.
 */
package com.brirafen.utils;

import adapter.Utils;

import android.content.Context;

public class DialogUtils {

    public static void ShowLoader(Context context) {
        if (!Utils.isLoading())
            Utils.showDialog(context);
    }

    public static void HideLoader() {
        if (Utils.isLoading())
            Utils.hideDialog();
    }

}
