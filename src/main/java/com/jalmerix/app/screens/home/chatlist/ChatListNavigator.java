/*
 * Declares the callbacks the chat group list screen provides: loading a page of groups, handling
 * taps, long presses and mute requests, and sending the read-policy, resend-code and verify-code
 * requests for a group.
 */
package com.jalmerix.app.screens.home.chatlist;

import android.widget.LinearLayout;

import com.jalmerix.app.BaseNavigator;
import com.jalmerix.app.data.model.MatchListingResponseModel;

public interface ChatListNavigator extends BaseNavigator {

    void chatListService();

    void onItemClick(MatchListingResponseModel.RecordBean user);

    void onProfileImageClicked(MatchListingResponseModel.RecordBean user);

    void onItemLongClick(MatchListingResponseModel.RecordBean user, LinearLayout llMain);

    void onMuteClicked(MatchListingResponseModel.RecordBean user);

    void onReadGroupPolicyService(String groupId);

    void onResendOptCode(int group_id);

    void onVerificationCodeVerify(int group_id);
}
