/*
 * Handles Firebase Cloud Messaging token refreshes. onNewToken stores the new token in Preferences
 * under "device_id", sets "update_device_id" to true, then passes the token to sendTokenToServer.
 * That method makes an authenticated POST to Constants.UPDATE_DEVICE_TOKEN only when a session
 * token is saved under "auth_Token". The reply and any error body are only logged.
 */
package com.jalmerix.app.fcm;

import android.text.TextUtils;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Preferences;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseIIDService";

    public MyFirebaseInstanceIDService(){
        Log.d(TAG,"here");
    }

    /**
     * Called when a new FCM token is generated for this app instance.
     */
    @Override
    public void onNewToken(String token) {
        Log.e("Refreshed token: ", token);
        // Preferences is initialised before any save in this callback, and the token and flag are
        // stored even when the upload below is skipped.
        Preferences.init(getApplicationContext());
        Preferences.saveValue("device_id", token);
        Preferences.saveValue("update_device_id", true);
        // Send the token to the app server so it can address this app instance.

        super.onNewToken(token);
        sendTokenToServer(token);
    }
    /**
     * Store the token in the backend server.
     *
     * @param token The new token.
     */
    void sendTokenToServer(final String token) {
        try{
            // Without a saved session token there is nothing to put in the Authorization header,
            // so the method returns and the token stays only in Preferences.
            if(TextUtils.isEmpty(Preferences.getString("auth_Token"))){
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_id",token);
            jsonObject.put("device_type","android");
            // The token goes out both as a "device_id" body parameter and in a JSON body with
            // "device_type" set to "android". The listener only logs the outcome.
            AndroidNetworking.post(Constants.UPDATE_DEVICE_TOKEN)
                    .addHeaders("Content-Type", "application/json")
                    .addHeaders("Accept", "application/json")
                    .addHeaders("Version-Code", "1")
                    .addHeaders("Device-Type", "android")
                    .addHeaders("Authorization", "Bearer " + Preferences.getString("auth_Token"))
                    .addBodyParameter("device_id",token)
                    .addJSONObjectBody(jsonObject)
                    .setTag("test")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("UPDATE_DEVICE_TOKEN", response);
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.e("UPDATE_DEVICE_TOKEN", "" + anError.getErrorBody());
                        }
                    });
        } catch (Exception e){

        }
    }
}
