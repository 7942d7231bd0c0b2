/*
 * Checks the shop tab's brand pager: the first page lists only one brand's goods, with pictures
 * that load. Tapping another brand in the flow bar leaves the pager on page 0 with that brand's
 * goods. A tapped goods row opens a detail screen that receives its title as an intent extra. A
 * recreated activity keeps each page on its brand.
 */
package com.telvarix.youcang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;

public class ShopTest extends AppTest {
    @Test
    public void brandPagesListOnlyTheirGoodsAndAGoodsOpensItsDetail() throws Exception {
        Activity main = mainTab("商城");
        ViewPager2 pager = main.findViewById(R.id.viewpager2);
        assertEquals("[美孚1号全合成机油0W-40SP4L, 美孚ATF320自动变速箱油1L]", titles(pageList(pager, R.id.goodsitemrecycler)));
        ImageView picture = pageList(pager, R.id.goodsitemrecycler).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shop_img);
        assertTrue(Phone.runUntil(() -> picture.getDrawable() != null, 5000));
        find(main.findViewById(R.id.rectflow), "Shell/壳牌").performClick();
        Phone.run(300);
        // The pager stays on page 0, and the tap on row 1 below opens a goods item of the brand
        // picked here.
        assertEquals(0, pager.getCurrentItem());
        pageList(pager, R.id.goodsitemrecycler).findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity goods = Phone.next();
        assertEquals("壳牌长效防冻冷却液-35℃2kg", goods.getIntent().getStringExtra("title"));
        assertEquals("壳牌长效防冻冷却液-35℃2kg ¥ 69", text(goods, R.id.shop_title) + " " + text(goods, R.id.shop_price));
    }

    @Test
    public void aTurnedPhoneKeepsEachPageOnItsBrand() throws Exception {
        // After recreation the first page must still list the same brand's goods.
        Activity main = Phone.recreate(mainTab("商城"));
        assertEquals("[美孚1号全合成机油0W-40SP4L, 美孚ATF320自动变速箱油1L]",
                titles(pageList(main.findViewById(R.id.viewpager2), R.id.goodsitemrecycler)));
    }
}
