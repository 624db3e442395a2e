package pitc.com.qesco.consumerfacilitationapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Binds each PaymentRow to a row of the given layout (payment_row_layout).
 */
public class PaymentAdapter extends ArrayAdapter<PaymentRow> {

    private final int rowLayout;

    public PaymentAdapter(Context context, int rowLayout) {
        super(context, rowLayout);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        PaymentRow paymentRow = getItem(position);
        ((TextView) row.findViewById(R.id.tv_month)).setText(paymentRow.month);
        ((TextView) row.findViewById(R.id.tv_payment)).setText(paymentRow.payment);
        ((TextView) row.findViewById(R.id.tv_units)).setText(paymentRow.units);
        return row;
    }
}
