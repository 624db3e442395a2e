/*
 * Covers the smaller screens reached from the main flows: information and contact, the complaints
 * menu, the new-connection pages, the CNIC registration portal, the static text screens and the
 * bill estimator. Each test starts a screen, clicks its buttons and checks which activity or
 * external intent results. Where mail is sent, the real intent is read from a chooser's
 * EXTRA_INTENT. The estimator is tested both through its screen and through its static estimate
 * method, which charges units slab by slab.
 */
package pitc.com.qesco.consumerfacilitationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pitc.com.qesco.consumerfacilitationapp.TestSupport.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void informationAndContactUs() {
        InformationActivity information = start(InformationActivity.class);
        click(information, R.id.tv_feedback);
        // The mail intent arrives wrapped in a chooser, so the SENDTO intent is unpacked first.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@feedback.example", mail.getData().getSchemeSpecificPart());

        click(information, R.id.tv_contact_us);
        ContactUsActivity contactUs = opened(ContactUsActivity.class);
        click(contactUs, R.id.tv_email);
        assertEquals("feedback@support.example", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        // Back from the contact screen returns to the information screen.
        contactUs.onBackPressed();
        opened(InformationActivity.class);

        click(information, R.id.btn_back);
        opened(DashboardActivity.class);
    }

    @Test
    public void complaintsMenu() {
        ComplaintsActivity complaints = start(ComplaintsActivity.class);
        click(complaints, R.id.btn_lodgeacomplaint);
        // The menu's lodge button passes an empty indicator, whereas the dashboard path in
        // ComplaintsTest passes "F".
        assertEquals("", opened(ComplainantInfoActivity.class).getIntent().getStringExtra("indicator"));
        click(start(ComplaintsActivity.class), R.id.btn_trackacomplaint);
        opened(TrackComplaintActivity.class);
        click(start(ComplaintsActivity.class), R.id.btn_home);
        opened(DashboardActivity.class);

        // The first menu instance is reused here; logout asks for confirmation, and the positive
        // button finishes it.
        click(complaints, R.id.btn_logout);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(complaints.isFinishing());
    }

    @Test
    public void newConnectionScreens() {
        ElectricityConnectionActivity connection = start(ElectricityConnectionActivity.class);
        // The track-application button is present but disabled.
        assertTrue(!connection.findViewById(R.id.btn_trackApplication).isEnabled());
        click(connection, R.id.btn_applyForNewConnection);
        WebView website = opened(ElectricityConnectionWebsitActivity.class).findViewById(R.id.web_view);
        assertEquals("https://www.enc.com.pk/", shadowOf(website).getLastLoadedUrl());

        // Unlike the button, the layout row opens the application form outside the app via
        // ACTION_VIEW.
        click(connection, R.id.linearlayout_applyNewConnection);
        Intent form = nextStarted();
        assertEquals(Intent.ACTION_VIEW, form.getAction());
        assertTrue(form.getDataString().startsWith("https://") && form.getDataString().endsWith("/nec_form/consumer_form.php"));

        click(connection, R.id.btn_home);
        opened(MainActivity.class);
    }

    @Test
    public void cnicRegistrationPortalReturnsToItsCaller() {
        for (String caller : new String[] {"Login", "Dashboard"}) {
            // Prev_Activity_Flag decides where the portal goes back to: "Login" returns to the
            // login screen, and "Dashboard" returns to the dashboard.
            Class<? extends android.app.Activity> back = caller.equals("Login") ? LoginActivity1.class : DashboardActivity.class;
            Intent intent = new Intent().putExtra("Prev_Activity_Flag", caller);
            intent.setClassName("pitc.com.qesco.consumerfacilitationapp", CNIC_Reg_Activity.class.getName());
            CNIC_Reg_Activity portal = Robolectric.buildActivity(CNIC_Reg_Activity.class, intent).setup().get();
            CnicRegFragment fragment = (CnicRegFragment) portal.getSupportFragmentManager().findFragmentById(R.id.fragment_container9);
            assertEquals("https://portal.example:8080/MobilePortal/", shadowOf(fragment.webView).getLastLoadedUrl());
            // Both the home button and the back key must return to the same caller.
            click(portal, R.id.btn_home);
            opened(back);
            portal.onBackPressed();
            opened(back);
        }
    }

    @Test
    public void teamCreditsAndPrivacyPolicyShowTheirText() {
        TeamCreditActivity credits = start(TeamCreditActivity.class);
        assertEquals(credits.getString(R.string.team_credits), ((TextView) credits.findViewById(R.id.tv_text)).getText().toString());
        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) policy.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void billEstimatorShowsEstimateAndRefusesEmptyInput() {
        BillEstimatorActivity estimator = start(BillEstimatorActivity.class);
        click(estimator, R.id.btn_estimate);
        assertNotNull(((EditText) estimator.findViewById(R.id.et_units)).getError());
        // The estimate stays blank while the units field is empty.
        assertEquals("", ((TextView) estimator.findViewById(R.id.tv_estimate)).getText().toString());

        type(estimator, R.id.et_units, "150");
        click(estimator, R.id.btn_estimate);
        // For 150 units, the first 100 at 7.74 give 774.00 and the next 50 at 10.06 give 503.00,
        // for a total of 1277.00.
        assertEquals("Estimated bill: Rs. 1277.00", ((TextView) estimator.findViewById(R.id.tv_estimate)).getText().toString());
    }

    @Test
    public void billSlabsApplyIncrementally() {
        // Each entry is an upper unit limit and a rate: units up to a limit are charged at its
        // rate, and the final "0:" entry is charged on every unit past 700.
        String[] slabs = {"100:7.74", "200:10.06", "300:12.15", "700:19.55", "0:22.65"};
        // Zero units cost nothing.
        assertEquals(0, BillEstimatorActivity.estimate(0, slabs), 1e-9);
        assertEquals(774, BillEstimatorActivity.estimate(100, slabs), 1e-9);
        // The 101st unit already falls in the second slab, adding one unit at 10.06.
        assertEquals(774 + 10.06, BillEstimatorActivity.estimate(101, slabs), 1e-9);
        // 700 units fill every limited slab: 100 at 7.74, 100 at 10.06, 100 at 12.15 and 400 at
        // 19.55.
        assertEquals(774 + 1006 + 1215 + 400 * 19.55, BillEstimatorActivity.estimate(700, slabs), 1e-9);
        assertEquals(774 + 1006 + 1215 + 400 * 19.55 + 22.65, BillEstimatorActivity.estimate(701, slabs), 1e-9);
    }
}
