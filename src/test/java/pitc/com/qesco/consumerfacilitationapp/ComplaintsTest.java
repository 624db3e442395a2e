/*
 * Drives the complaint and theft-report screens end to end and checks the toast each submission
 * produces. submit clicks a button and blocks until a toast appears, so anything that relies on it
 * must start from an empty toast record. track reaches the tracking screen through the dashboard
 * tile and feeds it a number. One test lodges a complaint, cuts the complaint number out of the
 * confirmation and tracks it, which ties the lodging and tracking paths together. The other tests
 * check prefilling from intent extras and the per-field errors that stop a submission.
 */
package pitc.com.qesco.consumerfacilitationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pitc.com.qesco.consumerfacilitationapp.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    /**
     * Clears the toast record so the first submit waits for its own toast instead of returning at
     * once on an older one.
     */
    @Before
    public void noToastYet() {
        ShadowToast.reset();
    }

    /**
     * Returns the text of the first toast seen after the click; any toast already present would
     * end the wait immediately.
     */
    private static String submit(Activity screen, int button) throws InterruptedException {
        click(screen, button);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String track(String complaintNo) throws InterruptedException {
        // The confirmation toast from lodging is still the latest one here; without this reset,
        // submit below would return that message instead of the tracking result.
        ShadowToast.reset();
        click(start(DashboardActivity.class), R.id.btn_newConnection1);
        TrackComplaintActivity tracking = opened(TrackComplaintActivity.class);
        type(tracking, R.id.et_complaint_no, complaintNo);
        String message = submit(tracking, R.id.btn_track);
        // Both sides are true or both are false: a found complaint is also written to the status
        // view, while the not-found message is not.
        assertEquals(message.startsWith("Complaint No"), message.equals(((TextView) tracking.findViewById(R.id.tv_status)).getText().toString()));
        return message;
    }

    @Test
    public void lodgeFromComplaintsMenuThenTrackIt() throws Exception {
        click(start(ComplaintsActivity.class), R.id.btn_lodgeacomplaint);
        ComplainantInfoActivity form = opened(ComplainantInfoActivity.class);
        type(form, R.id.et_ref_no, "05111234567890");
        type(form, R.id.et_name, "Ahmed Khan");
        type(form, R.id.et_mobile, "03001234567");
        type(form, R.id.et_details, "Sparking in the meter");
        String message = submit(form, R.id.btn_submit);
        assertTrue(message.startsWith("Your complaint has been registered. Complaint No: "));
        // The number is the last space-separated word, so "...Complaint No: 1042" gives "1042".
        String number = message.substring(message.lastIndexOf(' ') + 1);
        assertEquals("Complaint No: " + number + " Status: Pending", track(number));
    }

    @Test
    public void dashboardComplaintFormIsPrefilledFromExtrasAndNeedsDetails() throws Exception {
        click(start(DashboardActivity.class), R.id.btn_complaints1);
        // The extras are added to the intent the dashboard tile started, and a fresh form is built
        // from it, as the app would receive it.
        Intent intent = nextStarted().putExtra("ref_No", "05151234567891").putExtra("name", "Sana Baloch")
                .putExtra("mobile", "03331234567").putExtra("nearestplace", "Jinnah Road").putExtra("indicator", "F");
        ComplainantInfoActivity form = Robolectric.buildActivity(ComplainantInfoActivity.class, intent).setup().get();
        assertEquals("Jinnah Road", ((EditText) form.findViewById(R.id.et_nearest_place)).getText().toString());
        click(form, R.id.btn_submit);
        assertNotNull(((EditText) form.findViewById(R.id.et_details)).getError());
        // No dialog may appear while the required details field is empty.
        assertNull(ShadowDialog.getLatestDialog());

        type(form, R.id.et_details, "Low voltage every evening");
        assertTrue(submit(form, R.id.btn_submit).startsWith("Your complaint has been registered."));
    }

    @Test
    public void trackingSeededAndUnknownNumbers() throws Exception {
        // 1001 is expected to exist already with status Resolved, and 999999 is expected to be
        // absent.
        assertEquals("Complaint No: 1001 Status: Resolved", track("1001"));
        assertEquals("No complaint found against number 999999", track("999999"));
    }

    @Test
    public void reportTheftFromTheStartScreen() throws Exception {
        click(start(MainActivity.class), R.id.btn_report_theft);
        ThefReportingActivity report = opened(ThefReportingActivity.class);
        click(report, R.id.btn_submit);
        for (int id : new int[] {R.id.et_ref_no, R.id.et_location, R.id.et_details}) {
            assertNotNull(((EditText) report.findViewById(id)).getError());
        }
        assertNull(ShadowDialog.getLatestDialog());

        type(report, R.id.et_ref_no, "05111234567890");
        type(report, R.id.et_location, "Pole 14, Street 4");
        type(report, R.id.et_details, "Hook connection on the main line");
        // The message must end in a report number of one or more digits.
        assertTrue(submit(report, R.id.btn_submit).matches("Thank you\\. Your theft report has been received\\. Report No: \\d+"));
    }
}
