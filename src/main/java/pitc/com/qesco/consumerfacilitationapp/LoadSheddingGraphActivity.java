/*
 * Shows a load-shedding graph for one feeder: onCreate builds graphUrl from the "feeder_code"
 * extra, then places a LoadSheddingGraphFragment in fragment_container. The back key and the back
 * icon both just finish this activity.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

@SuppressWarnings("ALL")
public class LoadSheddingGraphActivity extends AppCompatActivity {


    private ImageView backButton;
    /**
     * Public and static, so it holds the address for the most recently opened feeder until the
     * next onCreate replaces it.
     */
    public static String graphUrl;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_shedding_graph);


        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String feederCode = getIntent().getStringExtra("feeder_code");
        // A missing extra is concatenated as the text "null", so the address is still built.
        graphUrl = "http://ccms.example/ccms/admin/draw_glaxy_graph_lss.php?feeder_code=" + feederCode;
        Log.w("GraphFeederCode", feederCode);

        LoadSheddingGraphFragment loadSheddingGraphFragment = new LoadSheddingGraphFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, loadSheddingGraphFragment);
        ft.commit();
    }
}
