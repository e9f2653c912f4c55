/*
 * Runs the chat screen's network requests and forwards its UI events. Each public request method
 * creates or reuses a LiveData, starts a call through remoteDataSource with this object as the
 * ServiceCallBack, and returns that LiveData. onSuccess and onFail then use the request's
 * statusCode tag to route the result to the matching LiveData. The event methods do no work of
 * their own and pass each event to the ChatNavigator. Each kind of request keeps one LiveData
 * field, and a later call of the same kind replaces it, so a result goes to whichever LiveData was
 * created most recently.
 */
package com.jalmerix.app.screens.chat;

import androidx.lifecycle.MutableLiveData;

import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.data.model.NotificationModel;
import com.jalmerix.app.data.model.SendMessageChatRespnseModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.IApi;
import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

public class ChatViewModel extends BaseViewModel<ChatNavigator> implements ServiceCallBack {
    /**
     * Each field holds the LiveData returned by the latest call of its request kind, and the
     * callbacks write into whatever the field holds when the response arrives.
     */
    private MutableLiveData<SendMessageChatRespnseModel> sendChatResponse;
    private MutableLiveData<MatchListingResponseModel> groupMemberListresponse;
    private MutableLiveData<BaseResponse> exitGroupResponse;
    private MutableLiveData<BaseResponse> deleteGroupResponse;
    private MutableLiveData<BaseResponse> groupUserDeviceTokenResponse;
    private MutableLiveData<BaseResponse> notifySendMessageResponse;

    /**
     * The LiveData is created before the request starts, so a callback that writes to
     * sendChatResponse finds this call's object. If remoteDataSource is null, no request starts
     * and the returned LiveData never receives a value.
     */
    public MutableLiveData<SendMessageChatRespnseModel> getSendChatResponse(JSONObject jsonObject,File file) {
        sendChatResponse = new MutableLiveData<>();
        sendChatMessageApi(jsonObject,file);
        return sendChatResponse;
    }

    /**
     * As with the send-message getter, each call makes a fresh LiveData, so an observer of an
     * earlier call does not see later results of the same kind.
     */
    public MutableLiveData<BaseResponse> exitGroup(JSONObject jsonObject) {
        exitGroupResponse = new MutableLiveData<>();
        userExitGroupService(jsonObject);
        return exitGroupResponse;
    }

    public MutableLiveData<BaseResponse> deleteGroupResponse(JSONObject jsonObject) {
        deleteGroupResponse = new MutableLiveData<>();
        userDeleteGroupService(jsonObject);
        return deleteGroupResponse;
    }

    public MutableLiveData<BaseResponse> groupDeviceTokenResponse(JSONObject jsonObject) {
        groupUserDeviceTokenResponse = new MutableLiveData<>();
        getGroupDeviceToken(jsonObject);
        return groupUserDeviceTokenResponse;
    }

    public MutableLiveData<BaseResponse> notifySendMessageResponse(JSONObject jsonObject) {
        notifySendMessageResponse = new MutableLiveData<>();
        postNotifySendMessageResponse(jsonObject);
        return notifySendMessageResponse;
    }


    // Exit group
    private void userExitGroupService(JSONObject jsonObject) {
        if (remoteDataSource != null) {
            // Each request gets its own NetworkCall and passes this view model as the callback, so
            // the outcome arrives in onSuccess or onFail here.
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.userExitGroupService(jsonObject, this, networkCall);
        }
    }

    // Delete group
    private void userDeleteGroupService(JSONObject jsonObject) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.userDeleteGroupService(jsonObject, this, networkCall);
        }
    }

    // group tokenresponse
    private void getGroupDeviceToken(JSONObject jsonObject) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.groupDeviceTokenService(jsonObject, this, networkCall);
        }
    }


    // notifyApi
    private void postNotifySendMessageResponse(JSONObject jsonObject) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.notifySendMessageService(jsonObject, this, networkCall);
        }
    }

    /**
     * This method is public, unlike the other request helpers, and a direct call delivers its
     * result into whichever sendChatResponse the last getSendChatResponse created.
     */
    public void sendChatMessageApi(JSONObject jsonObject, File file) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.sendChatMessageApi(jsonObject,file, this, networkCall);
        }
    }

    /**
     * These event methods only forward to the ChatNavigator returned by getNavigator, which
     * decides what request, if any, follows.
     */
    public void sendChatMessage(Map<String, Object> txtMessage) {
        getNavigator().onSendMessage(txtMessage);
    }

    public void requestChatEstablishment() {
        getNavigator().requestChatEstablishment();
    }

    public void userExitGroup() {
        getNavigator().userExitGroupService();
    }

    public void userDeleteGroup() {
        getNavigator().userDeleteGroupService();
    }

    public void usertokensGroup(NotificationModel notification) {
        getNavigator().usertokensGroup(notification);
    }

    // group memeber list response
    public MutableLiveData<MatchListingResponseModel> getGroupMemberList(JSONObject jsonObject) {
        // Unlike the other getters, the member-list LiveData is created once and then reused, so
        // observers from earlier calls also receive each later member list.
        if (groupMemberListresponse == null) {
            groupMemberListresponse = new MutableLiveData<MatchListingResponseModel>();
        }
        groupMemberService(jsonObject);
        return groupMemberListresponse;
    }


    // group memeber apicall
    public void groupMemberService(JSONObject jsonObject) {
        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.groupMemberListingService(jsonObject, this, networkCall);
        }
    }


    /**
     * LiveData.setValue must be called on the main thread, so both callbacks are expected to run
     * there.
     */
    @Override
    public void onSuccess(int statusCode, Response<BaseResponse> response) {
        // This block runs for every statusCode, before the dispatch below; only the member list
        // carries a MatchListingResponseModel. Exceptions in it are reported through handleError
        // and do not stop the dispatch.
        try {
            if (response.isSuccessful()) {
                if (statusCode == IApi.Chat_Listing_TAG) {
                    // getData() is cast to the model for this tag; a body of another type throws
                    // ClassCastException, which the catch below turns into a handleError call.
                    MatchListingResponseModel matchesListingModel = (MatchListingResponseModel) response.body().getData();
                    groupMemberListresponse.setValue(matchesListingModel);
                }
            } else {
                getNavigator().handleError(null, statusCode, response.message());
            }
        } catch (Exception e) {
            getNavigator().handleError(null, statusCode, e.toString());

        }
        // statusCode picks the target: exit, device tokens, delete, notify, member list, and
        // anything else goes to the sent message. For the first four, a failed or null response
        // still posts null, so observers learn that the request ended.
        if (statusCode == IApi.EXIT_GROUP) {
            if (response != null) {
                if (response.isSuccessful()) {
                    // Observers of exit, token, delete and notify receive the whole BaseResponse
                    // body, not its getData() payload.
                    exitGroupResponse.setValue(response.body());
                } else {
                    getNavigator().handleError(null, statusCode, response.message());
                    exitGroupResponse.setValue(null);
                }
            } else {
                exitGroupResponse.setValue(null);
            }
        } else if (statusCode == IApi.GET_GROUP_TOKEN) {
            if (response != null) {
                if (response.isSuccessful()) {
                    groupUserDeviceTokenResponse.setValue(response.body());
                } else {
                    getNavigator().handleError(null, statusCode, response.message());
                    groupUserDeviceTokenResponse.setValue(null);
                }
            } else {
                groupUserDeviceTokenResponse.setValue(null);
            }
        } else if (statusCode == IApi.DELETE_GROUP) {
            if (response != null) {
                if (response.isSuccessful()) {
                    deleteGroupResponse.setValue(response.body());
                } else {
                    getNavigator().handleError(null, statusCode, response.message());
                    deleteGroupResponse.setValue(null);
                }
            } else {
                deleteGroupResponse.setValue(null);
            }
        } else if (statusCode == IApi.GET_NOTIFY_SEND_MESSAGE) {
            if (response != null) {
                if (response.isSuccessful()) {
                    notifySendMessageResponse.setValue(response.body());
                } else {
                    getNavigator().handleError(null, statusCode, response.message());
                    notifySendMessageResponse.setValue(null);
                }
            } else {
                notifySendMessageResponse.setValue(null);
            }
        } else if (statusCode == IApi.Chat_Listing_TAG) {
            // For the member list, a failed response is reported through handleError but no null
            // is posted, so observers get no value.
            if (response != null && response.isSuccessful()) {
                MatchListingResponseModel matchesListingModel = (MatchListingResponseModel) response.body().getData();
                groupMemberListresponse.setValue(matchesListingModel);
            } else {
                getNavigator().handleError(null, statusCode, response.message());
            }
        } else {
            if (response != null) {
                if (response.isSuccessful()) {
                    SendMessageChatRespnseModel msgListing = (SendMessageChatRespnseModel) response.body().getData();
                    // A successful reply with null data reports the body's own message through
                    // handleError and posts nothing, so sendChatResponse observers get no value in
                    // that case.
                    if (msgListing != null) {
                        sendChatResponse.setValue(msgListing);
                    } else {
                        getNavigator().handleError(null, statusCode, response.body().getMessage());
                    }
                } else {
                    getNavigator().handleError(null, statusCode, response.message());
                    sendChatResponse.setValue(null);
                }
            } else {
                sendChatResponse.setValue(null);
            }
        }
    }

    /**
     * The Throwable t is never read or reported; only the tag decides which LiveData gets null.
     */
    @Override
    public void onFail(Throwable t, int statusCode) {
        // Each request's own LiveData gets null, so its observers learn that the request ended;
        // any other code posts null to sendChatResponse.
        try {
            if (statusCode == IApi.EXIT_GROUP) {
                exitGroupResponse.setValue(null);
            } else if (statusCode == IApi.DELETE_GROUP) {
                deleteGroupResponse.setValue(null);
            } else if (statusCode == IApi.GET_GROUP_TOKEN) {
                groupUserDeviceTokenResponse.setValue(null);
            } else if (statusCode == IApi.GET_NOTIFY_SEND_MESSAGE) {
                notifySendMessageResponse.setValue(null);
            } else if (statusCode == IApi.Chat_Listing_TAG) {
                groupMemberListresponse.setValue(null);
            } else {
                sendChatResponse.setValue(null);
            }
        } catch (Exception e) {
            // Any exception thrown while posting is printed and swallowed, so onFail itself never
            // throws.
            e.printStackTrace();
        }
    }
}
