/*
 * Drives the feedback and customer-service screens through Robolectric. Each test builds its
 * activity with setup, so it is created, started and resumed. It checks the shared title bar with
 * assertTitleWithBackArrow, then taps views and reads either the latest toast or the finishing
 * flag.
 */
package com.app.beiboshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.beiboshop.activity.AboutAppActivity;
import com.app.beiboshop.activity.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12 and 13: the feedback and customer-service screens, as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackAndAboutTest {

    /**
     * Both screens share the title bar ids titleTv and navBack, and the back arrow must be
     * VISIBLE, not only present in the layout.
     */
    private static void assertTitleWithBackArrow(Activity activity, String title) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navBack).getVisibility());
    }

    @Test
    public void feedbackNeedsTextThenSucceeds() {
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertTitleWithBackArrow(feedback, "意见反馈");
        // The first tap happens while the edit box is still empty and must give the prompt toast;
        // only after text is set does the second tap report success, so the two clicks must stay
        // in this order.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edit)).setText("页面很好用");
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceBackArrowCloses() {
        Activity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertTitleWithBackArrow(about, "客服");
        about.findViewById(R.id.navBack).performClick();
        // Tapping the arrow must call finish, which isFinishing reports before the activity is
        // destroyed.
        assertTrue(about.isFinishing());
    }
}
