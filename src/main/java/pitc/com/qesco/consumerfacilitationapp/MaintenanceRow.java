package pitc.com.qesco.consumerfacilitationapp;

/**
 * One row of the next-day schedule: an hour and its ON/OFF state beside the hour twelve later.
 */
public class MaintenanceRow {

    final String interval1;
    final String state1;
    final String interval2;
    final String state2;

    public MaintenanceRow(String interval1, String state1, String interval2, String state2) {
        this.interval1 = interval1;
        this.state1 = state1;
        this.interval2 = interval2;
        this.state2 = state2;
    }
}
