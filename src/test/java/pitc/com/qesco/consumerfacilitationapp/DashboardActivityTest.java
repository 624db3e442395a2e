/*
 * Checks the dashboard screen: the remote values it stores on start, its update check, its
 * five-banner slider, the tiles and drawer entries that open other screens, the call and SMS
 * buttons, and the order in which the back key acts. The token field reads the same "TOKEN"
 * preferences file the app writes, so a test can both check and overwrite what the dashboard
 * stored. The update check is driven by writing a version into those preferences and by changing
 * the installed versionName through the package manager shadow before the dashboard is started
 * again. settle lets the drawer's animation finish so its open or closed state can be asserted.
 */
package pitc.com.qesco.consumerfacilitationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pitc.com.qesco.consumerfacilitationapp.TestSupport.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Shares the app's "TOKEN" preferences, so a value put here is what the next dashboard start
     * reads.
     */
    private final SharedPreferences token = RuntimeEnvironment.getApplication().getSharedPreferences("TOKEN", Context.MODE_PRIVATE);

    @Test
    public void storesRemoteValuesAndOpensStoreWhenStoredVersionIsNewer() {
        start(DashboardActivity.class);
        // The remote values arrive asynchronously, so the looper must run before the preferences
        // hold them.
        idle();
        assertEquals("1.0", token.getString("NewVersion", null));
        assertEquals("agent-key-7f3c21", token.getString("token", null));
        // The stored "1.0" is not newer than the installed version, so this second start opens
        // nothing.
        start(DashboardActivity.class);
        assertNull(nextStarted());

        // The literal text "null" must also count as no newer version.
        token.edit().putString("NewVersion", "null").commit();
        start(DashboardActivity.class);
        assertNull(nextStarted());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9";
        // 1.10 must count as newer than 1.9. Compared as decimals or as plain strings it would be
        // older, so the check has to compare each dot-separated part as a number (10 > 9).
        token.edit().putString("NewVersion", "1.10").commit();
        start(DashboardActivity.class);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void sliderCyclesThroughFiveBanners() {
        DashboardActivity dashboard = start(DashboardActivity.class);
        ImageView banner = (ImageView) ((android.view.ViewGroup) dashboard.findViewById(R.id.slider)).getChildAt(0);
        // The colour of one pixel identifies which banner is showing.
        int first = bannerColour(banner);
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        // Each pass records the current banner and then advances the clock by 3 seconds. Five
        // distinct colours, followed by the first one again, show that the slider cycles through
        // exactly five banners.
        for (int i = 0; i < 5; i++) {
            seen.add(bannerColour(banner));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals(5, seen.size());
        assertEquals(first, bannerColour(banner));
    }

    private static int bannerColour(ImageView banner) {
        return ((BitmapDrawable) banner.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void tilesOpenTheirScreens() {
        // Pairs each tile id with the activity it must open; tv_intro reopens the dashboard
        // itself.
        Object[][] tiles = {
                {R.id.btn_cnic_registration, CNIC_Reg_Activity.class},
                {R.id.btn_report_theft1, ElectricityConnectionWebsitActivity.class},
                {R.id.btn_newConnection1, TrackComplaintActivity.class},
                {R.id.btn_loadManagement1, Ref_LoadSheddingInfo.class},
                {R.id.btn_billingInfo1, Ref_BillingInfo.class},
                {R.id.btn_duplicateBill, Ref_BillingInfo.class},
                {R.id.btn_complaints1, ComplainantInfoActivity.class},
                {R.id.btn_bill_estimator1, BillEstimatorActivity.class},
                {R.id.tv_intro, DashboardActivity.class},
                {R.id.tv_signOut, LoginActivity1.class}};
        for (Object[] tile : tiles) {
            // A new dashboard is started for every tile, because each click finishes the one it
            // was made on.
            DashboardActivity dashboard = start(DashboardActivity.class);
            click(dashboard, (Integer) tile[0]);
            opened((Class<? extends android.app.Activity>) tile[1]);
            assertTrue(dashboard.isFinishing());
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        Object[][] entries = {
                {R.id.nav_gallery, TeamCreditActivity.class},
                {R.id.nav_slideshow, InformationActivity.class},
                {R.id.nav_manage, PrivacyPolicyActivity.class}};
        for (Object[] entry : entries) {
            DashboardActivity dashboard = start(DashboardActivity.class);
            ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction((Integer) entry[0], 0);
            opened((Class<? extends android.app.Activity>) entry[1]);
        }
        DashboardActivity dashboard = start(DashboardActivity.class);
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        // Feedback and share start a chooser, so the real intent is read from its EXTRA_INTENT.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        navigation.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=pitc.com.qesco.consumerfacilitationapp"));
        // Unlike the tiles, the mail and share entries leave the dashboard running.
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void callAndSmsButtons() {
        DashboardActivity dashboard = start(DashboardActivity.class);
        click(dashboard, R.id.action1);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialler with the number filled in rather than placing the call.
        assertEquals("tel:118", dial.getDataString());
        click(dashboard, R.id.action2);
        assertEquals("smsto:8118", nextStarted().getDataString());
    }

    /** Lets the drawer's slide run to its end: it moves when the window is drawn. */
    private static void settle(DashboardActivity dashboard) {
        // The bitmap only serves as a target for draw; twenty steps of 100 ms give the drawer two
        // seconds of simulated time.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dashboard.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExit() {
        DashboardActivity dashboard = start(DashboardActivity.class);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        assertTrue(dashboard.findViewById(R.id.img_menu).isShown());
        click(dashboard, R.id.img_menu);
        settle(dashboard);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // The first back press only closes the open drawer.
        dashboard.onBackPressed();
        settle(dashboard);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // With the drawer closed, back shows a confirmation dialog, and only its positive button
        // finishes the activity.
        dashboard.onBackPressed();
        idle();
        latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dashboard.isFinishing());
    }
}
