/*
 * Checks under Robolectric how WelcomeActivity reacts to the phone permission and where it sends
 * the user afterwards. Every test starts the sample site first and puts the config answer back
 * afterwards, so a test that overwrites or deletes the config file leaves the others unaffected.
 * One helper builds the screen with the permission already granted; another refuses it through
 * onRequestPermissionsResult. click presses a dialog button and drains the main looper so the
 * button's work has run. Routing tests read the intent Site.nextScreen returns, and failure tests
 * wait for the toast text.
 */
package co.telnofen.bxsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import co.telnofen.bxsdkdemo.ui.main.WebActivity;
import co.telnofen.bxsdkdemo.ui.start.WelcomeActivity;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Site;

/** Jobs 1 and 2: the permission gate and the routing of WelcomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Where the config answer sits in the sample site; put, restore and the file delete below all
     * use it.
     */
    private static final String CONFIG = "config.example/getAppConfig.php";
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    @Before
    public void startSite() throws Exception {
        Site.start();
    }

    @After
    public void restoreConfig() throws Exception {
        // Runs even after a failed test, so a changed or deleted config file never leaks into the
        // next one.
        Site.restore(CONFIG);
    }

    private WelcomeActivity grantedWelcome() {
        // Granted before the build so the permission check during setup already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private WelcomeActivity refusedWelcome(boolean askable) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Set after setup and before the result so the refusal handler reads it: true leads to
        // PermissionManager's 10001 case (ask again), false to 1002 (never ask again).
        shadowOf(welcome.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, askable);
        // Hands a denied result with request code 0 straight to the activity.
        welcome.onRequestPermissionsResult(0, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        return welcome;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Draining the main looper lets whatever the click posted, such as dismissing the dialog
        // or a new request, run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedButAskableDialogLeavesOrAsksAgain() {
        WelcomeActivity welcome = refusedWelcome(true);
        // getLatestAlertDialog also finds CommonDialog, since it extends AlertDialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(welcome.getString(R.string.permission_setting), shadowOf(dialog).getTitle());
        assertEquals(welcome.getString(R.string.reset_request_permission), shadowOf(dialog).getMessage());
        assertEquals(welcome.getString(R.string.btn2), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // Kept to compare by identity, because a second request leaves a different record.
        Object firstRequest = shadowOf(welcome).getLastRequestedPermission();
        // The positive slot holds button2, which here asks again.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(welcome.isFinishing());
        // assertNotSame shows that a new request was made, not that it was granted.
        assertNotSame(firstRequest, shadowOf(welcome).getLastRequestedPermission());

        // A fresh activity is needed, because the first one is still open after asking again.
        WelcomeActivity other = refusedWelcome(true);
        // The negative slot holds button1, which on this dialog ends the screen.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
    }

    @Test
    public void refusedForGoodDialogOpensAppSettings() throws Exception {
        WelcomeActivity welcome = refusedWelcome(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // When the user has said never ask again, the positive button carries btn3 instead of
        // btn2.
        assertEquals(welcome.getString(R.string.btn3), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(welcome).getNextStartedActivity();
        // Other intents may be started before the settings one, so the loop skips them; if none
        // matches, getNextStartedActivity gives null and the test fails with a
        // NullPointerException.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(welcome).getNextStartedActivity();
        }
        // The scheme and package name PermissionManager.startAppSettings builds from
        // getPackageName.
        assertEquals("package:com.shiti.pro", settings.getDataString());
        // The screen also closes after sending the user to settings.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void telecomSimShowsTikuWithToolbar() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 46003 is one of the codes CheckOperatorsUtils answers 3 for; it is set before the screen
        // is built, so the routing sees it.
        shadowOf(phone).setSimOperator("46003");
        Intent next = Site.nextScreen(grantedWelcome());
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.tiku.cn/", next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("isShowToolBar", false));
    }

    @Test
    public void configRoutes() throws Exception {
        // When success is false, the screen falls back to the tiku page with the toolbar, the same
        // target as the code-3 SIM.
        Site.put(CONFIG, "{\"success\":false,\"url\":\"http://\"}");
        Intent next = Site.nextScreen(grantedWelcome());
        assertEquals("http://www.tiku.cn/", next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("isShowToolBar", false));

        Site.put(CONFIG, "{\"success\":true,\"url\":\"https://\"}");
        next = Site.nextScreen(grantedWelcome());
        assertEquals("co.telnofen.bxsdkdemo.ui.start.StartActivity", next.getComponent().getClassName());

        // A full address makes WebActivity load it with the toolbar hidden.
        Site.put(CONFIG, "{\"success\":true,\"url\":\"https://www.good.cc/\"}");
        next = Site.nextScreen(grantedWelcome());
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.good.cc/", next.getStringExtra("url"));
        // The default is true so that a missing extra would fail this assert.
        assertFalse(next.getBooleanExtra("isShowToolBar", true));
    }

    @Test
    public void configFailureOrBadAnswerToasts() throws Exception {
        // Not JSON, an empty body, and JSON with no url: each must end in the same toast.
        for (String answer : new String[]{"<html>portal</html>", "", "{\"success\":true}"}) {
            Site.put(CONFIG, answer);
            // Reset so the toast that is read comes from this round.
            ShadowToast.reset();
            WelcomeActivity welcome = grantedWelcome();
            // The toast comes after the request answers, so its text is awaited rather than read
            // at once.
            assertEquals("网络开小差，请稍后重试", Site.await(ShadowToast::getTextOfLatestToast));
            // The screen stays open after the toast.
            assertFalse(welcome.isFinishing());
        }
        // No config file at all means a failed request rather than a bad answer; restoreConfig
        // puts the file back after the test.
        Files.delete(Site.ROOT.resolve(CONFIG));
        ShadowToast.reset();
        final WelcomeActivity welcome = grantedWelcome();
        assertEquals("网络开小差，请稍后重试", Site.await(ShadowToast::getTextOfLatestToast));
        assertFalse(welcome.isFinishing());
    }
}
