/*
 * Robolectric tests of the bill flow from the reference number search onward. They cover the
 * fetched bill's fields and visibility, the payment history rows, bad and unknown numbers, the
 * bank picker and wallet links, navigation away from the bill, and the duplicate bill page. Each
 * test drives the screens with the TestSupport helpers, waits for the asynchronous ServerPost
 * reply where needed and checks which activity opened next. The expected values depend on the
 * replies for these exact reference numbers.
 */
package pitc.com.qesco.consumerfacilitationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pitc.com.qesco.consumerfacilitationapp.TestSupport.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * Ref_BillingInfo finishes only in its success callback, so waiting for isFinishing waits for
     * the bill reply before the opened BillingInfoActivity is fetched.
     */
    private static BillingInfoActivity showBill(String refNo) throws InterruptedException {
        Ref_BillingInfo search = search(Ref_BillingInfo.class, refNo, R.id.btn_bill);
        waitUntil(search::isFinishing);
        return opened(BillingInfoActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void cityElevenBillShowsAmountsAsSentAndSurchargeAdded() throws Exception {
        // Amounts for this number are expected without digit grouping. 2750 after the due date is
        // the 2500 bill plus 250, and the net bill keeps its CR suffix.
        BillingInfoActivity bill = showBill("05111234567890");
        assertEquals("Ahmed Khan", text(bill, R.id.tv_ConsumerName_value));
        assertEquals("2026-11", text(bill, R.id.tv_billing_month_value));
        assertEquals("2026-12-20", text(bill, R.id.tv_DueDate_value));
        assertEquals("2500", text(bill, R.id.tv_currentamountDue_value));
        assertEquals("2500CR", text(bill, R.id.tv_NetBill_value));
        assertEquals("2750", text(bill, R.id.tv_AmountAfterDueDate_value));
        assertEquals("Normal", text(bill, R.id.tv_meterStatus_value));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.linlayout_dueDate).getVisibility());

        ListView history = bill.findViewById(R.id.payment_listView);
        // The history must have 13 rows. The first is the billing month, with payment and billed
        // amount prefixed by Rs., and the billed amount sits in the tv_units view.
        assertEquals(13, history.getAdapter().getCount());
        View firstRow = history.getAdapter().getView(0, null, history);
        assertEquals("NOV-26", ((TextView) firstRow.findViewById(R.id.tv_month)).getText().toString());
        assertEquals("Rs.0", ((TextView) firstRow.findViewById(R.id.tv_payment)).getText().toString());
        assertEquals("Rs.2500", ((TextView) firstRow.findViewById(R.id.tv_units)).getText().toString());
    }

    @Test
    public void otherCityBillIsGroupedAndPaidBillHidesAmountsDue() throws Exception {
        BillingInfoActivity bill = showBill("05151234567891");
        // Here the amounts are grouped in thousands: 14,120 and 15,532, a difference of 1,412. The
        // meter status reads Defective.
        assertEquals("14,120", text(bill, R.id.tv_NetBill_value));
        assertEquals("15,532", text(bill, R.id.tv_AmountAfterDueDate_value));
        assertEquals("Defective", text(bill, R.id.tv_meterStatus_value));
        // For this number, every view of the current amount and after-due-date blocks, the Rs
        // labels included, must be GONE rather than merely invisible.
        for (int id : new int[] {R.id.tv_currAmount_text, R.id.linlayout_dueDate, R.id.tv_currentamountDue_value, R.id.Rs1,
                R.id.tv_AmountAfterDueDate_value, R.id.Rs2, R.id.tv_AmountAfterDueDate_text}) {
            assertEquals(View.GONE, bill.findViewById(id).getVisibility());
        }
    }

    @Test
    public void otherCityBillWithoutSurchargeOpens() throws Exception {
        Ref_BillingInfo search = search(Ref_BillingInfo.class, "05151234567891", R.id.btn_bill);
        waitUntil(search::isFinishing);
        // The captured bill intent is replayed with an empty LatePaymentSurcharge, and the
        // after-due-date amount must then equal the net bill, 14,120.
        Intent withoutSurcharge = nextStarted().putExtra("LatePaymentSurcharge", "");
        BillingInfoActivity bill = Robolectric.buildActivity(BillingInfoActivity.class, withoutSurcharge).setup().get();
        assertEquals("14,120", text(bill, R.id.tv_AmountAfterDueDate_value));
    }

    @Test
    public void unknownOrMalformedReferenceNumber() throws Exception {
        // A five-digit number fails the local 14-digit check: the field gets an error and no
        // progress dialog appears, so nothing was posted.
        Ref_BillingInfo search = search(Ref_BillingInfo.class, "12345", R.id.btn_bill);
        assertNotNull(((EditText) search.findViewById(R.id.et_ref_no)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        // A well-formed but unknown number reaches the server, and the server's message in a toast
        // is the only result.
        search(Ref_BillingInfo.class, "09990000000000", R.id.btn_bill);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No record found against reference number 09990000000000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankPickerOpensPaymentAndBackReturnsToBill() throws Exception {
        BillingInfoActivity bill = showBill("05111234567890");
        click(bill, R.id.btn_onlinebillpayment);
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("SELECT BANK", picker.getTitle().toString());
        // The picker must list eleven banks, and item 5 must load that bank's login page in the
        // payment web view.
        assertEquals(11, picker.getItems().length);
        picker.clickOnItem(5);
        OnlinePaymentActivity payment = opened(OnlinePaymentActivity.class);
        assertEquals("https://ebanking.meezanbank.com/AmbitRetailFrontEnd/login",
                shadowOf((android.webkit.WebView) payment.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Back from payment restarts the bill from the forwarded extras, so the consumer name must
        // reappear.
        payment.onBackPressed();
        assertEquals("Ahmed Khan", text(opened(BillingInfoActivity.class), R.id.tv_ConsumerName_value));
    }

    @Test
    public void walletsOpenTheAppWhenInstalledElseTheStorePage() throws Exception {
        BillingInfoActivity bill = showBill("05111234567890");
        click(bill, R.id.linlayout_easyPaisa);
        // With the first wallet not installed, the click must fall back to its store page URL.
        assertEquals("https://play.google.com/store/apps/details?id=pk.com.telenor.phoenix", nextStarted().getDataString());

        String jazzCash = "com.techlogix.mobilinkcustomer";
        PackageInfo installed = new PackageInfo();
        installed.packageName = jazzCash;
        // Registering the second wallet's package and a launcher entry for it makes the click
        // start that package directly.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(jazzCash);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = jazzCash;
        resolveInfo.activityInfo.name = jazzCash + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo);
        click(bill, R.id.linlayout_jazzCash);
        assertEquals(jazzCash, nextStarted().getComponent().getPackageName());
    }

    @Test
    public void homeSearchAndBackOfTheBill() throws Exception {
        BillingInfoActivity bill = showBill("05111234567890");
        click(bill, R.id.btn_home1);
        opened(DashboardActivity.class);
        click(bill, R.id.btn_search_ref_no1);
        opened(Ref_BillingInfo.class);
        // Back on the bill shows a dialog, and pressing its positive button must lead to the
        // reference number search.
        bill.onBackPressed();
        idle();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        opened(Ref_BillingInfo.class);
    }

    @Test
    public void duplicateBillShowsPagePrintsAndPays() throws Exception {
        search(Ref_BillingInfo.class, "05151234567891", R.id.btn_duplicate_bill);
        DuplicateBillActivity duplicate = opened(DuplicateBillActivity.class);
        String link = duplicate.getIntent().getStringExtra("LINK");
        // LINK must start with BASE_URL and end in the reference number, and the fragment must
        // load exactly that URL.
        assertTrue(link.startsWith(ServerPost.BASE_URL) && link.endsWith("05151234567891"));
        WebViewFragClassDuplicateBill page = (WebViewFragClassDuplicateBill) duplicate.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());
        click(duplicate, R.id.tv_printBill);

        click(duplicate, R.id.btn_onlinebillpayment);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // This payment screen goes back to the search rather than to a bill, unlike
        // OnlinePaymentActivity.
        OnlinePaymentFromDuplicateAct payment = opened(OnlinePaymentFromDuplicateAct.class);
        payment.onBackPressed();
        opened(Ref_BillingInfo.class);
        click(duplicate, R.id.btn_back);
        opened(Ref_BillingInfo.class);
    }
}
