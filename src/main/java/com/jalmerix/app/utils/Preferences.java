/*
 * Static wrapper around one private SharedPreferences file that stores and reads app settings by
 * key. init must be called with a Context before any other method, because every method uses the
 * shared static instance. Writes go through apply, so a new value is visible to reads at once
 * while the disk write finishes in the background. Each getter has its own default for a missing
 * key, so the same key can read differently depending on the getter used.
 */
package com.jalmerix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private static SharedPreferences sharedPref;
    /**
     * Name of the preferences file; changing it would start from an empty file and lose the stored
     * values.
     */
    private static final String PREF_NAME = "TingzPreference";

    public static final String IS_LOGIN = "is_login";
    public static final String FROM_REGISTER = "from_register";
    public static final String DIALOG_SHOWN_VERSION = "dia_show";
    public static final String PROCESS_CHECKOUT = "process_checkout";
    public static final String PROOFID = "proof";
    public static final String IS_WET_SERVICE = "is_wet_service";
    public static final String IS_EMAIL_VERIFIED = "is_email_verified";
    public static final String IS_DEVICE_ID_UPDATE = "update_device_id";
    public static final String PROOFWITHIMAGE = "proofwithimage";
    public static final String ID = "id";
    public static final String DEVICE_ID = "device_id";
    public static final String AUTH_TOKEN = "auth_Token";
    public static final String PROFILE_PHOTO = "profile_pic";
    public static final String USER_NAME = "username";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String MOBILE = "mobile";
    public static final String STATUS = "status";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String GO_TO_Fragment = "go_to_fragment";
    public static final String MY_TOPICS_LIST = "my_topic_list";
    public static final String All_TOPICS_LIST = "all_topic_list";
    public static final String IS_ADMIN_VERIFY = "is_admin_verify";
    public static final String CONTRACT_FILE = "contract_file";
    public static final String ALLOW_SERVICES = "alow_services";
    public static final String IS_IMAGE_VISIBLE = "is_image_visible";
    public static final String IS_EDIT = "is_edit";
    public static final String ACCOUNT_TYPE_ID = "account_type_id";
    public static final String ADDRESS = "address";
    public static final String SESSION_TIME = "session_time";
    public static final String STRIPE_KEY = "stripe_secret_key";
    public static final String CONTENT = "content";

    /**
     * Each call replaces the static instance, so only the last call matters.
     */
    public static void init(Context context) {
        sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void clear(String key) {
    }

    public static void saveValue(String key, String value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Overloads are picked by the argument's static type. saveValue(k, 5) stores an int and
     * saveValue(k, 5L) stores a long, and reading an int with getLong throws ClassCastException.
     */
    public static void saveValue(String key, long value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void saveValue(String key, int value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void saveValue(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Same write as the boolean saveValue; the value is read back by getNoti, whose default is
     * true.
     */
    public static void saveNoti(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    public static String getString(String key) {
        // A missing key returns the empty string rather than null.
        return sharedPref.getString(key, "");
    }

    public static int getInt(String key) {
        return sharedPref.getInt(key, 0);
    }

    public static int getDays(String key) {
        // Unlike getInt, a missing key reads as 90. A stored value, even 0, is returned as stored.
        return sharedPref.getInt(key, 90);
    }

    public static long getLong(String key) {
        return sharedPref.getLong(key, 0);
    }

    public static boolean getBoolean(String key) {
        return sharedPref.getBoolean(key, false);
    }

    public static boolean getNoti(String key) {
        // A missing key reads as enabled.
        return sharedPref.getBoolean(key, true);
    }

    public static void clearAll() {
        // Removes every key, including login state and the token entry, not just one group of
        // settings.
        sharedPref.edit().clear().apply();
    }

    /**
     * Same write as the int saveValue; the value is read back by getDays.
     */
    public static void saveDaysValue(String key, int value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static String getPrice(String key) {
        // A missing key returns the fixed default string "4.99".
        return sharedPref.getString(key, "4.99");
    }
}
