/*
 * Runs one Robolectric test that walks the startup path from end to end. It builds
 * WelcomeActivity, reads which permissions it asked for, grants the phone permission and hands the
 * grant back. Site.nextScreen then returns the intent that screen starts, which must point at
 * StartActivity. StartActivity is built from that intent, and the test waits until the recommend
 * list has rows, prints each row's title and content text, and expects exactly two.
 */
package co.telnofen.bxsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.ui.start.StartActivity;
import co.telnofen.bxsdkdemo.ui.start.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Site;

/**
 * The app from its launcher, as a phone would run it: the phone permission is granted when asked,
 * the SIM is not one that CheckOperatorsUtils answers 3 for, and the sample site's config server
 * answers {"success":true,"url":"http://"}. Prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesShopWithRecommendations() throws Exception {
        // Started before WelcomeActivity is built, so the config request has something to answer.
        Site.start();
        final Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        System.out.println("WelcomeActivity: asks for " + String.join(", ", asked));
        // Granting on the shadow application makes later checkSelfPermission calls pass, which the
        // result array alone does not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Only one result is given, which fits because a single permission was asked for.
        welcome.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        System.out.println("WelcomeActivity: permission granted, asking the config server");
        Intent next = Site.nextScreen(welcome);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        // Built from next so StartActivity gets the extras WelcomeActivity set.
        Activity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        System.out.println("StartActivity: the shop's main screen, tab 推荐");
        final RecyclerView rows = start.findViewById(R.id.rvContent);
        // Rows appear only after the page's data arrives, so their presence is awaited.
        Site.await(() -> rows.getChildCount() > 0);
        // getChildCount counts row views laid out on screen, not adapter items.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.contentTv)).getText());
        }
        assertEquals(2, rows.getChildCount());
    }
}
