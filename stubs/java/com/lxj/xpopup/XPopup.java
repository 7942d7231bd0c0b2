// Small stand-in replacement for the XPopup library in this project.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** Builds simple popups on top of android.app.AlertDialog. */
public class XPopup {

    public static class Builder {
        private final Context context;
        // Stored only: AlertDialog has no simple maximum height, so it is not applied.
        private int maxHeight;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** A list of items; a tap closes it and reports the position and text. */
        public BasePopupView asCenterList(String title, String[] items, OnSelectListener listener) {
            return new BasePopupView(new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setItems(items, (d, which) -> listener.onSelect(which, items[which]))
                    .create());
        }

        /** A message with 确定 (calls back) and 取消 (just closes). */
        public BasePopupView asConfirm(String title, String content, OnConfirmListener listener) {
            return new BasePopupView(new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton("确定", (d, which) -> listener.onConfirm())
                    .setNegativeButton("取消", null)
                    .create());
        }

        /** A message with an EditText; 确定 hands back the typed text, 取消 just closes. */
        public BasePopupView asInputConfirm(String title, String content,
                                            OnInputConfirmListener listener) {
            EditText input = new EditText(context);
            return new BasePopupView(new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setView(input)
                    .setPositiveButton("确定",
                            (d, which) -> listener.onConfirm(input.getText().toString()))
                    .setNegativeButton("取消", null)
                    .create());
        }

        /** A dialog showing only the given text; close it with delayDismiss. */
        public BasePopupView asLoading(String text) {
            return new BasePopupView(new AlertDialog.Builder(context).setMessage(text).create());
        }
    }
}
