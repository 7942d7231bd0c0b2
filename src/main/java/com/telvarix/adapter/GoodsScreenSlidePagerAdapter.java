package com.telvarix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.telvarix.youcang.Fragment2Goods;

public class GoodsScreenSlidePagerAdapter extends FragmentStateAdapter {

    public GoodsScreenSlidePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        return  new Fragment2Goods(position);
    }

    @Override
    public int getItemCount() {
        // There are always twelve pages. Fragment2Goods receives the position, so it must handle
        // values 0 to 11.
        return 12;
    }
}
