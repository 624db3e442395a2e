/*
 * Tests sign-in, registration and the update check. logIn fills in the CNIC and password, presses
 * login and waits for the toast that ends the request, so every test that uses it starts from an
 * empty toast record. Registration and login share their accounts: a CNIC registered in one
 * activity can then log in, and registering it a second time is refused. Field checks must show
 * errors without any dialog appearing, and offline use shows a toast instead. The update test uses
 * noUpdateDialogShown as a wait condition, then lowers the installed version so the store page
 * opens from both the information screen and the dashboard.
 */
package pitc.com.qesco.consumerfacilitationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pitc.com.qesco.consumerfacilitationapp.TestSupport.*;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivity1Test {

    /**
     * Makes waitUntil in logIn wait for this test's own toast.
     */
    @Before
    public void noToastYet() {
        ShadowToast.reset();
    }

    private static LoginActivity1 logIn(String cnic, String password) throws InterruptedException {
        LoginActivity1 login = start(LoginActivity1.class);
        type(login, R.id.email, cnic);
        type(login, R.id.password, password);
        click(login, R.id.login);
        // Any toast ends the wait, whether success or failure, so callers assert its text.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void seededUserOpensDashboardAndCnicIsPrefilledNextTime() throws Exception {
        LoginActivity1 login = logIn("3520212345671", "secret123");
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        opened(DashboardActivity.class);
        // A fresh login screen shows the CNIC used last, so it is kept between activity instances.
        assertEquals("3520212345671", ((EditText) start(LoginActivity1.class).findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity1 login = logIn("3520212345671", "wrongpass");
        assertEquals("Invalid CNIC or password", ShadowToast.getTextOfLatestToast());
        // A refused login keeps the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void shortFieldsShowErrorsAndSendNothing() {
        LoginActivity1 login = start(LoginActivity1.class);
        type(login, R.id.email, "35202");
        type(login, R.id.password, "short");
        click(login, R.id.login);
        // A five-digit CNIC and a five-character password both fail; the password error is the
        // app's error_invalid_password string.
        assertNotNull(((TextInputLayout) login.findViewById(R.id.emailError)).getError());
        assertEquals(login.getString(R.string.error_invalid_password), ((TextInputLayout) login.findViewById(R.id.passError)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsToast() {
        offline();
        LoginActivity1 login = start(LoginActivity1.class);
        type(login, R.id.email, "3520212345671");
        type(login, R.id.password, "secret123");
        click(login, R.id.login);
        assertEquals("Please first turn on internet connection", ShadowToast.getTextOfLatestToast());
        click(login, R.id.register_cnic);
        // While offline, the CNIC registration link opens nothing either.
        assertNull(nextStarted());
    }

    @Test
    public void registerThenLogInAndRegisteringTwiceIsRefused() throws Exception {
        // The same CNIC is registered twice: the first attempt succeeds and finishes the screen,
        // and the second is refused and leaves it open.
        for (String expected : new String[] {"Registration successful. Please log in.", "This CNIC is already registered"}) {
            // Reset on each round so the second wait does not return on the first round's toast.
            ShadowToast.reset();
            click(start(LoginActivity1.class), R.id.register);
            RegisterActivity register = opened(RegisterActivity.class);
            type(register, R.id.et_cnic, "4210198765432");
            type(register, R.id.et_password, "newpass99");
            click(register, R.id.btn_register);
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
            assertEquals(expected.startsWith("Registration"), register.isFinishing());
        }
        ShadowToast.reset();
        // The account created above can log in, which finishes the login screen.
        assertTrue(logIn("4210198765432", "newpass99").isFinishing());
    }

    @Test
    public void registrationChecksFieldsLikeLogin() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_cnic, "123");
        type(register, R.id.et_password, "1234567");
        click(register, R.id.btn_register);
        assertNotNull(((EditText) register.findViewById(R.id.et_cnic)).getError());
        // A seven-character password is rejected just like the three-digit CNIC.
        assertNotNull(((EditText) register.findViewById(R.id.et_password)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static boolean noUpdateDialogShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null title into text that simply fails the comparison.
        boolean shown = dialog != null && "No update available".equals(String.valueOf(shadowOf(dialog).getTitle()));
        // Reset so that a later wait succeeds only on a dialog shown after this check.
        ShadowAlertDialog.reset();
        return shown;
    }

    @Test
    public void updateChecksCompareStoreVersionWithInstalledOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        click(start(InformationActivity.class), R.id.btn_update_application);
        // With the installed version as shipped, both the information screen and the drawer's
        // nav_camera entry report that no update is available.
        waitUntil(LoginActivity1Test::noUpdateDialogShown);

        DashboardActivity dashboard = start(DashboardActivity.class);
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_camera, 0);
        waitUntil(LoginActivity1Test::noUpdateDialogShown);

        String store = "https://play.google.com/store/apps/details?id=pitc.com.qesco.consumerfacilitationapp";
        // Lowering the installed version below the store's makes every check open the store page
        // instead.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.5";
        click(start(InformationActivity.class), R.id.btn_update_application);
        assertEquals(store, waitForNextStarted().getDataString());
        dashboard = start(DashboardActivity.class);
        // There is no wait here: the dashboard's own start-up check opens the store page at once,
        // before the drawer entry is used.
        assertEquals(store, nextStarted().getDataString());
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_camera, 0);
        assertEquals(store, waitForNextStarted().getDataString());
    }
}
