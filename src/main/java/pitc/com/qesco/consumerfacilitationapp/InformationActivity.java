/*
 * Information screen with update, feedback and contact links. The update icon reads the installed
 * version name into currentVersion and, when online, runs UpdateCheckTask. That task scrapes the
 * app's Google Play page in the background and then compares the scraped version with
 * currentVersion on the UI thread. Feedback opens a chooser for an email draft with a fixed
 * subject and body prefix; contact opens ContactUsActivity. Back and the back icon both go to
 * DashboardActivity and finish this screen.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;

public class InformationActivity extends AppCompatActivity {

    private ImageView backButton, updateButton;
    TextView feedbackView, contactUsView;


    /**
     * Set on each update tap before the task starts and read in onPostExecute; it stays unset if
     * the package lookup throws.
     */
    String currentVersion;

    AlertDialog.Builder alertBuilder;
    /**
     * Shown in onPreExecute and dismissed in onPostExecute; it is not cancelable, so the screen is
     * blocked until the check ends.
     */
    ProgressDialog progressDialog;

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * The default back finishes this screen, then DashboardActivity is started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);


        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        updateButton = findViewById(R.id.btn_update_application);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Looks up this app's own package; flag 0 requests no extra package data.
                    currentVersion = getPackageManager()
                            .getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (isNetworkAvailable()) {
                    // A fresh task on every tap, since an AsyncTask instance can be executed only
                    // once.
                    new UpdateCheckTask().execute();

                } else
                    Toast.makeText(InformationActivity.this, "Internet connection failed. Please try again.", Toast.LENGTH_LONG).show();

            }
        });

        feedbackView = findViewById(R.id.tv_feedback);
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_SENDTO with a mailto URI limits handlers to email apps; the chooser lets
                // the user pick one each time.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@feedback.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "UTILITY LIGHT Mobile Application");
                intent.putExtra(Intent.EXTRA_TEXT, "Feedback/Suggestions: " + "\n");

                startActivity(Intent.createChooser(intent, "Send email..."));

            }
        });


        contactUsView = findViewById(R.id.tv_contact_us);
        contactUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InformationActivity.this, ContactUsActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }


    /**
     * Its String result, the version text scraped from Google Play or null, is delivered to
     * onPostExecute on the UI thread.
     */
    class UpdateCheckTask extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... args) {
            String newVersion = null;

            try {
                //It retrieves the latest version by scraping the content of current version from play store at runtime
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
                // The timeout is in milliseconds (30 seconds); a timeout or any other IOException
                // is caught below and leaves the result null.
                Connection connection = Jsoup.connect(url);
                connection.timeout(30000);
                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connection.referrer("http://www.google.com");
                Document document = connection.get();
                if (document != null) {
                    // For each element whose own text contains "Current Version", newVersion is
                    // overwritten with the text of each of its siblings in turn, so the last
                    // sibling of the last match wins; no match leaves it null.
                    for (Element elementdata : document.getElementsContainingOwnText("Current Version")) {
                        if (elementdata.siblingElements() != null) {
                            for (Element sibling : elementdata.siblingElements()) {
                                newVersion = sibling.text();
                            }
                        }

                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return newVersion;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            alertBuilder = new AlertDialog.Builder(InformationActivity.this);

            progressDialog = new ProgressDialog(InformationActivity.this);
            progressDialog.setTitle("Checking updates ...");
            progressDialog.setMessage("Please wait ...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }


        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);

            progressDialog.dismiss();


            // Null or empty means the scrape failed or found nothing, which shows a toast instead
            // of any dialog.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Versions compare number by number, as on the dashboard: "2.1" against "2.3", or
                // "1.2" against "1.2.3", opens the store page. An equal, older or unreadable online
                // version shows the no-update dialog.
                if (DashboardActivity.isNewerVersion(currentVersion, onlineVersion)) {
                    // open the app's page on Google Play

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The store page uses a fixed package id, while the scrape URL is built from
                    // getPackageName().
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=pitc.com.qesco.consumerfacilitationapp"));
                    startActivity(intent);

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(InformationActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("No update available");
                    builder.setMessage("You have the latest version of this application installed");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }

            } else {
                Toast.makeText(InformationActivity.this, "Sorry! data not available at this time", Toast.LENGTH_LONG).show();
            }

            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
        }


    }

}
