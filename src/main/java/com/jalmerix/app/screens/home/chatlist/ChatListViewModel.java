/*
 * Backs the chat list screen: row and button events are forwarded to ChatListNavigator, and
 * network requests go to remoteDataSource with this object as the ServiceCallBack. Each getter
 * creates or reuses a MutableLiveData, starts the call and returns the LiveData; the reply then
 * arrives in onSuccess or onFail, which pick the LiveData to fill by request code. The mute,
 * resend, verify and content getters make a fresh LiveData per call, while the chat list and read
 * policy LiveData are created once and reused. A LiveData has to be assigned before its request
 * code comes back, and the getters do that before starting each call.
 */
package com.jalmerix.app.screens.home.chatlist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.IApi;
import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class ChatListViewModel extends BaseViewModel<ChatListNavigator> implements ServiceCallBack {

    /**
     * Created on the first getChatListService call and then kept. onSuccess fills it with the data
     * unpacked from the response body, and onFail fills it with null.
     */
    private MutableLiveData<MatchListingResponseModel> chatListresponse;

    /**
     * Replaced by each contentApi call; only the latest instance receives the GET_CONTENTS result.
     */
    private MutableLiveData<BaseResponse<List<String>>> contentResponse;

    /**
     * Replaced by each getResendOptResponse call; only the latest instance receives the
     * RESEND_OTP_TAG result.
     */
    private MutableLiveData<BaseResponse> resendOptResponse;

    /**
     * Replaced by each getVerifyOptCodeResponse call; only the latest instance receives the
     * Verify_OTP_TAG result.
     */
    private MutableLiveData<BaseResponse> verifyOptCodeResponse;

    /**
     * Replaced by each getMuteGroupCodeResponse call; only the latest instance receives the
     * MUTE_GROUP_TAG result.
     */
    private MutableLiveData<BaseResponse> muteGroupCodeResponse;

    /**
     * Created once by getReadPolicyResponse and reused, like chatListresponse; filled under
     * READ_POLICY.
     */
    private MutableLiveData<BaseResponse> readPolicyResponse;

    public void onItemClick(MatchListingResponseModel.RecordBean matchItem) {
        getNavigator().onItemClick(matchItem);
    }

    public void onItemLongClick(MatchListingResponseModel.RecordBean matchItem, LinearLayout llLayout) {
        getNavigator().onItemLongClick(matchItem, llLayout);
    }

    public void onProfileImageClicked(MatchListingResponseModel.RecordBean matchItem) {
        getNavigator().onProfileImageClicked(matchItem);
    }

    public void onMuteIconClicked(MatchListingResponseModel.RecordBean matchItem) {
        getNavigator().onMuteClicked(matchItem);
    }

    /**
     * Only hands the request to the navigator's chatListService; no call is made here.
     */
    public void getChatListApi() {
        getNavigator().chatListService();
    }

    public void getReadPolicyApi(String groupId) {
        getNavigator().onReadGroupPolicyService(groupId);
    }

    /**
     * view is not read; only the group id is passed on.
     */
    public void resendOptClicked(View view, int groupId) {
        getNavigator().onResendOptCode(groupId);

    }

    public void verifyOtpCode(View view, int groupId) {
        getNavigator().onVerificationCodeVerify(groupId);
    }


    /**
     * Each call makes a new LiveData, so observers of an earlier returned instance do not see this
     * result. The result comes back through onSuccess or onFail under RESEND_OTP_TAG.
     */
    public MutableLiveData<BaseResponse> getResendOptResponse(JSONObject jsonObject) {
        resendOptResponse = new MutableLiveData<>();
        resendOtp(jsonObject);
        return resendOptResponse;
    }


    /**
     * Makes a new LiveData per call, as getResendOptResponse does; the result arrives under
     * Verify_OTP_TAG.
     */
    public MutableLiveData<BaseResponse> getVerifyOptCodeResponse(JSONObject jsonObject) {
        verifyOptCodeResponse = new MutableLiveData<>();
        verifyCode(jsonObject);
        return verifyOptCodeResponse;
    }

    /**
     * Makes a new LiveData per call; the result arrives under MUTE_GROUP_TAG.
     */
    public MutableLiveData<BaseResponse> getMuteGroupCodeResponse(JSONObject jsonObject) {
        muteGroupCodeResponse = new MutableLiveData<>();
        muteGroup(jsonObject);
        return muteGroupCodeResponse;
    }

    public void verifyCode(JSONObject jsonObject) {
        // With no remoteDataSource nothing is sent, so the LiveData returned by the getter never
        // receives a value, not even null.
        if (remoteDataSource != null) {

            // Each request gets its own NetworkCall, which is passed to the data source together
            // with this object as the callback.
            NetworkCall networkCall = new NetworkCall();

            remoteDataSource.verifyGroupOTPService(jsonObject, this, networkCall);

        }
    }

    /**
     * Makes a new LiveData per call; the result arrives under GET_CONTENTS.
     */
    public MutableLiveData<BaseResponse<List<String>>> contentApi() {
        contentResponse = new MutableLiveData<>();
        contentApiCall();
        return contentResponse;
    }

    private void contentApiCall() {
        if (remoteDataSource != null) {

            NetworkCall networkCall = new NetworkCall();

            remoteDataSource.contentService(this, networkCall);

        }

    }


    public void muteGroup(JSONObject jsonObject) {
        if (remoteDataSource != null) {

            NetworkCall networkCall = new NetworkCall();

            remoteDataSource.muteGroupService(jsonObject, this, networkCall);

        }

    }


    public void resendOtp(JSONObject jsonObject) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.resendGroupOTPService(jsonObject, this, networkCall);
        }

    }


    /**
     * Unlike the resend, verify and mute getters, this one reuses a single LiveData, so observers
     * attached once are notified on every refresh.
     */
    public MutableLiveData<MatchListingResponseModel> getChatListService(JSONObject jsonObject) {
        if (chatListresponse == null) {
            chatListresponse = new MutableLiveData<>();
        }

        chatService(jsonObject);
        return chatListresponse;
    }

    /**
     * Reuses one LiveData across calls, like getChatListService; the result arrives under
     * READ_POLICY.
     */
    public MutableLiveData<BaseResponse> getReadPolicyResponse(JSONObject jsonObject) {
        if (readPolicyResponse == null) {
            readPolicyResponse = new MutableLiveData<>();
        }

        readPolicy(jsonObject);
        return readPolicyResponse;
    }

    public void chatService(JSONObject jsonObject) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.chatListingService(jsonObject, this, networkCall);
        }

    }

    public void readPolicy(JSONObject jsonObject) {
        if (remoteDataSource != null) {

            NetworkCall networkCall = new NetworkCall();

            remoteDataSource.readPolicyService(jsonObject, this, networkCall);

        }

    }


    @Override
    public void onSuccess(int requestCode, Response<BaseResponse> response) {
        // Request codes not listed below are ignored. setValue throws when called off the main
        // thread, so these callbacks have to arrive on it.
        switch (requestCode) {
            // read policy
            case IApi.READ_POLICY:
                try {

                    // A non-2xx HTTP reply is reported through handleError with its status
                    // message, and the LiveData is left unchanged.
                    if (response.isSuccessful()) {
                        // handle success service
                        readPolicyResponse.setValue(response.body());

                    } else {
                        // handle api error
                        getNavigator().handleError(null, requestCode, response.message());
                    }

                } catch (Exception e) {
                    // Any exception raised while unpacking, such as a failed cast, is reported
                    // through handleError with its text and does not propagate.
                    getNavigator().handleError(null, requestCode, e.toString());
                }


                break;

            // chat list
            case IApi.Chat_Listing_TAG:
                try {

                    if (response.isSuccessful()) {

                        // The payload is the body's data field cast to MatchListingResponseModel.
                        // A body of another shape falls into the catch below.
                        chatListresponse.setValue((MatchListingResponseModel) response.body().getData());

                    } else {
                        // handle api error
                        getNavigator().handleError(null, requestCode, response.message());
                    }

                } catch (Exception e) {
                    getNavigator().handleError(null, requestCode, e.toString());
                }
                break;
            // resend code
            case IApi.RESEND_OTP_TAG:

                try {

                    // A null response sets no value and reports nothing, so the observer never
                    // hears back.
                    if (response != null) {

                        if (response.isSuccessful()) {
                            // handle success service
                            resendOptResponse.setValue(response.body());

                        } else {
                            // handle api error
                            getNavigator().handleError(null, requestCode, response.message());
                        }

                    }

                } catch (Exception e) {
                    getNavigator().handleError(null, requestCode, e.toString());
                }

                break;
            // verify code
            case IApi.Verify_OTP_TAG:
                try {


                    if (response != null) {
                        if (response.isSuccessful()) {
                            // handle success service
                            verifyOptCodeResponse.setValue(response.body());

                        } else {
                            // handle api error
                            getNavigator().handleError(null, requestCode, response.message());
                        }

                    }

                } catch (Exception e) {
                    getNavigator().handleError(null, requestCode, e.toString());
                }
                break;

            // mute group
            case IApi.MUTE_GROUP_TAG:
                try {


                    if (response.isSuccessful()) {
                        // handle success service
                        muteGroupCodeResponse.setValue(response.body());

                    } else {
                        // handle api error
                        getNavigator().handleError(null, requestCode, response.message());
                    }

                } catch (Exception e) {
                    getNavigator().handleError(null, requestCode, e.toString());
                }
                break;
            // content
            case IApi.GET_CONTENTS:
                try {


                    // The cast to BaseResponse<List<String>> is unchecked. A wrong element type
                    // only shows up where observers read the list.
                    if (response.isSuccessful()) {
                        // handle success service
                        contentResponse.setValue((BaseResponse<List<String>>) response.body());

                    } else {
                        // handle api error
                        getNavigator().handleError(null, requestCode, response.message());
                    }

                } catch (Exception e) {
                    getNavigator().handleError(null, requestCode, e.toString());
                }
                break;


        }


    }

    @Override
    public void onFail(Throwable t, int requestCode) {
        // The navigator is told first, with a null message. Then the matching LiveData gets null
        // so that observers can stop waiting, which means observers must accept null.
        getNavigator().handleError(null, requestCode, null);
        switch (requestCode) {
            case IApi.Chat_Listing_TAG:
                chatListresponse.setValue(null);

                break;
            case IApi.RESEND_OTP_TAG:
                resendOptResponse.setValue(null);


                break;
            case IApi.Verify_OTP_TAG:

                verifyOptCodeResponse.setValue(null);

                break;
            case IApi.MUTE_GROUP_TAG:

                muteGroupCodeResponse.setValue(null);

                break;
            case IApi.GET_CONTENTS:

                contentResponse.setValue(null);

                break;
            case IApi.READ_POLICY:
                readPolicyResponse.setValue(null);

                break;


        }


    }
}
