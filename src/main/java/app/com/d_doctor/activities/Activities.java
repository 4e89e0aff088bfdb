package app.com.d_doctor.activities;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.com.d_doctor.R;

/**
 * Fragment navigation inside DashboardActivity's container. A new screen is added over the current
 * one, which is hidden (it gets onHiddenChanged) and shown again when the new one is popped.
 */
public class Activities {

    public static void gotoNextFragment(Context context, Fragment fragment) {
        open((FragmentActivity) context, fragment, 0);
    }

    /**
     * Opens the side menu the same way, sliding it in from the left.
     */
    public static void gotoSideMenuFragment(Activity activity, Fragment fragment) {
        open((FragmentActivity) activity, fragment, android.R.anim.slide_in_left);
    }

    public static void goBackFragment(Context context, int count) {
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        for (int i = 0; i < count; i++) {
            fragmentManager.popBackStack();
        }
    }

    private static void open(FragmentActivity activity, Fragment fragment, int enterAnim) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(enterAnim, 0);
        Fragment current = fragmentManager.findFragmentById(R.id.container);
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }
}
