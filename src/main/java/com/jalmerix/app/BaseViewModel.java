package com.jalmerix.app;

import androidx.lifecycle.ViewModel;

import com.jalmerix.app.data.remote.RemoteDataSource;

/**
 * Holds the screen it reports to (the navigator) and the data source its requests go through.
 */
public abstract class BaseViewModel<N> extends ViewModel {

    protected RemoteDataSource remoteDataSource = RemoteDataSource.getInstance();
    private N mNavigator;

    public N getNavigator() {
        return mNavigator;
    }

    public void setNavigator(N navigator) {
        this.mNavigator = navigator;
    }
}
