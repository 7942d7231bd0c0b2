// Small stand-in replacement for the XPopup library in this project.
package com.lxj.xpopup.core;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/** A popup made by XPopup.Builder; here it simply wraps an AlertDialog. */
public class BasePopupView {
    private final AlertDialog dialog;

    public BasePopupView(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public BasePopupView show() {
        dialog.show();
        return this;
    }

    /** Closes the popup after the given number of milliseconds. */
    public void delayDismiss(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, delay);
    }
}
