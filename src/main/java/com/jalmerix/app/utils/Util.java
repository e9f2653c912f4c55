package com.jalmerix.app.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jalmerix.app.BaseActivity;

/**
 * Dialogs, the shared progress dialog and small helpers the screens use.
 */
public class Util {

    private static final String TAG = "JalmerixApp";
    private static ProgressDialog progressDialog;

    public static void showAlertBox(Context context, String message, DialogInterface.OnClickListener listener) {
        showAlertBox(context, null, message, listener);
    }

    /**
     * An OK alert that only its button closes; a null listener just closes it.
     */
    public static void showAlertBox(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    public static void showAlertBoxWithYesNo(Context context, String message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, yesListener)
                .setNegativeButton(android.R.string.no, noListener)
                .show();
    }

    public static void showDialog(Context context, String message) {
        showAlertBox(context, message, null);
    }

    /**
     * A dialog needs an activity window, so an application context shows it over the current
     * screen. One progress dialog at a time; a new one replaces the old.
     */
    public static void showProgressUsingApplicationContext(Context context) {
        hideProgressUsingApplicationContext();
        Context host = context instanceof Activity ? context : BaseActivity.getInstance();
        if (host == null) {
            return;
        }
        progressDialog = new ProgressDialog(host);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressUsingApplicationContext() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                showLog(e.toString());
            }
        }
        progressDialog = null;
    }

    /**
     * Asks Firebase for this device's push token, which is stored as "device_id" when it comes,
     * and returns the one stored now ("" before the first). Without a Firebase project set up
     * there is none until onNewToken delivers it.
     */
    public static String getToken() {
        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(result -> Preferences.saveValue(Preferences.DEVICE_ID, result.getToken()));
        } catch (Exception e) {
            showLog(e.toString());
        }
        return Preferences.getString(Preferences.DEVICE_ID);
    }

    public static void showLog(String message) {
        Log.d(TAG, "" + message);
    }

    /**
     * Whether some installed app can view content of this MIME type.
     */
    public static boolean canDisplay(Context context, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file:///"), mimeType);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * The lower-case extension of the file a URL names, or null when it has none.
     */
    public static String getFileExtension(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return TextUtils.isEmpty(extension) ? null : extension.toLowerCase();
    }

    /**
     * A link of another scheme than http(s) (phone, mail) opens in the app that handles it.
     * Returns whether the link was such a one, which a web view then leaves alone.
     */
    public static boolean openOutsideWebView(Context context, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
