/*
 * Connects the inflated activity_reset_password views to the typed fields of its base binding and
 * keeps the library's dirty-flag cycle for a layout without variables. mapBindings fills a 6-slot
 * array, with the root in slot 0 and five id'd views in slots 1 to 5. The constructor then casts
 * them into the base constructor, tags the root and calls invalidateAll. That schedules an
 * executeBindings pass, which only clears the flag.
 */
package com.jalmerix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalmerix.app.R;

/**
 * Concrete binding for activity_reset_password. It has no variables, so a binding pass only clears
 * the dirty flags.
 */
public class ActivityResetPasswordBindingImpl extends ActivityResetPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here decide which bindings index each view lands in; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.inVerificationCode, 2);
        sViewsWithIds.put(R.id.inNewPassword, 3);
        sViewsWithIds.put(R.id.inConfirmPassword, 4);
        sViewsWithIds.put(R.id.btnResetPassword, 5);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public ActivityResetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes its views in alphabetical field order, which reverses the slot order:
        // bindings[5] (btnResetPassword) comes first and bindings[1] (ivBack) comes last.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (EditText) bindings[4]
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clearing the inflated tag before setRootTag leaves the root pointing at this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a pass is pending; only bit 0 is used.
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
        // The layout declares no variables, so every id is unknown.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views, so the pass just resets the flag that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the field count is 0), so nothing triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
