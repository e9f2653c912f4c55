package com.jalmerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalmerix.app.R;
import com.jalmerix.app.data.model.MatchListingResponseModel;

/**
 * Typed access to the views of row_chat_layout, one group in the list, plus a bindable matchItem
 * variable that fills the row.
 */
public abstract class RowChatLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final TextView tvName;

  /**
   * Set only through setMatchItem. It is null until something sets it.
   */
  @Bindable
  protected MatchListingResponseModel.RecordBean mMatchItem;

  /**
   * Views arrive in alphabetical field order, and a subclass must pass them in exactly that order.
   */
  protected RowChatLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMute, ImageView ivUser, LinearLayout llLayout, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMute = ivMute;
    this.ivUser = ivUser;
    this.llLayout = llLayout;
    this.tvName = tvName;
  }

  /**
   * The variable setter, with id 1 in setVariable. A null argument is accepted.
   */
  public abstract void setMatchItem(@Nullable MatchListingResponseModel.RecordBean matchItem);

  @Nullable
  public MatchListingResponseModel.RecordBean getMatchItem() {
    return mMatchItem;
  }

  @NonNull
  public static RowChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static RowChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this always inflates row_chat_layout.
    return ViewDataBinding.<RowChatLayoutBinding>inflateInternal(inflater, R.layout.row_chat_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RowChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static RowChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowChatLayoutBinding>inflateInternal(inflater, R.layout.row_chat_layout, null, false, component);
  }

  public static RowChatLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  public static RowChatLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated row_chat_layout layout.
    return (RowChatLayoutBinding)bind(component, view, R.layout.row_chat_layout);
  }
}
