// Small stand-in replacement for the XPopup library in this project.
package com.lxj.xpopup.interfaces;

/** Told which item of a list popup was tapped. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
