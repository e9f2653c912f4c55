/*
 * Declares the asynchronous service operations for authentication, profile, content, chat and
 * group features. Every method returns void, so a result can come back only through the
 * ServiceCallBack passed in. Every method also takes a NetworkCall, which callers keep so they can
 * cancel the request. Most methods take their request fields as a single JSONObject. Two of them
 * also take a File next to that JSON.
 */
package com.jalmerix.app.data;

import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;

import java.io.File;

import org.json.JSONObject;

public interface DataSource {


    // auth services

    void changePasswordService(JSONObject changePasswordObj, ServiceCallBack callBack, NetworkCall cancellationCall);

    void forgotPasswordService(JSONObject forgotPasswordObj, ServiceCallBack callBack, NetworkCall cancellationCall);

    void resetPasswordService(JSONObject resetPasswordObj, ServiceCallBack callBack, NetworkCall cancellationCall);

    void verifyOTPService(JSONObject verifyOTPObj, ServiceCallBack callBack, NetworkCall cancellationCall);

    void resendOTPService(JSONObject resendOTPObj, ServiceCallBack callBack, NetworkCall cancellationCall);


    /**
     * Logout, profile fetch and content fetch are the only calls that take no JSONObject, so they
     * get no request fields from the caller.
     */
    void loginService(JSONObject loginObj,ServiceCallBack callBack,NetworkCall cancellationCall);

    void logoutService(ServiceCallBack callBack,NetworkCall cancellationCall);

    void registerService(JSONObject registerObj, ServiceCallBack callback, NetworkCall cancellationCall);

    void getProfileService(ServiceCallBack callback, NetworkCall cancellationCall);



    /**
     * The profile image is a separate File argument, not a JSON field, so callers must pass it on
     * its own. The method name is spelled this way in every implementation and call site, so it
     * must not be corrected in one place only.
     */
    void updateProfieService(JSONObject updateProfileObj,File profileImg,ServiceCallBack callback, NetworkCall cancellationCall);

    void contentService(ServiceCallBack callBack,NetworkCall cancellationCall);

    void chatListingService(JSONObject chatListingObj,ServiceCallBack callBack,NetworkCall cancellationCall);

    void notifySendMessageService(JSONObject notifyObj,ServiceCallBack callBack,NetworkCall cancellationCall);

    void readPolicyService(JSONObject readPolicyObj,ServiceCallBack callBack,NetworkCall cancellationCall);


    void verifyGroupOTPService(JSONObject verifyOTPObj,ServiceCallBack callBack,NetworkCall cancellationCall);

    void resendGroupOTPService(JSONObject resendOTPObj,ServiceCallBack callBack,NetworkCall cancellationCall);

    void muteGroupService(JSONObject muteGroupObj,ServiceCallBack callBack,NetworkCall cancellationCall);

    void userExitGroupService(JSONObject userExitObj,ServiceCallBack callBack,NetworkCall cancellationCall);

    void userDeleteGroupService(JSONObject userDeleteObj,ServiceCallBack callBack,NetworkCall cancellationCall);

    void getChatIdApi(JSONObject getChatIdObj,ServiceCallBack callBack,NetworkCall cancellationCall);


    /**
     * As with the profile update, the attachment comes as a File separate from the JSON message
     * fields.
     */
    void sendChatMessageApi(JSONObject chatMessageObj, File chatFileMsg,ServiceCallBack callBack,NetworkCall cancellationCall);

    void groupDeviceTokenService(JSONObject groupDeviceTokenObj,ServiceCallBack callBack,NetworkCall cancellationCall);

    void userBlockService(JSONObject userBlockObj,ServiceCallBack callBack,NetworkCall cancellationCall);

    void fcmTokenUpdateService(JSONObject fcmTokenUpdateObj,ServiceCallBack callBack,NetworkCall cancellationCall);

    /**
     * The parameter order is the same as in the other methods: request JSON, then callback, then
     * cancellation handle.
     */
    void goOfflineServiceApi(JSONObject  goOfflineStatusObj,ServiceCallBack callback,NetworkCall cancellationCall);

    void groupMemberListingService(JSONObject groupListingObj,ServiceCallBack callBack,NetworkCall cancellationCall);

}
