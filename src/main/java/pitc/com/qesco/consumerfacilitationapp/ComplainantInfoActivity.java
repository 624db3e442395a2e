/*
 * Fills the complaint form from the launching intent's extras and, on submit, posts the fields to
 * complaint.php through ServerPost. The check and the post both run inside the button's click
 * handler, so nothing is sent until the required fields hold text. ServerPost toasts the server's
 * message, and a success needs no further action here.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lodges a complaint: the complainant's details, prefilled from the extras ref_No, name, mobile
 * and nearestplace, and the complaint itself go to the server with the indicator extra.
 */
public class ComplainantInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complainant_info);

        EditText refNoInput = findViewById(R.id.et_ref_no);
        EditText nameInput = findViewById(R.id.et_name);
        EditText mobileInput = findViewById(R.id.et_mobile);
        EditText nearestPlaceInput = findViewById(R.id.et_nearest_place);
        EditText detailsInput = findViewById(R.id.et_details);
        // getStringExtra gives null for a missing extra, and setText treats null as empty text, so
        // a screen opened without prefill still works with blank fields.
        refNoInput.setText(getIntent().getStringExtra("ref_No"));
        nameInput.setText(getIntent().getStringExtra("name"));
        mobileInput.setText(getIntent().getStringExtra("mobile"));
        nearestPlaceInput.setText(getIntent().getStringExtra("nearestplace"));
        String indicator = getIntent().getStringExtra("indicator");

        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // The nearest place is not among the checked fields, so it may be sent empty; ref no,
            // name, mobile and details must each be non-blank.
            if (ServerPost.allFilled(this, refNoInput, nameInput, mobileInput, detailsInput)) {
                // An absent indicator extra goes as an empty string, so the request always carries
                // the key. The success callback does nothing because ServerPost has already shown
                // the reply's message.
                ServerPost.post(this, "complaint.php", reply -> { },
                        "ref_no", refNoInput.getText().toString().trim(),
                        "name", nameInput.getText().toString().trim(),
                        "mobile", mobileInput.getText().toString().trim(),
                        "nearestplace", nearestPlaceInput.getText().toString().trim(),
                        "indicator", indicator == null ? "" : indicator,
                        "details", detailsInput.getText().toString().trim());
            }
        });
    }
}
