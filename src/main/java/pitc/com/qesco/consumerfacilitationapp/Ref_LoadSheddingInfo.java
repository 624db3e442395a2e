package pitc.com.qesco.consumerfacilitationapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;

/**
 * Asks for the consumer's reference number, fetches its schedule from the server and shows either
 * the next-day schedule or the feeder's load shedding graph.
 */
public class Ref_LoadSheddingInfo extends AppCompatActivity {

    private EditText refNoInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ref_load_shedding_info);

        refNoInput = findViewById(R.id.et_ref_no);
        findViewById(R.id.btn_schedule).setOnClickListener(v -> open(NextDayMaintenanceActivity.class));
        findViewById(R.id.btn_graph).setOnClickListener(v -> open(LoadSheddingGraphActivity.class));
    }

    /**
     * Opens the screen with the schedule's values as extras; the 24 maintenance hours also go as
     * TomorrowMaintenance01 to TomorrowMaintenance24.
     */
    private void open(Class<?> screen) {
        String refNo = Ref_BillingInfo.referenceNumber(this, refNoInput);
        if (refNo != null) {
            ServerPost.post(this, "schedule.php", reply -> {
                Intent intent = ServerPost.putExtras(new Intent(this, screen), reply);
                JSONArray maintenance = reply.getJSONArray("TomorrowMaintenance");
                for (int i = 0; i < maintenance.length(); i++) {
                    intent.putExtra(String.format("TomorrowMaintenance%02d", i + 1), maintenance.getString(i));
                }
                startActivity(intent);
            }, "ref_no", refNo);
        }
    }
}
