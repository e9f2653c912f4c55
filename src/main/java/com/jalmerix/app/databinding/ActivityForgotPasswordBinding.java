/*
 * Exposes the activity_forgot_password layout as six typed view fields plus a bindable
 * ForgetPasswordViewModel slot. The static inflate and bind factories all funnel into
 * ViewDataBinding with R.layout.activity_forgot_password, after which the concrete subclass
 * supplies the views to the constructor. The view model is read through getViewModel and written
 * only through the abstract setViewModel, so the subclass decides what happens when it changes.
 */
package com.jalmerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmerix.app.R;
import com.jalmerix.app.screens.forgot_password.ForgetPasswordViewModel;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final AppCompatEditText inEmail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextInputLayout ivEmailInputLayput;

  @NonNull
  public final TextView txtRegister;

  @Bindable
  protected ForgetPasswordViewModel mViewModel;

  /**
   * Stores the located views in field-name order. The subclass must pass each one in its matching
   * slot, since two parameters share the Button type and a swap would compile.
   */
  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnForgotPassword, Button btnLogin, AppCompatEditText inEmail,
      ImageView ivBack, TextInputLayout ivEmailInputLayput, TextView txtRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.inEmail = inEmail;
    this.ivBack = ivBack;
    this.ivEmailInputLayput = ivEmailInputLayput;
    this.txtRegister = txtRegister;
  }

  /**
   * Also reached by id: setVariable with BR.viewModel casts its argument to this type and calls
   * here.
   */
  public abstract void setViewModel(@Nullable ForgetPasswordViewModel viewModel);

  @Nullable
  public ForgetPasswordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default DataBindingComponent; root, if given, supplies layout parameters and
   * receives the hierarchy only when attachToRoot is true.
   */
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null root and no attaching.
   */
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, null, false, component);
  }

  /**
   * Attaches to an already inflated hierarchy whose root belongs to activity_forgot_password,
   * instead of inflating.
   */
  public static ActivityForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  public static ActivityForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityForgotPasswordBinding)bind(component, view, R.layout.activity_forgot_password);
  }
}
