package app.com.d_doctor.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the same one as EventBus.getDefault().
 */
public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
