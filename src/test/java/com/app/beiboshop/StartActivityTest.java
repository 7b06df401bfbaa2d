/*
 * Opens the main screen with Site serving its pages and checks each bottom tab. It covers which
 * fragment each tab puts in the container, which first rows it loads, and how the category lists
 * page, refresh and recover from missing pages. It also checks where taps on rows and tags lead.
 * The static helpers title, tapRow and failuresEndSpinnersAndKeepThePage are also used by
 * ScreensTest, so they must keep working for any activity with the same view ids. Every step that
 * starts loading is followed by Site.await or a looper idle, because results are posted back to
 * the main thread.
 */
package com.app.beiboshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.ui.start.StartActivity;

import com.app.beiboshop.activity.GoodDetailActivity;
import com.app.beiboshop.activity.GoodListActivity;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.app.beiboshop.domain.ItemGood;
import com.app.beiboshop.fragment.FragmentChina;
import com.app.beiboshop.fragment.FragmentClassifiy;
import com.app.beiboshop.fragment.FragmentGongLue;
import com.app.beiboshop.fragment.FragmentRecommend;
import com.app.beiboshop.fragment.FragmentWorld;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Site;

/** Jobs 5 to 8: the shop's main screen and its five tabs, on the sample site. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Rebuilt for each test. Without a tab tap it shows the recommendation list rvContent, which
     * recommendationRowOpensItsGood relies on.
     */
    private Activity start;

    @Before
    public void open() throws Exception {
        Site.start();
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Drains the main looper after the click so the fragment transaction is done before the test
     * looks up the container.
     */
    private void tab(int id) {
        start.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the row at position, scrolling down to it as a finger would. */
    static String title(RecyclerView rows, int position) throws Exception {
        // Each try scrolls 50 pixels and asks again, so a row below the fold is reached after
        // enough tries. The same loop also waits for the list to fill, since await retries until a
        // holder exists or 10 seconds pass.
        RecyclerView.ViewHolder row = Site.await(() -> {
            rows.scrollBy(0, 50);
            return rows.findViewHolderForAdapterPosition(position);
        });
        return ((TextView) row.itemView.findViewById(R.id.title)).getText().toString();
    }

    /**
     * The row must already be laid out, or the holder lookup gives null, so callers reach it
     * through title first; the click must start GoodDetailActivity, and the good sent as itemGood
     * is returned.
     */
    static ItemGood tapRow(Activity activity, RecyclerView rows, int position) {
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        return (ItemGood) detail.getSerializableExtra("itemGood");
    }

    /**
     * A failed load-more or refresh ends its spinner, and the next load-more asks for the failed
     * page again. folder is the list's pages without their number, e.g. "www.good.cc/haitao/new_ch0_".
     */
    static void failuresEndSpinnersAndKeepThePage(Activity screen, SwipeRefreshLayout.OnRefreshListener list,
            String folder) throws Exception {
        PullToRefreshRecyclerView rows = screen.findViewById(R.id.rvOther);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        // Waiting for row 1 makes sure page 1 has loaded, so the next idle scroll asks for page 2.
        title(rows, 1);
        try {
            // With page 2 gone from the served folder the load-more gets a 404, and its loading
            // state must still end.
            Files.delete(Site.ROOT.resolve(folder + "2.html"));
            rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            Site.await(() -> !rows.isLoading());
            // With the page back, the next load-more must ask for page 2 again; the list reaching
            // 4 rows, 2 from each page, is taken as proof.
            Site.restore(folder + "2.html");
            rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            Site.await(() -> rows.getAdapter().getItemCount() == 4);

            // Page 1 is then removed and a refresh is forced; the wait passes only once the failed
            // refresh turns its spinner off.
            Files.delete(Site.ROOT.resolve(folder + "1.html"));
            swipe.setRefreshing(true);
            list.onRefresh();
            Site.await(() -> !swipe.isRefreshing());
        } finally {
            Site.restore(folder + "1.html");
            Site.restore(folder + "2.html");
        }
    }

    @Test
    public void tabsShowOneFragmentAtATimeEachLoadingItsOwnList() throws Exception {
        int[] tabs = {R.id.tab_world, R.id.tab_china, R.id.tab_gong_lue, R.id.tab_classify, R.id.tab_recommend};
        Class<?>[] fragments = {FragmentWorld.class, FragmentChina.class, FragmentGongLue.class,
                FragmentClassifiy.class, FragmentRecommend.class};
        // The three arrays line up by index. Null marks the classify tab, which shows tags instead
        // of rows. Index 4, the recommend tab, keeps its rows in rvContent rather than rvOther.
        String[] firstRows = {"德国锅具", "国产手机", "双肩背包", null, "不锈钢保温杯"};
        for (int i = 0; i < tabs.length; i++) {
            tab(tabs[i]);
            assertEquals(fragments[i], start.getFragmentManager().findFragmentById(R.id.fragment_container).getClass());
            // A single child shows the previous tab's view was removed from the container, not
            // left beside the new one.
            assertEquals(1, ((ViewGroup) start.findViewById(R.id.fragment_container)).getChildCount());
            Site.await(() -> start.findViewById(R.id.state_view).getVisibility() == View.GONE);
            if (firstRows[i] != null) {
                RecyclerView rows = start.findViewById(i == 4 ? R.id.rvContent : R.id.rvOther);
                assertEquals(firstRows[i], title(rows, 0));
            }
        }
    }

    @Test
    public void recommendationRowOpensItsGood() throws Exception {
        RecyclerView rows = start.findViewById(R.id.rvContent);
        // Row 1 is the second good; its title, tip and URL must arrive in the detail intent
        // unchanged.
        assertEquals("电动牙刷", title(rows, 1));
        ItemGood good = tapRow(start, rows, 1);
        assertEquals("电动牙刷", good.getTitle());
        assertEquals("第二支半价", good.getTip());
        assertEquals("https://www.good.cc/p/2.html", good.getUrl());
    }

    @Test
    public void categoryListLoadsMoreUntilEmptyRefreshesAndOpensDetail() throws Exception {
        tab(R.id.tab_world);
        PullToRefreshRecyclerView rows = start.findViewById(R.id.rvOther);
        assertEquals("日本面膜", title(rows, 1));
        // Two idle scrolls load pages 2 and 3; the third page adds nothing, so the count stays at
        // 4 and the next idle scroll starts no load.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("澳洲奶粉", title(rows, 3));
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Site.await(() -> !rows.isLoading());
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertFalse("an empty page ends load-more", rows.isLoading());
        assertEquals(4, rows.getAdapter().getItemCount());

        SwipeRefreshLayout swipe = start.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) start.getFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        Site.await(() -> !swipe.isRefreshing());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("https://www.good.cc/p/1.html", tapRow(start, rows, 0).getUrl());
    }

    @Test
    public void failingListPageToasts() throws Exception {
        String page = "www.good.cc/guonei/new_ch0_1.html";
        // Deleting the first page before the tab opens makes its first load fail; the screen must
        // toast the network_error string and put the failure text in the state view.
        Files.delete(Site.ROOT.resolve(page));
        try {
            tab(R.id.tab_china);
            assertEquals(start.getString(R.string.network_error), Site.await(ShadowToast::getTextOfLatestToast));
            assertEquals("加载失败", ((TextView) start.findViewById(R.id.state_view)).getText().toString());
        } finally {
            Site.restore(page);
        }
    }

    @Test
    public void categoryListsSurviveNetworkFailures() throws Exception {
        int[] tabs = {R.id.tab_world, R.id.tab_china, R.id.tab_gong_lue};
        // Folder prefixes follow the order of tabs; the gong-lue list's pages carry an extra t1298
        // part in their names.
        String[] folders = {"haitao/new_ch0_", "guonei/new_ch0_", "all/new_ch0_t1298_"};
        for (int i = 0; i < tabs.length; i++) {
            tab(tabs[i]);
            failuresEndSpinnersAndKeepThePage(start, (SwipeRefreshLayout.OnRefreshListener) start.getFragmentManager()
                    .findFragmentById(R.id.fragment_container), "www.good.cc/" + folders[i]);
        }
    }

    @Test
    public void tagsOpenTheirListOrShowEmptyState() throws Exception {
        tab(R.id.tab_classify);
        ViewGroup tags = start.findViewById(R.id.tagView);
        // Tags appear only after the tag page loads, so the test waits for both labels before
        // reading one.
        Site.await(() -> tags.getChildCount() == 2);
        assertEquals("户外", ((TextView) tags.getChildAt(1)).getText().toString());
        // The second tag opens GoodListActivity on page 1 of its folder, with the label as title.
        tags.getChildAt(1).performClick();
        Intent list = shadowOf(start).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("https://www.good.cc/all/new_ch0_t1298_1.html", list.getStringExtra("url"));
        assertEquals("户外", list.getStringExtra("title"));

        // Replacing the tag page with an empty container gives zero tags. The test switches away
        // and back so the classify tab loads again, and it must then show its empty-state text.
        Site.put("www.tags.example/index.html", "<div class=\"left\"></div>");
        try {
            tab(R.id.tab_world);
            tab(R.id.tab_classify);
            TextView state = start.findViewById(R.id.state_view);
            Site.await(() -> "暂无数据".equals(state.getText().toString()));
            assertTrue(state.getVisibility() == View.VISIBLE);
        } finally {
            Site.restore("www.tags.example/index.html");
        }
    }
}
