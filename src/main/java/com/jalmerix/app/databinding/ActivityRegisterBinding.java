/*
 * Binding for the registration form that holds the views of activity_register as final fields and
 * builds itself through static factories. Each inflate and bind overload that lacks a component
 * passes DataBindingUtil's default component on to a deprecated overload. Those overloads then
 * call ViewDataBinding.inflateInternal or bind with the fixed layout id.
 */
package com.jalmerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalmerix.app.R;

/**
 * Typed access to the views of activity_register. It has no variables. tmcContainer lies over the
 * form and receives the terms page.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CheckBox chAgreeCode;

  @NonNull
  public final CheckBox chTMC;

  @NonNull
  public final EditText inAccont;

  @NonNull
  public final EditText inEmail;

  @NonNull
  public final EditText inFirstName;

  @NonNull
  public final EditText inLastName;

  @NonNull
  public final EditText inPassword;

  @NonNull
  public final EditText inPhoneNumber;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout tmcContainer;

  @NonNull
  public final TextView tvAcceptTermAndCondition;

  @NonNull
  public final TextView tvAgreeCode;

  /**
   * The views must be passed in exactly this order. Several share a type: two Buttons, two
   * CheckBoxes, six EditTexts and two TextViews. Swapping two arguments of the same type, such as
   * inEmail and inPassword, still compiles but wires the wrong field to each view.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, Button btnRegister, CheckBox chAgreeCode, CheckBox chTMC, EditText inAccont,
      EditText inEmail, EditText inFirstName, EditText inLastName, EditText inPassword,
      EditText inPhoneNumber, ImageView ivBack, FrameLayout tmcContainer,
      TextView tvAcceptTermAndCondition, TextView tvAgreeCode) {
    // _localFieldCount goes to ViewDataBinding unchanged. This constructor reads no views itself
    // and only stores the references it receives.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.chAgreeCode = chAgreeCode;
    this.chTMC = chTMC;
    this.inAccont = inAccont;
    this.inEmail = inEmail;
    this.inFirstName = inFirstName;
    this.inLastName = inLastName;
    this.inPassword = inPassword;
    this.inPhoneNumber = inPhoneNumber;
    this.ivBack = ivBack;
    this.tmcContainer = tmcContainer;
    this.tvAcceptTermAndCondition = tvAcceptTermAndCondition;
    this.tvAgreeCode = tvAgreeCode;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This passes whatever DataBindingUtil.getDefaultComponent() returns, which is null when the
    // app never set a default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this always inflates activity_register.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // This reaches the two-argument overload below. There the parent is null and attachToRoot is
    // false, so the root view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is not attached to anything, and the caller must add getRoot() to a
    // view hierarchy itself.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    // The view passed here must already be the root of an inflated activity_register layout. This
    // overload binds it using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated activity_register layout.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
