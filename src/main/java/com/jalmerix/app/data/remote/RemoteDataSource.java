/*
 * RemoteDataSource carries out each DataSource request against the backend by building a request
 * body from the caller's arguments, asking the passed NetworkCall for the Retrofit API, and
 * enqueueing the resulting call so it runs asynchronously. Methods that take a JSONObject send it
 * either as one JSON body or, for profile updates and chat messages, as separate multipart fields
 * plus an optional file. Before each call is enqueued, the method stores the caller's
 * ServiceCallBack and an IApi request tag on that NetworkCall and passes
 * networkCall.requestCallback() to enqueue, so results reach the caller through the callback
 * rather than a return value. The class keeps no per-request state of its own; one shared instance
 * comes from getInstance(). Any exception while building a request is caught and printed, and then
 * nothing is enqueued.
 */
package com.jalmerix.app.data.remote;

import com.jalmerix.app.data.DataSource;
import com.jalmerix.app.data.model.ContentResponse;
import com.jalmerix.app.data.model.ForgotPasswordResponseModel;
import com.jalmerix.app.data.model.Login_RegistrationResponseModel;
import com.jalmerix.app.data.model.MessageChatIDResponseModel;
import com.jalmerix.app.data.model.ProfileResponseModel;
import com.jalmerix.app.data.model.ResendOTPResponseModel;
import com.jalmerix.app.data.model.SendMessageChatRespnseModel;
import com.jalmerix.app.data.model.UserBlockResponse;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.IApi;
import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Multipart;

/**
 * Every method returns void and only dispatches a request, so callers must rely on the
 * ServiceCallBack they pass in to learn the outcome.
 */
public class RemoteDataSource implements DataSource {
    /**
     * Shared instance handed out by getInstance(); it stays null until the first call and is the
     * class's only field.
     */
    private static RemoteDataSource INSTANCE;

    /*
     * This method will create a new instance of RemoteDataSource if it doesn't
     * already exist
     * */
    public static RemoteDataSource getInstance() {
        // The object is created only when none exists yet, so every later call returns the same
        // RemoteDataSource; since it holds no request data, sharing it carries nothing from one
        // request to the next.
        if (INSTANCE == null) {
            INSTANCE = new RemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * This method will register user
     */
    @Override
    public void registerService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        // The request setup sits in try so that a failure, for example a null params making
        // params.toString() throw NullPointerException, is printed instead of reaching the caller;
        // in that case nothing is enqueued and this method never reports to serviceCallBack.
        try {
            // Make request for registration
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // Retrofit only builds the call here; no network traffic happens until enqueue below.
            Call<BaseResponse<Login_RegistrationResponseModel>> call = networkCall.getRetrofit(true, true).callRegistrationService(requestBody);
            // Callback and tag are stored on networkCall before enqueue, so both are already set
            // when the callback from requestCallback() is handed to Retrofit.
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.REGISTERATION_TAG);
            // enqueue returns at once and the request runs in the background, so registerService
            // finishes before any response arrives.
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will block other user
     */
    @Override
    public void userBlockService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // Make request for blocking user
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // The block request is tagged with the general IApi.COMMON_TAG rather than a tag of
            // its own.
            Call<BaseResponse<UserBlockResponse>> call = networkCall.getRetrofit(true, true).userBlockService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.COMMON_TAG);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will execute forgot password service
     */
    @Override
    public void forgotPasswordService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // Make request for forgot password
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // Same JSON-body pattern as registration; the reply is typed as
            // ForgotPasswordResponseModel.
            Call<BaseResponse<ForgotPasswordResponseModel>> call = networkCall.getRetrofit(true, true).callForgotPasswordService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.FORGOT_PASS_TAG);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will execute verify otp service
     */
    @Override
    public void verifyOTPService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // Make request for verify otp
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // Verification shares the Login_RegistrationResponseModel reply type with login and
            // registration.
            Call<BaseResponse<Login_RegistrationResponseModel>> call = networkCall.getRetrofit(true, true).callVerifyOTPService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.Verify_OTP_TAG);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will execute verify group otp service
     */
    @Override
    public void verifyGroupOTPService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // Make request for verify group otp
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // Only the API method differs from verifyOTPService; the reply type and the tag on the
            // next lines are the same.
            Call<BaseResponse<Login_RegistrationResponseModel>> call = networkCall.getRetrofit(true, true).callVerifyGroupOTPService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            // IApi.Verify_OTP_TAG is the tag verifyOTPService also sets.
            networkCall.setRequestTag(IApi.Verify_OTP_TAG);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will execute mute group service
     */
    @Override
    public void muteGroupService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // Make request for mute group
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // The reply is typed BaseResponse<Void>, so no model payload is parsed for a mute
            // request.
            Call<BaseResponse<Void>> call = networkCall.getRetrofit(true, true).callMuteGroupService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.MUTE_GROUP_TAG);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will execute login service
     */
    @Override
    public void loginService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // Make request for login service
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            Call<BaseResponse<Login_RegistrationResponseModel>> call = networkCall.getRetrofit(true, true).callLoginService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.LOGIN_TAG);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will execute send message service
     */
    @Override
    public void notifySendMessageService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // Make request for send message notification
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // A raw BaseResponse with no type argument: any payload in the reply is not mapped to
            // a model class here.
            Call<BaseResponse> call = networkCall.getRetrofit(true, true).notifySendMessageService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.GET_NOTIFY_SEND_MESSAGE);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will resend user otp
     */
    @Override
    public void resendOTPService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // Resending a user OTP and a group OTP both use the ResendOTPResponseModel reply type
            // and IApi.RESEND_OTP_TAG.
            Call<BaseResponse<ResendOTPResponseModel>> call = networkCall.getRetrofit(true, true).callResendOTPService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.RESEND_OTP_TAG);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will resend group otp
     */
    @Override
    public void resendGroupOTPService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // Differs from resendOTPService only in calling callResendGroupOTPService.
            Call<BaseResponse<ResendOTPResponseModel>> call = networkCall.getRetrofit(true, true).callResendGroupOTPService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.RESEND_OTP_TAG);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will create reset password service
     */
    @Override
    public void resetPasswordService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // Here the tag is stored before the API is fetched; in every method of this class both
            // setters still run before enqueue.
            networkCall.setRequestTag(IApi.Reset_Password_TAG);
            Call<BaseResponse> call = networkCall.getRetrofit(true, true).callResetPasswordService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will create logout service
     */
    @Override
    public void logoutService(ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // No body is built because callLogoutService takes no arguments; only the callback and
            // tag accompany the call.
            Call<BaseResponse> call = networkCall.getRetrofit(true, true).callLogoutService();
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.Logout_TAG);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will create get content service
     */
    @Override
    public void contentService(ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // The reply is parsed as a list of ContentResponse entries inside the BaseResponse.
            Call<BaseResponse<List<ContentResponse>>> call = networkCall.getRetrofit(true, true).callGetContent();
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.GET_CONTENTS);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will create get profile service
     */
    @Override
    public void getProfileService(ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // The setters run first because the call is built and enqueued in one chained
            // expression on the next lines.
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.Get_Profile_TAG);
            networkCall.getRetrofit(true, true).callProfileService().enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will update user profile.
     */
    @Override
    public void updateProfieService(JSONObject params, File image, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        // org.json's getString throws JSONException when a key is missing, so params must hold
        // first_name, last_name, mobile and show_image; if one is absent the catch prints it and
        // no update is sent.
        try {
            // Pass in the parameters
            RequestBody firstName = RequestBody.create(MediaType.parse("multipart/form-data"), params.getString("first_name"));
            RequestBody lastName = RequestBody.create(MediaType.parse("multipart/form-data"), params.getString("last_name"));
            RequestBody phone = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(params.getString("mobile")));
            RequestBody showImage = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(params.getString("show_image")));

            // Pass in the image file
            MultipartBody.Part imageRequestBody = null;

            if (image != null) {
                RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), image);
                // The file is sent under the form name profile_photo_file with the file's own
                // name, so a File at /cache/avatar.jpg is uploaded as avatar.jpg.
                imageRequestBody = MultipartBody.Part.createFormData("profile_photo_file", image.getName(), fileRequestBody);
            }
            networkCall.setRequestTag(IApi.Update_Profile_TAG);
            // The four text parts go in the order firstName, lastName, phone, showImage, followed
            // by the optional image part.
            Call<BaseResponse<ProfileResponseModel>> call = networkCall.getRetrofit(true, true).callUpdateProfileService(firstName, lastName, phone, showImage, imageRequestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will update user password.
     */
    @Override
    public void changePasswordService(JSONObject jsonObject, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // Callback and tag are set before the body is built, so they are stored even if
            // building the body then throws and nothing is sent.
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.Change_Password_TAG);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            networkCall.getRetrofit(true, true).callChangePasswordService(requestBody).enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will update fcm token service
     */
    @Override
    public void fcmTokenUpdateService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            networkCall.setRequestTag(IApi.FCM_NOTIFICATION_UPDATE);
            // This call uses getRetrofit(false, true), as do the chat, chat ID, offline and
            // listing calls that follow, while the other methods in this class pass true as the
            // first flag.
            Call<BaseResponse> call = networkCall.getRetrofit(false, true).callFCMTokenUpdateService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will send chat message api.
     */
    @Override
    @Multipart
    public void sendChatMessageApi(JSONObject params, File image, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // group_id from params is sent as the chat room part; group_id, message and message_at
            // must all be present, or getString throws and no message is sent.
            RequestBody chat_room_id = RequestBody.create(MediaType.parse("multipart/form-data"), params.getString("group_id"));
            RequestBody message = RequestBody.create(MediaType.parse("multipart/form-data"), params.getString("message"));
            RequestBody message_at = RequestBody.create(MediaType.parse("multipart/form-data"), params.getString("message_at"));

            // Pass in the image file
            MultipartBody.Part imageRequestBody = null;

            // An attachment is optional; when image is null the attachment part stays null.
            if (image != null) {
                RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), image);
                // The attachment is sent under the form name attachment_file, named after the
                // file's last path component.
                imageRequestBody = MultipartBody.Part.createFormData("attachment_file", image.getName(), fileRequestBody);
            }
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            networkCall.setRequestTag(IApi.SEND_CHAT_TAG);
            // The request carries the chat room, message text, timestamp and optional attachment,
            // in that order, and the reply is typed as SendMessageChatRespnseModel.
            Call<BaseResponse<SendMessageChatRespnseModel>> call = networkCall.getRetrofit(false, true).callSendChatMessage(chat_room_id, message, message_at, imageRequestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will get message chat id service
     */
    @Override
    public void getChatIdApi(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            networkCall.setRequestTag(IApi.GET_CHAT_ID_TAG);
            // The chat ID lookup sends params as JSON and parses the reply as
            // MessageChatIDResponseModel.
            Call<BaseResponse<MessageChatIDResponseModel>> call = networkCall.getRetrofit(false, true).callGetChatId(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will execute go offline service
     */
    @Override
    public void goOfflineServiceApi(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            networkCall.setRequestTag(IApi.GO_OFFLINE_TAG);
            // Going offline expects only a raw BaseResponse, with no typed payload.
            Call<BaseResponse> call = networkCall.getRetrofit(false, true).callGoOffline(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This method will execute chat listing api
     */
    @Override
    public void chatListingService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            // Callback and tag are set before the body is built because the call is created and
            // enqueued in a single chained expression.
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.Chat_Listing_TAG);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            networkCall.getRetrofit(false, true).callChatListService(requestBody).enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will execute group member listing api
     */
    @Override
    public void groupMemberListingService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            networkCall.setServiceCallBack(serviceCallBack);
            // Member listing is tagged with IApi.Chat_Listing_TAG, the same tag chatListingService
            // sets, so the tag alone does not separate the two requests.
            networkCall.setRequestTag(IApi.Chat_Listing_TAG);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            networkCall.getRetrofit(false, true).callgroupMemberListService(requestBody).enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will execute user exit group service
     */
    @Override
    public void userExitGroupService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // Group exit returns to getRetrofit(true, true) and expects a raw BaseResponse.
            Call<BaseResponse> call = networkCall.getRetrofit(true, true).userExitGroupService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.EXIT_GROUP);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * This method will user delete group service
     */
    @Override public void userDeleteGroupService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // Deleting a group follows the same JSON-body pattern as leaving one, tagged with
            // IApi.DELETE_GROUP.
            Call<BaseResponse> call = networkCall.getRetrofit(true, true).userDeleteGroupService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.DELETE_GROUP);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * This method will get devices token service
     */
    @Override
    public void groupDeviceTokenService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // The group's device tokens are requested with the caller's params as a JSON body, and
            // the reply is a raw BaseResponse with no model type.
            Call<BaseResponse> call = networkCall.getRetrofit(true, true).getGroupDeviceTokenService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.GET_GROUP_TOKEN);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * This method will get read disclaimer service
     */
    @Override
    public void readPolicyService(JSONObject params, ServiceCallBack serviceCallBack, NetworkCall networkCall) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            // Reading the policy goes through userReadDisclaimerService and is tagged
            // IApi.READ_POLICY.
            Call<BaseResponse> call = networkCall.getRetrofit(true, true).userReadDisclaimerService(requestBody);
            networkCall.setServiceCallBack(serviceCallBack);
            networkCall.setRequestTag(IApi.READ_POLICY);
            call.enqueue(networkCall.requestCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
