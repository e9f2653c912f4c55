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
 * Typed access to the views of row_group_member_layout, one member of a group, plus a bindable
 * matchItem variable that sets the name.
 */
public abstract class RowGroupMemberLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUser;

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
  protected RowGroupMemberLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUser, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUser = ivUser;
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
  public static RowGroupMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static RowGroupMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this always inflates row_group_member_layout.
    return ViewDataBinding.<RowGroupMemberLayoutBinding>inflateInternal(inflater, R.layout.row_group_member_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RowGroupMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static RowGroupMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowGroupMemberLayoutBinding>inflateInternal(inflater, R.layout.row_group_member_layout, null, false, component);
  }

  public static RowGroupMemberLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  public static RowGroupMemberLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated row_group_member_layout layout.
    return (RowGroupMemberLayoutBinding)bind(component, view, R.layout.row_group_member_layout);
  }
}
