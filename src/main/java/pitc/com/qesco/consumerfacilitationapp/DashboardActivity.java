/*
 * Runs the app's home screen, where a grid of service buttons, a side drawer and call and SMS
 * shortcuts each open another screen or app, above an auto-cycling banner slider and a scrolling
 * Urdu ticker. When the device is online, onCreate attaches Firebase listeners that copy the
 * remote "app_version" and "keyAgent" values into the "TOKEN" SharedPreferences file. It then
 * compares the stored version with the installed versionName and opens the Play Store listing when
 * the stored one is newer. On Lollipop and above, the Play Core update manager may start an
 * immediate in-app update, and onResume resumes one that is still in progress. The drawer's update
 * item runs VersionChecker instead, which scrapes the store page off the main thread and shares
 * the progressDialog and updateRequested fields with the activity.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.smarteist.autoimageslider.SliderView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Most feature buttons call finish() right after startActivity, so the dashboard leaves the back
 * stack when a feature opens. The email and share drawer items and the call and SMS buttons keep
 * it alive, so returning from them lands back here.
 */
public class DashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Installed version name from PackageManager, compared with remote versions by isNewerVersion
     * in onCreate and VersionChecker.onPostExecute.
     */
    String versionName;
    // Creating Updated Variables
    Boolean updateRequested = false;
    // Database Variables
    FirebaseDatabase database;
    /**
     * Both FirebaseDatabase fields are set from FirebaseDatabase.getInstance() in onCreate, which
     * returns the same default instance. keyAgentRef points at the "keyAgent" node and
     * appVersionRef at "app_version".
     */
    FirebaseDatabase versionDatabase;
    DatabaseReference keyAgentRef;
    DatabaseReference appVersionRef;
    // Progress Dialog
    ProgressDialog progressDialog;
    // Alert Dialog Builder
    AlertDialog.Builder dialogBuilder;
    // Version_Code / Version_Name
    String latestVersion;
    //Slider image url strings
    String virusBannerUri = getDrawableUri(R.drawable.virusbanner);
    /**
     * These field initializers run during instance construction, before onCreate. That works
     * because getDrawableUri reads only this class's Java package name and a compile-time resource
     * id, never the Context.
     */
    String wearMaskUri = getDrawableUri(R.drawable.wearmask);
    String avoidHandshakeUri = getDrawableUri(R.drawable.avoidhandshake);
    String keepSocialDistancingUri = getDrawableUri(R.drawable.keepsocialdistancing);
    String avoidGatheringUri = getDrawableUri(R.drawable.avoidgathering);
    /* In App Update */
    AppUpdateManager appUpdateManager;
    /**
     * View references are filled by findViewById in onCreate after setContentView, and each button
     * gets its click listener there.
     */
    private TextView ticker;
    /**
     * Go by the view ids and not the field names. newConnectionWebsiteButton is bound to
     * btn_report_theft1, trackComplaintButton to btn_newConnection1, and duplicateBillButton opens
     * the same billing screen as billingInfoButton.
     */
    private LinearLayout loadManagementButton, billingInfoButton, complaintsButton, trackComplaintButton, duplicateBillButton,
            newConnectionWebsiteButton, billEstimatorButton, btn_cnicRegistration;
    private TextView introText;
    /**
     * Kept as a field so the menu image's listener can open the drawer, while onBackPressed and
     * onNavigationItemSelected look the same view up again by id.
     */
    private DrawerLayout drawerLayout;
    private ImageView menuImage;
    private TextView signOutText;

    /**
     * True when latest is a higher version than installed, compared number by number between the
     * dots, so "1.10" is above "1.9". Text that is no such version, such as "null", is never newer.
     */
    static boolean isNewerVersion(String installed, String latest) {
        // The split is on a literal dot, so "1.10" becomes ["1", "10"] and each part is later
        // compared as an integer, not as text.
        String[] installedParts = installed.trim().split("\\.");
        String[] latestParts = latest.trim().split("\\.");
        try {
            // The loop runs to the longer array's length and treats missing parts as 0. Installed
            // "1.2" against latest "1.2.1" reaches index 2 with have 0 and offered 1 and returns
            // true, while "2" against "2.0" never differs and falls through to false.
            for (int i = 0; i < Math.max(installedParts.length, latestParts.length); i++) {
                int have = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
                int offered = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;
                // The first differing part decides and later parts are never read. Installed "2.0"
                // against latest "1.9" returns false at index 0.
                if (have != offered) {
                    return offered > have;
                }
            }
        } catch (NumberFormatException e) {
            // Any part that is not an integer ends the comparison with false. That covers an empty
            // part from "" or "1..2" and the text "null" that fetchRemoteValues stores for a
            // missing node.
            return false;
        }
        return false;
    }

    /**
     * Attaches two persistent listeners. Firebase calls onDataChange with the current value once
     * it is loaded and again after each remote change, and every call overwrites the matching
     * preference. Callbacks arrive asynchronously, so onCreate's read of "NewVersion" right after
     * this call sees what an earlier callback stored, possibly in a previous launch.
     */
    private void fetchRemoteValues() {
        // Fetch Data for AppVersionRef
        appVersionRef.addValueEventListener(new ValueEventListener() {
            // A cancelled read is ignored, so the previously stored version, if any, stays in the
            // preferences.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue(Double.class) gives null when the node is absent, and the concatenation
                // below then stores the text "null", which isNewerVersion rejects. A stored 1.6
                // becomes "1.6".
                Double newVersion = dataSnapshot.getValue(Double.class);
                // Store new version in shared preferences
                SharedPreferences preferences = getSharedPreferences("TOKEN", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("NewVersion", newVersion + "");
                // commit() writes synchronously, and onCreate reads the same "TOKEN" file under
                // the key "NewVersion".
                editor.commit();
            }
        });
        // Fetch Data for KeyAgentRef
        keyAgentRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing "keyAgent" node yields null, and putString with null removes the
                // "token" key rather than storing text.
                String firebaseDatabaseToken = dataSnapshot.getValue(String.class);
                // Store token in shared preferences
                SharedPreferences preferences = getSharedPreferences("TOKEN", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("token", firebaseDatabaseToken);
                editor.commit();
            }
        });
    }

    // Checking Device is online or not
    private boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before isConnected. A network that is still connecting counts as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    // For Inapp Update
    private void startImmediateUpdate(AppUpdateInfo appUpdateInfo) {
        // Starts the flow only when Play reports an update that may be installed as IMMEDIATE. In
        // every other state nothing happens and the dashboard carries on.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // Play shows its full-screen update UI, and the outcome comes back to
                // onActivityResult under request code 100.
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        100);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch of the update intent is only printed, and the user stays on the
                // dashboard.
                e.printStackTrace();
            }
        }
    }

    private void completeUpdateIfDownloaded(AppUpdateInfo appUpdateInfo) {
        // Matches only an immediate update this app already started that is still running, for
        // example when the user leaves during the update and comes back, so the update screen is
        // shown again.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                // Uses the same request code 100 as startImmediateUpdate, so both flows report to
                // the same onActivityResult branch.
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        100);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    // Builds an android.resource URI string for the given drawable resource id
    public String getDrawableUri(int resId) {

        // The authority is DashboardActivity's Java package rather than getPackageName(), which is
        // why no Context is needed. The URI resolves only while that package equals the
        // application id.
        StringBuilder builder = new StringBuilder();

        builder.append(ContentResolver.SCHEME_ANDROID_RESOURCE).append("://")
                .append(DashboardActivity.class.getPackage().getName()).append('/')
                .append(resId);

        return builder.toString();

    }

    // Side Navigation Menu Bar
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        // Handle navigation view menu clicks here.
        int id = item.getItemId();
        // The update item works only online, and it sets updateRequested before starting
        // VersionChecker. That choice gives the progress dialog its "Checking updates" wording and
        // lets a "No update available" alert appear when the store version is not newer.
        if (id == R.id.nav_camera) {
            if (isOnline()) {
                updateRequested = true;
                new VersionChecker().execute();
            } else {
                Toast.makeText(this, "Please Turn On Internet Connection", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.nav_gallery) {
            intent = new Intent(this, TeamCreditActivity.class);
            // finish() only schedules destruction, so startActivity on the next line still runs.
            // The chosen screen replaces the dashboard in the back stack.
            finish();
            startActivity(intent);
        } else if (id == R.id.nav_slideshow) {
            intent = new Intent(this, InformationActivity.class);
            finish();
            startActivity(intent);
        } else if (id == R.id.nav_manage) {
            intent = new Intent(this, PrivacyPolicyActivity.class);
            finish();
            startActivity(intent);
        } else if (id == R.id.nav_feedback) {

            // ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the subject
            // and body are prefilled. The dashboard is not finished.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "feedback@mail.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "POWERLINE Mobile Application");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback/Suggestions: \n");
            intent = Intent.createChooser(emailIntent, "Send email...");
            startActivity(intent);

        } else if (id == R.id.nav_share) {
            // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any sharing app.
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Hi!\n\nDownload POWERLINE mobile application to get load management schedule & billing information or lodge complaints.\n\nDownload Link:\nhttps://play.google.com/store/apps/details?id=pitc.com.qesco.consumerfacilitationapp\n\nPowered By: Acme IT");
            intent.setType("text/plain");
            intent = Intent.createChooser(intent, "Share via");
            startActivity(intent);
        }

        // The drawer closes for every item, including ids not matched above, and returning true
        // marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // Logs the result code when the in-app update flow did not succeed
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is shared by startImmediateUpdate and completeUpdateIfDownloaded. Any
        // result other than RESULT_OK, such as the user cancelling, is only logged, and the app
        // keeps running.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                Log.w("Resultcode: ", resultCode + "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closing Drawer on Drawer Opened
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first, and only with the drawer closed does it ask whether to
        // exit.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        // Showing Alert Messsage
        else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle("Really Exit?");
            builder.setMessage("Are you sure you want to exit?");
            // The "no" button has no listener, so it just dismisses the dialog.
            builder.setNegativeButton(android.R.string.no, null);
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Calls the superclass implementation directly, skipping this override, so the
                    // default back handling runs without asking again.
                    DashboardActivity.super.onBackPressed();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // The references must exist before fetchRemoteValues runs below, because it adds listeners
        // to both.
        database = FirebaseDatabase.getInstance();
        versionDatabase = FirebaseDatabase.getInstance();
        keyAgentRef = database.getReference("keyAgent");
        appVersionRef = versionDatabase.getReference("app_version");

        try {
            // versionName must be read before the comparison below. It is read again later in
            // onCreate with the same result.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Checking Device Connectivity
        if (isOnline()) {
            // fetchRemoteValues gets remote values from firebase
            // then store it in SharedPreferences file to use locally
            fetchRemoteValues();
            // Get an Instance of SharedReferences
            SharedPreferences prefs = getSharedPreferences("TOKEN", MODE_PRIVATE);
            // Get the latest app version stored from the firebase database
            latestVersion = prefs.getString("NewVersion", "0");
            // "0" is the getString default, meaning no version has been saved yet, and then the
            // comparison is skipped. Versions compare by isNewerVersion: installed "1.5" against
            // stored "1.6" opens the store listing, and so does "1.9" against "1.10".
            if (!latestVersion.equals("0")) {
                // If the latest app version is larger than the installed app version
                if (isNewerVersion(versionName, latestVersion)) {
                    // Reached when the stored remote version beats versionName. The store listing
                    // opens in whatever app handles the link, while the dashboard keeps running
                    // underneath.
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
                    playStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=pitc.com.qesco.consumerfacilitationapp"));
                    startActivity(playStoreIntent);
                } else {
                    if (updateRequested) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle("No update available");
                        builder.setMessage("You have the latest version of this application installed");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        } else {
            // Offline, no listeners are attached and no version check runs, but the rest of the
            // screen is still built below.
            Toast.makeText(this, "Please Turn On Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Writes three of the five slider URIs to the log at warning level.
        Log.w("Alexurl1", wearMaskUri);
        Log.w("Alexurl2", avoidHandshakeUri);
        Log.w("Alexurl3", keepSocialDistancingUri);

        //Image Slider
        ArrayList<SliderItem> sliderDataArrayList = new ArrayList<>();
        // The five bundled banners are added in display order and cycle left to right every three
        // seconds. startAutoCycle starts the cycling as soon as setup finishes.
        SliderView sliderView = findViewById(R.id.slider);
        sliderDataArrayList.add(new SliderItem(virusBannerUri));
        sliderDataArrayList.add(new SliderItem(wearMaskUri));
        sliderDataArrayList.add(new SliderItem(avoidHandshakeUri));
        sliderDataArrayList.add(new SliderItem(keepSocialDistancingUri));
        sliderDataArrayList.add(new SliderItem(avoidGatheringUri));
        SliderAdapter adapter = new SliderAdapter(DashboardActivity.this, sliderDataArrayList);
        sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
        sliderView.setSliderAdapter(adapter);
        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();

        // The Play Core update manager is created only on API 21 and above, so below that
        // appUpdateManager stays null, which onResume checks before use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appUpdateManager = AppUpdateManagerFactory.create(this);

            // The update info arrives asynchronously, after onCreate has returned. There is no
            // failure listener, so a failed request does nothing.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener((AppUpdateInfo appUpdateInfo) -> {
                startImmediateUpdate(appUpdateInfo);
            });
        }


        // When user Click the Sign Out Button
        signOutText = findViewById(R.id.tv_signOut);
        // Sign-out opens LoginActivity1 and finishes the dashboard, but this listener clears
        // nothing from the "TOKEN" preferences.
        signOutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signOutIntent = new Intent(getApplicationContext(), LoginActivity1.class);
                startActivity(signOutIntent);
                finish();
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is installed as the action bar so the drawer toggle below can attach to it,
        // then hidden. The menu image is the visible way to open the drawer.
        getSupportActionBar().hide();

        // createFromAsset throws if no asset of this name exists, which would end onCreate before
        // any button is wired.
        Typeface urduFont = Typeface.createFromAsset(getAssets(), "JameelNooriNastaleeq.ttf");
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView roshanPakistanTextView = findViewById(R.id.tv_roshanPakistan);

        ticker = findViewById(R.id.txtTicker);
        introText = findViewById(R.id.tv_intro);
        loadManagementButton = findViewById(R.id.btn_loadManagement1);
        billingInfoButton = findViewById(R.id.btn_billingInfo1);
        complaintsButton = findViewById(R.id.btn_complaints1);
        duplicateBillButton = findViewById(R.id.btn_duplicateBill);


        btn_cnicRegistration = findViewById(R.id.btn_cnic_registration);
        // Opens only when online and tags the intent with "Prev_Activity_Flag" set to "Dashboard".
        // Offline, a toast appears and the dashboard stays.
        btn_cnicRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    Intent intent = new Intent(DashboardActivity.this, CNIC_Reg_Activity.class);
                    intent.putExtra("Prev_Activity_Flag", "Dashboard");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(DashboardActivity.this, "Please first turn on internet connection", Toast.LENGTH_LONG).show();
                }

            }
        });


        billEstimatorButton = findViewById(R.id.btn_bill_estimator1);
        // A TextView scrolls as a marquee only while selected, so the ticker is selected before
        // its text is set.
        ticker.setSelected(true);
        ticker.setTypeface(urduFont);

        // The runs of spaces at both ends pad the scrolling text so each pass starts and ends on
        // blank space.
        ticker.setText(
                "                      \u0628\u062c\u0644\u06cc \u0633\u06d2\u0645\u062a\u0639\u0644\u0642 \u062a\u0645\u0627\u0645 \u0634\u06a9\u0627\u06cc\u0627\u062a \u06a9\u06d2 \u062c\u0644\u062f \u0627\u0632\u0627\u0644\u06d2 \u06cc\u0627 \u0628\u0644 \u0627\u0648\u0631 \u0644\u0648\u0688\u0634\u06cc\u0688\u0646\u06af \u06a9\u06cc \u062a\u0641\u0635\u06cc\u0644\u0627\u062a \u06a9\u06d2\u0644\u0626\u06d2 \u0627\u067e\u0646\u06d2 \u0628\u0644 \u06a9\u0627 \u062d\u0648\u0627\u0644\u06c1 \u0646\u0645\u0628\u0631 \u0644\u06a9\u06be \u06a9\u0631 8118 \u067e\u0631 \u0645\u06cc\u0633\u062c \u06a9\u0631\u06cc\u06ba \u06cc\u0627 118 \u067e\u0631 \u06a9\u0627\u0644 \u06a9\u0631\u06cc\u06ba\u06d4 \u0634\u06a9\u0631\u06cc\u06c1!" +
                        "        \u0627\u0633\u0644\u0627\u0645 \u0622\u0628\u0627\u062f\u0627\u0644\u06cc\u06a9\u0679\u0631\u06a9 \u0633\u067e\u0644\u0627\u0626\u06cc \u06a9\u0645\u067e\u0646\u06cc (\u0622\u0626\u06cc\u0633\u06a9\u0648) \u06a9\u0627 \u0627\u0646\u0642\u0644\u0627\u0628\u06cc \u0642\u062f\u0645 : \u0622\u0626\u06cc\u0633\u06a9\u0648 \u0631\u06cc\u062c\u0646 \u06a9\u06d2 \u0632\u06cc\u0631\u0627\u0646\u062a\u0638\u0627\u0645 \u0627\u0636\u0644\u0627\u0639 \u0645\u06cc\u06ba \u0635\u0627\u0631\u0641\u06cc\u0646 \u06a9\u06cc \u0633\u06c1\u0648\u0644\u062a \u06a9\u06cc\u0644\u0626\u06d2 \u0646\u0626\u06d2 \u0628\u062c\u0644\u06cc \u06a9\u0646\u06a9\u0634\u0646\u0648\u06ba \u06a9\u0627\u0622\u0646 \u0644\u0627\u0626\u0646 \u0627\u062c\u0631\u0627\u0621\u06a9\u0631\u062f\u06cc\u0627\u06af\u06cc\u0627\u06c1\u06d2\u06d4 \u0627\u0628 \u0635\u0627\u0631\u0641\u06cc\u0646 \u06af\u06be\u0631 \u0628\u06cc\u0679\u06be\u06d2 \u0627\u06cc\u06a9 \u06a9\u0644\u06a9 (Click) \u067e\u0631 \u0646\u0626\u06d2 \u06a9\u0646\u06a9\u0634\u0646 \u06a9\u06cc\u0644\u0626\u06d2 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u06d2 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba\u06d4 \u06af\u06be\u0631\u06cc\u0644\u0648\u060c \u06a9\u0645\u0631\u0634\u0644\u060c \u0679\u06cc\u0648\u0628 \u0648\u06cc\u0644 \u0627\u0648\u0631 \u0635\u0646\u0639\u062a\u06cc \u0635\u0627\u0631\u0641\u06cc\u0646 \u06a9\u0645 \u0633\u06d2 \u06a9\u0645 \u0648\u0642\u062a \u0645\u06cc\u06ba \u0646\u0626\u06d2 \u06a9\u0646\u06a9\u0634\u0646\u0632 \u06a9\u06cc \u0622\u0646 \u0644\u0627\u0626\u0646 \u0633\u06c1\u0648\u0644\u062a \u0633\u06d2 \u0641\u0627\u0626\u062f\u06c1 \u0627\u0679\u06be\u0627\u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba\u06d4 \u0635\u0627\u0631\u0641\u06cc\u0646 \u0622\u0646 \u0644\u0627\u0626\u0646 \u06a9\u0646\u06a9\u0634\u0646\u0648\u06ba \u06a9\u06d2 \u062d\u0635\u0648\u0644 \u06a9\u06cc\u0644\u0626\u06d2 www.enc.com.pk \u067e\u0631 \u062c\u0627\u0626\u06cc\u06ba\u06d4 \u0634\u06a9\u0631\u06cc\u06c1!         "
        );

        // When user clicks the intro text, reload the dashboard
        introText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a new copy of this activity and finishing the current one reruns
                // onCreate. That attaches the Firebase listeners again and repeats the version
                // check.
                Intent intent = new Intent(DashboardActivity.this, DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Open the electricity connection website
        newConnectionWebsiteButton = findViewById(R.id.btn_report_theft1);
        // Opens the website screen only when online, and otherwise shows a toast and stays here.
        newConnectionWebsiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    Intent intent = new Intent(DashboardActivity.this, ElectricityConnectionWebsitActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(DashboardActivity.this, "Internet connection failed. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Open the complaint tracking screen
        trackComplaintButton = findViewById(R.id.btn_newConnection1);
        // Like the other gated buttons, this checks isOnline() at click time, not at setup, so
        // reconnecting later is enough.
        trackComplaintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    Intent intent = new Intent(DashboardActivity.this, TrackComplaintActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(DashboardActivity.this, "Please first turn On your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });

        loadManagementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    Intent intent = new Intent(DashboardActivity.this, Ref_LoadSheddingInfo.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(DashboardActivity.this, "Please first turn On your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Unlike the gated buttons, billing info opens without a connectivity check.
        billingInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, Ref_BillingInfo.class);
                startActivity(intent);
                finish();
            }
        });

        // Code to check the duplicate bill
        duplicateBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same Ref_BillingInfo screen as billingInfoButton.
                Intent intent = new Intent(DashboardActivity.this, Ref_BillingInfo.class);
                startActivity(intent);
                finish();
            }
        });

        // Open the complainant information screen
        complaintsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    Intent intent = new Intent(DashboardActivity.this, ComplainantInfoActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(DashboardActivity.this, "Please first turn On your internet connection.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Code to estimate the monthly bill
        billEstimatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bill estimator also opens without a connectivity check.
                Intent intent = new Intent(DashboardActivity.this, BillEstimatorActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Side Navigation Menu Bar
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer's open and close state to the toolbar's navigation icon, and
        // syncState makes the icon match the drawer's current state. The two string ids are
        // accessibility descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Routes drawer item taps to onNavigationItemSelected on this activity.
        navigationView.setNavigationItemSelectedListener(this);

        menuImage = findViewById(R.id.img_menu);
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Floating Action Button
        FloatingActionButton emergencyCall = findViewById(R.id.action1);
        emergencyCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // ACTION_DIAL only opens the dialer with 118 filled in, so the user places the
                // call and no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "118"));
                startActivity(dialIntent);
            }
        });

        FloatingActionButton smsTwentyKhabar = findViewById(R.id.action2);
        smsTwentyKhabar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An smsto URI with ACTION_SENDTO opens a messaging app addressed to 8118, and the
                // empty "sms_body" extra starts the message blank.
                Uri uri = Uri.parse("smsto:" + "8118");
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                smsIntent.putExtra("sms_body", "");
                startActivity(smsIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate on first start and on each return to the foreground, so an
        // immediate update left mid-way is picked up again here.
        super.onResume();
        // Checks that the update is not stalled during 'onResume()'.
        // The update manager is only created on Lollipop and above.
        if (appUpdateManager != null) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener((AppUpdateInfo appUpdateInfo) -> {
                completeUpdateIfDownloaded(appUpdateInfo);

            });
        }
    }

    // Get Current Version and Playstore Version
    class VersionChecker extends AsyncTask<Void, String, String> {
        /**
         * Runs off the main thread, so it must not touch views. It fetches the store page for this
         * package and returns the version text it finds.
         */
        @Override
        protected String doInBackground(Void... voids) {
            // Stays null when the fetch throws or no element on the page matches, which
            // onPostExecute treats as "nothing found".
            String newVersion = null;
            try {
                // Requests the English store page with a 30-second timeout, a desktop browser user
                // agent and a search-engine referrer.
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");
                connection.timeout(30000);
                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connection.referrer("http://www.google.com");
                Document document = connection.get();
                if (document != null) {
                    // Each element whose own text contains "Current Version" sends every sibling's
                    // text into newVersion in turn. The value returned is the text of the last
                    // sibling of the last match.
                    for (Element ele : document.getElementsContainingOwnText("Current Version")) {
                        if (ele.siblingElements() != null) {
                            for (Element node : ele.siblingElements()) {
                                newVersion = node.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // Only IOException is caught, and it leaves newVersion null.
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String newVersion) {
            super.onPostExecute(newVersion);
            // progressDialog was created in this task's onPreExecute, so it is set by the time
            // this runs on the main thread.
            progressDialog.dismiss();
            // A null or empty result only dismisses the progress dialog and shows nothing else,
            // even when the user asked for the check. Otherwise the versions compare as in onCreate.
            if (newVersion != null && !newVersion.isEmpty()) {
                // If the app version in playstore is larger than app version in app
                if (isNewerVersion(versionName, newVersion)) {
                    // Reached when the scraped store version beats versionName, for example "1.10"
                    // against an installed "1.9". The store listing opens over the dashboard.
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
                    playStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=pitc.com.qesco.consumerfacilitationapp"));
                    startActivity(playStoreIntent);
                } else {
                    if (updateRequested) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle("No update available");
                        builder.setMessage("You have the latest version of this application installed");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
            // Logs both versions after every check, including when newVersion is null.
            Log.d("update", "Current version " + versionName + "playstore version " + newVersion);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Instantiate the dialog builder
            dialogBuilder = new AlertDialog.Builder(DashboardActivity.this);
            // Instantiate Progress Dialog
            progressDialog = new ProgressDialog(DashboardActivity.this);
            // The drawer's update item sets updateRequested before execute(), so it picks the
            // "Checking updates" wording. Otherwise the generic loading text is shown.
            if (updateRequested) {
                progressDialog.setTitle("Checking updates ...");
                progressDialog.setMessage("Please wait ...");
            } else {
                progressDialog.setTitle("Please wait ...");
                progressDialog.setMessage("Loading app ...");
            }
            // Set Progress Dialog to indeterminant mode
            progressDialog.setIndeterminate(true);
            // The user cannot dismiss the progress dialog
            progressDialog.setCancelable(false);
            // Show the progress dialog
            progressDialog.show();
        }
    }

}
