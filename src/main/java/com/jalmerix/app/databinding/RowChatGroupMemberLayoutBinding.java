package com.jalmerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalmerix.app.R;
import com.jalmerix.app.data.model.MatchListingResponseModel;

/**
 * Typed access to the views of row_chat_group_member_layout, a member offered in the chat, plus a
 * bindable model variable that sets the name.
 */
public abstract class RowChatGroupMemberLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView tvUsername;

  /**
   * Set only through setModel. It is null until something sets it.
   */
  @Bindable
  protected MatchListingResponseModel.RecordBean mModel;

  /**
   * Views arrive in alphabetical field order, and a subclass must pass them in exactly that order.
   */
  protected RowChatGroupMemberLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivUser, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUser = ivUser;
    this.tvUsername = tvUsername;
  }

  /**
   * The variable setter, with id 2 in setVariable. A null argument is accepted.
   */
  public abstract void setModel(@Nullable MatchListingResponseModel.RecordBean model);

  @Nullable
  public MatchListingResponseModel.RecordBean getModel() {
    return mModel;
  }

  @NonNull
  public static RowChatGroupMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static RowChatGroupMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this always inflates row_chat_group_member_layout.
    return ViewDataBinding.<RowChatGroupMemberLayoutBinding>inflateInternal(inflater, R.layout.row_chat_group_member_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RowChatGroupMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static RowChatGroupMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowChatGroupMemberLayoutBinding>inflateInternal(inflater, R.layout.row_chat_group_member_layout, null, false, component);
  }

  public static RowChatGroupMemberLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  public static RowChatGroupMemberLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated row_chat_group_member_layout layout.
    return (RowChatGroupMemberLayoutBinding)bind(component, view, R.layout.row_chat_group_member_layout);
  }
}
