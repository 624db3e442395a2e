package pitc.com.qesco.consumerfacilitationapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The chosen bank's online banking page (the LINK extra). Back returns to the bill, which is shown
 * again from the extras this screen was given.
 */
public class OnlinePaymentActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, BillingInfoActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebPageFragment.show(findViewById(R.id.web_view), getIntent().getStringExtra("LINK"));
    }
}
