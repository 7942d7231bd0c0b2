// Small stand-in replacement for the EasyNavigationBar library in this project.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

/** A row of title tabs linked to a ViewPager2. */
public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        /** Return true to stop the bar from moving to the tapped tab. */
        boolean onTabSelectEvent(View view, int position);

        /** Return true to stop the bar from handling a tap on the current tab. */
        boolean onTabReSelectEvent(View view, int position);
    }

    private String[] titles;
    private int textSize;           // sp
    private int normalTextColor;
    private int selectTextColor;
    private int background;
    private int navigationHeight;   // dp
    private int lineHeight;         // dp
    private Integer lineColor;      // null: same as selectTextColor
    private boolean smoothScroll;
    private boolean canScroll;      // whether the user may swipe the pager
    private int mode;               // stored only: just the plain tab mode is drawn here
    private int textSizeType;       // stored only: textSize is always read as sp here
    private OnTabClickListener listener;
    private ViewPager2 pager;
    private ViewPager2.OnPageChangeCallback pageCallback;
    private TextView[] tabs = new TextView[0];
    private View[] lines = new View[0];
    private int selected = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSetting();
    }

    public EasyNavigationBar defaultSetting() {
        titles = new String[0];
        textSize = 14;
        normalTextColor = Color.parseColor("#666666");
        selectTextColor = Color.parseColor("#333333");
        background = Color.WHITE;
        navigationHeight = 45;
        lineHeight = 2;
        lineColor = null;
        smoothScroll = true;
        canScroll = true;
        mode = 0;
        textSizeType = 1;
        listener = null;
        return this;
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        return this;
    }

    public EasyNavigationBar tabTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        this.selectTextColor = color;
        return this;
    }

    public EasyNavigationBar navigationBackground(int color) {
        this.background = color;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
        return this;
    }

    public EasyNavigationBar smoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    public EasyNavigationBar navigationHeight(int heightDp) {
        this.navigationHeight = heightDp;
        return this;
    }

    public EasyNavigationBar lineHeight(int heightDp) {
        this.lineHeight = heightDp;
        return this;
    }

    public EasyNavigationBar lineColor(int color) {
        this.lineColor = color;
        return this;
    }

    public EasyNavigationBar textSizeType(int textSizeType) {
        this.textSizeType = textSizeType;
        return this;
    }

    public EasyNavigationBar setupWithViewPager(ViewPager2 viewPager) {
        this.pager = viewPager;
        return this;
    }

    /** Builds the tabs and links them to the pager, if one was given. */
    public void build() {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setBackgroundColor(background);
        tabs = new TextView[titles.length];
        lines = new View[titles.length];
        for (int i = 0; i < titles.length; i++) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            addView(cell, new LayoutParams(0, dp(navigationHeight), 1f));

            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            int position = i;
            tab.setOnClickListener(v -> onTabClick(v, position));
            cell.addView(tab, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

            View line = new View(getContext());
            line.setBackgroundColor(lineColor != null ? lineColor : selectTextColor);
            cell.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(lineHeight)));

            tabs[i] = tab;
            lines[i] = line;
        }

        selected = -1;
        if (pager != null) {
            pager.setUserInputEnabled(canScroll);
            if (pageCallback != null) {
                pager.unregisterOnPageChangeCallback(pageCallback);
            }
            pageCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            };
            pager.registerOnPageChangeCallback(pageCallback);
            select(pager.getCurrentItem());
        } else {
            select(0);
        }
    }

    private void onTabClick(View view, int position) {
        if (listener != null) {
            boolean handled = position == selected
                    ? listener.onTabReSelectEvent(view, position)
                    : listener.onTabSelectEvent(view, position);
            if (handled) {
                return;
            }
        }
        select(position);
        if (pager != null) {
            pager.setCurrentItem(position, smoothScroll);
        }
    }

    private void select(int position) {
        if (position < 0 || position >= tabs.length) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabs.length; i++) {
            boolean on = i == position;
            tabs[i].setTextColor(on ? selectTextColor : normalTextColor);
            lines[i].setVisibility(on ? VISIBLE : INVISIBLE);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
