package com.telvarix.youcang;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.next.easynavigation.view.EasyNavigationBar;

/**
 * Main screen: the tabs 首页, 商城, 车友圈 and 我的 (Fragment1 to Fragment4) over a bottom bar.
 * The extra "onresult" = "4" opens it on the fourth tab.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager2 viewPager2 = findViewById(R.id.main_pager);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 1:
                        return new Fragment2();
                    case 2:
                        return new Fragment3();
                    case 3:
                        return new Fragment4();
                    default:
                        return new Fragment1();
                }
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        EasyNavigationBar navigationBar = findViewById(R.id.main_bar);
        navigationBar.defaultSetting()
                .titleItems(new String[]{"首页", "商城", "车友圈", "我的"})
                .selectTextColor(getResources().getColor(R.color.theme))
                .lineColor(getResources().getColor(R.color.theme))
                .smoothScroll(false)
                // tabs change only from the bar, so the news and shop pagers inside keep their swipes
                .canScroll(false)
                .setupWithViewPager(viewPager2)
                .build();
        if ("4".equals(getIntent().getStringExtra("onresult"))) {
            viewPager2.setCurrentItem(3, false);
        }
    }
}
