/*
 * Shared keys, page addresses and default values used across the app, mostly as intent extra
 * names, JSON field names and message content types. Values are fixed when the class is first
 * loaded. Fields not marked final can still be reassigned by any code at run time.
 */
package com.jalmerix.app.utils;

import android.os.Environment;

import com.jalmerix.app.network.IApi;

public class Constants {
    /**
     * Built once at class load from the external storage root plus a dot-prefixed folder name.
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory() + "/.MessagingApp";
    /**
     * These start empty, and nothing in this class sets them.
     */
    public static String APP_FILE_DIR = "";
    public static String APP_FILE_DIR_SENT = "";
    public static String APP_PHOTO_DIR_SENT = "";
    public static String APP_PHOTO_DIR_RECEIVED = "";

    /**
     * Keys for intent extras that identify the users of a chat.
     */
    public static final String USER_ID = "userId";
    public static final String OTHER_USER_ID = "otherUserID";
    public static final String OTHER_USER_IMAGE = "otherUserImage";
    public static final String OTHER_USER_NAME = "otherUserName";

    public static String LATITUDE = "lat";
    public static String LONGITUDE = "lng";
    public static String RADIUS = "radius";
    public static final String EMAIL = "email";
    /**
     * Not final and starts empty.
     */
    public static String AUTH_TOKEN = "";
    public static final String DATE = "date";
    public static final String TAB = "tab";
    public static final String REDIRECT = "redirect";
    public static final String KEYWORD = "keyword";

    public static final String IS_NOTIFICATION = "is_notification";

    public static String API_KEY = "YOUR_OPENTOK_API_KEY";
    public static String SESSION_ID = "opentok_vedio_session_id";
    public static String TOKEN = "opentok_vedio_token";

    /**
     * WebViewActivity loads this for both the privacy page and the group privacy page.
     */
    public static String PRIVACY_POLICY_URL =
            "http://app.chatservice.example/pages/privacy-policy";

    public static String TERM_CONDITION_URL =
            "http://app.chatservice.example/pages/terms-conditions";

    public static String AGREE_CODE_CONDUCT_URL =
            "http://app.chatservice.example/pages/code-of-conduct";

    /**
     * Names of boolean intent extras that WebViewActivity checks, in order, to pick which page to
     * load.
     */
    public static String isTMC = "isTMC";
    public static String isPrivacy = "isPrivacy";
    public static String isCodeConduct = "isCodeConduct";
    public static String isGroupPrivacy = "isGroupPrivacy";
    /**
     * Also the extra that WebViewActivity echoes back when the group privacy page is accepted.
     */
    public static String GROUP_ID = "groupId";
    public static String DEVICE_TYPE = "android";
    public static String FRIEND_ID = "friend_id";
    public static String FRIEND_NAME = "friend_name";
    public static String MY_FRIEND = "my_friend";
    public static String BLOCK_STATUS = "blockStatus";
    public static String Call_Type = "callType";
    public static String Call_Type_Video = "callTypeVideo";
    public static String CHAT_ID = "chat_id";
    public static String Call_Type_Audio = "callTypeAudio";
    public static String Call_Connection_status = "Call_Connection_status";
    public static String CALL_COMING_STATUS = "callComingStatus";
    public static String GROUP_ITEM_DETAIL = "group_item";
    public static String Total_Member = "total_member";
    public static String Group_Name = "groupName";
    public static int Frame_Height = 120;
    public static int Frame_Width = 90;

    //PostConstant
    public static String ContentTypeImage = "image";
    /**
     * Content type strings; each plain type has a matching Reply form.
     */
    public static String ContentTypeFile = "file";
    public static String ContentTypeText = "text";
    public static String ContentTypeImageReply = "imageReply";
    public static String ContentTypeFileReply = "fileReply";
    public static String ContentTypeTextReply = "textReply";
    public static String NotifyId = "notification_id";
    // The system properties jalmerix.notification.url and jalmerix.api.url point these elsewhere.
    public static String NOTIFICATION_URL = System.getProperty("jalmerix.notification.url", "https://functions.chatservice.example/helloWorld");

    /**
     * Concatenated once at class load, so it uses the value IApi.BASE_URL has at that moment.
     */
    public static String UPDATE_DEVICE_TOKEN = IApi.BASE_URL + "users/updatedevicetoken";
}
