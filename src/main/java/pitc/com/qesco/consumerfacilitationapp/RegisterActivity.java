/*
 * Checks for a 13-character CNIC and a password of at least eight characters, marking every
 * failing field, and posts both to register.php. It finishes once the server replies with success.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Registers a CNIC and password with the server, with the login screen's checks, and returns to
 * the login screen once the server accepts them.
 */
public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        EditText cnicInput = findViewById(R.id.et_cnic);
        EditText passwordInput = findViewById(R.id.et_password);
        findViewById(R.id.btn_register).setOnClickListener(v -> {
            // Both checks run before the flag is read, so both fields show their errors at once
            // instead of only the first.
            boolean valid = true;
            if (cnicInput.getText().toString().length() != 13) {
                cnicInput.setError("Please enter correct CNIC No.");
                valid = false;
            }
            if (passwordInput.getText().length() < 8) {
                passwordInput.setError(getString(R.string.error_invalid_password));
                valid = false;
            }
            if (valid) {
                // On failure the screen stays open for another try; ServerPost has already toasted
                // the server's message.
                ServerPost.post(this, "register.php", reply -> finish(),
                        "cnic", cnicInput.getText().toString().trim(),
                        "password", passwordInput.getText().toString().trim());
            }
        });
    }
}
