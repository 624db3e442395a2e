/*
 * Shows a duplicate electricity bill in a web view fragment and offers ways to pay or print it.
 * onCreate reads the bill address from the "LINK" extra into the static billLink. It wires a bank
 * picker whose choice is passed as a "LINK" extra to OnlinePaymentFromDuplicateAct, and two wallet
 * tiles that launch an installed wallet app or else its Google Play page. Printing hands the
 * fragment's web view to the Android print framework as an A4 job. Both back paths start
 * Ref_BillingInfo and finish this activity rather than popping the back stack.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class DuplicateBillActivity extends AppCompatActivity {

    ImageView backButton;

    /**
     * Built in onCreate after the online payment listener is attached, but that listener only
     * reads it on a tap, so it is set by the time it is shown.
     */
    SpinnerDialog bankPicker;
    /**
     * Display labels for the picker; the item listener matches these exact strings after trim, so
     * renaming an entry here also needs the matching branch changed, or that bank falls through to
     * a null link.
     */
    private ArrayList<String> bankNames;


    private Button onlinePaymentButton;

    LinearLayout  easyPaisaLayout, jazzCashLayout;

    private TextView printButton;

    /**
     * Created and committed at the end of onCreate; printBill reads its webView field only when
     * the print button is tapped.
     */
    WebViewFragClassDuplicateBill billWebFragment;

    /**
     * Static, so other classes can read the current bill address without an instance; each
     * onCreate overwrites it.
     */
    public static String billLink;




    /**
     * Decides by asking PackageManager for the package's info: a NameNotFoundException means the
     * package is absent and yields false. The GET_ACTIVITIES flag only adds activity data to the
     * lookup; the result is still just found or not found.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            return false;

        }
    }

    /**
     * Builds a print adapter from the web view's current content, with "Bill" as the document
     * name, and starts a job titled with the app name string and ISO A4 as the default paper size;
     * the system print dialog then takes over.
     */
    private void printBill(WebView webView) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        String jobName = "Bill";
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        // Create a print job with name and adapter instance
        printManager.print(getString(R.string.app_name), printAdapter,
                new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build());
    }


    /**
     * Skips super, so instead of returning to whatever lay below, back opens Ref_BillingInfo and
     * closes this screen, the same as the btn_back handler.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DuplicateBillActivity.this, Ref_BillingInfo.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_bill);


        onlinePaymentButton = findViewById(R.id.btn_onlinebillpayment);
        onlinePaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankPicker.showSpinerDialog();
            }
        });


        bankNames = new ArrayList<>();
        bankNames.add("Allied Bank Limitted (ABL)");
        bankNames.add("United Bank Limitted (UBL)");
        bankNames.add("Bank Of Punjab (BOP)");
        bankNames.add("Bank Alfalah");
        bankNames.add("Summit Bank");
        bankNames.add("Meezan Bank");
        bankNames.add("Habib Bank Limitted (HBL)");
        bankNames.add("Standard Chatered Bank");
        bankNames.add("Muslim Commercial Bank (MCB)");
        bankNames.add("Faysal Bank");
        bankNames.add("Bank Al-Habib");


        // Pass context, bank names and title to the bank picker
        bankPicker = new SpinnerDialog(DuplicateBillActivity.this, bankNames, "SELECT BANK");


        // open the online banking page of the chosen bank
        bankPicker.bindOnSpinerListener(new OnSpinerItemClick() {
            // Maps the chosen label to a bank login page by exact string comparison; a label with
            // no branch leaves bankLink null, and that null is still put in the extra. It then
            // opens OnlinePaymentFromDuplicateAct and finishes this activity, so back from the
            // payment screen does not return to this instance.
            public void onClick(String itemTitle, int position) {
                String bankLink;

                if (itemTitle.trim().equals("Allied Bank Limitted (ABL)"))
                    bankLink = "https://login.abl.com/oam/server/obrareq.cgi?encquery%3Df7qZahZtYEAY6hGxXjF3MtgrAvmL6BbD3cKXivomJbrt0dX9fCszj8%2BkP65f9AkeQ7V%2FSww0Z2klt%2BMMajGXgB9u65RznDkJ%2BTEAwmQWXfncG4USpha0z1u8KeowHu3V%2BU%2FnCCA%2BNJl%2Fjh5C1XZdxrxQNxtYqI%2FzqvdvpCIfeu2X5%2B0fKZy8UdyrPTXGAaFQGiMi8IvADf%2B41JejPY2AvH1TN%2F9WOBsDvbVZAnf8gLPcRA1KP%2B1KsqaKNsJQq6VC587UD83ImlAAGlOiBvXoXQiHgICpi5Sc5Tr2x0VJboU8M5BOME4r2XKTsioVQRk%2FOC%2BLL5OhFrOOW8m9i8JMhR9uPmEWPpXg17FfVEdb4xo%3D%20agentid%3Dobdx-18-prod%20ver%3D1%20crmethod%3D2&ECID-Context=1.005cjqG1wCh3b6YzLofP8A0003Y10000Sl%3BkXjE";
                else if (itemTitle.trim().equals("Habib Bank Limitted (HBL)"))
                    bankLink = "https://www.hblibank.com.pk/Login";
                else if (itemTitle.trim().equals("United Bank Limitted (UBL)"))
                    bankLink = "https://www.ubldigital.com/UBL-Digital/UBL-Netbanking";
                else if (itemTitle.trim().equals("Bank Of Punjab (BOP)"))
                    bankLink = "https://www.bop.com.pk/BoP";
                else if (itemTitle.trim().equals("Bank Alfalah"))
                    bankLink = "https://netbanking.bankalfalah.com/ib/Login.aspx#";
                else if (itemTitle.trim().equals("Summit Bank"))
                    bankLink = "https://ib.summitbank.com.pk/ib/login.do";
                else if (itemTitle.trim().equals("Standard Chatered Bank"))
                    bankLink = "https://online.standardchartered.com/nfs/ibank/pk/foa/login.htm";
                else if (itemTitle.trim().equals("Meezan Bank"))
                    bankLink = "https://ebanking.meezanbank.com/AmbitRetailFrontEnd/login";
                else if (itemTitle.trim().equals("Muslim Commercial Bank (MCB)"))
                    bankLink = "https://online.mcb.com.pk/T001/ENULogin.jsp";
                else if (itemTitle.trim().equals("Faysal Bank"))
                    bankLink = "https://digi.faysalbank.com/AmbitRetailFrontEnd/login";
                else if (itemTitle.trim().equals("Bank Al-Habib"))
                    bankLink = "https://www.bankalhabib.com/i-banking";
                else
                    bankLink = null;


                Intent intent = new Intent(DuplicateBillActivity.this, OnlinePaymentFromDuplicateAct.class);
                intent.putExtra("LINK", bankLink);
                startActivity(intent);
                finish();


            }
        });


        easyPaisaLayout = findViewById(R.id.linlayout_easyPaisa);
        // If the EasyPaisa package is installed, its launch intent is started; otherwise its Play
        // Store details page is opened with ACTION_VIEW, and any exception from that start shows a
        // toast. The message only feeds the DevCheck log.
        easyPaisaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //  function to Get instance of PackageManager
                PackageManager packageManager = getPackageManager();

                String packageName = "pk.com.telenor.phoenix";    // name of application package
                String message;

                // Get Intent to open the App
                if (isPackageInstalled(packageName)) {
                    Intent i = packageManager.getLaunchIntentForPackage("pk.com.telenor.phoenix");     // name of application package
                    startActivity(i);
                    message = "EasyPaisa App is Installed";
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                                + "pk.com.telenor.phoenix"));
                        startActivity(intent);
                    } catch (Exception exception) {
                        Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...",
                                Toast.LENGTH_LONG).show();
                        exception.printStackTrace();
                    }

                    message = "EasyPaisa App is NOT Installed";

                }

                Log.i("DevCheck", message);

            }
        });


        jazzCashLayout = findViewById(R.id.linlayout_jazzCash);
        jazzCashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //  function to Get instance of PackageManager
                PackageManager packageManager = getPackageManager();

                // Same flow as the EasyPaisa tile, for the JazzCash package, with the id held in
                // one variable for both the installed check and the store link.
                String packageName = "com.techlogix.mobilinkcustomer";    // name of application package
                String message;

                // Get Intent to open the APP
                if (isPackageInstalled(packageName)) {
                    Intent i = packageManager.getLaunchIntentForPackage(packageName);     // name of application package
                    startActivity(i);
                    message = "JazzCash App is Installed";
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                                + packageName));
                        startActivity(intent);
                    } catch (Exception exception) {
                        Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...",
                                Toast.LENGTH_LONG).show();
                        exception.printStackTrace();
                    }

                    message = "JazzCash App is NOT Installed";

                }

                Log.i("DevCheck", message);

            }
        });

        printButton = findViewById(R.id.tv_printBill);
        // The "LINK" extra is required: it is dereferenced on the next line, so a missing extra,
        // or one shorter than 14 characters, makes onCreate throw.
        billLink = getIntent().getStringExtra("LINK");
        String city = billLink.substring(billLink.length() - 14).substring(2, 4);



        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web view is read at tap time, not at setup, so whatever page the fragment
                // has loaded by then is printed.
                printBill(billWebFragment.webView);

            }
        });

        backButton= findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DuplicateBillActivity.this, Ref_BillingInfo.class);
                startActivity(intent);
                finish();
            }
        });


        // Added last, into fragment_container; replace drops any fragment already in that
        // container, and commit schedules the change rather than applying it at once.
        billWebFragment = new WebViewFragClassDuplicateBill();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, billWebFragment);
        ft.commit();
    }
}
