/*
 * Hub screen for new electricity connections. onCreate swaps in a custom action bar layout and
 * wires two ways to apply: a button that opens ElectricityConnectionWebsitActivity in the app, and
 * a layout that opens the form in an external browser. Both act only when isNetworkAvailable
 * reports a connected network, and otherwise show a toast. The track button is disabled. Home and
 * back both start MainActivity and finish, while the exit dialog runs the inherited back behaviour
 * instead.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ElectricityConnectionActivity extends AppCompatActivity {

    private Button homeButton, logoutButton;
    private Button applyButton, trackApplicationButton;
    private LinearLayout applyLayout;

    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * The default back runs first and finishes this activity, then MainActivity is started so the
     * user lands on the main screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(ElectricityConnectionActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_connection);


        //  CUSTOM ACTION BAR
        ActionBar actionBar = getSupportActionBar();
        // Requires a theme that provides an action bar, since getSupportActionBar returns null
        // otherwise; DISPLAY_SHOW_CUSTOM alone hides title, home and logo in favour of the custom
        // view set next.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebarnewconnection);

        // The custom view sits inside the support Toolbar; zeroing the toolbar's content insets
        // and padding lets the custom layout span the full bar width.
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();

        parent.setContentInsetsAbsolute(0, 0);
        parent.setPadding(0, 0, 0, 0);

        applyButton = findViewById(R.id.btn_applyForNewConnection);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // Internet Connection is Present
                    Intent intent = new Intent(ElectricityConnectionActivity.this, ElectricityConnectionWebsitActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Internet Connection Failed.", Toast.LENGTH_LONG).show();
                }
            }
        });

        trackApplicationButton = findViewById(R.id.btn_trackApplication);
        // Disabled at setup and never enabled in this class, so it ignores taps.
        trackApplicationButton.setEnabled(false);


        applyLayout = findViewById(R.id.linearlayout_applyNewConnection);
        applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // Internet Connection is Present
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Unlike the apply button, this opens the form in an external browser.
                    intent.setData(Uri.parse("https://203.0.113.10/nec_form/consumer_form.php"));
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Internet Connection Failed.", Toast.LENGTH_LONG).show();
                }

            }
        });

        homeButton = findViewById(R.id.btn_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ElectricityConnectionActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        logoutButton = findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog.Builder builder = new AlertDialog.Builder(ElectricityConnectionActivity.this);
                builder.setTitle("Really Exit?");
                builder.setMessage("Are you sure you want to exit?");
                // A null listener on the negative button just dismisses the dialog.
                builder.setNegativeButton(android.R.string.no, null);
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls the inherited onBackPressed directly, bypassing this class's
                        // override, so confirming exit closes this screen without starting
                        // MainActivity.
                        ElectricityConnectionActivity.super.onBackPressed();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });

    }
}
