/*
 * Background work that, one second after it runs, calls authFailed on the activity returned by
 * BaseActivity.getInstance. The call is posted to the main looper because the worker runs off the
 * UI thread. The work reports success at once and does not wait for the callback.
 */
package com.jalmerix.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalmerix.app.BaseActivity;

public class AuthWorkManager extends Worker {

    private static final String WORK_RESULT = "work_result_auth";
    private Context mContext;

    public AuthWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.mContext = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        inputData.getString("auth_failed");

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseActivity.getInstance().authFailed();
            }
        }, 1 * 1000);

        return Result.success();
    }
}
