/*
 * Supplies ViewPager2 pages of Fragment2Goods, building each page's fragment from its position.
 */
package com.telvarix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.telvarix.youcang.Fragment2;
import com.telvarix.youcang.Fragment2Goods;

public class GoodsScreenSlidePagerAdapter extends FragmentStateAdapter {

    public GoodsScreenSlidePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter calls this whenever it needs a page, and each call returns a new
        // instance.
        return  new Fragment2Goods(position);
    }

    @Override
    public int getItemCount() {
        // One page per brand of Fragment2.pp; Fragment2Goods receives the position as its index.
        return Fragment2.pp.length;
    }
}
