/*
 * Holds one page of a listing reply. groups and members have no initializer, so whichever list a
 * reply does not carry stays null. Each RecordBean crosses screens as a Parcelable: writeToParcel
 * writes its fields in a fixed order, the Parcel constructor reads them back in that same order,
 * and CREATOR calls that constructor.
 */
package com.jalmerix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of groups (groups/chatListing) or of members (groups/memberList). next_page is the page
 * to ask for next, empty on the last page.
 */
public class MatchListingResponseModel {
    /**
     * Either list may be null, so callers must check before iterating.
     */
    private List<RecordBean> groups;
    private List<RecordBean> members;
    private String next_page;

    public List<RecordBean> getGroups() {
        return groups;
    }

    public List<RecordBean> getMembers() {
        return members;
    }

    public String getNext_page() {
        return next_page;
    }

    /**
     * A group in the list, or a member of a group. Handed to ChatActivity as a parcel, so
     * writeToParcel and the Parcel constructor keep the same order.
     */
    public static class RecordBean implements Parcelable {
        private int id;
        private String name;
        private String first_name;
        private String last_name;
        private String chat_id;
        private List<DeviceModel> devices;
        private boolean is_admin;
        private boolean is_approved;
        private boolean is_read_policy;
        private boolean is_mute;
        private int duration;
        private boolean is_blocked;
        private String profile_photo;
        private String full_image_path;
        private boolean show_image;

        /**
         * Reads each field at the same position writeToParcel wrote it. A boolean comes back from
         * a byte, and any nonzero value counts as true. For example, is_admin true is written as
         * 1, and 1 != 0 gives true.
         */
        protected RecordBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            first_name = in.readString();
            last_name = in.readString();
            chat_id = in.readString();
            // This pairs with writeTypedList and rebuilds each item through DeviceModel.CREATOR. A
            // null list is written as a count of -1, and it comes back as null.
            devices = in.createTypedArrayList(DeviceModel.CREATOR);
            is_admin = in.readByte() != 0;
            is_approved = in.readByte() != 0;
            is_read_policy = in.readByte() != 0;
            is_mute = in.readByte() != 0;
            duration = in.readInt();
            is_blocked = in.readByte() != 0;
            profile_photo = in.readString();
            full_image_path = in.readString();
            show_image = in.readByte() != 0;
        }

        /**
         * A field added to RecordBean must be written here and read in the constructor at the same
         * position. If it is not, every later field reads a shifted value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(first_name);
            dest.writeString(last_name);
            dest.writeString(chat_id);
            dest.writeTypedList(devices);
            // Each boolean is written as one byte, 1 or 0, and the constructor decodes it with !=
            // 0.
            dest.writeByte((byte) (is_admin ? 1 : 0));
            dest.writeByte((byte) (is_approved ? 1 : 0));
            dest.writeByte((byte) (is_read_policy ? 1 : 0));
            dest.writeByte((byte) (is_mute ? 1 : 0));
            dest.writeInt(duration);
            dest.writeByte((byte) (is_blocked ? 1 : 0));
            dest.writeString(profile_photo);
            dest.writeString(full_image_path);
            dest.writeByte((byte) (show_image ? 1 : 0));
        }

        /**
         * Parcelable requires a public static CREATOR. newArray returns an array of the given size
         * in which every slot is null.
         */
        public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
            @Override
            public RecordBean createFromParcel(Parcel in) {
                return new RecordBean(in);
            }

            @Override
            public RecordBean[] newArray(int size) {
                return new RecordBean[size];
            }
        };

        /**
         * Returns 0 because no field carries a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getChat_id() {
            return chat_id;
        }

        public List<DeviceModel> getDevices() {
            return devices;
        }

        public boolean isIs_admin() {
            return is_admin;
        }

        public boolean isIs_approved() {
            return is_approved;
        }

        public boolean isIs_read_policy() {
            return is_read_policy;
        }

        public boolean isIs_mute() {
            return is_mute;
        }

        public int getDuration() {
            return duration;
        }

        /**
         * is_blocked is the only field a caller can change after parsing.
         */
        public void setIs_blocked(boolean is_blocked) {
            this.is_blocked = is_blocked;
        }

        public String getProfile_photo() {
            return profile_photo;
        }

        public String getFull_image_path() {
            return full_image_path;
        }

        public boolean isShow_image() {
            return show_image;
        }
    }
}
