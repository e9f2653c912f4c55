/*
 * Hosts the group list and a side drawer. onCreate wires the drawer's entries and puts a
 * ChatListListFragment, built from the GROUP_DATA extra, in the container. It then fills the
 * drawer header, registers a broadcast receiver and, when the stored flags ask for it, sends the
 * push token. Drawer pages replace the list in the same container and go on the back stack. The
 * list fragment is kept in a field so the receiver and onBackPressed can call it directly. Network
 * replies come back through onSuccess and onFail, told apart by request code.
 */
package com.jalmerix.app.screens.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.jalmerix.app.AppController;
import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.BaseFragmentListener;
import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.R;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.data.remote.RemoteDataSource;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.IApi;
import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;
import com.jalmerix.app.screens.chat.ChatActivity;
import com.jalmerix.app.screens.home.changepassword.ChangePasswordFragment;
import com.jalmerix.app.screens.home.chatlist.ChatListListFragment;
import com.jalmerix.app.screens.home.profile.ProfileFragment;
import com.jalmerix.app.screens.home.webview.WebViewFragment;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Preferences;
import com.jalmerix.app.utils.Util;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * The home screen: the group list, and a drawer that opens the profile, the password change, the
 * privacy and terms pages, and logs out. Pages open over the list and Back closes them.
 */
public class MainActivity extends BaseActivity<ViewDataBinding, BaseViewModel> implements BaseFragmentListener, ServiceCallBack {

    /**
     * Sent by MyFirebaseMessagingService while the app is in front; its "data" is a group's status.
     */
    public static final String NOTIFYTASKCREEN = "com.jalmerix.app.NOTIFYTASKCREEN";
    /**
     * Set in onCreate; onBackPressed and loadPage use it to check and close the drawer.
     */
    private DrawerLayout drawerLayout;
    /**
     * The list instance created in onCreate, called by the receiver and by onBackPressed.
     */
    private ChatListListFragment chatListListFragment;

    private final BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "data" extra passes null.
            chatListListFragment.updateGroupStatus(intent.getStringExtra("data"));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BaseViewModel getViewModel() {
        // This screen has no view model.
        return null;
    }

    @Override
    public Object getNavigator() {
        // The activity itself answers the fragments' navigator calls.
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups need the activity_main layout in place once super.onCreate returns.
        drawerLayout = findViewById(R.id.drawer_layout);
        findViewById(R.id.img_menu).setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
        findViewById(R.id.nav_profile).setOnClickListener(v -> loadPage(new ProfileFragment(), ProfileFragment.TAG));
        findViewById(R.id.nav_change_password).setOnClickListener(v -> loadPage(new ChangePasswordFragment(), ChangePasswordFragment.TAG));
        findViewById(R.id.nav_privacy).setOnClickListener(v -> loadWebViewFragment(Constants.isPrivacy));
        findViewById(R.id.nav_terms).setOnClickListener(v -> loadWebViewFragment(Constants.isTMC));
        // Yes starts the logout request; No only closes the dialog.
        findViewById(R.id.nav_logout).setOnClickListener(v -> Util.showAlertBoxWithYesNo(this, getString(R.string.logout_confirm),
                (dialog, which) -> logout(), (dialog, which) -> dialog.dismiss()));

        chatListListFragment = new ChatListListFragment();
        Bundle args = new Bundle();
        // Forwarded unchanged as a string, or null when the launching intent lacks it.
        args.putString("GROUP_DATA", getIntent().getStringExtra("GROUP_DATA"));
        chatListListFragment.setArguments(args);
        // The list is not added to the back stack, so Back on the list leaves the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, chatListListFragment, ChatListListFragment.TAG)
                .commit();

        invalidateDrawerUserImage();
        // Registered once here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(notifyReceiver, new IntentFilter(NOTIFYTASKCREEN));
        // Both flags must be true. A successful reply clears IS_DEVICE_ID_UPDATE in onSuccess, so
        // the token is sent again only after something sets that flag.
        if (Preferences.getBoolean(Preferences.IS_DEVICE_ID_UPDATE) && Preferences.getBoolean(Preferences.IS_LOGIN)) {
            updateDeviceToken();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(notifyReceiver);
        super.onDestroy();
    }

    /**
     * Back closes the drawer, then an open page. When that page was a group's policy and the user
     * accepted it, the group list marks it read and opens the chat.
     */
    @Override
    public void onBackPressed() {
        // With the drawer open, one press only closes it.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        super.onBackPressed();
        // Checked after the page has been popped; a group id of 0 counts as no group.
        if (AppController.isTmcVerified && AppController.tmcGroupId != 0) {
            chatListListFragment.callReadPolicyApi(String.valueOf(AppController.tmcGroupId));
        }
    }

    private void loadPage(Fragment fragment, String tag) {
        // The drawer is closed first so the new page is not left under it.
        drawerLayout.closeDrawer(Gravity.START);
        // addToBackStack under the page's tag lets Back bring the list back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Opens a WebViewFragment page; urlIntent is one of the Constants page keys or a URL.
     */
    public void loadWebViewFragment(String urlIntent) {
        loadPage(WebViewFragment.newInstance(urlIntent, ""), WebViewFragment.TAG);
    }

    public void loadChatFragment(MatchListingResponseModel.RecordBean group) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(Constants.GROUP_ITEM_DETAIL, group);
        startActivity(intent);
    }

    /**
     * Shows the stored name and profile picture in the drawer.
     */
    public void invalidateDrawerUserImage() {
        ((TextView) findViewById(R.id.tv_drawer_name)).setText(Preferences.getString(Preferences.NAME));
        ImageView imageView = findViewById(R.id.iv_drawer_user);
        String photo = Preferences.getString(Preferences.PROFILE_PHOTO);
        // An empty stored photo shows the default picture; a failed load falls back to it through
        // error.
        if (TextUtils.isEmpty(photo)) {
            imageView.setImageResource(R.drawable.user);
        } else {
            Picasso.with(this).load(photo).error(R.drawable.user).into(imageView);
        }
    }

    @Override
    public void invalidateTitle(String title) {
        // An empty title leaves the current one in place.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_main_title)).setText(title);
        }
    }

    private void logout() {
        // The progress dialog shown here is hidden in onSuccess or onFail for Logout_TAG.
        Util.showProgressUsingApplicationContext(this);
        RemoteDataSource.getInstance().logoutService(this, new NetworkCall());
    }

    private void updateDeviceToken() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_id", Preferences.getString(Preferences.DEVICE_ID));
            jsonObject.put("device_type", Constants.DEVICE_TYPE);
            RemoteDataSource.getInstance().fcmTokenUpdateService(jsonObject, this, new NetworkCall());
        } catch (Exception e) {
            Util.showLog(e.toString());
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<BaseResponse> response) {
        // Any logout reply, whatever its code, signs out and closes the screen.
        if (requestCode == IApi.Logout_TAG) {
            Util.hideProgressUsingApplicationContext();
            signOut();
            finish();
        } else if (requestCode == IApi.FCM_NOTIFICATION_UPDATE && response.body() != null && response.body().isSuccess()) {
            Preferences.saveValue(Preferences.IS_DEVICE_ID_UPDATE, false);
        }
    }

    @Override
    public void onFail(Throwable error, int requestCode) {
        // Only a failed logout is reported; a failed token update leaves its flag set.
        if (requestCode == IApi.Logout_TAG) {
            Util.hideProgressUsingApplicationContext();
            showSnackBar(getString(R.string.msg_something_went_wrong));
        }
    }
}
