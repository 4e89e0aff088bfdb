// Stand-in for Google Pay's AutoResolveHelper: when the task finishes, its outcome is sent to the
// activity's onActivityResult under the request code (RESULT_ERROR with the failure's status code).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static <TResult> void resolveTask(Task<TResult> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode = Activity.RESULT_OK;
            if (!done.isSuccessful()) {
                resultCode = RESULT_ERROR;
                if (done.getException() instanceof ApiException) {
                    data.putExtra(EXTRA_STATUS_CODE, ((ApiException) done.getException()).getStatusCode());
                }
            }
            try {
                // As the payment sheet's result would arrive: the activity's (protected) onActivityResult.
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null || !data.hasExtra(EXTRA_STATUS_CODE) ? null : new Status(data.getIntExtra(EXTRA_STATUS_CODE, 0));
    }
}
