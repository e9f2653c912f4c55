package com.jalmerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalmerix.app.R;

/**
 * Typed access to the views of fragment_changepassword, with layoutHeader as the binding of the
 * included screen_header. It has no variables.
 */
public abstract class FragmentChangepasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText inConfirmPassword;

  @NonNull
  public final EditText inNewPassword;

  @NonNull
  public final EditText inOldPassword;

  @NonNull
  public final ScreenHeaderBinding layoutHeader;

  /**
   * Views arrive in alphabetical field order, and a subclass must pass them in exactly that order.
   */
  protected FragmentChangepasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnUpdate, EditText inConfirmPassword, EditText inNewPassword,
      EditText inOldPassword, ScreenHeaderBinding layoutHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.inConfirmPassword = inConfirmPassword;
    this.inNewPassword = inNewPassword;
    this.inOldPassword = inOldPassword;
    this.layoutHeader = layoutHeader;
  }

  @NonNull
  public static FragmentChangepasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static FragmentChangepasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this always inflates fragment_changepassword.
    return ViewDataBinding.<FragmentChangepasswordBinding>inflateInternal(inflater, R.layout.fragment_changepassword, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangepasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static FragmentChangepasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root's layout params are not resolved.
    return ViewDataBinding.<FragmentChangepasswordBinding>inflateInternal(inflater, R.layout.fragment_changepassword, null, false, component);
  }

  public static FragmentChangepasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  public static FragmentChangepasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated fragment_changepassword layout.
    return (FragmentChangepasswordBinding)bind(component, view, R.layout.fragment_changepassword);
  }
}
