/*
 * Opens the tag list, the product detail and the photo viewer the way other screens launch them:
 * by an Intent with extras. It then checks what each screen shows once the pages served from
 * Site's folder have loaded. Site.start runs before every test so the served files exist. Loading
 * finishes off the main thread, so each check waits through Site.await, which idles the main
 * looper until a condition holds. Reading rows, tapping rows and the failure checks are shared
 * helpers from StartActivityTest.
 */
package com.app.beiboshop;

import static com.app.beiboshop.StartActivityTest.failuresEndSpinnersAndKeepThePage;
import static com.app.beiboshop.StartActivityTest.tapRow;
import static com.app.beiboshop.StartActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.beiboshop.activity.GoodDetailActivity;
import com.app.beiboshop.activity.GoodListActivity;
import com.app.beiboshop.activity.PhotoShowActivity;
import com.app.beiboshop.collectionlibary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.app.beiboshop.domain.ItemGood;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Site;

/** Jobs 9 to 11: the tag list, the product detail and the photo viewer, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Prefix of every page and image URL these tests ask for; Site serves each one from a folder
     * named after its host.
     */
    private static final String G = "https://www.good.cc/";

    @Before
    public void startSite() throws Exception {
        Site.start();
    }

    /**
     * Builds the screen with one Serializable extra and runs setup; the detail screen gets its
     * good and the photo screen its URL this way.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, java.io.Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tagListPagesRefreshesAndOpensDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodListActivity.class)
                .putExtra("url", G + "guonei/new_ch0_1.html").putExtra("title", "国内好价");
        // The list takes both its first page URL and its title from the intent extras.
        GoodListActivity list = Robolectric.buildActivity(GoodListActivity.class, intent).setup().get();
        assertEquals("国内好价", text(list, R.id.titleTv));
        PullToRefreshRecyclerView rows = list.findViewById(R.id.rvOther);
        // Reading row 1 scrolls down to it and waits for page 1; the idle scroll state (0, the
        // same as RecyclerView.SCROLL_STATE_IDLE) then asks for the next page, so row 3 comes from
        // page 2.
        assertEquals("机械键盘", title(rows, 1));
        rows.onScrollStateChanged(0);
        assertEquals("运动鞋", title(rows, 3));
        // A third load is started, and once it ends a further idle scroll must start no load,
        // which the test takes as the list having reached its end.
        rows.onScrollStateChanged(0);
        Site.await(() -> !rows.isLoading());
        rows.onScrollStateChanged(0);
        assertFalse(rows.isLoading());

        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is imitated by turning the spinner on and calling onRefresh directly;
        // once the spinner goes off, the list holds only the 2 rows of the first page again.
        swipe.setRefreshing(true);
        list.onRefresh();
        Site.await(() -> !swipe.isRefreshing());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("国产手机", tapRow(list, rows, 0).getTitle());
        // A fresh activity on the same intent runs the failure checks, because the first one has
        // already paged and refreshed; it is passed both as the screen and as its own refresh
        // listener.
        GoodListActivity again = Robolectric.buildActivity(GoodListActivity.class, intent).setup().get();
        failuresEndSpinnersAndKeepThePage(again, again, "www.good.cc/guonei/new_ch0_");
    }

    @Test
    public void detailShowsTheGoodsPageAndOpensImagesTagsAndRelatedGoods() throws Exception {
        ItemGood good = new ItemGood();
        good.setTitle("不锈钢保温杯");
        good.setTip("限时五折");
        good.setImg(G + "img/red.png");
        good.setUrl(G + "p/1.html");
        // The good travels as a Serializable extra under itemGood. Title and tip appear from it at
        // once, while the body waits for the page at its URL, shown by the state view going GONE.
        GoodDetailActivity detail = open(GoodDetailActivity.class, "itemGood", good);
        assertEquals("不锈钢保温杯", text(detail, R.id.title));
        assertEquals("限时五折", text(detail, R.id.tip));
        Site.await(() -> detail.findViewById(R.id.state_view).getVisibility() == View.GONE);

        ViewGroup body = detail.findViewById(R.id.linContainer);
        // The page body becomes 4 views in linContainer: the first two are text paragraphs, and
        // tapping the fourth opens PhotoShowActivity with that picture's URL.
        assertEquals(4, body.getChildCount());
        assertEquals("不锈钢保温杯今日好价，到手价比上周低三成。", ((TextView) body.getChildAt(0)).getText().toString());
        assertEquals("支持七天无理由退货。", ((TextView) body.getChildAt(1)).getText().toString());
        body.getChildAt(3).performClick();
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoShowActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(G + "img/green.png", photo.getStringExtra("url"));

        ViewGroup tags = detail.findViewById(R.id.tagView);
        // The page's two tags become TagView labels; tapping the first opens the list screen on
        // page 1 of that tag's folder, with the tag name as title.
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(0).performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(G + "haitao/new_ch0_1.html", list.getStringExtra("url"));
        assertEquals("海淘", list.getStringExtra("title"));

        // Related goods fill rvOther; tapping one starts another detail screen for that good and
        // finishes this one.
        PullToRefreshRecyclerView related = detail.findViewById(R.id.rvOther);
        assertEquals("相关好物", title(related, 0));
        assertEquals(G + "p/2.html", tapRow(detail, related, 0).getUrl());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void photoShowsTheImageAndATapCloses() throws Exception {
        PhotoShowActivity photo = open(PhotoShowActivity.class, "url", G + "img/green.png");
        ImageView view = photo.findViewById(R.id.photo_view);
        // Glide fades from the placeholder to the picture it read.
        TransitionDrawable shown = Site.await(() -> view.getDrawable() instanceof TransitionDrawable
                ? (TransitionDrawable) view.getDrawable() : null);
        // Layer 1 of the transition is the loaded bitmap, which shows the download finished rather
        // than the placeholder being left alone.
        assertTrue(shown.getDrawable(1) instanceof GlideBitmapDrawable);
        // A tap on the picture closes the viewer.
        view.performClick();
        assertTrue(photo.isFinishing());
    }
}
