package com.jalmerix.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.snackbar.Snackbar;
import com.jalmerix.app.screens.login.LoginActivity;
import com.jalmerix.app.utils.Preferences;
import com.jalmerix.app.utils.Util;

/**
 * Base of every screen: binds getLayoutId() through DataBindingUtil, hands getNavigator() to the
 * view model, and keeps the latest created or resumed screen for getInstance().
 */
public abstract class BaseActivity<B extends ViewDataBinding, V extends BaseViewModel> extends AppCompatActivity {

    private static BaseActivity instance;
    /**
     * Set by NetworkCall when a reply says the session expired; authFailed shows it.
     */
    public String authFailedMessage;
    public boolean is_chat_block;
    public boolean isCameraActionPending;
    private B mViewDataBinding;

    public abstract int getLayoutId();

    public abstract V getViewModel();

    public abstract Object getNavigator();

    public static BaseActivity getInstance() {
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        mViewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        V viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.setNavigator(getNavigator());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    public B getmViewDataBinding() {
        return mViewDataBinding;
    }

    public void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The session expired: shows the server's message, and on OK clears the stored login and
     * starts again at LoginActivity.
     */
    public void authFailed() {
        Util.showAlertBox(this, authFailedMessage, (dialogInterface, i) -> signOut());
    }

    /**
     * Clears the stored login and starts again at LoginActivity, with nothing to go back to.
     */
    protected void signOut() {
        Util.hideProgressUsingApplicationContext();
        Preferences.saveValue(Preferences.IS_LOGIN, false);
        Preferences.saveValue(Preferences.AUTH_TOKEN, "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
