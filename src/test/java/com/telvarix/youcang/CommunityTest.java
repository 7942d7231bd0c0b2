/*
 * Tests the community tab and post detail on the Robolectric phone, with the test user logged in.
 * It checks that feed rows pair each post with its author and that the toggles flip and flip back.
 * It also checks that the list ends after loading more, and that a post shows its author, HTML
 * body, picture and own comments. A new comment is stored and shown on top, while empty or
 * logged-out ones are refused.
 */
package com.telvarix.youcang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvarix.adapter.PinglunAdapter;
import com.telvarix.bean.PingLunBean;
import com.telvarix.database.UserFeedReaderDbHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommunityTest extends AppTest {
    /**
     * The list exists only after the fragment's view is created following the tab click, so it
     * waits up to 5 s for it.
     */
    private static RecyclerView feed() throws Exception {
        Activity main = mainTab("车友圈");
        assertTrue(Phone.runUntil(() -> main.findViewById(R.id.cheyouquan) != null, 5000));
        return main.findViewById(R.id.cheyouquan);
    }

    /**
     * Scrolls first so the row gets bound; findViewHolderForAdapterPosition gives null for rows
     * not laid out.
     */
    private static View row(RecyclerView list, int i) throws Exception {
        list.scrollToPosition(i);
        Phone.run(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads which drawable resource the toggle's inner image was made from, so icons are compared
     * by id such as R.drawable.shouchang1.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id).findViewById(R.id.imgtxt_img)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The position extra is the post's key in fensi, so the detail must receive the tapped row's
     * index.
     */
    private static CheyouquanActivity open(int post) throws Exception {
        row(feed(), post).performClick();
        CheyouquanActivity detail = (CheyouquanActivity) Phone.next();
        assertEquals(post, detail.getIntent().getIntExtra("position", -1));
        return detail;
    }

    /**
     * Lists each comment as name, colon and its first two characters, e.g. "小周的车:北方 ".
     */
    private static String comments(Activity detail) {
        StringBuilder s = new StringBuilder();
        for (PingLunBean c : ((PinglunAdapter) ((RecyclerView) detail.findViewById(R.id.recycler_pinglun)).getAdapter()).getData()) {
            s.append(c.title).append(':').append(c.pingl.substring(0, 2)).append(' ');
        }
        return s.toString();
    }

    /**
     * Counts fensi rows matching a raw SQL where clause; null counts every row.
     */
    private static long fensi(Activity a, String where) {
        return DatabaseUtils.queryNumEntries(new UserFeedReaderDbHelper(a).getReadableDatabase(), "fensi", where);
    }

    @Test
    public void feedPairsPostsWithUsersTogglesFlipAndLoadMoreEnds() throws Exception {
        RecyclerView feed = feed();
        String[] users = {"老张爱开车", "小周的车", "川西路上"}, titles = {"冬季用车", "第一次自", "自驾川西"};
        for (int i = 0; i < 3; i++) {
            View r = row(feed, i);
            assertEquals(users[i], text(r, R.id.user_name));
            assertTrue(text(r, R.id.cheyou_title).startsWith(titles[i]));
        }
        // Row 3 lies past the three posts, so it is the load-more footer: it shows Loading...
        // first, then No more data within 5 s.
        Activity main = (Activity) row(feed, 3).getContext();
        assertTrue(Phone.text(main).contains("Loading..."));
        assertTrue(Phone.runUntil(() -> Phone.text(main).contains("No more data"), 5000));

        View r = row(feed, 0);
        // Clicking all three toggles once per pass gives off, on, off, so k = 2 checks that a
        // second click turns each one back.
        for (int k = 0; k < 3; k++) {
            boolean on = k == 1;
            assertEquals(on ? "已关注" : "关注", text(r, R.id.guanzhu));
            assertEquals(on ? R.drawable.shouchang1 : R.drawable.shouchang, icon(r, R.id.shouchang));
            assertEquals(on ? R.drawable.dianzhan1 : R.drawable.dianzhan, icon(r, R.id.dianzhan));
            for (int id : new int[]{R.id.guanzhu, R.id.shouchang, R.id.dianzhan}) r.findViewById(id).performClick();
        }
    }

    @Test
    public void postShowsAuthorHtmlPictureCommentsAndTakesANewCommentOnTop() throws Exception {
        CheyouquanActivity detail = open(0);
        assertEquals("老张爱开车", text(detail.getWindow().getDecorView(), R.id.user_name));
        Spanned body = (Spanned) ((TextView) detail.findViewById(R.id.htmlTextView)).getText();
        assertTrue(body.toString().startsWith("天气一冷"));
        ImageSpan picture = body.getSpans(0, body.length(), ImageSpan.class)[0];
        // The picture loads asynchronously; once it arrives its bounds take the bitmap's width, 64
        // pixels for the served picture.
        assertTrue(Phone.runUntil(() -> picture.getDrawable().getBounds().width() == 64, 5000));
        assertEquals("小周的车:北方 川西路上:请问 老张爱开车:汽配 ", comments(detail));
        TextView follow = detail.findViewById(R.id.guanzhu);
        for (String state : new String[]{"已关注", "关注"}) {
            follow.performClick();
            assertEquals(state, follow.getText().toString());
        }

        TextView edit = detail.findViewById(R.id.edt_pinglun);
        edit.setText("好帖子");
        detail.findViewById(R.id.text_pinglun).performClick();
        assertEquals("成功发表评论", ShadowToast.getTextOfLatestToast());
        // The comment is stored under post 0 with the id that mainTab saved as the login.
        assertEquals(1, fensi(detail, "id = '0' AND fid = '17788888888' AND gzid = '好帖子'"));
        assertEquals("", edit.getText().toString());
        View top = row(detail.findViewById(R.id.recycler_pinglun), 0);
        assertEquals("九原油仓", text(top, R.id.pinglun_name));
        assertEquals("好帖子", text(top, R.id.pinglun_content));
    }

    @Test
    public void otherPostListsOnlyItsOwnCommentsAndRefusesAnEmptyOne() throws Exception {
        CheyouquanActivity detail = open(2);
        assertEquals("川西路上", text(detail.getWindow().getDecorView(), R.id.user_name));
        assertEquals("", comments(detail));
        detail.findViewById(R.id.text_pinglun).performClick();
        assertEquals("说些什么吧，还没有评论", ShadowToast.getTextOfLatestToast());
        // Clearing the saved login makes the next send a logged-out attempt, even with text typed.
        savedLogin("");
        ((TextView) detail.findViewById(R.id.edt_pinglun)).setText("好帖子");
        detail.findViewById(R.id.text_pinglun).performClick();
        Phone.run(100);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", comments(detail));
        // Three rows in all: the comments shipped for post 0, with nothing added by either refused
        // send.
        assertEquals(3, fensi(detail, null));
    }

    @Test
    public void postsBeyondTheUsersAreLeftOut() throws Exception {
        Activity main = mainTab("首页");
        // With every user but one deleted before the tab is first opened, one post remains, so
        // posts whose author has no user row are dropped.
        new UserFeedReaderDbHelper(main).getWritableDatabase().delete("user", "id <> ?", new String[]{"13800000001"});
        find(main.findViewById(R.id.main_bar), "车友圈").performClick();
        assertTrue(Phone.runUntil(() -> main.findViewById(R.id.cheyouquan) != null, 5000));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.cheyouquan)).getAdapter()).getData().size());
    }
}
