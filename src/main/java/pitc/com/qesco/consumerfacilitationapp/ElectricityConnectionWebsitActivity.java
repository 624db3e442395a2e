package pitc.com.qesco.consumerfacilitationapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The new connection website, where consumers apply for a connection online.
 */
public class ElectricityConnectionWebsitActivity extends AppCompatActivity {

    static final String WEBSITE = "https://www.enc.com.pk/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebPageFragment.show(findViewById(R.id.web_view), WEBSITE);
    }
}
