/*
 * Concrete binding for activity_group_member that also owns a nested ScreenHeaderBinding for the
 * screen_header layout included inside the app bar. mapBindings fills six slots, with slot 2
 * holding the included binding rather than a view. Each lifecycle step is forwarded to that child:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each reach it in
 * addition to handling this binding's own state. The view model is only stored, so executeBindings
 * does no work of its own beyond clearing the flag.
 */
package com.jalmerix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jalmerix.app.BR;
import com.jalmerix.app.R;
import com.jalmerix.app.screens.group.GroupMemberViewModel;

public class ActivityGroupMemberBindingImpl extends ActivityGroupMemberBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in total; the include registered next occupies slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Inside the view at slot 1 (the app bar), the include tagged screen_header is inflated
        // from R.layout.screen_header, and its binding is placed in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"screen_header"},
            new int[] {2},
            new int[] {R.layout.screen_header});
        sViewsWithIds = new SparseIntArray();
        // Views with plain ids take slots 3 to 5. Slot 0 is the root, and slot 1 is the app bar,
        // which gets a slot because it hosts the include.
        sViewsWithIds.put(R.id.swipe_refresh_layput, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.iv_no_data, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ScreenHeaderBinding mboundView1;

    public ActivityGroupMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityGroupMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes appbar and bindings[3] becomes swipeRefreshLayput; slot 2 is skipped
        // here because it holds a binding, not a view.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (ImageView) bindings[5]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            );
        // The app bar carries a tag so mapBindings can find the include's parent; as with the
        // root, the tag is cleared once the view is found.
        this.appbar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the child as contained routes its rebind requests through this binding.
        this.mboundView1 = (ScreenHeaderBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the parent also invalidates the header, so both rebind together.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, for example after only the header was
        // invalidated.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is recognised; other ids return false.
        if (BR.viewmodel == variableId) {
            setViewmodel((GroupMemberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable GroupMemberViewModel Viewmodel) {
        // Stores the model without marking dirty or requesting a rebind.
        this.mViewmodel = Viewmodel;
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so any LiveData it observes follows the same lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the header's pending bindings after this binding clears its own
        // flag.
        executeBindingsOn(mboundView1);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
