/*
 * Callback that receives a TaskItem when a task reports it has completed.
 */
package app.com.d_doctor.interfaces;

import app.com.d_doctor.items.TaskItem;

public interface AsyncResponseCallBack {
    void onTaskComplete(TaskItem output);
}
