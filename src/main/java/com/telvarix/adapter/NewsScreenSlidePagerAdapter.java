/*
 * Supplies ViewPager2 with a fixed set of FragmentNews pages, each built from its position.
 */
package com.telvarix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.telvarix.youcang.FragmentNews;

public class NewsScreenSlidePagerAdapter extends FragmentStateAdapter {
    public NewsScreenSlidePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {

        return new FragmentNews(position);

    }

    @Override
    public int getItemCount() {
        // Four pages, so FragmentNews receives positions 0 to 3.
        return 4;
    }
}
