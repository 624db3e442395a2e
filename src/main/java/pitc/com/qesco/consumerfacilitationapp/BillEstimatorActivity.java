package pitc.com.qesco.consumerfacilitationapp;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Estimates a residential bill offline from the units consumed, using the slabs in
 * R.array.bill_slabs.
 */
public class BillEstimatorActivity extends AppCompatActivity {

    /**
     * Each slab is "upper limit:rate"; the units between the previous limit and this one are
     * charged at its rate, and a limit of 0 takes all the units left.
     */
    static double estimate(int units, String[] slabs) {
        double bill = 0;
        int lower = 0;
        for (String slab : slabs) {
            String[] parts = slab.split(":");
            int upper = Integer.parseInt(parts[0]);
            int unitsInSlab = (upper == 0 ? units : Math.min(units, upper)) - lower;
            if (unitsInSlab <= 0) {
                break;
            }
            bill += unitsInSlab * Double.parseDouble(parts[1]);
            lower = upper;
        }
        return bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_estimator);

        EditText unitsInput = findViewById(R.id.et_units);
        TextView estimateText = findViewById(R.id.tv_estimate);
        findViewById(R.id.btn_estimate).setOnClickListener(v -> {
            int units;
            try {
                units = Integer.parseInt(unitsInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                unitsInput.setError(getString(R.string.error_required));
                return;
            }
            estimateText.setText(getString(R.string.estimate_format,
                    estimate(units, getResources().getStringArray(R.array.bill_slabs))));
        });
    }
}
