/*
 * Tests the start screen: its ticker text, the daily reminder alarm it schedules, the notification
 * that alarm leads to, the tiles that open other screens, their offline behaviour and the exit
 * confirmation. The alarm tests read the alarm through the AlarmManager shadow and fire its
 * PendingIntent directly rather than waiting for real time. The app field is the application
 * context used to reach system services.
 */
package pitc.com.qesco.consumerfacilitationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pitc.com.qesco.consumerfacilitationapp.TestSupport.*;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTickerAndSetsDailyAlarmAtFivePastSix() {
        MainActivity main = start(MainActivity.class);
        assertTrue(((TextView) main.findViewById(R.id.txtTicker)).getText().toString().contains("8118"));

        // The next scheduled alarm is the one MainActivity set on start.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(6, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, first.get(Calendar.MINUTE));
        // The first trigger lies in the future but within one day: 06:05 today if that is still
        // ahead, otherwise 06:05 tomorrow.
        long untilFirst = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(untilFirst > 0 && untilFirst <= AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    }

    @Test
    public void alarmBroadcastShowsNotificationThatOpensTheApp() throws Exception {
        start(MainActivity.class);
        // Sending the alarm's operation runs its broadcast, and idle lets the receiver post the
        // notification.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        idle();

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_text), shadowOf(notification).getContentText());
        // Tapping the notification must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreens() {
        Object[][] tiles = {
                {R.id.btn_report_theft, ThefReportingActivity.class},
                {R.id.btn_newConnection, ElectricityConnectionWebsitActivity.class},
                {R.id.btn_loadManagement, Ref_LoadSheddingInfo.class},
                {R.id.btn_billingInfo, Ref_BillingInfo.class},
                {R.id.btn_complaints, ComplaintsActivity.class},
                {R.id.btn_bill_estimator, BillEstimatorActivity.class},
                {R.id.tv_intro, InformationActivity.class}};
        for (Object[] tile : tiles) {
            MainActivity main = start(MainActivity.class);
            click(main, (Integer) tile[0]);
            opened((Class<? extends android.app.Activity>) tile[1]);
            // Each tile finishes the start screen after opening its target, so the loop starts a
            // new one every time.
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void networkTilesAskForInternetWhenOffline() {
        offline();
        // Only these four tiles need the network; billing info is checked afterwards to open even
        // while offline.
        int[] networkTiles = {R.id.btn_report_theft, R.id.btn_newConnection, R.id.btn_loadManagement, R.id.btn_complaints};
        for (int tile : networkTiles) {
            MainActivity main = start(MainActivity.class);
            // Cleared so the assertion below sees this tile's toast and not the previous one's.
            ShadowToast.reset();
            click(main, tile);
            assertNull(nextStarted());
            // Matching "nternet connection" accepts either capitalisation of the first letter.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("nternet connection"));
        }
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btn_billingInfo);
        opened(Ref_BillingInfo.class);
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        idle();
        assertEquals("Really Exit?", ((TextView) latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button dismisses the dialog and leaves the screen running.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!main.isFinishing());

        main.onBackPressed();
        idle();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
