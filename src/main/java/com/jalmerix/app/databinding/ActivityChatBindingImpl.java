/*
 * Concrete binding for activity_chat: it finds the layout's thirty-one tracked views in one pass,
 * hands thirty of them to the parent's typed fields and keeps the root RelativeLayout itself. The
 * static id table maps each view id to a slot in a bindings array. The public constructor fills
 * that array through mapBindings, and the private one casts slots into parent fields. Because the
 * layout has no variables or observable fields, the rebind cycle only sets and clears a dirty
 * flag: invalidateAll marks it, requestRebind schedules executeBindings, which clears it, and
 * hasPendingBindings reports whether that has happened yet.
 */
package com.jalmerix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jalmerix.app.R;

public class ActivityChatBindingImpl extends ActivityChatBinding  {

    /**
     * There are no include tags to resolve, so mapBindings gets null for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot index. Slot 0 is reserved for the root, so ids start at 1
        // and the array size passed to mapBindings is 31. Adding a view means growing that count
        // and wiring its slot in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.imgBack, 3);
        sViewsWithIds.put(R.id.toolbarTitle, 4);
        sViewsWithIds.put(R.id.imgSearch, 5);
        sViewsWithIds.put(R.id.imgBlock, 6);
        sViewsWithIds.put(R.id.lnrSearchBar, 7);
        sViewsWithIds.put(R.id.etSerach, 8);
        sViewsWithIds.put(R.id.txtCancel, 9);
        sViewsWithIds.put(R.id.txtSearch, 10);
        sViewsWithIds.put(R.id.imgLeftMore, 11);
        sViewsWithIds.put(R.id.imgMore, 12);
        sViewsWithIds.put(R.id.rv_chat, 13);
        sViewsWithIds.put(R.id.ll_group, 14);
        sViewsWithIds.put(R.id.recycler_group_members, 15);
        sViewsWithIds.put(R.id.layout_reply, 16);
        sViewsWithIds.put(R.id.const_11, 17);
        sViewsWithIds.put(R.id.text_name, 18);
        sViewsWithIds.put(R.id.const_msg, 19);
        sViewsWithIds.put(R.id.image_photo_icon, 20);
        sViewsWithIds.put(R.id.text_reply_file_name, 21);
        sViewsWithIds.put(R.id.image_photo, 22);
        sViewsWithIds.put(R.id.image_close, 23);
        sViewsWithIds.put(R.id.ll_send, 24);
        sViewsWithIds.put(R.id.layoutSend, 25);
        sViewsWithIds.put(R.id.img_camera, 26);
        sViewsWithIds.put(R.id.edt_message, 27);
        sViewsWithIds.put(R.id.btn_send, 28);
        sViewsWithIds.put(R.id.ll_admin, 29);
        sViewsWithIds.put(R.id.chatExtraViewContainer, 30);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an Object[31] with each listed view at its slot;
        // for example, the view with id btn_send lands in bindings[28].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parent's field order, not numeric order: bindings[28] becomes
        // btnSend and bindings[30] becomes chatExtraViewContainer. A cast fails at runtime if the
        // layout's view type changes. The 0 is the count of observable local fields.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (ImageView) bindings[28]
            , (FrameLayout) bindings[30]
            , (ConstraintLayout) bindings[17]
            , (ConstraintLayout) bindings[19]
            , (AppCompatEditText) bindings[27]
            , (AppCompatEditText) bindings[8]
            , (ImageView) bindings[23]
            , (ImageView) bindings[22]
            , (ImageView) bindings[20]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[26]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[16]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[15]
            , (RecyclerView) bindings[13]
            , (TextView) bindings[18]
            , (TextView) bindings[21]
            , (Toolbar) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the plain tag that identified the root during mapBindings; setRootTag then
        // records this binding on the root so it can be retrieved from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces one pass through executeBindings, after which hasPendingBindings settles to
        // false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means work is pending; 0x1 is the only bit this binding sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, because this binding has no variables to
        // set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing bindings only clears the pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never cause a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
