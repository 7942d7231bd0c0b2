// Small stand-in replacement for the FlowHelper (tablib) library in this project.
package com.zhengsr.tablib.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhengsr.tablib.view.flow.TabFlowLayout;

import java.util.List;

/** Makes one item view (inflated from layoutId) per entry of the data for a TabFlowLayout. */
public abstract class TabFlowAdapter<T> {
    private final int layoutId;
    private final List<T> data;
    private TabFlowLayout layout;

    public TabFlowAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void bindView(View view, T data, int position);

    /** Colours the item's text view (found by the layout's text id). */
    public void onItemSelectState(View view, boolean isSelected) {
        if (layout == null) {
            return;
        }
        View text = view.findViewById(layout.getTextId());
        if (text instanceof TextView) {
            ((TextView) text).setTextColor(
                    isSelected ? layout.getSelectedColor() : layout.getUnSelectedColor());
        }
    }

    public void setText(View view, int viewId, String text) {
        TextView textView = view.findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /** A click on this child of the item selects the position and moves the pager. */
    public void addChildrenClick(View view, int viewId, int position) {
        View child = view.findViewById(viewId);
        if (child != null) {
            child.setOnClickListener(v -> layout.selectTab(position));
        }
    }

    /** Used by TabFlowLayout: inflates, binds and adds one item per entry to the row. */
    public void attach(TabFlowLayout layout, ViewGroup row) {
        this.layout = layout;
        LayoutInflater inflater = LayoutInflater.from(row.getContext());
        for (int i = 0; i < data.size(); i++) {
            View item = inflater.inflate(layoutId, row, false);
            row.addView(item);
            int position = i;
            item.setOnClickListener(v -> layout.selectTab(position));
            bindView(item, data.get(i), i);
        }
    }
}
