/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived passes any
 * message with a non-empty data payload to checkNotificationType, which reads the title and
 * message and picks a builder by the stored login flag. A logged-in user's notification opens the
 * dashboard, otherwise it opens the login screen. Both builders post to the same channel id and
 * the same notification id, so a new notification replaces the one already shown.
 * hasInternetConnection is a separate static helper that reports whether the active network is
 * connected.
 */
package app.com.d_doctor.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.DashboardActivity;
import app.com.d_doctor.activities.LoginActivity;
import app.com.d_doctor.utils.LogUtils;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseMsgService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMsgService";

    /**
     * Messages with an empty data map, such as notification-only payloads, produce nothing here.
     * Exceptions are logged rather than thrown.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Only data messages are turned into notifications here.
            if (remoteMessage.getData().size() > 0) {
                checkNotificationType(remoteMessage);

            }
        }
        catch (Exception e){
            LogUtils.e("onMessageReceived",""+e.getMessage());
        }

    }

    /**
     * Returns true only when there is an active network and it reports itself connected; a device
     * with no active network yields false.
     */
    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * Builds a notification that opens DashboardActivity with the boolean extra "notifications"
     * set to true, so that screen can tell it was opened from a notification.
     */
    private void sendNotification(String title ,String messageBody,String type,String notificationId) {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("notifications",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_ONE_SHOT lets the PendingIntent be sent once. FLAG_IMMUTABLE
        // stops other apps from changing the wrapped intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // From Android O on, a notification must name an existing channel. Creating the channel
        // again with the same id on each call does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            CharSequence name = getString(R.string.channel_name);
            String channelId = "my_channel_01";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.drawable.logo)
                    .setChannelId(channelId)
                    .setContentIntent(pendingIntent)
                    .build();
            // The fixed id 1 makes each new notification replace the previous one from this
            // service instead of stacking.
            notificationManager.notify(1, notification);
        } else {

            // Before Android O, channels do not exist, so the notification is built without a
            // channel id.
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.drawable.logo)
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(1, notification);
        }

    }


    /**
     * Same notification as sendNotification, except that a tap opens LoginActivity without the
     * "notifications" extra.
     */
    private void sendActivateNotification(String title ,String messageBody,String type,String notificationId) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            CharSequence name = getString(R.string.channel_name);
            String channelId = "my_channel_01";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.drawable.logo)
                    .setChannelId(channelId)
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.notify(1, notification);
        } else {

            Notification notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.drawable.logo)
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(1, notification);
        }

    }


    /**
     * Reads the Type, Message, Title and NotificationId keys from the data map; a missing key
     * yields null, which the builders accept as an empty title or text.
     */
    private void checkNotificationType(RemoteMessage remoteMessage) {
        try {
            if (remoteMessage.getData() != null) {
                Map<String, String> data = remoteMessage.getData();
                String type = data.get("Type");
                String message = data.get("Message");
                String title = data.get("Title");
                String notificationId = data.get("NotificationId");

                // The stored login flag alone picks the target screen: logged in goes to the
                // dashboard, otherwise to login.
                if (UserSharedPreference.readIsUserLoggedIn()) {
                    sendNotification(title, message, type, notificationId);
                }
                else{
                    sendActivateNotification(title, message, type, notificationId);
                }
            }
        } catch (Exception e) {
            LogUtils.e("checkNotificationType",""+e.getMessage());
        }

    }


}
