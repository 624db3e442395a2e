/*
 * Posts a non-blank complaint number to track.php and, on success, writes the reply's message into
 * the status text; ServerPost also toasts the same message.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks the server for a complaint's status by its number and shows it.
 */
public class TrackComplaintActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_complaint);

        EditText complaintNoInput = findViewById(R.id.et_complaint_no);
        TextView statusText = findViewById(R.id.tv_status);
        findViewById(R.id.btn_track).setOnClickListener(v -> {
            if (ServerPost.allFilled(this, complaintNoInput)) {
                // The callback runs only when success is "1", so on any failure the status text
                // keeps its previous value.
                ServerPost.post(this, "track.php", reply -> statusText.setText(reply.getString("message")),
                        "complaint_no", complaintNoInput.getText().toString().trim());
            }
        });
    }
}
