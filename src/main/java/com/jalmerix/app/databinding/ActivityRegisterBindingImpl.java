/*
 * Connects the inflated activity_register views to the typed fields of its base binding and runs
 * the binding library's rebind cycle for a layout that has no variables. The public constructor
 * has mapBindings gather the root and 14 id'd views into a 15-slot array. The private constructor
 * casts each slot into the base constructor, then invalidateAll sets the single dirty bit and
 * requests a rebind. The later executeBindings pass only clears that bit, so hasPendingBindings
 * turns false.
 */
package com.jalmerix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalmerix.app.R;

/**
 * Concrete binding for activity_register. It has no variables, so a binding pass only clears the
 * dirty flags.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
     * take slots 1 to 14, and the 15 passed to mapBindings is those 14 plus the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.inFirstName, 2);
        sViewsWithIds.put(R.id.inLastName, 3);
        sViewsWithIds.put(R.id.inEmail, 4);
        sViewsWithIds.put(R.id.inAccont, 5);
        sViewsWithIds.put(R.id.inPhoneNumber, 6);
        sViewsWithIds.put(R.id.inPassword, 7);
        sViewsWithIds.put(R.id.chAgreeCode, 8);
        sViewsWithIds.put(R.id.tvAgreeCode, 9);
        sViewsWithIds.put(R.id.chTMC, 10);
        sViewsWithIds.put(R.id.tvAcceptTermAndCondition, 11);
        sViewsWithIds.put(R.id.btnRegister, 12);
        sViewsWithIds.put(R.id.btnLogin, 13);
        sViewsWithIds.put(R.id.tmcContainer, 14);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: bindings[13],
        // the btnLogin button, comes first, and bindings[1], ivBack, is second to last. A wrong
        // slot here would fail its cast or wire the wrong view to a field.
        super(bindingComponent, root, 0
            , (Button) bindings[13]
            , (Button) bindings[12]
            , (CheckBox) bindings[8]
            , (CheckBox) bindings[10]
            , (EditText) bindings[5]
            , (EditText) bindings[4]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[7]
            , (EditText) bindings[6]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves the root tagged with this
        // binding, so a later bind on that view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used. The field starts as all ones, so the binding reports
                // pending work from construction until the first pass.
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
            // There are no expressions to write to the views, so a pass only marks the binding
            // clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable is watched and no change is ever
        // reported.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
