/*
 * Exposes the activity_group_member layout as four typed view fields and a bindable
 * GroupMemberViewModel stored under the name viewmodel. Every static factory calls ViewDataBinding
 * with R.layout.activity_group_member, and the concrete subclass fills the constructor. The
 * subclass also holds an included header binding nested inside appbar, which this type does not
 * expose.
 */
package com.jalmerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jalmerix.app.R;
import com.jalmerix.app.screens.group.GroupMemberViewModel;

public abstract class ActivityGroupMemberBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayput;

  /**
   * The lowercase name matches BR.viewmodel, the id setVariable checks. It is null until
   * setViewmodel runs.
   */
  @Bindable
  protected GroupMemberViewModel mViewmodel;

  /**
   * Views arrive from the subclass in field-name order: appbar, ivNoData, recyclerView,
   * swipeRefreshLayput.
   */
  protected ActivityGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ImageView ivNoData, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.ivNoData = ivNoData;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayput = swipeRefreshLayput;
  }

  /**
   * The subclass implements this by storing the model; setVariable with BR.viewmodel ends up here.
   */
  public abstract void setViewmodel(@Nullable GroupMemberViewModel viewmodel);

  @Nullable
  public GroupMemberViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the default component; root receives the hierarchy only when attachToRoot is true.
   */
  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupMemberBinding>inflateInternal(inflater, R.layout.activity_group_member, root, attachToRoot, component);
  }

  /**
   * Detached inflate with no parent.
   */
  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupMemberBinding>inflateInternal(inflater, R.layout.activity_group_member, null, false, component);
  }

  /**
   * Binds to an existing activity_group_member root instead of inflating.
   */
  public static ActivityGroupMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  public static ActivityGroupMemberBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGroupMemberBinding)bind(component, view, R.layout.activity_group_member);
  }
}
