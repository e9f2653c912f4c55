/*
 * Gives typed access to the views of the activity_chat layout: thirty final view references plus
 * static factories that either inflate the layout or attach to a hierarchy that already exists.
 * Every factory ends in ViewDataBinding's inflateInternal or bind with R.layout.activity_chat. The
 * concrete binding class then locates the views and passes them into the protected constructor.
 * Callers keep the returned object and reach views through its fields instead of findViewById. The
 * type declares no bindable variables, so nothing has to be set before use.
 */
package com.jalmerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jalmerix.app.R;

public abstract class ActivityChatBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned once in the constructor, so a binding always points at the
   * views of the hierarchy it was created for; inflating again produces a new binding rather than
   * updating these.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final FrameLayout chatExtraViewContainer;

  @NonNull
  public final ConstraintLayout const11;

  @NonNull
  public final ConstraintLayout constMsg;

  @NonNull
  public final AppCompatEditText edtMessage;

  @NonNull
  public final AppCompatEditText etSerach;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final ImageView imagePhotoIcon;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBlock;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgLeftMore;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ConstraintLayout layoutReply;

  @NonNull
  public final LinearLayout layoutSend;

  @NonNull
  public final LinearLayout llAdmin;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout lnrSearchBar;

  @NonNull
  public final RecyclerView recyclerGroupMembers;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textReplyFileName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtSearch;

  /**
   * Stores views the subclass has already located. The parameters follow field-name order, not
   * their position in the layout, so a subclass must pass each view in exactly its slot. Types
   * alone don't catch a swap between two ImageViews such as imgBack and imgMore. _localFieldCount
   * goes to ViewDataBinding for its observable tracking.
   */
  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView btnSend, FrameLayout chatExtraViewContainer,
      ConstraintLayout const11, ConstraintLayout constMsg, AppCompatEditText edtMessage,
      AppCompatEditText etSerach, ImageView imageClose, ImageView imagePhoto,
      ImageView imagePhotoIcon, ImageView imgBack, ImageView imgBlock, ImageView imgCamera,
      ImageView imgLeftMore, ImageView imgMore, ImageView imgSearch,
      ConstraintLayout layoutReply, LinearLayout layoutSend, LinearLayout llAdmin,
      LinearLayout llGroup, LinearLayout llSend, LinearLayout lnrSearchBar,
      RecyclerView recyclerGroupMembers, RecyclerView rvChat, TextView textName,
      TextView textReplyFileName, Toolbar toolbar, TextView toolbarTitle, TextView txtCancel,
      TextView txtSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnSend = btnSend;
    this.chatExtraViewContainer = chatExtraViewContainer;
    this.const11 = const11;
    this.constMsg = constMsg;
    this.edtMessage = edtMessage;
    this.etSerach = etSerach;
    this.imageClose = imageClose;
    this.imagePhoto = imagePhoto;
    this.imagePhotoIcon = imagePhotoIcon;
    this.imgBack = imgBack;
    this.imgBlock = imgBlock;
    this.imgCamera = imgCamera;
    this.imgLeftMore = imgLeftMore;
    this.imgMore = imgMore;
    this.imgSearch = imgSearch;
    this.layoutReply = layoutReply;
    this.layoutSend = layoutSend;
    this.llAdmin = llAdmin;
    this.llGroup = llGroup;
    this.llSend = llSend;
    this.lnrSearchBar = lnrSearchBar;
    this.recyclerGroupMembers = recyclerGroupMembers;
    this.rvChat = rvChat;
    this.textName = textName;
    this.textReplyFileName = textReplyFileName;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.txtCancel = txtCancel;
    this.txtSearch = txtSearch;
  }

  /**
   * Inflates activity_chat with the process-wide default DataBindingComponent. With a non-null
   * root and attachToRoot true, the new hierarchy is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding created
    // for its root view.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching (null, false), so the returned root has no
   * container layout parameters until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating. The view should be the root of an inflated
   * activity_chat hierarchy, because the lookup is keyed by R.layout.activity_chat.
   */
  public static ActivityChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object
   */
  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with the layout id, which returns the binding for
    // that layout; the cast narrows it to this type.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
