/*
 * Concrete binding for activity_forgot_password: mapBindings fills seven slots, slot 0 being the
 * root ScrollView and slots 1 to 6 the views with ids that are passed up to the parent fields. The
 * view model is only a settable variable here: setVariable routes BR.viewModel to setViewModel,
 * which just stores the reference. executeBindings evaluates no expressions and only clears the
 * dirty flag that invalidateAll set.
 */
package com.jalmerix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmerix.app.BR;
import com.jalmerix.app.R;
import com.jalmerix.app.screens.forgot_password.ForgetPasswordViewModel;

public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 6; with the root at 0, the array size is 7.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.txtRegister, 2);
        sViewsWithIds.put(R.id.iv_email_input_layput, 3);
        sViewsWithIds.put(R.id.inEmail, 4);
        sViewsWithIds.put(R.id.btnForgotPassword, 5);
        sViewsWithIds.put(R.id.btnLogin, 6);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public ActivityForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, the view with id inEmail ends up in bindings[4] and becomes the inEmail
        // field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered by field name, not slot: bindings[5] is btnForgotPassword and
        // bindings[6] is btnLogin.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (AppCompatEditText) bindings[4]
            , (ImageView) bindings[1]
            , (TextInputLayout) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's lookup tag before setRootTag marks the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single pending bit; hasPendingBindings reports true until executeBindings
                // clears it.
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
        // Only BR.viewModel is accepted, and any other id returns false. An object that isn't a
        // ForgetPasswordViewModel, passed with that id, fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((ForgetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ForgetPasswordViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested here.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so nothing triggers a rebind from here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
