/*
 * Checks that the reference number has 14 digits and then takes one of two paths. One posts it to
 * bill.php and opens BillingInfoActivity with every reply value as an extra. The other builds the
 * duplicate bill page's URL and opens DuplicateBillActivity with it as LINK. Both buttons share
 * referenceNumber, which Ref_LoadSheddingInfo also calls. On the bill path this screen finishes
 * only after the server reports success.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks for the consumer's reference number, then shows the bill (from the server) or the
 * duplicate bill page.
 */
public class Ref_BillingInfo extends AppCompatActivity {

    /**
     * The 14-digit reference number typed in the field, or null after setting the field's error.
     */
    static String referenceNumber(Activity activity, EditText refNoInput) {
        String refNo = refNoInput.getText().toString().trim();
        // The input is trimmed first, so surrounding spaces pass. "12345", or 14 characters that
        // include a dash, fails and returns null.
        if (!refNo.matches("\\d{14}")) {
            refNoInput.setError(activity.getString(R.string.error_ref_no));
            return null;
        }
        return refNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ref_billing_info);

        EditText refNoInput = findViewById(R.id.et_ref_no);
        findViewById(R.id.btn_bill).setOnClickListener(v -> {
            String refNo = referenceNumber(this, refNoInput);
            if (refNo != null) {
                ServerPost.post(this, "bill.php", reply -> {
                    startActivity(ServerPost.putExtras(new Intent(this, BillingInfoActivity.class), reply));
                    // Finishing only inside the callback keeps this screen open after a failed
                    // lookup, so the user can correct the number.
                    finish();
                }, "ref_no", refNo);
            }
        });
        findViewById(R.id.btn_duplicate_bill).setOnClickListener(v -> {
            String refNo = referenceNumber(this, refNoInput);
            if (refNo != null) {
                Intent intent = new Intent(this, DuplicateBillActivity.class);
                intent.putExtra("LINK", ServerPost.BASE_URL + "bill_page.php?ref_no=" + refNo);
                startActivity(intent);
                finish();
            }
        });
    }
}
