/*
 * Hosts the home menu. It replaces the action bar with a custom title view, runs a scrolling
 * ticker in a font loaded from assets, schedules a daily wake-up broadcast alarm, and connects
 * each menu control to its screen. Every navigation handler starts its target activity and then
 * finishes this one. The load management, new connection, complaints and theft report buttons
 * first require a connected network and otherwise show a toast, while the intro text, billing info
 * and bill estimator open without that check. Back asks for confirmation before leaving.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;
import java.util.Date;

// Displays the live ticker and the main menu, and schedules a daily notification alarm
public class MainActivity extends AppCompatActivity {

    private TextView introText , titleText;
    private Button loadManagementButton,billingInfoButton,billEstimatorButton,newConnectionButton, complaintsButton, reportTheftButton;
    TextView tickerText;

    /**
     * True only when an active network is present and connected; the network-dependent menu
     * buttons call this before navigating.
     */
    private boolean hasInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Shows a Yes/No dialog instead of leaving at once. No has no listener and only closes the
     * dialog, while Yes calls the superclass handler, which finishes the activity; the qualified
     * MainActivity.super form is needed inside the anonymous listener.
     */
    @Override
    public void onBackPressed(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Really Exit?");
        alertDialogBuilder.setMessage("Are you sure you want to exit?");
        alertDialogBuilder.setNegativeButton(android.R.string.no, null);
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MainActivity.super.onBackPressed();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Sets up the title bar, ticker and daily alarm, then binds the menu views and attaches their
     * click handlers.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // getSupportActionBar returns null when the theme provides no action bar, so this setup
        // needs a theme that has one.
        ActionBar actionBar= getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getSupportActionBar().setCustomView(R.layout.titlebarhome);
        // The custom view's parent is the action bar's Toolbar; zeroing its content insets and
        // padding lets the custom title span the full width.
        Toolbar parent=(Toolbar)actionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setPadding(0, 0, 0, 0);
     //Marquee ticker text
        Typeface Jameel = Typeface.createFromAsset(getAssets(), "JameelNooriNastaleeq.ttf");
        tickerText = findViewById(R.id.txtTicker);
        // A TextView marquee scrolls only while the view is selected, so this call starts the
        // ticker moving.
        tickerText.setSelected(true);
        tickerText.setTypeface(Jameel);
        // The runs of spaces at both ends leave blank space between one pass of the message and
        // the next.
        tickerText.setText("                      \u0628\u062c\u0644\u06cc \u0633\u06d2\u0645\u062a\u0639\u0644\u0642 \u062a\u0645\u0627\u0645 \u0634\u06a9\u0627\u06cc\u0627\u062a \u06a9\u06d2 \u062c\u0644\u062f \u0627\u0632\u0627\u0644\u06d2 \u06cc\u0627 \u0628\u0644 \u0627\u0648\u0631 \u0644\u0648\u0688\u0634\u06cc\u0688\u0646\u06af \u06a9\u06cc \u062a\u0641\u0635\u06cc\u0644\u0627\u062a \u06a9\u06d2\u0644\u0626\u06d2 \u0627\u067e\u0646\u06d2 \u0628\u0644 \u06a9\u0627 \u062d\u0648\u0627\u0644\u06c1 \u0646\u0645\u0628\u0631 \u0644\u06a9\u06be \u06a9\u0631 8118 \u067e\u0631 \u0645\u06cc\u0633\u062c \u06a9\u0631\u06cc\u06ba \u06cc\u0627 118 \u067e\u0631 \u06a9\u0627\u0644 \u06a9\u0631\u06cc\u06ba\u06d4 \u0634\u06a9\u0631\u06cc\u06c1!        \u0628\u062c\u0644\u06cc \u0628\u0686\u0627\u0626\u06cc\u06d2  -  \u0627\u067e\u0646\u06d2 \u0644\u0626\u06cc\u06d2\u060c\u0642\u0648\u0645 \u06a9\u06cc\u0644\u0626\u06d2          ");

        // Builds the first trigger time as today at 06:05:00 local time; the milliseconds keep
        // their current value.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        currentCalendar.set(Calendar.HOUR_OF_DAY, 6);
        currentCalendar.set(Calendar.MINUTE, 5);
        currentCalendar.set(Calendar.SECOND, 0);

       // If 06:05 has already passed today, the first trigger moves to tomorrow. Opened at 09:30,
       // the alarm first fires tomorrow at 06:05; opened at 05:00, it fires today at 06:05.
       if (currentCalendar.getTime().compareTo(new Date()) < 0)
            currentCalendar.add(Calendar.DAY_OF_MONTH, 1);

        Intent notificationIntent = new Intent("pitc.onewindowapp.action.DISPLAY_NOTIFICATION");
        AlarmManager broadcastAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The fixed request code 100 and the same action give an equal PendingIntent on every
        // launch, so the alarm set below replaces the earlier one instead of adding another.
        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent and updates its extras.
        PendingIntent notificationPendingIntent = PendingIntent.getBroadcast(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The alarm repeats daily. The repeat is inexact, so delivery can drift, and RTC_WAKEUP
        // wakes the device.
        broadcastAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, currentCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, notificationPendingIntent);

       TextView logoText = findViewById(R.id.logo_text);
        titleText = findViewById(R.id.tv_title);
        introText = findViewById(R.id.tv_intro);

        loadManagementButton = findViewById(R.id.btn_loadManagement);
        billingInfoButton = findViewById(R.id.btn_billingInfo);
        complaintsButton = findViewById(R.id.btn_complaints);
        billEstimatorButton = findViewById(R.id.btn_bill_estimator);
       Button netMeteringButton = findViewById(R.id.btn_net_metering);

        // Opens the information screen without a connectivity check.
        introText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivity.this,InformationActivity.class);
                startActivity(i);
                finish();
            }
        });

        reportTheftButton=findViewById(R.id.btn_report_theft);
       reportTheftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Theft reporting needs a connection; without one only a toast appears and the
                // menu stays open.
                if (hasInternetConnection()) {
                    Intent reportTheftIntent = new Intent(MainActivity.this, ThefReportingActivity.class);
                    startActivity(reportTheftIntent);
                   finish();
                } else
                  {
                    Toast.makeText(MainActivity.this, "Internet connection failed. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Applies the same asset typeface used by the ticker.
        titleText.setTypeface(Jameel);

        newConnectionButton =findViewById(R.id.btn_newConnection);

        newConnectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (hasInternetConnection())
                {
                    Intent newConnection = new Intent(MainActivity.this, ElectricityConnectionWebsitActivity.class);
                   startActivity(newConnection);
                    finish();
                } else
                  {
                    Toast.makeText(MainActivity.this, "Please first turn On your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });


        loadManagementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (hasInternetConnection())
                {
                    Intent loadSheddingIntent= new Intent(MainActivity.this,Ref_LoadSheddingInfo.class);
                    startActivity(loadSheddingIntent);
                    finish();
                }
                else
                    {
                    Toast.makeText(MainActivity.this, "Please first turn On your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Billing info opens without a connectivity check, unlike load management above.
        billingInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent billingInfo= new Intent(MainActivity.this,Ref_BillingInfo.class);
                startActivity(billingInfo);
                finish();
            }
        });

        complaintsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(hasInternetConnection()) {
                    Intent complaintIntent = new Intent(MainActivity.this, ComplaintsActivity.class);
                   startActivity(complaintIntent);
                    finish();
                } else
                {
                    Toast.makeText(MainActivity.this, "Please first turn On your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The bill estimator also opens without a connectivity check.
        billEstimatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent billEstimatorIntent = new Intent(MainActivity.this, BillEstimatorActivity.class);
               startActivity(billEstimatorIntent);
                finish();
            }
        });

    }

}
