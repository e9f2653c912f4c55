/*
 * Loads a group's member list and publishes it through one LiveData that is created once and
 * reused, so every reply, successful or not, reaches the same observers. Screen actions are
 * forwarded to the navigator. The navigator's geoupMemberListService calls getGroupMemberList,
 * which sends the request with this object as callback; onSuccess or onFail then emit the result,
 * with null marking a failure.
 */
package com.jalmerix.app.screens.group;

import androidx.lifecycle.MutableLiveData;

import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;

import org.json.JSONObject;

import retrofit2.Response;

public class GroupMemberViewModel extends BaseViewModel<GroupMemberListNavigator> implements ServiceCallBack {
    private MutableLiveData<MatchListingResponseModel>groupMemberListresponse;

    public void onItemClick(MatchListingResponseModel.RecordBean matchItem)
    {
        getNavigator().onItemClick(matchItem);
    }

    public void onProfileImageClicked(MatchListingResponseModel.RecordBean matchItem)
    {
        getNavigator().onProfileImageClicked(matchItem);
    }

    public void getGroupMemberListApi()
    {
        getNavigator().geoupMemberListService();
    }

    /**
     * Sends a new request on every call, but always returns the same LiveData.
     */
    public MutableLiveData<MatchListingResponseModel> getGroupMemberList(JSONObject jsonObject) {
        if (groupMemberListresponse == null) {
            groupMemberListresponse = new MutableLiveData<>();
        }
        groupMemberService(jsonObject);
        return groupMemberListresponse;
    }

    /**
     * Does not create the LiveData itself, so callers go through getGroupMemberList first or the
     * callbacks have nothing to write to; with no remoteDataSource, no request is sent and nothing
     * is emitted.
     */
    public void groupMemberService(JSONObject jsonObject) {

        if (remoteDataSource != null) {
            NetworkCall networkCall = new NetworkCall();
            remoteDataSource.groupMemberListingService(jsonObject,this,networkCall);
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<BaseResponse>successResponse) {
        try
        {
            if(successResponse.isSuccessful()) {
            // A null body or data of another type throws here. The catch then reports the
            // exception text and emits null.
            MatchListingResponseModel matchListingResponseModel = (MatchListingResponseModel) successResponse.body().getData();
            groupMemberListresponse.setValue(matchListingResponseModel);
            }
            else{
                // Non-2xx responses are reported with the HTTP status message, then null is
                // emitted as onFail does, so the screen stops its spinner.
                getNavigator().handleError(null,requestCode,successResponse.message());
                groupMemberListresponse.setValue(null);
            }

        }catch (Exception e)
        {
            getNavigator().handleError(null,requestCode,e.toString());
            groupMemberListresponse.setValue(null);
        }

    }

    @Override
    public void onFail(Throwable throwable, int requestCode) {
        // A null message makes the screens show their generic error text; setValue may only run on
        // the main thread, so this callback has to arrive there.
        getNavigator().handleError(null,requestCode,null);
        groupMemberListresponse.setValue(null);
    }
}
