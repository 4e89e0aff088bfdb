/*
 * Sends HTTP requests through Ion and reports each outcome to an AsyncResponseCallBack as a
 * TaskItem. Each public constructor stores the request's parts, builds serverUrl from either a
 * base URL chosen by Constants.appDomain plus a path or a given external URL, checks connectivity,
 * and then immediately dispatches a GET or POST. GET sends the parameters in the query string, and
 * any other method puts them in a form, multipart or string body. Headers are added from
 * serviceHeaders in both cases. An optional progress dialog is shown before sending and dismissed
 * in onPostExecute before the delegate is called. Responses are parsed by
 * WebServiceUtils.parseResponse, and failures become TaskItems flagged as errors.
 */
package app.com.d_doctor.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.Keys;
import app.com.d_doctor.utils.WebServiceUtils;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

/**
 * Ion Services
 */
public class WebServicesIonTask {
    private EnumUtils.ServiceName serviceName;
    private String serverUrl;
    private EnumUtils.RequestMethod requestMethod;
    /**
     * Created by onPreExecute only when isShowLoader is true, and dismissed by hideDialog.
     */
    ProgressDialog alertDialogFragment;
    /**
     * Passed to WebServiceUtils.parseResponse; it is true only when the external-service
     * constructor is used.
     */
    private boolean isExternalService = false;
    private HashMap<String, Object> serviceHeaders;
    /**
     * The constructor overwrites this with the caller's map, which may be null; addParams and
     * addPostData both check for null.
     */
    private HashMap<String, Object> serviceParams = new HashMap<>();
    private boolean isMultipart;
    /**
     * Shared between the request methods and addHeaders and addPostData, so it must be assigned
     * before either helper runs.
     */
    private Builders.Any.B builder;
    /**
     * Set only once a request has been dispatched; until then cancelTask does nothing.
     */
    private Future<String> stringRequest;
    private Context context;
    private boolean isShowLoader;
    public AsyncResponseCallBack delegate = null;
    String dialogMessage;
    String postData = null;
    /**
     * Used as the Ion logging tag, so logs carry the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Only stores the request's parts; the public constructors go on to send it.
     */
    private WebServicesIonTask(Context context, boolean isShowLoader, String dialogMessage,
                               EnumUtils.ServiceName serviceName,
                               EnumUtils.RequestMethod requestMethod,
                               HashMap<String, Object> serviceParams,
                               HashMap<String, Object> serviceHeaders,
                               AsyncResponseCallBack delegate,
                               boolean isExternalService) {
        this.context = context;
        this.isShowLoader = isShowLoader;
        this.dialogMessage = dialogMessage;
        this.serviceName = serviceName;
        this.requestMethod = requestMethod;
        this.serviceParams = serviceParams;
        this.serviceHeaders = serviceHeaders;
        this.delegate = delegate;
        this.isExternalService = isExternalService;
    }

    public WebServicesIonTask(Context context, boolean isShowLoader, String dialogMessage,
                              EnumUtils.ServiceName serviceName,
                              EnumUtils.RequestMethod requestMethod,
                              HashMap<String, Object> serviceParams,
                              HashMap<String, Object> serviceHeaders,
                              AsyncResponseCallBack delegate) {

        // The request is sent from inside this constructor, so when offline the delegate is called
        // before the constructor returns.
        this(context, isShowLoader, dialogMessage, serviceName, requestMethod, serviceParams, serviceHeaders, delegate, false);

        //select live or qa environment
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE){
            this.serverUrl = context.getResources().getString(R.string.base_url_live);
        }else if (Constants.appDomain == EnumUtils.AppDomain.QA){
            this.serverUrl = context.getResources().getString(R.string.base_url_qa);
        }

        // The path is concatenated with no separator, so the base URL resource or the path must
        // supply the slash: base "B" and path "P" give "BP".
        this.serverUrl = serverUrl + (EnumUtils.ServiceName.getServicePath(serviceName).toString());

        // The offline check comes before any dialog is shown, so the NetworkError result is
        // delivered synchronously and hideDialog has nothing to dismiss.
        if (isNetworkConnected()) {
            // For the ExternalService name nothing is sent and the delegate is not called.
            if (serviceName != EnumUtils.ServiceName.ExternalService) {
                // Every method other than GET takes the POST path, which still uses
                // requestMethod.name() as the HTTP verb, so PUT or DELETE requests get body
                // parameters.
                if (requestMethod == EnumUtils.RequestMethod.GET) {
                    callIonGetRequest();
                } else {
                    callIonPostRequest();
                }
            }
        } else {
            TaskItem taskItem = new TaskItem();
            taskItem.setError(true);
            taskItem.setServiceError(EnumUtils.ServiceResponseMessage.NetworkError);
            taskItem.setServiceName(serviceName);

            onPostExecute(taskItem);
        }
    }

    /**
     * Constructor for normal service call
     */
    public WebServicesIonTask(Context context, boolean isShowLoader, String dialogMessage,
                              EnumUtils.ServiceName serviceName,
                              String urlPath,
                              EnumUtils.RequestMethod requestMethod,
                              boolean isMultipart,
                              HashMap<String, Object> serviceParams,
                              HashMap<String, Object> serviceHeaders,
                              AsyncResponseCallBack delegate) {

        this(context, isShowLoader, dialogMessage, serviceName, requestMethod, serviceParams, serviceHeaders, delegate, false);
        // Must be set before dispatch, because addPostData reads it to choose between multipart
        // and form encoding.
        this.isMultipart = isMultipart;

        //select live or qa environment
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE){
            this.serverUrl = context.getResources().getString(R.string.base_url_live);
        }else if (Constants.appDomain == EnumUtils.AppDomain.QA){
            this.serverUrl = context.getResources().getString(R.string.base_url_qa);
        }

        // The caller's urlPath is appended in place of the service name's path; the same
        // no-separator rule applies.
        this.serverUrl = serverUrl + urlPath;

        if (isNetworkConnected()) {
            if (serviceName != EnumUtils.ServiceName.ExternalService) {
                if (requestMethod == EnumUtils.RequestMethod.GET) {
                    callIonGetRequest();
                } else {
                    callIonPostRequest();
                }
            }
        } else {
            TaskItem taskItem = new TaskItem();
            taskItem.setError(true);
            taskItem.setServiceError(EnumUtils.ServiceResponseMessage.NetworkError);
            taskItem.setServiceName(serviceName);

            onPostExecute(taskItem);
        }
    }



    /**
     * Constructor for external service
     */
    public WebServicesIonTask(Context context, boolean isShowLoader, String dialogMessage,
                              EnumUtils.ServiceName serviceName,
                              EnumUtils.RequestMethod requestMethod,
                              HashMap<String, Object> serviceParams,
                              HashMap<String, Object> serviceHeaders,
                              String externalServerUrl,
                              String externalServiceMethod,
                              AsyncResponseCallBack delegate) {
        // Passes true for isExternalService and uses externalServerUrl unchanged, with no base URL
        // added; isMultipart stays false.
        this(context, isShowLoader, dialogMessage, serviceName, requestMethod, serviceParams, serviceHeaders, delegate, true);
        this.serverUrl = externalServerUrl;

        if (isNetworkConnected()) {
            // A request goes out here only when serviceName is something other than
            // ExternalService.
            if (serviceName != EnumUtils.ServiceName.ExternalService) {
                if (requestMethod == EnumUtils.RequestMethod.GET) {
                    callIonGetRequest();
                } else {
                    callIonPostRequest();
                }
            }
        } else {
            TaskItem taskItem = new TaskItem();
            taskItem.setError(true);
            taskItem.setServiceError(EnumUtils.ServiceResponseMessage.NetworkError);
            taskItem.setServiceName(serviceName);

            onPostExecute(taskItem);
        }
    }

    /**
     * Check network connection
     */
    private boolean isNetworkConnected() {
        // Any active network counts as connected; this does not test whether the server can be
        // reached.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * GET Request Call
     */
    private void callIonGetRequest() {

        //Add params for Get Requests
        addParams();
        //Show loading dialog
        onPreExecute();
        //Initialise builder with GET Request and serverUrl
        builder = Ion.with(context).load(requestMethod.name(), serverUrl).setLogging(TAG, Log.VERBOSE);

        // add headers and parameters
        stringRequest = addHeaders().asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // A non-empty body is parsed even if an exception is also reported; only an empty
                // or null result is treated as a failure and classified by its exception.
                if (!TextUtils.isEmpty(result)) {
                    onPostExecute(WebServiceUtils.parseResponse(result, serviceName, isExternalService));
                } else {
                    TaskItem taskItem = new TaskItem();
                    taskItem.setError(true);
                    // A cancelled GET sends null to the delegate, so delegates of GET tasks must
                    // allow a null TaskItem.
                    if (e instanceof CancellationException) {
                        taskItem = null;
                    } else {
                        // Timeouts and refused connections map to ConnectionTimeOut, and any other
                        // failure maps to InvalidResponse.
                        if (e instanceof TimeoutException || e instanceof ConnectException) {
                            taskItem.setServiceError(EnumUtils.ServiceResponseMessage.ConnectionTimeOut);
                        } else {
                            taskItem.setServiceError(EnumUtils.ServiceResponseMessage.InvalidResponse);
                        }
                        taskItem.setServiceName(serviceName);
                    }
                    onPostExecute(taskItem);
                }
            }
        });
    }

    /**
     * Post Request Call
     */
    private void callIonPostRequest() {

        //Show loading dialog
        onPreExecute();

        //Initialise builder with Post Request and serverUrl
        builder = Ion.with(context).load(requestMethod.name(), serverUrl).setLogging(TAG, Log.VERBOSE)
                .setTimeout(60 * 1000);
        // Called for its effect on the shared builder, and its return value is ignored; headers
        // must be added before addPostData and asString. Unlike the GET path, POST sets an
        // explicit timeout of 60 * 1000 = 60000 ms.
        addHeaders();

        // setting body parameters in post api call
        stringRequest = addPostData().asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                if (!TextUtils.isEmpty(result)) {
                    // A non-empty response is parsed the same way as on the GET path.
                    onPostExecute(WebServiceUtils.parseResponse(result, serviceName, isExternalService));
                } else {
                    TaskItem taskItem = new TaskItem();
                    taskItem.setError(true);
                    // There is no cancellation branch here: a cancelled POST reaches the delegate
                    // as a non-null TaskItem flagged as NetworkError, unlike a GET, where other
                    // failures become InvalidResponse.
                    if (e instanceof TimeoutException || e instanceof ConnectException) {
                        taskItem.setServiceError(EnumUtils.ServiceResponseMessage.ConnectionTimeOut);
                    } else {
                        taskItem.setServiceError(EnumUtils.ServiceResponseMessage.NetworkError);
                    }
                    taskItem.setServiceName(serviceName);
                    onPostExecute(taskItem);
                }
            }
        });
    }

    /**
     * Cancel running task
     */
    public void cancelTask() {
        // Dismisses the dialog before cancelling the future; calling this before a request has
        // been dispatched has no effect.
        if (stringRequest != null) {
            hideDialog();
            stringRequest.cancel(true);
        }
    }

    /**
     * Add parameters in get request
     */
    private void addParams() {
        try {
            // Builds "?k1=v1&k2=v2" and appends it to serverUrl. For example, a with "1" and b
            // with "x y" give "?a=1&b=x+y", because URLEncoder turns a space into "+". HashMap
            // iteration order decides the order of the parameters.
            if (serviceParams != null && serviceParams.size() > 0) {
                String joinDilimit = "";
                StringBuilder params = new StringBuilder("");
                params.append(joinDilimit).append("?");

                for (Map.Entry<String, Object> entry : serviceParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue().toString();

                    WebServiceUtils.isEncrypt(key);

                    // The Body entry is left out of the query string; if it is the only entry,
                    // just "?" is appended.
                    if (!key.equals(Keys.Body)) {
                        String urlParam = key + "=" + URLEncoder.encode(value, "UTF-8");
                        // A length above 1 means something follows the leading "?", so an "&" is
                        // needed before the next parameter.
                        if (params.length() > 1) {
                            params.append("&").append(urlParam);
                        } else {
                            params.append(urlParam);
                        }
                    }
                }
                // Appended only after the loop finishes, so an exception partway through, such as
                // a null value, leaves serverUrl unchanged.
                serverUrl = serverUrl + params;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding Body and parameters to post request
     */
    private Builders.Any.B addPostData() {
        // Multipart content type is set only when requested; File values below are sent as
        // multipart files regardless of this flag.
        if (isMultipart) {
            builder.setMultipartContentType("multipart/form-data");
        }

        if (serviceParams != null) {
            try {
                for (Map.Entry<String, Object> entry : serviceParams.entrySet()) {
                    String key = entry.getKey();

                    //if key equal to set body
                    if (!key.equals(Keys.Body)) {
                        // Every File is sent with the content type "image/jpeg", whatever the file
                        // actually holds.
                        if (entry.getValue() instanceof File) {
                            File file = (File) entry.getValue();
                            builder.setMultipartFile(key, "image/jpeg", file);
                        } else {
                            String value = entry.getValue().toString();
                            // Values other than files are converted with toString and sent as
                            // multipart fields or form body fields, according to isMultipart.
                            if (isMultipart) {
                                builder.setMultipartParameter(key, value);
                            } else {
                                builder.setBodyParameter(key, value);
                            }

                        }
                    } else {
                        // setting json body
                        builder.setStringBody(entry.getValue().toString());
                    }
                }
            } catch (Exception e) {
                // An exception stops the loop, but the builder is still returned with the parts
                // set so far, and the request is still sent.
                e.printStackTrace();
            }
        }
        return builder;
    }

    /**
     * Add service headers to ion
     */
    private Builders.Any.B addHeaders() {

        // Null header maps are skipped. Values are converted with "" + value, so a null value is
        // sent as the text "null".
        if (serviceHeaders != null) {
            for (Map.Entry<String, Object> entry : serviceHeaders.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                //skip encrypted values
                if (WebServiceUtils.isEncrypt(entry.getKey())) {
                    continue;
                }
                builder.setHeader(key, "" + value);
            }
        }

        return builder;
    }

    /**
     * show progress dialog
     */
    private void onPreExecute() {
        try {
            if (isShowLoader) {
                // An empty or null message is replaced by "Loading..." and stored back in the
                // field, under the fixed title "Please wait".
                if (TextUtils.isEmpty(dialogMessage)) {
                    dialogMessage = "Loading...";
                }
                alertDialogFragment = ProgressDialog.show(context, "Please wait", dialogMessage);
            }
        } catch (Exception e) {
            // If the dialog cannot be shown, the error is swallowed and the request still
            // proceeds.
            e.printStackTrace();
        }
    }

    /**
     * hide progress dialog and return response to calling activity
     */
    private void onPostExecute(TaskItem taskItem) {
        // The dialog is dismissed before the delegate runs, and without a delegate the result is
        // dropped.
        hideDialog();
        if (delegate != null) {
            delegate.onTaskComplete(taskItem);
        }
    }

    /**
     * hide progress dialog
     */
    private void hideDialog() {
        try {
            if (isShowLoader) {
                // The isShowing check means a second call, for example cancelTask followed by the
                // request callback, dismisses nothing.
                if (alertDialogFragment != null && alertDialogFragment.isShowing())
                    alertDialogFragment.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
