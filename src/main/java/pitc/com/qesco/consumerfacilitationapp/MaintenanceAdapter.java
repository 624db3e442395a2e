package pitc.com.qesco.consumerfacilitationapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Binds each MaintenanceRow to a row of the given layout (maintenance_row_layout).
 */
public class MaintenanceAdapter extends ArrayAdapter<MaintenanceRow> {

    private final int rowLayout;

    public MaintenanceAdapter(Context context, int rowLayout) {
        super(context, rowLayout);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        MaintenanceRow maintenanceRow = getItem(position);
        ((TextView) row.findViewById(R.id.tv_interval1)).setText(maintenanceRow.interval1);
        ((TextView) row.findViewById(R.id.tv_state1)).setText(maintenanceRow.state1);
        ((TextView) row.findViewById(R.id.tv_interval2)).setText(maintenanceRow.interval2);
        ((TextView) row.findViewById(R.id.tv_state2)).setText(maintenanceRow.state2);
        return row;
    }
}
