/*
 * Binds one group member row. The constructor maps the inflated views, marks everything dirty and
 * schedules a rebind. executeBindings later writes the member's display name into tvName.
 * setMatchItem stores the RecordBean and sets bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings reads and clears both bits under the object lock, so the first pass after either
 * call rewrites the name. The image view is only handed to the base class, and nothing here sets
 * it.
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

/**
 * Concrete binding for row_group_member_layout. executeBindings shows the member's name; the
 * adapter loads the picture itself.
 */
public class RowGroupMemberLayoutBindingImpl extends RowGroupMemberLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only ivUser is found by id, in slot 2. The root and tvName fill slots 0 and 1, giving
        // the 3 slots passed to mapBindings.
        sViewsWithIds.put(R.id.ivUser, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public RowGroupMemberLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RowGroupMemberLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange returns false.
        // The views go in the base class's order, image then text.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags on the root and tvName once mapBindings has read them.
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 and the 0x1 bit from setMatchItem together form the 0x3 mask that
                // executeBindings tests.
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
        if (BR.matchItem == variableId) {
            // A variable that is not a RecordBean makes this cast throw ClassCastException.
            setMatchItem((MatchListingResponseModel.RecordBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMatchItem(@Nullable MatchListingResponseModel.RecordBean MatchItem) {
        this.mMatchItem = MatchItem;
        synchronized(this) {
            // OR keeps any bit already set, so an invalidateAll still pending is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.matchItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change made during this pass sets fresh
            // bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MatchListingResponseModel.RecordBean matchItem = mMatchItem;
        String name = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (matchItem != null) {
                name = matchItem.getName();
                // With no name, the first and last names are shown instead.
                if (TextUtils.isEmpty(name)) {
                    String first = matchItem.getFirst_name();
                    String last = matchItem.getLast_name();
                    // First "X" with a null last name gives "X ", which trim turns into "X". Both
                    // null give a lone space that trims to an empty string.
                    name = ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
                }
            }
            // With a null matchItem, name stays null and the text is cleared.
            TextViewBindingAdapter.setText(this.tvName, name);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
