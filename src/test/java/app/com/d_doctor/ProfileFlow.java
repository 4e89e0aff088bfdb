package app.com.d_doctor;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.io.IOException;

import app.com.d_doctor.activities.DashboardActivity;
import app.com.d_doctor.fragments.user.userprofile.UserProfileFragment;
import app.com.d_doctor.items.UserBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Base of the profile and family-member tests: the patient's dashboard, profile and the paged editors. */
abstract class ProfileFlow extends JobTest {
    DashboardActivity home;
    UserBO me;

    void signIn() throws IOException {
        me = storeSession("patient@example.com");
        device.launch();
        home = device.waitFor(DashboardActivity.class, WAIT);
        device.run(500);
    }

    /** Signs in and opens my profile from the side menu. */
    Fragment openProfile() throws IOException {
        signIn();
        tap(home, R.id.ivSlideMenu);
        tap(screen(home), R.id.tvProfile);
        device.run(300);
        assertTrue(screen(home) instanceof UserProfileFragment);
        return screen(home);
    }

    /** A page of the profile or member editor. */
    static Fragment page(Fragment screen, int i) {
        return screen.getChildFragmentManager().getFragments().get(i);
    }

    static int current(Fragment screen) {
        return ((ViewPager) on(screen, R.id.viewPager)).getCurrentItem();
    }

    /** Taps Next (or Save on the last page) and lets the pager scroll. */
    void next(Fragment screen, int taps) {
        for (int i = 0; i < taps; i++) {
            tap(screen, R.id.btnSave);
            device.run(500);
        }
    }

    /** Goes to the last page and taps Save there. */
    void save(Fragment screen) {
        next(screen, ((ViewPager) on(screen, R.id.viewPager)).getAdapter().getCount() - 1 - current(screen));
        assertEquals(home.getString(R.string.save), ((TextView) on(screen, R.id.btnSave)).getText().toString());
        next(screen, 1);
    }
}
