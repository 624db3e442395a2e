package pitc.com.qesco.consumerfacilitationapp;

/**
 * Shows the duplicate bill, which DuplicateBillActivity prints.
 */
public class WebViewFragClassDuplicateBill extends WebPageFragment {

    @Override
    String pageUrl() {
        return DuplicateBillActivity.billLink;
    }
}
