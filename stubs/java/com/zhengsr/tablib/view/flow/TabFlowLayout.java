// Small stand-in replacement for the FlowHelper (tablib) library in this project.
package com.zhengsr.tablib.view.flow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

/** A horizontally scrolling row of tab items, optionally linked both ways to a ViewPager2. */
public class TabFlowLayout extends HorizontalScrollView {
    private final LinearLayout row;
    private ViewPager2 pager;
    private ViewPager2.OnPageChangeCallback pageCallback;
    private TabFlowAdapter<?> adapter;
    private int textId;
    private int selectedColor = Color.BLACK;
    private int unSelectedColor = Color.GRAY;
    private int defaultPosition;

    public TabFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public TabFlowLayout setViewPager(ViewPager2 viewPager) {
        if (pager != null && pageCallback != null) {
            pager.unregisterOnPageChangeCallback(pageCallback);
        }
        pager = viewPager;
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
        return this;
    }

    public TabFlowLayout setTextId(int textId) {
        this.textId = textId;
        return this;
    }

    public TabFlowLayout setSelectedColor(int color) {
        this.selectedColor = color;
        return this;
    }

    public TabFlowLayout setUnSelectedColor(int color) {
        this.unSelectedColor = color;
        return this;
    }

    public TabFlowLayout setDefaultPosition(int position) {
        this.defaultPosition = position;
        return this;
    }

    /** Adds one item per entry, then selects the default position (moving the pager there). */
    public void setAdapter(TabFlowAdapter<?> adapter) {
        this.adapter = adapter;
        row.removeAllViews();
        adapter.attach(this, row);
        if (defaultPosition >= 0 && defaultPosition < row.getChildCount()) {
            showSelected(defaultPosition);
            if (pager != null) {
                pager.setCurrentItem(defaultPosition, false);
            }
        }
    }

    /** Used by TabFlowAdapter: selects a tab after a tap and moves the pager to it. */
    public void selectTab(int position) {
        showSelected(position);
        if (pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
    }

    public int getTextId() {
        return textId;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getUnSelectedColor() {
        return unSelectedColor;
    }

    private void showSelected(int position) {
        if (adapter == null || position < 0 || position >= row.getChildCount()) {
            return;
        }
        for (int i = 0; i < row.getChildCount(); i++) {
            adapter.onItemSelectState(row.getChildAt(i), i == position);
        }
    }
}
