package pitc.com.qesco.consumerfacilitationapp;

import android.content.Context;

/**
 * Shows each MaintenanceRow in a row of the given layout (maintenance_row_layout).
 */
public class MaintenanceAdapter extends RowAdapter<MaintenanceRow> {

    public MaintenanceAdapter(Context context, int rowLayout) {
        super(context, rowLayout, R.id.tv_interval1, R.id.tv_state1, R.id.tv_interval2, R.id.tv_state2);
    }

    @Override
    String[] texts(MaintenanceRow row) {
        return new String[] {row.interval1, row.state1, row.interval2, row.state2};
    }
}
