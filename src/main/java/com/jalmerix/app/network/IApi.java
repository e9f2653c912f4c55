/*
 * Declares the app's REST endpoints for Retrofit and the int tags that identify each request.
 * NetworkCall.getRetrofit builds an implementation against BASE_URL and adds headers and the
 * bearer token. Callers store one of these tags on NetworkCall so its shared callback can report
 * which request a response or failure belongs to. Every method returns a Call whose body is the
 * BaseResponse envelope, typed with a payload model where one is read. JSON-style calls take a
 * caller-built RequestBody, and uploads use multipart parts.
 */
package com.jalmerix.app.network;

import com.jalmerix.app.data.model.ContentResponse;
import com.jalmerix.app.data.model.ForgotPasswordResponseModel;
import com.jalmerix.app.data.model.Login_RegistrationResponseModel;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.data.model.MessageChatIDResponseModel;
import com.jalmerix.app.data.model.ProfileResponseModel;
import com.jalmerix.app.data.model.ResendOTPResponseModel;
import com.jalmerix.app.data.model.SendMessageChatRespnseModel;
import com.jalmerix.app.data.model.UserBlockResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IApi {

    /**
     * Retrofit requires the base URL to end with "/". The relative paths below must not start with
     * "/" or they would drop the "api/" segment. The system property jalmerix.api.url points the
     * app at another server, such as the stand-in in stubs/server.
     */
    String BASE_URL = System.getProperty("jalmerix.api.url", "https://app.chatservice.example/api/");

    /**
     * Tags are only compared for equality, so each must stay distinct. The numbers do not follow
     * declaration order, as 1010 and 1073 show.
     */
    int REGISTERATION_TAG = 1001;
    int LOGIN_TAG = 1002;
    int FORGOT_PASS_TAG = 1003;
    int RESEND_OTP_TAG = 1004;
    int Verify_OTP_TAG = 1005;
    int Get_Profile_TAG = 1006;
    int Reset_Password_TAG = 1007;
    int Change_Password_TAG = 1010;
    int Update_Profile_TAG = 1008;
    int Contact_Us_TAG = 1009;
    int Logout_TAG = 1011;
    /**
     * NetworkCall does not pass network failures for this tag or Medical_Test_Notification_TAG to
     * its ServiceCallBack.
     */
    int Contact_List_TAG = 1012;
    int Contact_Add_TAG = 1013;
    int Contact_ChangeStatus_TAG = 1014;
    int Contact_Delete_TAG = 1015;
    int Chat_Listing_TAG = 1016;
    int Match_Listing_TAG = 1017;
    int Medical_Test_Alert_Add_Update_Set_TAG = 1018;
    int Medical_Test_Alert_Change_Status_TAG = 1019;
    int Medical_Test_Alert_Delete_TAG = 1020;
    int Medical_Test_Notification_TAG = 1021;
    int FACTORY_RESET_TAG = 1022;
    /**
     * NetworkCall drops HTTP 500 replies for this tag instead of calling onFail.
     */
    int FCM_NOTIFICATION_UPDATE = 1023;
    int VEDIO_CHAT_TAG = 1024;
    int SEND_CHAT_TAG =1025;
    int GET_CHAT_ID_TAG =1026;
    int GO_OFFLINE_TAG = 1027;

    int COMMON_TAG = 1069;
    int EXIT_GROUP = 1070;
    int DELETE_GROUP = 1071;
    int READ_POLICY = 1072;
    int MUTE_GROUP_TAG = 1074;
    int GET_GROUP_TOKEN = 1075;
    int GET_NOTIFY_SEND_MESSAGE = 1076;
    int GET_CONTENTS = 1077;
    int CHANGE_IMAGE_VISIBILITY_STATUS = 1073;


    /**
     * The caller builds the RequestBody with its content and media type, and Gson decodes the
     * reply into BaseResponse with the named payload model.
     */
    @POST("users/register")
    Call<BaseResponse<Login_RegistrationResponseModel>> callRegistrationService(@Body RequestBody body);

    @POST("users/login")
    Call<BaseResponse<Login_RegistrationResponseModel>> callLoginService(@Body RequestBody body);

    @POST("users/forgot")
    Call<BaseResponse<ForgotPasswordResponseModel>> callForgotPasswordService(@Body RequestBody body);

    @POST("users/verifyAccount")
    Call<BaseResponse<Login_RegistrationResponseModel>> callVerifyOTPService(@Body RequestBody body);

    @POST("groups/verifyGroupInvitation")
    Call<BaseResponse<Login_RegistrationResponseModel>> callVerifyGroupOTPService(@Body RequestBody body);

    @POST("users/resendotp")
    Call<BaseResponse<ResendOTPResponseModel>> callResendOTPService(@Body RequestBody body);

    @POST("groups/resendOtp")
    Call<BaseResponse<ResendOTPResponseModel>> callResendGroupOTPService(@Body RequestBody body);

    /**
     * Declared with the raw BaseResponse, so no payload model is named, and the Call matches
     * NetworkCall's Callback<BaseResponse> directly.
     */
    @POST("users/resetpassword")
    Call<BaseResponse> callResetPasswordService(@Body RequestBody body);

    /**
     * Shares its path with the multipart update below; the HTTP method tells the two apart.
     */
    @GET("users/profile")
    Call<BaseResponse<ProfileResponseModel>> callProfileService();

    @POST("users/getprofile")
    Call<BaseResponse<ProfileResponseModel>> callOtherProfileService(@Body RequestBody body);

    @POST("users/changepassword")
    Call<BaseResponse> callChangePasswordService(@Body RequestBody body);

    @GET("users/logout")
    Call<BaseResponse> callLogoutService();

    @Multipart
    @POST("users/profile")
    Call<BaseResponse<ProfileResponseModel>> callUpdateProfileService(
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("mobile") RequestBody mobile,
            @Part("show_image") RequestBody show_image,
            @Part MultipartBody.Part documents
    );

    @POST("contacts/delete")
    Call<BaseResponse> callContactDeleteService(@Body RequestBody body);

    @POST("groups/chatListing")
    Call<BaseResponse<MatchListingResponseModel>> callChatListService(@Body RequestBody body);

    @POST("groups/memberList")
    Call<BaseResponse<MatchListingResponseModel>> callgroupMemberListService(@Body RequestBody body);

    /**
     * Void payload: only the envelope of the reply is read.
     */
    @POST("groups/muteToggle")
    Call<BaseResponse<Void>> callMuteGroupService(@Body RequestBody body);

    @POST("chats/getChatId")
    Call<BaseResponse<MessageChatIDResponseModel>> callGetChatId(@Body RequestBody body);

    @POST("chats/goOffline")
    Call<BaseResponse> callGoOffline(@Body RequestBody body);


    /**
     * Sends one chat message as multipart form data with group, text and timestamp fields plus an
     * attached part.
     */
    @Multipart
    @POST("groups/add")
    Call<BaseResponse<SendMessageChatRespnseModel>> callSendChatMessage(
            @Part("group_id") RequestBody group_id,
            @Part("message") RequestBody message,
            @Part("messaged_at") RequestBody messaged_at,
            @Part MultipartBody.Part documents
    );

    @GET("contents")
    Call<BaseResponse<List<ContentResponse>>> callGetContent();


    @POST("groups/getdevicetoken")
    Call<BaseResponse> getGroupDeviceTokenService(@Body RequestBody body);

    @POST("groups/update_last_seen")
    Call<BaseResponse> notifySendMessageService(@Body RequestBody body);

    @POST("groups/delete")
    Call<BaseResponse> userDeleteGroupService(@Body RequestBody body);

    @POST("groups/readGroupPolicy")
    Call<BaseResponse> userReadDisclaimerService(@Body RequestBody body);

    @POST("groups/exitgroup")
    Call<BaseResponse> userExitGroupService(@Body RequestBody body);

    @POST("users/updateDevice")
    Call<BaseResponse> callFCMTokenUpdateService(@Body RequestBody body);

    @POST("users/blockUser")
    Call<BaseResponse<UserBlockResponse>> userBlockService(@Body RequestBody body);
}
