package com.jalmerix.app;

import android.app.Application;

import com.google.gson.Gson;
import com.jalmerix.app.screens.splash.Contents;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Foreground;
import com.jalmerix.app.utils.Preferences;

import java.io.File;
import java.util.List;

/**
 * The application: sets up Preferences, the foreground tracker and the chat's file folders, and
 * keeps the app-wide state the screens share.
 */
public class AppController extends Application {

    private static AppController app;
    /**
     * The group whose policy page is open, and whether the user accepted it there.
     */
    public static int tmcGroupId;
    public static boolean isTmcVerified;
    private static int groupId;
    private static boolean chatActive;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Preferences.init(this);
        Foreground.init(this);
        Constants.APP_FILE_DIR = folder("Files");
        Constants.APP_FILE_DIR_SENT = folder("Files/Sent");
        Constants.APP_PHOTO_DIR_SENT = folder("Photos/Sent");
        Constants.APP_PHOTO_DIR_RECEIVED = folder("Photos/Received");
    }

    /**
     * Creates the folder under Constants.APP_DIR and gives its path with a trailing separator, as
     * the callers append file names to it.
     */
    private static String folder(String name) {
        File dir = new File(Constants.APP_DIR, name);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    public static AppController getApp() {
        return app;
    }

    /**
     * Keeps the restricted words where ChatActivity reads them: Preferences "content", as Contents.
     */
    public void setContentList(List<String> contentList) {
        Contents contents = new Contents();
        for (String name : contentList) {
            contents.getData().add(new Contents.DataBean(name));
        }
        Preferences.saveValue(Preferences.CONTENT, new Gson().toJson(contents));
    }

    public static void setChatAcitve(boolean active) {
        chatActive = active;
    }

    public static void setGroupId(int id) {
        groupId = id;
    }

    /**
     * The group whose chat is on screen, or 0 when no chat is.
     */
    public static int getGroupId() {
        return chatActive ? groupId : 0;
    }
}
