/*
 * Fills one list row from a match record with its name text, a mute or unmute icon, and a profile
 * picture loaded through Picasso. setMatchItem stores the record, sets bit 0x1 and schedules a
 * rebind. executeBindings takes the bits under the lock and rewrites all three views when 0x1 or
 * 0x2 is set. An empty or null photo URL shows the default user drawable instead of starting a
 * load.
 */
package com.jalmerix.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalmerix.app.BR;
import com.jalmerix.app.R;
import com.jalmerix.app.data.model.MatchListingResponseModel;
import com.squareup.picasso.Picasso;

/**
 * Concrete binding for row_chat_layout. executeBindings shows the group's name, its mute icon and
 * its picture.
 */
public class RowChatLayoutBindingImpl extends RowChatLayoutBinding  {

    /**
     * Every bound view carries a binding tag and nothing is included, so both lookup tables are
     * null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public RowChatLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the tagged views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowChatLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root (llLayout) is slot 0; the three tagged views are slots 1 to 3.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // Clears the binding tags, now that mapBindings has resolved these views.
        this.ivMute.setTag(null);
        this.ivUser.setTag(null);
        this.llLayout.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Sets bit 0x2. With no item, the first pass shows no name, the unmute icon and the user
        // drawable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only the matchItem id is accepted; other ids return false, and a wrong type fails at the
        // cast.
        if (BR.matchItem == variableId) {
            setMatchItem((MatchListingResponseModel.RecordBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMatchItem(@Nullable MatchListingResponseModel.RecordBean MatchItem) {
        // The record is stored before the bit is set, so the pass that clears the bit reads this
        // record.
        this.mMatchItem = MatchItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.matchItem);
        // The views update on the scheduled pass, not inside this call.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setMatchItem made during the pass is not
            // lost but triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MatchListingResponseModel.RecordBean matchItem = mMatchItem;
        String matchItemName = null;
        String matchItemProfilePhoto = null;
        boolean matchItemIsMute = false;

        // Mask 0x3 tests both bits. For example, 0x2 from the constructor gives 0x2 & 0x3 = 2, so
        // the row is filled.
        if ((dirtyFlags & 0x3L) != 0) {
            if (matchItem != null) {
                matchItemName = matchItem.getName();
                matchItemProfilePhoto = matchItem.getProfile_photo();
                matchItemIsMute = matchItem.isIs_mute();
            }
            TextViewBindingAdapter.setText(this.tvName, matchItemName);
            // The icon is set in both states on every pass, so a reused row never keeps the
            // previous item's icon.
            this.ivMute.setImageResource(matchItemIsMute ? R.drawable.ic_mute : R.drawable.ic_unmute);
            // TextUtils.isEmpty is true for both null and an empty string, so either one sends the
            // row to the default picture.
            if (!TextUtils.isEmpty(matchItemProfilePhoto)) {
                // error(R.drawable.user) shows the default drawable when the load fails.
                Picasso.with(this.ivUser.getContext()).load(matchItemProfilePhoto).error(R.drawable.user).into(this.ivUser);
            }
            else {
                // A recycled row may still be loading the previous group's picture.
                Picasso.with(this.ivUser.getContext()).cancelRequest(this.ivUser);
                this.ivUser.setImageResource(R.drawable.user);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
