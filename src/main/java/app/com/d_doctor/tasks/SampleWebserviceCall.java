/*
 * Shows how a caller builds a request task for the AuthenticateUser service as a POST, once with
 * the Volley task and once with the Ion task, each with empty parameter and header maps and a
 * callback that checks result.isError(). In the Ion case, creating the task is enough to send the
 * request, because its constructor dispatches it.
 */
package app.com.d_doctor.tasks;

import android.content.Context;

import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.utils.EnumUtils;

import java.util.HashMap;

/**
 * This class contains sample web service calls for
 * both volley and ion
 */
public class SampleWebserviceCall {

    /**
     * Sample call for volley call
     */
    private void callStreamActionService(int isExternalService, boolean isShowLoader, final Context context) {
        // These maps are what the task reads for body or query parameters and headers; a caller
        // fills them before constructing the task.
        HashMap<String, Object> serviceParams = new HashMap<>();
        HashMap<String, Object> serviceHeaders = new HashMap<>();

        WebServicesVolleyTask wServicesVolleyLoginTask = new WebServicesVolleyTask(context, isShowLoader, "",
                EnumUtils.ServiceName.AuthenticateUser, EnumUtils.RequestMethod.POST, serviceParams, serviceHeaders,
                new AsyncResponseCallBack() {
                    @Override
                    public void onTaskComplete(TaskItem result) {
                        // Only the non-error branch is present; error results, such as
                        // NetworkError when offline, pass through this callback with no handling.
                        if (!result.isError()) {
                        }
                    }
                });
    }

    /**
     * Sample call for ion call
     */
    private void callService(int isExternalService, boolean isShowLoader, final Context context) {
        HashMap<String, Object> serviceParams = new HashMap<>();
        HashMap<String, Object> serviceHeaders = new HashMap<>();

        // Uses the explicit-path Ion constructor with isMultipart false, taking the path from the
        // service name. The empty dialog message is replaced by "Loading..." when the loader is
        // shown.
        WebServicesIonTask wServicesVolleyLoginTask =
                new WebServicesIonTask(
                        context,
                        isShowLoader,
                        "",
                        EnumUtils.ServiceName.AuthenticateUser,
                        EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.AuthenticateUser),
                        EnumUtils.RequestMethod.POST,
                        false,
                        serviceParams,
                        serviceHeaders,
                        new AsyncResponseCallBack() {
                            @Override
                            public void onTaskComplete(TaskItem result) {
                                // Runs when the Ion task reports back, either synchronously from
                                // the constructor when offline or later from the request callback.
                                if (!result.isError()) {
                                }
                            }
                        }
                );
    }
}
