/*
 * Turns each incoming Firebase data message into a system notification. For type "chat",
 * showNotification takes the title and receiverId from the JSON string in "body". For a missing or
 * empty type it takes "title" and "group", may update BaseActivity's chat-block flag and, while
 * the app is in the foreground, broadcasts MainActivity.NOTIFYTASKCREEN. Tapping opens
 * MainActivity with payload extras for a logged-in user and LoginActivity otherwise. A chat for
 * the group already open in AppController is dropped, and each posted notification wakes the
 * screen for 15 seconds.
 */
package com.jalmerix.app.fcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalmerix.app.AppController;
import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.R;
import com.jalmerix.app.screens.home.MainActivity;
import com.jalmerix.app.screens.login.LoginActivity;
import com.jalmerix.app.utils.Foreground;
import com.jalmerix.app.utils.Preferences;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Fixed id for notifications that carry a sender name, so a newer chat notification replaces
     * the previous one instead of stacking.
     */
    private final int ID_NOTIFY_BROADCAST = -72737475;
    NotificationManager mNotifyManager;
    int value = 1;
    JSONObject jsonObject = null;
    private Map<String, String> map;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        showNotification(remoteMessage);
        super.onMessageReceived(remoteMessage);

    }

    private void openHomeActivity() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private boolean applicationInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> services = activityManager.getRunningAppProcesses();
        boolean isActivityFound = false;

        if (services.get(0).processName
                .equalsIgnoreCase(getPackageName()) && services.get(0).importance ==
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            isActivityFound = true;
        }

        return isActivityFound;
    }

    public void showNotification(RemoteMessage remoteMessage) {
        map = remoteMessage.getData();
        Log.e("noti_data", map.toString());
        String receiverId = "";
        String group = "";
        String body_receiver = "";
        // Uptime in milliseconds cast to int gives each notification without a sender name its own
        // id. Past about 24.8 days of uptime (2^31 ms) the cast wraps, which still yields a usable
        // int id.
        int notificationId = (int) SystemClock.uptimeMillis();
        String title = "";
        try {
            JSONObject jObj = new JSONObject(map);
            // optString returns "" for an absent key, so a missing type and an empty type both
            // take the else-if branch.
            if (jObj.optString("type").equals("chat")) {
                // For chat messages the body value is itself a JSON string, and an absent body
                // parses as an empty object.
                JSONObject jsonObject = new JSONObject(jObj.optString("body", "{}"));
                title = jsonObject.optString("groupName");
                receiverId = jsonObject.optString("receiverId");
            } else if (jObj.optString("type").isEmpty()) {
                group = jObj.optString("group");
                title = jObj.optString("title");
                if (jObj.has("is_chat_block")) {
                    // getBoolean accepts true or false, including the strings "true" and "false"
                    // that data payloads carry. Any other value throws JSONException, which skips
                    // the foreground broadcast below.
                    BaseActivity.getInstance().is_chat_block = jObj.getBoolean("is_chat_block");
                }

                // The broadcast lets an open screen react at once; the system notification is
                // still posted after it.
                if (Foreground.get().isForeground()) {
                    try {
                        Intent broadcast = new Intent(MainActivity.NOTIFYTASKCREEN);
                        broadcast.putExtra("title", title);
                        broadcast.putExtra("data", group);
                        sendBroadcast(broadcast);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.print(map.toString());
        String notificationChannelId = getString(R.string.app_name);
        String data = null;
        JSONObject jsonObject = null;
        try {
            // The body field is parsed again for every type (a missing one reads as empty); its
            // groupName, when present, overrides the title set above.
            jsonObject = new JSONObject(map.containsKey("body") ? map.get("body") : "{}");
            if (jsonObject.has("message")) {
                data = jsonObject.optString("message");
            }
            if (jsonObject.has("groupName")) {
                title = jsonObject.optString("groupName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = null;
        String finalMessage = null;
        // The login flag picks where a tap leads, and only a logged-in user can have the
        // notification skipped.
        if (Preferences.getBoolean("is_login")) {
            if (map != null) {
                // An absent type key is caught here by the null check, while an explicit empty
                // type reaches case "" below. Both open MainActivity with the "group" value.
                if (map.get("type") == null) {
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("GROUP_DATA", map.get("group"));
                } else {
                    switch (Objects.requireNonNull(map.get("type"))) {
                        case "chat":
                            intent = new Intent(this, MainActivity.class);
                            // Chat taps carry the raw body string, FROM_FCM set to true, and
                            // sender and group fields from the body parsed above.
                            intent.putExtra("GROUP_DATA", map.get("body"));
                            intent.putExtra("FROM_FCM", true);
                            intent.putExtra("senderId", jsonObject.optString("senderId"));
                            intent.putExtra("groupId", jsonObject.optString("groupId"));
                            // A non-empty sender name later switches the notification to the fixed
                            // ID_NOTIFY_BROADCAST id.
                            body_receiver = jsonObject.optString("senderName");
                            intent.putExtra("senderName", jsonObject.optString("senderName"));
                            break;
                        case "":
                            intent = new Intent(this, MainActivity.class);
                            intent.putExtra("GROUP_DATA", map.get("group"));
                            break;
                    }
                }
            }
            // Skip the notification while the matching group is open
            if (!receiverId.isEmpty() && AppController.getGroupId() == Integer.parseInt(receiverId)) {
                // Example: receiverId "42" while AppController.getGroupId() returns 42 leaves with
                // no notification and no wake lock.
                return;
            }
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP brings an
        // existing instance of the target forward and drops the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with CANCEL_CURRENT replaces any matching earlier PendingIntent so the
        // latest extras are used. ONE_SHOT lets the PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A top-level "message" in the data wins over the body's "message" read above.
        if (map.containsKey("message")) {
            finalMessage = map.get("message");
        } else {
            finalMessage = data;
        }
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(finalMessage)
                .setSmallIcon(R.mipmap.app_icon)
                .setSound(sound)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification must name a channel. Creating a channel whose id already
        // exists does not reset it; only its name and description can change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationChannelId);
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(map.get("message"));
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = builder.build();
        // OR-ing keeps the builder's defaults and adds lights and vibration. FLAG_AUTO_CANCEL
        // removes the notification once it is tapped.
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (!TextUtils.isEmpty(body_receiver)) {
            notificationManager.notify(ID_NOTIFY_BROADCAST, notification);
        } else {
            notificationManager.notify(notificationId, notification);
        }
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        // The timeout releases the wake lock after 15000 ms without an explicit release, and
        // ACQUIRE_CAUSES_WAKEUP turns the screen on.
        wl.acquire(15000);
    }


}
