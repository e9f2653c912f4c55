/*
 * Screen where the user enters an old password, a new one and a confirmation, then submits them.
 * Tapping update goes to the view model's getChangePassword, which calls back into this fragment's
 * updatePassword. That method validates the fields, shows a progress indicator, builds the JSON
 * body and observes the LiveData the view model returns. changePasswordViewModel is assigned only
 * in getViewModel, so the click handlers rely on that call having happened before a tap.
 */
package com.jalmerix.app.screens.home.changepassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalmerix.app.BaseFragment;
import com.jalmerix.app.R;
import com.jalmerix.app.databinding.FragmentChangepasswordBinding;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.utils.Util;

import java.util.Objects;

import org.json.JSONObject;

public class ChangePasswordFragment extends BaseFragment<FragmentChangepasswordBinding, ChangePasswordViewModel> implements ChangePasswordNavigator {

    public static final String TAG = ChangePasswordFragment.class.getName();
    private FragmentChangepasswordBinding changepasswordBinding;
    private ChangePasswordViewModel changePasswordViewModel;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_changepassword;
    }

    @Override
    protected ChangePasswordViewModel getViewModel() {
        // The view model is scoped to the activity, so the same instance is returned for that
        // activity. requireNonNull fails at once if the fragment is not attached.
        changePasswordViewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(ChangePasswordViewModel.class);
        return changePasswordViewModel;
    }

    @Override
    protected Object getNavigator() {
        // The fragment itself is the navigator, so view model calls to updatePassword and
        // handleError land here.
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        changepasswordBinding = getmViewDataBinding();
        changepasswordBinding.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // This only forwards the tap; all validation happens in updatePassword once the
               // view model calls back.
               changePasswordViewModel.getChangePassword();
            }
        });

        changepasswordBinding.getRoot().findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
        });
        TextView toolbar_title= changepasswordBinding.getRoot().findViewById(R.id.txt_title);
        toolbar_title.setText("Change Password");
    }

    @Override
    public void handleError(Throwable throwable, int code, String message) {
        // The message is null after onFail, or when the error body has no readable "message", so a
        // generic string is shown instead.
        if (message == null) {
            showToast(getString(R.string.msg_something_went_wrong));
        } else {
            showToast(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updatePassword() {
        try{
            // Checks run in order and only the first failure is shown. An empty confirmation with
            // a filled new password fails the match check.
            if (TextUtils.isEmpty(changepasswordBinding.inOldPassword.getText())) {
                showSnackBar(getString(R.string.old_password_error));
            } else if (TextUtils.isEmpty(changepasswordBinding.inNewPassword.getText())) {
                showSnackBar(getString(R.string.new_password_error));
            } else if (!changepasswordBinding.inConfirmPassword.getText().toString().trim().equals(changepasswordBinding.inNewPassword.getText().toString().trim())) {
                showSnackBar(getString(R.string.error_password_conf_password_not_matched));
            } else {
                Util.showProgressUsingApplicationContext(getActivity());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("old_password", changepasswordBinding.inOldPassword.getText());
                jsonObject.put("password", changepasswordBinding.inNewPassword.getText());
                jsonObject.put("confirm_password", changepasswordBinding.inConfirmPassword.getText());

                // Each submit gets a fresh LiveData from the view model. The observer is bound to
                // the view's lifecycle, so it stops when the view is destroyed.
                changePasswordViewModel.getChangePasswordResponse(jsonObject).observe(getViewLifecycleOwner(), new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse baseResponse) {
                        Util.hideProgressUsingApplicationContext();
                        // Null follows a failure whose message handleError has already shown, so
                        // only the progress is hidden; a response shows the server message and
                        // leaves the screen.
                        if (baseResponse != null) {
                            showToast(baseResponse.getMessage());
                            getActivity().onBackPressed();
                        }
                    }
                });
            }
        }catch (Exception e){
            // Hides the progress in case it was shown before the exception, for example one thrown
            // by JSONObject.put.
            Util.hideProgressUsingApplicationContext();
            Log.e("text",e.toString());
        }

    }


}
