/*
 * Runs API requests for a screen. getRetrofit builds a fresh Retrofit IApi on an OkHttp client
 * that adds JSON, version and device headers plus a bearer token read from Preferences, and it can
 * show a blocking progress dialog. The caller sets serviceCallBack and requestTag, then enqueues
 * the returned Call with requestCallback(). The shared callback reads both fields only when the
 * reply arrives, so they must be set first, and a later setRequestTag changes the tag reported for
 * a request still in flight. HTTP 500 and transport failures go to onFail; other replies go to
 * onSuccess unless the body code is "401".
 */
package com.jalmerix.app.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.screens.login.LoginActivity;
import com.jalmerix.app.utils.AuthWorkManager;
import com.jalmerix.app.utils.Preferences;
import com.jalmerix.app.utils.Util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkCall {

    /**
     * Must be an Activity, because the dialogs are posted with runOnUiThread after a cast. An
     * exception from that cast is caught and printed.
     */
    private Context context;
    private int requestTag;
    private ProgressDialog progressDialog;
    private ServiceCallBack serviceCallBack;


    private void logoutUserFromApplication(String message) {

        try {
            if(context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Util.showAlertBox(context, "" +message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Util.hideProgressUsingApplicationContext();
                                Preferences.saveValue("is_login", false);
                                Preferences.saveValue("auth_Token", "");
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ServiceCallBack getServiceCallBack() {
        return serviceCallBack;
    }

    public void setServiceCallBack(ServiceCallBack serviceCallBack) {
        this.serviceCallBack = serviceCallBack;
    }

    public int getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(int requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * A single callback per NetworkCall instance, reused by every request enqueued with
     * requestCallback().
     */
    private final Callback<BaseResponse> callback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            Util.showLog(response.toString());

             // A 500 reaches onFail with a message-less Throwable. For the FCM token update tag it
             // is not reported at all.
             if (response.code() == 500) {
                if (requestTag != IApi.FCM_NOTIFICATION_UPDATE)
                    serviceCallBack.onFail(new Throwable(), requestTag);
            } else {
                // Every other HTTP status comes here, and the app-level code in the body decides
                // auth failure. On "401" a background AuthWorkManager job is queued, the message
                // is kept on BaseActivity and serviceCallBack is not called. A reply without a
                // body (an HTTP error) or without a code goes to serviceCallBack.
                if(response.body() != null && "401".equals(response.body().code)){
                    // WorkManager runs AuthWorkManager as background work, independent of the
                    // screen that made the request.
                    OneTimeWorkRequest authWorkRequest = new OneTimeWorkRequest.Builder(AuthWorkManager.class).build();
                    WorkManager.getInstance().enqueue(authWorkRequest);
                    BaseActivity.getInstance().authFailedMessage = response.body().getMessage();
                } else {
                    serviceCallBack.onSuccess(requestTag, response);
                }

            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            Util.showLog(t.getMessage());

            // Transport failures for these two tags are not passed on, so those callers get no
            // callback at all.
            if (requestTag != IApi.Medical_Test_Notification_TAG
                    && requestTag != IApi.Contact_List_TAG) {
                serviceCallBack.onFail(t, requestTag);
            }
        }
    };

    /**
     * Raw Callback type so it can be passed to enqueue on any Call the IApi methods return.
     */
    public Callback requestCallback() {
        return callback;
    }

    /**
     * Builds a new client and Retrofit instance on every call; the connect and read timeouts each
     * allow up to 5 minutes.
     */
    public IApi getRetrofit(boolean isProgressRequired, boolean isAuthorizationRequired) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        httpClient.readTimeout(5,TimeUnit.MINUTES);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.addHeader("Content-Type","application/json");
                requestBuilder.addHeader("Accept", "application/json");
                requestBuilder.addHeader("Version-Code", "1");
                requestBuilder.addHeader("Device-Type", "android");
                // The token is read per request, so a new login applies at once. header() replaces
                // rather than adds, leaving a single Authorization header.
                if (!TextUtils.isEmpty(Preferences.getString("auth_Token")))
                    requestBuilder.header("Authorization", "Bearer "+Preferences.getString("auth_Token"));
                requestBuilder.method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // Lenient parsing accepts slightly malformed JSON, such as unquoted names or single-quoted
        // strings, instead of failing the call.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // HEADERS level logs request and response lines and headers; the bodies, which carry
        // passwords and session tokens, stay out of the logs.
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Keep the bearer token out of the logs
        interceptor.redactHeader("Authorization");
        // Added after the header interceptor, so the logged request already carries the added
        // headers.
        httpClient.addInterceptor(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IApi.BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The dialog appears before the request is made, and the caller must call dismissLoading
        // when the reply or failure arrives.
        if (isProgressRequired)
            showLoading();

        return retrofit.create(IApi.class);
    }

    private void showLoading() {
        try {
            if(context != null) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each call builds a new non-cancelable dialog, so the back button cannot
                        // close it while the request runs.
                        progressDialog=null;
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread, where cancel and then dismiss close the dialog; a missing dialog is
     * ignored.
     */
    public void dismissLoading() {
        try {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
