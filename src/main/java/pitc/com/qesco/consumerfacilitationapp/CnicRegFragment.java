package pitc.com.qesco.consumerfacilitationapp;

/**
 * Shows the CNIC registration portal.
 */
public class CnicRegFragment extends WebPageFragment {

    @Override
    String pageUrl() {
        return CNIC_Reg_Activity.baseUrl;
    }
}
