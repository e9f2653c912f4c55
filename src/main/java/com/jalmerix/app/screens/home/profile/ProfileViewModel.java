/*
 * Requests a profile or sends a profile update, and publishes the result to observers through
 * LiveData. getProfileResponse and getUpdateProfileResponse each put a fresh MutableLiveData in
 * the shared field, start the request with this object as callback, and return that LiveData.
 * Replies arrive in onSuccess or onFail, which write into whichever LiveData the field holds at
 * that moment, and messages go to the navigator's handleError.
 */
package com.jalmerix.app.screens.home.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalmerix.app.BaseViewModel;
import com.jalmerix.app.data.model.ProfileResponseModel;
import com.jalmerix.app.network.BaseResponse;
import com.jalmerix.app.network.IApi;
import com.jalmerix.app.network.NetworkCall;
import com.jalmerix.app.network.ServiceCallBack;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Response;

public class ProfileViewModel extends BaseViewModel<ProfileNavigator> implements ServiceCallBack {

    private MutableLiveData<ProfileResponseModel> profileResponseModelMutableLiveData;

    public void getProfileDetail() {
        getNavigator().getProfileService();
    }

    public void getEditProfile(){
        getNavigator().getUpdateProfileService();
    }

    public MutableLiveData<ProfileResponseModel> getProfileResponse() {
        profileResponseModelMutableLiveData = new MutableLiveData<>();
        getProfile();
        return profileResponseModelMutableLiveData;
    }

    /**
     * Without the inherited remoteDataSource nothing is sent, so the LiveData just returned never
     * gets a value.
     */
    public void getProfile(){
        if(remoteDataSource!=null){
            NetworkCall networkCall=new NetworkCall();
            remoteDataSource.getProfileService(this,networkCall);
        }
    }

    public void editProfile(JSONObject userJson , File imagePath){
        if(remoteDataSource!=null){
            NetworkCall networkCall=new NetworkCall();
            remoteDataSource.updateProfieService(userJson, imagePath, this,networkCall );
        }
    }

    @Override
    public void onSuccess(int from, Response<BaseResponse> response) {
        // Only a successful response publishes data, with the body's data cast to
        // ProfileResponseModel for both the fetch and the update reply.
        if(response.isSuccessful()){
            // Every request code except Get_Profile_TAG also passes the server message to
            // handleError before the data is published.
            if (from != IApi.Get_Profile_TAG) {
                getNavigator().handleError(null,from,response.body().getMessage());
            }
            profileResponseModelMutableLiveData.setValue((ProfileResponseModel)response.body().getData());
        }else {
            // An unsuccessful response carries no body; fall back to the generic message
            getNavigator().handleError(null,from,response.body() != null ? response.body().getMessage() : null);
        }
    }

    @Override
    public void onFail(Throwable throwable, int from) {
        // A failed call passes no message, then publishes null so observers learn that the request
        // ended without data.
        getNavigator().handleError(null,from,null);
        profileResponseModelMutableLiveData.setValue(null);
    }

    /**
     * imagePath travels with userJson into the update request, and the reply is published as a
     * ProfileResponseModel just like a fetch.
     */
    public LiveData<ProfileResponseModel>getUpdateProfileResponse(JSONObject userJson,final File imagePath){
        profileResponseModelMutableLiveData=new MutableLiveData<>();
        editProfile(userJson,imagePath);
        return profileResponseModelMutableLiveData;
    }
}
