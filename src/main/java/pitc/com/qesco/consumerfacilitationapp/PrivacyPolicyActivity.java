/*
 * Shows the privacy policy string resource in the shared text-page layout, which
 * TeamCreditActivity also uses for its own text.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's privacy policy.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.tv_text)).setText(R.string.privacy_policy);
    }
}
