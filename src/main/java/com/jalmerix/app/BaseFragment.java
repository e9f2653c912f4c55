/*
 * Inflates each fragment's layout through DataBindingUtil in onCreateView, gives the navigator to
 * the view model, and returns the binding's root view. On every resume the fragment passes
 * getFragmentTitle() to its host activity, but only when the host implements BaseFragmentListener.
 * The stored binding serves subclasses and showSnackBar.
 */
package com.jalmerix.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

/**
 * Base of every fragment: binds getLayoutResource() through DataBindingUtil, hands getNavigator()
 * to the view model before the view is used, and gives its title to a BaseFragmentListener host.
 */
public abstract class BaseFragment<B extends ViewDataBinding, V extends BaseViewModel> extends Fragment {

    private B mViewDataBinding;

    protected abstract int getLayoutResource();

    protected abstract V getViewModel();

    protected abstract Object getNavigator();

    protected abstract String getFragmentTitle();

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutResource(), container, false);
        V viewModel = getViewModel();
        // A subclass may return no view model, and then no navigator is set.
        if (viewModel != null) {
            viewModel.setNavigator(getNavigator());
        }
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each resume, so the host's title follows whichever fragment is showing. A
        // null or non-listener activity fails instanceof and is skipped.
        if (getActivity() instanceof BaseFragmentListener) {
            ((BaseFragmentListener) getActivity()).invalidateTitle(getFragmentTitle());
        }
    }

    public B getmViewDataBinding() {
        return mViewDataBinding;
    }

    /**
     * Needs onCreateView to have run first, since the binding is null before then.
     */
    public void showSnackBar(String message) {
        Snackbar.make(mViewDataBinding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
