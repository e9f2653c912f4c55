/*
 * Connects fragment_changepassword to its base binding, including the binding of the embedded
 * screen_header, which is stored as layoutHeader. mapBindings fills six slots: the root in slot 0,
 * the header binding in slot 1, and the old, new and confirm password fields plus the update
 * button in slots 2 to 5. The constructor registers the header as a contained binding, tags the
 * root and calls invalidateAll, which marks both this binding and the header dirty. Later,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle this binding and then
 * forward to the header.
 */
package com.jalmerix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalmerix.app.R;

/**
 * Concrete binding for fragment_changepassword. It has no variables, so a binding pass only clears
 * the dirty flags and runs the pass of the included screen_header.
 */
public class FragmentChangepasswordBindingImpl extends FragmentChangepasswordBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits in the root (slot 0); its screen_header binding takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"screen_header"},
            new int[] {1},
            new int[] {R.layout.screen_header});
        sViewsWithIds = new SparseIntArray();
        // View slots start at 2 because slot 1 belongs to the included header.
        sViewsWithIds.put(R.id.inOldPassword, 2);
        sViewsWithIds.put(R.id.inNewPassword, 3);
        sViewsWithIds.put(R.id.inConfirmPassword, 4);
        sViewsWithIds.put(R.id.btnUpdate, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentChangepasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChangepasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the base's alphabetical field order: bindings[5] (btnUpdate) comes
        // first, the password fields go from slot 4 down to slot 2, and the header binding from
        // slot 1 comes last.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (EditText) bindings[4]
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            , (ScreenHeaderBinding) bindings[1]
            );
        // Slot 1 holds the header binding, not a view; this binding drives its rebinds.
        setContainedBinding(this.layoutHeader);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the inflated tag and then calling setRootTag leaves the root tagged with this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use. The field starts as all ones, so the binding is
                // pending from construction.
                mDirtyFlags = 0x1L;
        }
        // Marking the header dirty as well means a single rebind refreshes both.
        layoutHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty header keeps the parent pending even after its own flag is cleared.
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is unknown.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner as the parent, so both follow the same lifecycle.
        layoutHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pass after this binding's flag is cleared and outside its lock.
        executeBindingsOn(layoutHeader);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and nothing is ever reported.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
