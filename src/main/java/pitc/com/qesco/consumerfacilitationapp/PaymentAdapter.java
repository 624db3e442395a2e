package pitc.com.qesco.consumerfacilitationapp;

import android.content.Context;

/**
 * Shows each PaymentRow in a row of the given layout (payment_row_layout).
 */
public class PaymentAdapter extends RowAdapter<PaymentRow> {

    public PaymentAdapter(Context context, int rowLayout) {
        super(context, rowLayout, R.id.tv_month, R.id.tv_payment, R.id.tv_units);
    }

    @Override
    String[] texts(PaymentRow row) {
        return new String[] {row.month, row.payment, row.billedAmount};
    }
}
