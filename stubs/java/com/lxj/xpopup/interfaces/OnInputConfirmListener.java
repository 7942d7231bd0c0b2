// Small stand-in replacement for the XPopup library in this project.
package com.lxj.xpopup.interfaces;

/** Told the typed text when the positive button of an input popup is pressed. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
