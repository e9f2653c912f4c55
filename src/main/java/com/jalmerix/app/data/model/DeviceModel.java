/*
 * Holds a device type, device id and image path, and lets Android pass them between components as
 * a Parcel.
 */
package com.jalmerix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceModel implements Parcelable {
    private String device_type;
    private String device_id;
    private String full_image_path;

    /**
     * Reads the fields in the same order that writeToParcel writes them. If the two orders differ,
     * the values end up in the wrong fields.
     */
    protected DeviceModel(Parcel in) {
        device_type = in.readString();
        device_id = in.readString();
        full_image_path = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel in) {
            return new DeviceModel(in);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getFull_image_path() {
        return full_image_path;
    }

    public void setFull_image_path(String full_image_path) {
        this.full_image_path = full_image_path;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(device_type);
        dest.writeString(device_id);
        dest.writeString(full_image_path);
    }
}
