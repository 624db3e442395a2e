/*
 * Displays one consumer's bill from string extras in the launching intent and offers ways to pay
 * it. onCreate binds the views and fills them from those extras. It then builds a thirteen-row
 * history list, and the payments array also decides whether the amount-due rows stay visible.
 * Choosing a bank from a searchable dialog opens OnlinePaymentActivity with a link and the same
 * bill extras passed on. Two other rows launch an installed app by package name or open its Play
 * Store page. Back, home and search each start another screen and finish this one.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;

public class BillingInfoActivity extends AppCompatActivity {

    private TextView billingMonthValue;

    private TextView currentAmountDueValue, amountAfterDueDateText, currentAmountText;

    private TextView netBillValue;

    private TextView meterStatusValue;

    private TextView referenceNoValue, rs1Text, rs2Text;

    private TextView currentBillBeforeDueDate;

    private TextView consAddressValue;

    private TextView consumerNameValue;

    private Button onlinePaymentButton;

    private LinearLayout dueDateLayout;

    LinearLayout easyPaisaLayout, jazzCashLayout;

    private TextView dueDateValue, amountAfterDueDateValue;

    /**
     * Numeric part of Current_Amount_Due before any CR suffix; assigned only in the first branch
     * when a late surcharge is present.
     */
    private String baseAmount;

    private ImageView homeImage;

    private ImageView searchRefNoButton;

    private String billingMonth, meterStatus;

    /**
     * Both arrays are filled from extras in onCreate and read again by the bank click handler.
     * That handler runs only after onCreate has returned, so both are set by then.
     */
    private String[] prevMonths, payments;

    PaymentRow paymentRow;

    PaymentAdapter paymentAdapter;

    private ListView paymentListView;

    private ArrayList<String> bankNames;

    SpinnerDialog bankListDialog;


    /**
     * Asks PackageManager for the package's info; the lookup throws NameNotFoundException when the
     * package is absent, and that case maps to false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Does not call super, so the screen closes only after the user confirms; the null listener on
     * the negative button just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(BillingInfoActivity.this);
        builder.setTitle("Really want to leave?");
        builder.setMessage("Are you sure you want to go back?");

        builder.setNegativeButton(android.R.string.no, null);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Confirming opens the reference-number entry screen and finishes this one.
                Intent intent = new Intent(BillingInfoActivity.this, Ref_BillingInfo.class);
                startActivity(intent);
                finish();
            }

        });
        builder.create().show();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_info);

        TextView billPaidText = findViewById(R.id.tv_billPaid);
        currentBillBeforeDueDate = findViewById(R.id.tv_cur_bill_beforeDueDate);
        onlinePaymentButton = findViewById(R.id.btn_onlinebillpayment);

        onlinePaymentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // bankListDialog is assigned further down in onCreate, but a click cannot arrive
                // until onCreate returns, so the dialog exists by then.
                bankListDialog.showSpinerDialog();     //dialog open
            }
        });

        // The insertion order is the order shown in the dialog, and each label must match a string
        // compared in the click handler below.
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

        bankListDialog = new SpinnerDialog(BillingInfoActivity.this, bankNames, "SELECT BANK");

        bankListDialog.bindOnSpinerListener(new OnSpinerItemClick() { //list click method
            @Override
            public void onClick(String item, int position) {

                // The link is chosen by exact match on the trimmed label; a label with no matching
                // branch leaves it null.
                String link = null;

                if (item.trim().equals("Allied Bank Limitted (ABL)")) {
                    link = "https://login.abl.com/oam/server/obrareq.cgi?encquery%3Df7qZahZtYEAY6hGxXjF3MtgrAvmL6BbD3cKXivomJbrt0dX9fCszj8%2BkP65f9AkeQ7V%2FSww0Z2klt%2BMMajGXgB9u65RznDkJ%2BTEAwmQWXfncG4USpha0z1u8KeowHu3V%2BU%2FnCCA%2BNJl%2Fjh5C1XZdxrxQNxtYqI%2FzqvdvpCIfeu2X5%2B0fKZy8UdyrPTXGAaFQGiMi8IvADf%2B41JejPY2AvH1TN%2F9WOBsDvbVZAnf8gLPcRA1KP%2B1KsqaKNsJQq6VC587UD83ImlAAGlOiBvXoXQiHgICpi5Sc5Tr2x0VJboU8M5BOME4r2XKTsioVQRk%2FOC%2BLL5OhFrOOW8m9i8JMhR9uPmEWPpXg17FfVEdb4xo%3D%20agentid%3Dobdx-18-prod%20ver%3D1%20crmethod%3D2&ECID-Context=1.005cjqG1wCh3b6YzLofP8A0003Y10000Sl%3BkXjE";
                } else if (item.trim().equals("Habib Bank Limitted (HBL)")) {
                    link = "https://www.hblibank.com.pk/Login";
                } else if (item.trim().equals("United Bank Limitted (UBL)")) {
                    link = "https://www.ubldigital.com/UBL-Digital/UBL-Netbanking";
                } else if (item.trim().equals("Bank Of Punjab (BOP)")) {
                    link = "https://www.bop.com.pk/BoP";
                } else if (item.trim().equals("Bank Alfalah")) {
                    link = "https://netbanking.bankalfalah.com/ib/Login.aspx#";
                } else if (item.trim().equals("Summit Bank")) {
                    link = "https://ib.summitbank.com.pk/ib/login.do";
                } else if (item.trim().equals("Standard Chatered Bank")) {
                    link = "https://online.standardchartered.com/nfs/ibank/pk/foa/login.htm";
                } else if (item.trim().equals("Meezan Bank")) {
                    link = "https://ebanking.meezanbank.com/AmbitRetailFrontEnd/login";
                } else if (item.trim().equals("Muslim Commercial Bank (MCB)")) {
                    link = "https://online.mcb.com.pk/T001/ENULogin.jsp";
                } else if (item.trim().equals("Faysal Bank")) {
                    link = "https://digi.faysalbank.com/AmbitRetailFrontEnd/login";
                } else if (item.trim().equals("Bank Al-Habib")) {
                    link = "https://www.bankalhabib.com/i-banking";
                }

                // Passes the bill extras on unchanged so the payment screen has the same data,
                // with prevMonths and payments taken from the fields set in onCreate.
                Intent intent = new Intent(BillingInfoActivity.this, OnlinePaymentActivity.class);
                intent.putExtra("LINK", link);
                intent.putExtra("Billing_Month", getIntent().getStringExtra("Billing_Month"));
                intent.putExtra("Current_Amount_Due", getIntent().getStringExtra("Current_Amount_Due"));
                intent.putExtra("Net_Bill", getIntent().getStringExtra("Net_Bill"));
                intent.putExtra("Meter_Status", getIntent().getStringExtra("Meter_Status"));
                intent.putExtra("Due_Date", getIntent().getStringExtra("Due_Date"));
                intent.putExtra("LatePaymentSurcharge", getIntent().getStringExtra("LatePaymentSurcharge"));
                intent.putExtra("Tariff_description", getIntent().getStringExtra("Tariff_description"));
                intent.putExtra("Prev_Months", prevMonths);
                intent.putExtra("payments", payments);
                intent.putExtra("Ref_No", getIntent().getStringExtra("Ref_No"));
                intent.putExtra("Consumer_Name", getIntent().getStringExtra("Consumer_Name"));
                intent.putExtra("Cons_Address1", getIntent().getStringExtra("Cons_Address1"));
                intent.putExtra("billed_amount", getIntent().getStringArrayExtra("billed_amount"));
                Log.w("SamBankURL", link);
                startActivity(intent);
                finish();

            }
        });

        easyPaisaLayout = findViewById(R.id.linlayout_easyPaisa);

        easyPaisaLayout.setOnClickListener(new View.OnClickListener() {
            // Keeps the message for the latest click and is logged after either branch.
            String logTxt;

            @Override
            public void onClick(View v) {

                // An installed app is started through its launch intent. Otherwise its Play Store
                // page is opened, and if starting that intent throws, a toast is shown instead.
                if (isPackageInstalled("pk.com.telenor.phoenix")) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("pk.com.telenor.phoenix");
                    startActivity(intent);
                    logTxt = "EasyPaisa App is Installed";
                } else {

                    // Open the Play Store page when the app is missing
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=pk.com.telenor.phoenix"));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    logTxt = "EasyPaisa App is NOT Installed";
                }

                Log.i("SamCheck", logTxt);

            }
        });

        jazzCashLayout = findViewById(R.id.linlayout_jazzCash);

        jazzCashLayout.setOnClickListener(new View.OnClickListener() {
            String logTxt;

            @Override
            public void onClick(View v) {

                // Same install check and Play Store fallback as the row above, for a different
                // package.
                if (isPackageInstalled("com.techlogix.mobilinkcustomer")) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.techlogix.mobilinkcustomer");
                    startActivity(intent);
                    logTxt = "JazzCash App is Installed";
                } else {
                    // Open the Play Store page when the app is missing
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.techlogix.mobilinkcustomer"));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                    logTxt = "JazzCash App is NOT Installed";
                }

                Log.i("SamCheck", logTxt);

            }

        });

        homeImage = findViewById(R.id.btn_home1);

        homeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(BillingInfoActivity.this, DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        searchRefNoButton = findViewById(R.id.btn_search_ref_no1);

        searchRefNoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(BillingInfoActivity.this, Ref_BillingInfo.class);
                startActivity(intent);
                finish();
            }
        });

        billingMonthValue = findViewById(R.id.tv_billing_month_value);
        currentAmountDueValue = findViewById(R.id.tv_currentamountDue_value);
        netBillValue = findViewById(R.id.tv_NetBill_value);
        meterStatusValue = findViewById(R.id.tv_meterStatus_value);
        referenceNoValue = findViewById(R.id.tv_ReferenceNo_value);
        consumerNameValue = findViewById(R.id.tv_ConsumerName_value);
        consAddressValue = findViewById(R.id.tv_Cons_Address_value);
        amountAfterDueDateText = findViewById(R.id.tv_AmountAfterDueDate_text);
        currentAmountText = findViewById(R.id.tv_currAmount_text);

        dueDateLayout = findViewById(R.id.linlayout_dueDate);

        rs1Text = findViewById(R.id.Rs1);
        rs2Text = findViewById(R.id.Rs2);


        // Each getString result here is trimmed at once, so every extra read this way must be
        // present in the launching intent.
        consumerNameValue.setText(getIntent().getExtras().getString("Consumer_Name").trim());
        consAddressValue.setText(getIntent().getExtras().getString("Cons_Address1").trim() + "\n" + getIntent().getExtras().getString("Tariff_description").trim());
        billingMonth = getIntent().getExtras().getString("Billing_Month").trim();
        dueDateValue = findViewById(R.id.tv_DueDate_value);
        amountAfterDueDateValue = findViewById(R.id.tv_AmountAfterDueDate_value);

        String regNo = getIntent().getExtras().getString("Ref_No").trim();
        // Characters at indices 2 and 3 of the trimmed reference choose the display branch. A
        // reference whose third and fourth characters are 11 takes the first branch, and one
        // shorter than four characters throws.
        String city = regNo.substring(2, 4);

        if (city.equals("11")) {
            // Only the first ten characters of the due date and the first seven of the billing
            // month are shown, so both strings must be at least that long.
            dueDateValue.setText(getIntent().getExtras().getString("Due_Date").trim().substring(0, 10));
            billingMonthValue.setText(billingMonth.substring(0, 7));
            // In this branch amounts are shown as received, with no grouping. The Net_Bill extra
            // goes to the current-amount view and Current_Amount_Due to the net-bill view.
            currentAmountDueValue.setText(getIntent().getExtras().getString("Net_Bill").trim());
            netBillValue.setText(getIntent().getExtras().getString("Current_Amount_Due").trim());
            currentBillBeforeDueDate.setText(getIntent().getExtras().getString("Current_Amount_Due").trim());
            // With an empty surcharge the after-due amount is Current_Amount_Due as given,
            // including any suffix.
            if (getIntent().getExtras().getString("LatePaymentSurcharge").trim().equals("")) {
                amountAfterDueDateValue.setText(getIntent().getExtras().getString("Current_Amount_Due").trim());
            } else {
                // split Current_Amount_Due
                String s = getIntent().getExtras().getString("Current_Amount_Due").trim();
                // Splitting on CR keeps the numeric part. For example, 1500CR with a surcharge of
                // 120 shows 1620. Both values must parse as int, or parseInt throws.
                String[] parts = s.split("CR");
                baseAmount = parts[0];
                amountAfterDueDateValue.setText("" + (Integer.parseInt(baseAmount) + Integer.parseInt(getIntent().getExtras().getString("LatePaymentSurcharge").trim())));
            }
        } else {
            dueDateValue.setText(getIntent().getExtras().getString("Due_Date").trim().substring(0, 10));
            billingMonthValue.setText(billingMonth.substring(0, 7));
            // Here amounts are parsed and grouped with the default locale, so 12345 is shown as
            // 12,345.
            currentAmountDueValue.setText(String.format("%,d", Integer.parseInt(getIntent().getExtras().getString("Current_Amount_Due").trim())));

            netBillValue.setText(String.format("%,d", Integer.parseInt(getIntent().getExtras().getString("Net_Bill").trim())));

            currentBillBeforeDueDate.setText(String.format("%,d", Integer.parseInt(getIntent().getExtras().getString("Net_Bill").trim())));

            // An empty surcharge adds nothing, as in the city-11 branch.
            String surcharge = getIntent().getExtras().getString("LatePaymentSurcharge").trim();
            // The after-due amount is Net_Bill plus the surcharge; Net_Bill 12345 and surcharge
            // 500 show 12,845.
            amountAfterDueDateValue.setText(String.format("%,d", (Integer.parseInt(getIntent().getExtras().getString("Net_Bill").trim()) + (surcharge.equals("") ? 0 : Integer.parseInt(surcharge)))));
        }

        meterStatus = getIntent().getExtras().getString("Meter_Status").trim();

        // A blank meter status is shown as Normal.
        if (meterStatus.equals(null) || meterStatus.equals("")) {
            meterStatusValue.setText("Normal");
        } else {
            meterStatusValue.setText(meterStatus);
        }

        String refNo = getIntent().getExtras().getString("Ref_No");
        referenceNoValue.setText(refNo);

        payments = getIntent().getStringArrayExtra("payments");
/* to manage views according to amount */
        if (!payments[0].equals("") && !payments[0].equals("0")) {
            currentAmountText.setVisibility(View.GONE);
            dueDateLayout.setVisibility(View.GONE);
            currentAmountDueValue.setVisibility(View.GONE);
            rs1Text.setVisibility(View.GONE);
            amountAfterDueDateValue.setVisibility(View.GONE);
            rs2Text.setVisibility(View.GONE);
            amountAfterDueDateText.setVisibility(View.GONE);
        }


        prevMonths = getIntent().getStringArrayExtra("Prev_Months");

        paymentListView = findViewById(R.id.payment_listView);

        paymentListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The adapter is attached before any rows are added, and notify-on-change is on, so each
        // add refreshes the list.
        paymentAdapter = new PaymentAdapter(getApplication(), R.layout.payment_row_layout);

        paymentAdapter.setNotifyOnChange(true);

        paymentListView.setAdapter(paymentAdapter);

        String[] billedAmounts = getIntent().getStringArrayExtra("billed_amount");


        // Exactly thirteen rows are built, so all three arrays need at least thirteen entries.
        // Months and payments are read forwards and billed amounts backwards: row 0 pairs
        // prevMonths[0] and payments[0] with billedAmounts[12].
        for (int i = 0; i < 13; i++) {
            paymentRow = new PaymentRow(prevMonths[i].toUpperCase(), "Rs." + payments[i], "Rs." + billedAmounts[12 - i]);
            paymentAdapter.add(paymentRow);

        }
    }
}
