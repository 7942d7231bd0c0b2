/*
 * Supplies a two-page ViewPager2 whose pages are a login fragment and a sign fragment.
 */
package com.telvarix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.telvarix.youcang.FragmentLogin;
import com.telvarix.youcang.FragmentSign;

public class ScreenSlidePagerAdapter extends FragmentStateAdapter {

    public ScreenSlidePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // Position 1 gives FragmentSign. Every other position gives FragmentLogin, which within a
        // count of 2 means only position 0.
        switch (position) {
            case 1:
                fragment = new FragmentSign();
                break;
            default:
                fragment = new FragmentLogin();
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
