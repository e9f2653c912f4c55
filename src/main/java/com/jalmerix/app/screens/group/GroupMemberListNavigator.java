/*
 * Callbacks the group member view model makes into its screen: row and picture taps, and the
 * request to load the member list.
 */
package com.jalmerix.app.screens.group;

import com.jalmerix.app.BaseNavigator;
import com.jalmerix.app.data.model.MatchListingResponseModel;

public interface GroupMemberListNavigator extends BaseNavigator {
    void onItemClick(MatchListingResponseModel.RecordBean matchListingResponseModel);
    void onProfileImageClicked(MatchListingResponseModel.RecordBean matchListingResponseModel);
    void geoupMemberListService();
}
