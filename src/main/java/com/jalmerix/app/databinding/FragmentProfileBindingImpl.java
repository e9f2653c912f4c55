/*
 * Connects a profile model to the profile form and keeps the included header binding in step with
 * it. setModel and invalidateAll set dirty bits and ask for a rebind. executeBindings later takes
 * and clears those bits under the lock. It then copies first name, last name, mobile, email and
 * the show-image flag into the form, and runs the header's pass last.
 */
package com.jalmerix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalmerix.app.BR;
import com.jalmerix.app.R;
import com.jalmerix.app.data.model.ProfileResponseModel;

/**
 * Concrete binding for fragment_profile. executeBindings fills the form from the model; the nested
 * screen_header binding is driven along with it.
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    /**
     * The size 11 must equal the slot count passed to mapBindings in the public constructor, so
     * the two change together.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits in the root (slot 0) and its binding takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"screen_header"},
            new int[] {1},
            new int[] {R.layout.screen_header});
        // Views without a binding tag are found by id and placed in slots 7 to 10. The private
        // constructor casts them by those indexes, so renumbering here means changing the matching
        // cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layput, 7);
        sViewsWithIds.put(R.id.profileImage, 8);
        sViewsWithIds.put(R.id.imgPicChange, 9);
        sViewsWithIds.put(R.id.btnUpdate, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ScreenHeaderBinding mboundView1;

    public FragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 11-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 to 6 are the tagged form fields, 7 to 10 the views found by id.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (ImageView) bindings[9]
            , (AppCompatEditText) bindings[5]
            , (AppCompatEditText) bindings[2]
            , (AppCompatEditText) bindings[3]
            , (AppCompatEditText) bindings[4]
            , (ImageView) bindings[8]
            , (SwitchCompat) bindings[6]
            , (SwipeRefreshLayout) bindings[7]
            );
        // Clears the binding tags the layout gave these views, now that mapBindings has already
        // resolved them.
        this.inEmail.setTag(null);
        this.inFirstName.setTag(null);
        this.inLastName.setTag(null);
        this.inPhoneNumber.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the header binding as held by this one. The overrides below then pass
        // invalidation, pending checks, lifecycle and execution on to it.
        this.mboundView1 = (ScreenHeaderBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.scShowImageStatus.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass fills the form even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing still forces a full refill, because 0x2 tested
                // against mask 0x3 is non-zero.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the header counts too, so anything waiting for this binding also waits
        // for the header.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model id is accepted. Any other id returns false and changes nothing, and a
        // value of the wrong type fails at the cast.
        if (BR.model == variableId) {
            setModel((ProfileResponseModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ProfileResponseModel Model) {
        // The field is written before the bit is set, so the pass that consumes the bit reads the
        // new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        // This only schedules executeBindings, so the views change on a later pass, not inside
        // this call.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setModel arriving mid-pass sets a
            // fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileResponseModel model = mModel;
        String modelFirstName = null;
        String modelLastName = null;
        String modelMobile = null;
        String modelEmail = null;
        boolean modelShowImage = false;

        // Bit 0x1 comes from setModel and 0x2 from invalidateAll. For example, flags 0x1 give 0x1
        // & 0x3 = 1, so the fields are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves every local at its default, so all four fields get null text and
            // the switch is unchecked.
            if (model != null) {
                modelFirstName = model.getFirst_name();
                modelLastName = model.getLast_name();
                modelMobile = model.getMobile();
                modelEmail = model.getEmail();
                // Boolean.TRUE.equals is true only for a true value, so a null flag leaves the
                // switch unchecked.
                modelShowImage = Boolean.TRUE.equals(model.getShow_image());
            }
            TextViewBindingAdapter.setText(this.inFirstName, modelFirstName);
            TextViewBindingAdapter.setText(this.inLastName, modelLastName);
            TextViewBindingAdapter.setText(this.inPhoneNumber, modelMobile);
            TextViewBindingAdapter.setText(this.inEmail, modelEmail);
            this.scShowImageStatus.setChecked(modelShowImage);
        }
        // The header pass runs every time, whether or not this binding's own bits were set.
        executeBindingsOn(mboundView1);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists to report a change.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
