/*
 * A mutable result that the web service task fills in and hands to an AsyncResponseCallBack.
 * Callbacks check isError first. On success, NotificationFragment and WalletFragment parse
 * getResponse as JSON; on error they pass the whole item to WebServiceUtils.getResponseMessage for
 * the alert text.
 */
package app.com.d_doctor.items;

import app.com.d_doctor.utils.EnumUtils;

/**
 * Result of one web service call, handed to the AsyncResponseCallBack.
 */
public class TaskItem {

    /**
     * Chooses the callback's path: when true, the fragments shown here do not parse the body.
     */
    private boolean isError;
    private EnumUtils.ServiceName serviceName;
    private EnumUtils.ServiceResponseMessage serviceError;
    // The body as received; the ErrorMessage text of an error body.
    private String response;
    /**
     * Kept apart from response, which per the comment above may hold only the ErrorMessage text of
     * an error body.
     */
    private String rawResponse;
    private String errorMessage;

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setServiceName(EnumUtils.ServiceName serviceName) {
        this.serviceName = serviceName;
    }

    public EnumUtils.ServiceResponseMessage getServiceError() {
        return serviceError;
    }

    public void setServiceError(EnumUtils.ServiceResponseMessage serviceError) {
        this.serviceError = serviceError;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
