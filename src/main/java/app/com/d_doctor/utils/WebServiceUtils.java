package app.com.d_doctor.utils;

import app.com.d_doctor.App;
import app.com.d_doctor.items.TaskItem;

import org.json.JSONObject;

/**
 * Turns web service answers into TaskItems. The server answers a JSON object, which holds
 * "ErrorMessage" when the call failed.
 */
public class WebServiceUtils {

    private static final String ERROR_MESSAGE = "ErrorMessage";

    public static TaskItem parseResponse(String result, EnumUtils.ServiceName serviceName, boolean isExternalService) {
        TaskItem taskItem = new TaskItem();
        taskItem.setServiceName(serviceName);
        taskItem.setResponse(result);
        taskItem.setRawResponse(result);
        if (isExternalService) {
            return taskItem;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has(ERROR_MESSAGE)) {
                taskItem.setError(true);
                taskItem.setErrorMessage(jsonObject.optString(ERROR_MESSAGE));
            }
        } catch (Exception e) {
            taskItem.setError(true);
            taskItem.setServiceError(EnumUtils.ServiceResponseMessage.InvalidResponse);
        }
        return taskItem;
    }

    /**
     * The server's ErrorMessage, else the text of the request failure, else "".
     */
    public static String getResponseMessage(TaskItem taskItem) {
        if (taskItem.getErrorMessage() != null) {
            return taskItem.getErrorMessage();
        }
        if (taskItem.getServiceError() != null) {
            return App.context.getString(taskItem.getServiceError().getMessageRes());
        }
        return "";
    }

    /**
     * No parameter of this API is sent encrypted.
     */
    public static boolean isEncrypt(String key) {
        return false;
    }
}
