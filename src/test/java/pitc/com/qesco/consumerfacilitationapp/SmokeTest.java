package pitc.com.qesco.consumerfacilitationapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((TextView) a.findViewById(R.id.txtTicker)).getText().length() > 10);
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        LoginActivity1 l = Robolectric.buildActivity(LoginActivity1.class).setup().get();
    }
}
