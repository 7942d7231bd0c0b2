/*
 * Sets up a two-page pager and ties it to a top bar whose two titles, in the same order, select
 * and follow the pages.
 */
package com.telvarix.youcang;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.next.easynavigation.view.EasyNavigationBar;
import com.telvarix.adapter.ScreenSlidePagerAdapter;

/**
 * Login (page 0, FragmentLogin) and registration (page 1, FragmentSign) under a 登录 / 注册 bar.
 */
public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewPager2 viewPager2 = findViewById(R.id.login_pager);
        // ScreenSlidePagerAdapter decides which fragment sits on each page, so its order must
        // match the titles given below.
        viewPager2.setAdapter(new ScreenSlidePagerAdapter(this));
        EasyNavigationBar navigationBar = findViewById(R.id.login_bar);
        // The theme colour marks the selected title and its underline.
        navigationBar.defaultSetting()
                .titleItems(new String[]{"登录", "注册"})
                .selectTextColor(getResources().getColor(R.color.theme))
                .lineColor(getResources().getColor(R.color.theme))
                .setupWithViewPager(viewPager2)
                .build();
    }
}
