/*
 * Hosts the CnicRegFragment and returns the user either to LoginActivity1 or to the dashboard,
 * depending on the Prev_Activity_Flag extra. The static baseUrl is set in onCreate before the
 * fragment transaction is committed, so it holds a value once this activity has been created.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

public class CNIC_Reg_Activity extends AppCompatActivity {

    ImageView homeButton;
    public static String baseUrl;

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. The next screen is then started: the
        // flag Login gives LoginActivity1, and any other value gives the dashboard.
        super.onBackPressed();

        Intent intent;

        String prev_Flag = getIntent().getStringExtra("Prev_Activity_Flag");

        if(prev_Flag.equals("Login")){
            intent = new Intent(getApplicationContext(), LoginActivity1.class);
        } else {
            intent = new Intent(getApplicationContext(), DashboardActivity.class);
        }

        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_n_i_c__reg_);

        homeButton = findViewById(R.id.btn_home);

        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent;

                // Same flag check as the back handler, so the home button and the back key lead to
                // the same screen.
                String prev_Flag = getIntent().getStringExtra("Prev_Activity_Flag");

                if(prev_Flag.equals("Login")){
                    intent = new Intent(getApplicationContext(), LoginActivity1.class);
                } else {
                    intent = new Intent(getApplicationContext(), DashboardActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });

        baseUrl = "https://portal.example:8080/MobilePortal/";

        CnicRegFragment frag = new CnicRegFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container already holds before adding this one.
        ft.replace(R.id.fragment_container9, frag);
        ft.commit();
    }
}
