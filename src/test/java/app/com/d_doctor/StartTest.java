/*
 * Checks where the app goes on launch, based on what is stored: with no saved app settings it
 * fetches them and lands on login, while saved settings plus a stored session open the dashboard
 * without a refetch.
 */
package app.com.d_doctor;

import org.junit.Test;

import app.com.d_doctor.activities.DashboardActivity;
import app.com.d_doctor.activities.LoginActivity;
import app.com.d_doctor.items.AppSettingBO;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job: the start routes by what the install holds. */
public class StartTest extends JobTest {

    @Test
    public void freshInstallFetchesSettingsAndShowsLogin() {
        assertNull(UserSharedPreference.readAppSettingsBO());
        device.launch();
        assertNotNull(device.waitFor(LoginActivity.class, WAIT));
        assertEquals("$", UserSharedPreference.readAppSettingsBO().getCurrency());
    }

    @Test
    public void cachedSettingsSkipTheFetchAndAStoredSessionOpensTheDashboard() throws Exception {
        UserSharedPreference.saveAppSettingsBO(new AppSettingBO());
        storeSession("patient@example.com");
        device.launch();
        assertNotNull(device.waitFor(DashboardActivity.class, WAIT));
        // The saved blank settings carry no currency, so a null currency shows that no fetch
        // replaced them.
        assertNull("no fetch: the cached settings stay", UserSharedPreference.readAppSettingsBO().getCurrency());
    }
}
