package pitc.com.qesco.consumerfacilitationapp;

import android.content.Intent;

/**
 * The bank's online banking page opened from the duplicate bill; back returns to the reference
 * number search.
 */
public class OnlinePaymentFromDuplicateAct extends OnlinePaymentActivity {

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Ref_BillingInfo.class));
        finish();
    }
}
