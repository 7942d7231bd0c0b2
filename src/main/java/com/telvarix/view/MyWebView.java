/*
 * WebView that notifies one optional listener after each draw pass, so a caller can react whenever
 * the page has been rendered.
 */
package com.telvarix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/*
* 每次绘制后回调OnDrawListener的WebView
* */


public class MyWebView extends WebView {
    private OnDrawListener mOnDrawListener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws first, so the callback runs once this frame's content is on the
        // canvas; with no listener set, drawing behaves like a plain WebView.
        super.onDraw(canvas);
        if (mOnDrawListener != null) {
            mOnDrawListener.onDrawCallBack();
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null stops the
     * callbacks.
     */
    public void setOnDrawListener(OnDrawListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }

    public interface OnDrawListener {
        void onDrawCallBack();
    }

}
