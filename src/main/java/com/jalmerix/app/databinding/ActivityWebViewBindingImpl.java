/*
 * Connects activity_web_view to its base binding and owns the binding of the included
 * screen_header, stored as layoutHeader. mapBindings fills five slots: the root in slot 0, the
 * header binding in slot 1, and the progress bar, web view and accept text in slots 2 to 4. After
 * the header is registered as a contained binding, each of invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings first handles this binding and then forwards to
 * layoutHeader. This keeps the header's state in step with its parent.
 */
package com.jalmerix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalmerix.app.R;

/**
 * Concrete binding for activity_web_view. It owns the nested screen_header binding (layoutHeader) and forwards
 * invalidation, pending checks, lifecycle and execution to it.
 */
public class ActivityWebViewBindingImpl extends ActivityWebViewBinding  {

    /**
     * Describes the single include: its parent slot, its layout name, the slot for its binding and
     * its layout id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits in the root (slot 0) and its binding takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"screen_header"},
            new int[] {1},
            new int[] {R.layout.screen_header});
        // Ids for the plain views start at 2 because slot 1 is taken by the header binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.webView, 3);
        sViewsWithIds.put(R.id.acceptLayout, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's alphabetical field order: bindings[4] (acceptLayout) comes
        // first, then the ScreenHeaderBinding from slot 1.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ScreenHeaderBinding) bindings[1]
            , (ProgressBar) bindings[2]
            , (WebView) bindings[3]
            );
        // Registers the header as a child, so this binding's rebind pass drives the header's pass.
        setContainedBinding(this.layoutHeader);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The header is invalidated too, so one call on the parent marks the whole tree dirty.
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
        // The own flag is checked under the lock and the header outside it, so the lock is never
        // held while calling into the child. Either one dirty makes the whole binding pending.
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so both bindings observe under one lifecycle.
        layoutHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The header's pass runs after this binding's flag is cleared, and outside the lock.
        executeBindingsOn(layoutHeader);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields, no change is ever reported.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
