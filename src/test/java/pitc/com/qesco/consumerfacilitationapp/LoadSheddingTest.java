/*
 * Tests the load-shedding lookup: a reference number is searched, the started intent is captured,
 * and the target screen is built from that intent so its contents can be read. The next-day
 * schedule turns 24 hourly states into 12 list rows, each pairing an hour with the one twelve
 * hours later. rows renders each row back to plain text for comparison. One test builds the
 * schedule intent by hand to pin down when an hour counts as OFF. The graph screen loads a feeder
 * page into a fragment's web view, and the lookup rejects empty, short or unknown reference
 * numbers.
 */
package pitc.com.qesco.consumerfacilitationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pitc.com.qesco.consumerfacilitationapp.TestSupport.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoadSheddingTest {

    /** The four texts of each of the schedule's rows, joined by spaces. */
    private static String[] rows(NextDayMaintenanceActivity schedule) {
        // Views come straight from the adapter, one per position, so the rows need not be laid out
        // on screen.
        ListView list = schedule.findViewById(R.id.maintenance_listView);
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int id : new int[] {R.id.tv_interval1, R.id.tv_state1, R.id.tv_interval2, R.id.tv_state2}) {
                text.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
            // trim drops the space appended after the fourth text.
            rows[i] = text.toString().trim();
        }
        return rows;
    }

    @Test
    public void nextDayScheduleHasTwelveRowsPairingHoursTwelveApart() throws Exception {
        search(Ref_LoadSheddingInfo.class, "05111234567890", R.id.btn_schedule);
        Intent intent = waitForNextStarted();
        String[] rows = rows(Robolectric.buildActivity(NextDayMaintenanceActivity.class, intent).setup().get());
        assertEquals(12, rows.length);
        // Row i holds hour i on the left and hour i + 12 on the right, so row 8 pairs 08:00-09:00
        // with 20:00-21:00.
        assertEquals("00:00-01:00 ON 12:00-13:00 ON", rows[0]);
        assertEquals("02:00-03:00 OFF 14:00-15:00 OFF", rows[2]);
        assertEquals("08:00-09:00 ON 20:00-21:00 OFF", rows[8]);
        assertEquals("09:00-10:00 OFF 21:00-22:00 ON", rows[9]);
    }

    @Test
    public void hourIsOffWhenMaintenanceOrExactlyOffPlanned() {
        String[] planned = new String[24];
        Arrays.fill(planned, "ON");
        String[] intervals = new String[24];
        // Each interval is a single word without spaces, so split(" ")[1] below picks the first
        // state of a row.
        Arrays.fill(intervals, "hour");
        Intent intent = new Intent().putExtra("Intervals", intervals);
        // Maintenance keys run from 01 to 24 while the planned array is indexed 0 to 23, so row i
        // reads TomorrowMaintenance(i+1) and planned[i]. All keys start at "0", meaning no
        // maintenance.
        for (int hour = 1; hour <= 24; hour++) {
            intent.putExtra(String.format("TomorrowMaintenance%02d", hour), "0");
        }
        // Row 1 is OFF only through maintenance "1", row 2 only through planned "OFF", and row 3
        // through both.
        intent.putExtra("TomorrowMaintenance02", "1");
        planned[2] = "OFF";
        intent.putExtra("TomorrowMaintenance04", "2");
        planned[3] = "OFF";
        // Lower-case "off" leaves row 4 ON, so the planned comparison is case-sensitive.
        planned[4] = "off";
        intent.putExtra("Planned_Schedule_Array", planned);
        intent.setClassName("pitc.com.qesco.consumerfacilitationapp", NextDayMaintenanceActivity.class.getName());
        String[] rows = rows(Robolectric.buildActivity(NextDayMaintenanceActivity.class, intent).setup().get());
        String[] states = new String[5];
        for (int hour = 0; hour < 5; hour++) {
            states[hour] = rows[hour].split(" ")[1];
        }
        assertEquals(Arrays.asList("ON", "OFF", "OFF", "OFF", "ON"), Arrays.asList(states));
    }

    @Test
    public void graphShowsTheFeederPageAndBackCloses() throws Exception {
        search(Ref_LoadSheddingInfo.class, "05111234567890", R.id.btn_graph);
        Intent intent = waitForNextStarted();
        assertEquals("QS-1107", intent.getStringExtra("feeder_code"));
        LoadSheddingGraphActivity graph = Robolectric.buildActivity(LoadSheddingGraphActivity.class, intent).setup().get();
        LoadSheddingGraphFragment page = (LoadSheddingGraphFragment) graph.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The page address must end with the feeder code taken from the intent.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("feeder_code=QS-1107"));
        click(graph, R.id.btn_back);
        assertTrue(graph.isFinishing());
        // A second instance checks that the system back key also closes the screen, not only the
        // on-screen button.
        LoadSheddingGraphActivity again = Robolectric.buildActivity(LoadSheddingGraphActivity.class, intent).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void unknownEmptyOrShortReferenceNumber() throws Exception {
        // An empty number and a seven-digit one are both rejected on the field, and no dialog is
        // shown.
        for (String refNo : new String[] {"", "0511123"}) {
            Ref_LoadSheddingInfo search = search(Ref_LoadSheddingInfo.class, refNo, R.id.btn_schedule);
            assertNotNull(((EditText) search.findViewById(R.id.et_ref_no)).getError());
        }
        assertNull(ShadowDialog.getLatestDialog());
        // A well-formed but unknown number reaches the lookup and comes back as a toast that names
        // it.
        search(Ref_LoadSheddingInfo.class, "09990000000000", R.id.btn_graph);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No record found against reference number 09990000000000", ShadowToast.getTextOfLatestToast());
    }
}
