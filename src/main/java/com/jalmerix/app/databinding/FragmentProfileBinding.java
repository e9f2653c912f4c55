package com.jalmerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalmerix.app.R;
import com.jalmerix.app.data.model.ProfileResponseModel;

/**
 * Typed access to the views of fragment_profile, plus a bindable model variable that fills the
 * form.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ImageView imgPicChange;

  @NonNull
  public final AppCompatEditText inEmail;

  @NonNull
  public final AppCompatEditText inFirstName;

  @NonNull
  public final AppCompatEditText inLastName;

  @NonNull
  public final AppCompatEditText inPhoneNumber;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final SwitchCompat scShowImageStatus;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayput;

  /**
   * Set only through setModel. It is null until something sets it.
   */
  @Bindable
  protected ProfileResponseModel mModel;

  /**
   * Views arrive in alphabetical field order, and a subclass must pass them in exactly that order.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUpdate, ImageView imgPicChange, AppCompatEditText inEmail,
      AppCompatEditText inFirstName, AppCompatEditText inLastName, AppCompatEditText inPhoneNumber,
      ImageView profileImage, SwitchCompat scShowImageStatus,
      SwipeRefreshLayout swipeRefreshLayput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.imgPicChange = imgPicChange;
    this.inEmail = inEmail;
    this.inFirstName = inFirstName;
    this.inLastName = inLastName;
    this.inPhoneNumber = inPhoneNumber;
    this.profileImage = profileImage;
    this.scShowImageStatus = scShowImageStatus;
    this.swipeRefreshLayput = swipeRefreshLayput;
  }

  /**
   * The variable setter, with id 2 in setVariable. A null argument is accepted.
   */
  public abstract void setModel(@Nullable ProfileResponseModel model);

  @Nullable
  public ProfileResponseModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this always inflates fragment_profile.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated fragment_profile layout.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
