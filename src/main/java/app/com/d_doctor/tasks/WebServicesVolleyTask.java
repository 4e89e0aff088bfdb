/*
 * Sends one web service request through Volley and gives the outcome to an AsyncResponseCallBack
 * as a TaskItem. The constructor picks the live or QA base URL and appends the service path.
 * Offline, it reports a network error at once; for ExternalService it sends nothing; otherwise it
 * starts the request. callVolleyRequest puts GET parameters in the URL, shows an optional progress
 * dialog, and queues a StringRequest on a queue shared by all instances. Success, an error body, a
 * timeout and any other failure all end in onPostExecute, which dismisses the dialog and calls the
 * delegate.
 */
package app.com.d_doctor.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.Keys;
import app.com.d_doctor.utils.WebServiceUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley Services: the constructor starts the request, as WebServicesIonTask's does. GET
 * parameters go in the query string, POST parameters in a form body.
 */
public class WebServicesVolleyTask {
    /**
     * Shared by all instances. getRequestQueue rebuilds it when the application context differs,
     * and queueContext remembers which context built it.
     */
    private static RequestQueue requestQueue;
    private static Context queueContext;

    private EnumUtils.ServiceName serviceName;
    private String serverUrl;
    private EnumUtils.RequestMethod requestMethod;
    /**
     * Sent as the query string for GET or as form fields otherwise; both paths skip the Keys.Body
     * entry.
     */
    private HashMap<String, Object> serviceParams;
    /**
     * Each value becomes a string through concatenation with "", so a null value is sent as
     * "null".
     */
    private HashMap<String, ?> serviceHeaders;
    private Context context;
    private boolean isShowLoader;
    private String dialogMessage;
    private ProgressDialog progressDialog;
    /**
     * May be null, in which case the result is dropped after the dialog is dismissed.
     */
    public AsyncResponseCallBack delegate;

    public WebServicesVolleyTask(Context context, boolean isShowLoader, String dialogMessage,
                                 EnumUtils.ServiceName serviceName,
                                 EnumUtils.RequestMethod requestMethod,
                                 HashMap<String, Object> serviceParams,
                                 HashMap<String, ?> serviceHeaders,
                                 AsyncResponseCallBack delegate) {
        // The path is the enum constant's name, so GetWallet is requested as the base URL followed
        // by "GetWallet".
        this(context, isShowLoader, dialogMessage, serviceName, EnumUtils.ServiceName.getServicePath(serviceName),
                requestMethod, serviceParams, serviceHeaders, delegate);
    }

    public WebServicesVolleyTask(Context context, boolean isShowLoader, String dialogMessage,
                                 EnumUtils.ServiceName serviceName,
                                 String urlPath,
                                 EnumUtils.RequestMethod requestMethod,
                                 HashMap<String, Object> serviceParams,
                                 HashMap<String, ?> serviceHeaders,
                                 AsyncResponseCallBack delegate) {
        this.context = context;
        this.isShowLoader = isShowLoader;
        this.dialogMessage = dialogMessage;
        this.serviceName = serviceName;
        this.requestMethod = requestMethod;
        this.serviceParams = serviceParams;
        this.serviceHeaders = serviceHeaders;
        this.delegate = delegate;

        //select live or qa environment
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            this.serverUrl = context.getResources().getString(R.string.base_url_live);
        } else {
            this.serverUrl = context.getResources().getString(R.string.base_url_qa);
        }
        // Plain concatenation with no slash added, so the base and path strings must already fit
        // together.
        this.serverUrl = serverUrl + urlPath;

        // Offline, the delegate is called synchronously from inside this constructor, before the
        // caller holds the new object. With a network and ExternalService, no request is made and
        // the delegate is not called here.
        if (isNetworkConnected()) {
            if (serviceName != EnumUtils.ServiceName.ExternalService) {
                callVolleyRequest();
            }
        } else {
            TaskItem taskItem = new TaskItem();
            taskItem.setError(true);
            taskItem.setServiceError(EnumUtils.ServiceResponseMessage.NetworkError);
            taskItem.setServiceName(serviceName);
            onPostExecute(taskItem);
        }
    }

    private boolean isNetworkConnected() {
        // Only checks that some network is active, not that the server is reachable; a null
        // network info counts as offline.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Synchronized so that two callers can't build separate queues at once. The application
     * context keeps the queue from holding an activity, and if that context changes, the old queue
     * is stopped before it is replaced.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        Context appContext = context.getApplicationContext();
        if (requestQueue == null || queueContext != appContext) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            queueContext = appContext;
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }

    private void callVolleyRequest() {
        // Any method other than GET is sent as POST.
        final boolean isGet = requestMethod == EnumUtils.RequestMethod.GET;
        if (isGet) {
            // Must run before the StringRequest is built, because the constructor below takes
            // serverUrl as it is at that moment.
            addParams();
        }
        // The dialog is shown before queueing; every listener path below ends in onPostExecute,
        // which dismisses it.
        onPreExecute();

        StringRequest request = new StringRequest(isGet ? Request.Method.GET : Request.Method.POST, serverUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // An empty body is reported as InvalidResponse rather than being parsed.
                        if (!TextUtils.isEmpty(result)) {
                            onPostExecute(WebServiceUtils.parseResponse(result, serviceName, false));
                        } else {
                            onPostExecute(errorItem(EnumUtils.ServiceResponseMessage.InvalidResponse));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A body that came with an error status is parsed like any other answer.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null && response.data.length > 0) {
                    onPostExecute(WebServiceUtils.parseResponse(
                            new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"))),
                            serviceName, false));
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    // NoConnectionError is grouped with timeouts as ConnectionTimeOut; only other
                    // errors without a body become NetworkError.
                    onPostExecute(errorItem(EnumUtils.ServiceResponseMessage.ConnectionTimeOut));
                } else {
                    onPostExecute(errorItem(EnumUtils.ServiceResponseMessage.NetworkError));
                }
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decodes with the charset from the response headers, falling back to UTF-8 when
                // none is given.
                String body = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                // The cache headers are parsed, but setShouldCache(false) below keeps the response
                // out of the cache.
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (serviceHeaders != null) {
                    for (Map.Entry<String, ?> entry : serviceHeaders.entrySet()) {
                        //skip encrypted values
                        if (!WebServiceUtils.isEncrypt(entry.getKey())) {
                            // Keys that WebServiceUtils.isEncrypt flags are left out of the
                            // headers.
                            headers.put(entry.getKey(), "" + entry.getValue());
                        }
                    }
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (serviceParams != null) {
                    for (Map.Entry<String, Object> entry : serviceParams.entrySet()) {
                        // Volley uses these only as the body of a POST, so GET requests rely on
                        // addParams instead.
                        if (!entry.getKey().equals(Keys.Body)) {
                            params.put(entry.getKey(), "" + entry.getValue());
                        }
                    }
                }
                return params;
            }
        };
        request.setShouldCache(false);
        // 60 s timeout, no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both listeners on the main thread, so onPostExecute can safely dismiss
        // the dialog there.
        getRequestQueue(context).add(request);
    }

    /**
     * Marks the item as an error and tags it with serviceName, so a shared delegate can tell which
     * request failed.
     */
    private TaskItem errorItem(EnumUtils.ServiceResponseMessage message) {
        TaskItem taskItem = new TaskItem();
        taskItem.setError(true);
        taskItem.setServiceError(message);
        taskItem.setServiceName(serviceName);
        return taskItem;
    }

    /**
     * Appends the parameters to the URL as a query string, e.g. "?a=1&b=x+y".
     */
    private void addParams() {
        // With no parameters the URL stays unchanged, with no trailing "?".
        if (serviceParams == null || serviceParams.isEmpty()) {
            return;
        }
        try {
            StringBuilder params = new StringBuilder();
            for (Map.Entry<String, Object> entry : serviceParams.entrySet()) {
                // Only values are URL-encoded and keys go in as they are; the order follows
                // HashMap iteration, so it can differ from insertion order.
                if (!entry.getKey().equals(Keys.Body)) {
                    params.append(params.length() == 0 ? "?" : "&").append(entry.getKey()).append("=")
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
            // The URL changes only after the whole loop, so if encoding throws partway, no
            // parameters are added at all.
            serverUrl = serverUrl + params;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPreExecute() {
        try {
            // A failure to show the dialog is caught and printed, and the request still goes
            // ahead.
            if (isShowLoader) {
                if (TextUtils.isEmpty(dialogMessage)) {
                    dialogMessage = "Loading...";
                }
                progressDialog = ProgressDialog.show(context, "Please wait", dialogMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPostExecute(TaskItem taskItem) {
        try {
            // progressDialog is null when isShowLoader was false, or when the task ended offline
            // before onPreExecute ran.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The delegate is called even if dismissing the dialog threw.
        if (delegate != null) {
            delegate.onTaskComplete(taskItem);
        }
    }
}
