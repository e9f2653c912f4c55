/*
 * Exposes the activity_image_open layout as two typed views, an ImageView and a PhotoView, with no
 * bindable variables. All static factories hand R.layout.activity_image_open to ViewDataBinding,
 * which inflates or attaches and returns the concrete binding built around those two views.
 */
package com.jalmerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.jalmerix.app.R;

public abstract class ActivityImageOpenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PhotoView photoView;

  /**
   * Receives the two views in field-name order, ivBack then photoView, and keeps them for the
   * binding's lifetime.
   */
  protected ActivityImageOpenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.photoView = photoView;
  }

  /**
   * Inflates with the default component; root gets the hierarchy only if attachToRoot is true.
   */
  @NonNull
  public static ActivityImageOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityImageOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImageOpenBinding>inflateInternal(inflater, R.layout.activity_image_open, root, attachToRoot, component);
  }

  /**
   * Detached inflate with a null root.
   */
  @NonNull
  public static ActivityImageOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityImageOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityImageOpenBinding>inflateInternal(inflater, R.layout.activity_image_open, null, false, component);
  }

  /**
   * Wraps an existing activity_image_open root instead of inflating.
   */
  public static ActivityImageOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  public static ActivityImageOpenBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind looks up the binding by layout id; the cast narrows the result to this type.
    return (ActivityImageOpenBinding)bind(component, view, R.layout.activity_image_open);
  }
}
