/*
 * Collects a reference number, a location and details, requires all three to be non-blank, and
 * posts them to theft.php. ServerPost toasts the server's reply, and the success callback is
 * empty, so the form keeps its text after submission.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Reports electricity theft: the reference number near it, its location and details go to the
 * server.
 */
public class ThefReportingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theft_reporting);

        EditText refNoInput = findViewById(R.id.et_ref_no);
        EditText locationInput = findViewById(R.id.et_location);
        EditText detailsInput = findViewById(R.id.et_details);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // allFilled marks every blank field, so nothing is posted until all three have text.
            if (ServerPost.allFilled(this, refNoInput, locationInput, detailsInput)) {
                ServerPost.post(this, "theft.php", reply -> { },
                        "ref_no", refNoInput.getText().toString().trim(),
                        "location", locationInput.getText().toString().trim(),
                        "details", detailsInput.getText().toString().trim());
            }
        });
    }
}
