// Small stand-in replacement for the XPopup library in this project.
package com.lxj.xpopup.interfaces;

/** Told when the positive button of a confirm popup is pressed. */
public interface OnConfirmListener {
    void onConfirm();
}
