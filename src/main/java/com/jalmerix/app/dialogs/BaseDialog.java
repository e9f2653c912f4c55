package com.jalmerix.app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Base for dialogs built from a subclass's layout, context and style. The dialog and its inflated
 * view are created once and then reused.
 */
public abstract class BaseDialog {

    private View view;

    private AlertDialog dialog;

    /**
     * Abstract method for layout Res ID defined in implementor class
     * @return layout resource ID
     */
    protected abstract int getLayoutResource();

    /**
     * Abstract method for getting context instance for dialog.
     * @return context instance
     */
    protected abstract Context getContext();

    /**
     * Visual attributes provided to dialog builder.
     * @return Resource ID of dialog style.
     */
    protected abstract int getDialogStyle();

    /**
     * Abstract method which will be implemented by derived class to set
     * how to present the dialog itself on screen.
     */
    protected abstract void show();


    /**
     * Main function for creating the dialog.
     * Builds the dialog through getDialog, which uses getLayoutResource, getContext and
     * getDialogStyle.
     */
    public void initDialog() {
        getDialog();
    }

    public AlertDialog getDialog() {
        // The dialog is built only on the first call and later calls return the same one, so
        // changes in the abstract getters after that have no effect.
        if (dialog == null) {
            if (getContext() == null) {
                throw new RuntimeException("Context cannot be null!");
            }

            AlertDialog.Builder alertDialogBuilder;

            // A style of 0 means no custom theme, so the builder's default theme is used.
            if (getDialogStyle() == 0)
                alertDialogBuilder = new AlertDialog.Builder(getContext());
            else
                alertDialogBuilder = new AlertDialog.Builder(getContext(), getDialogStyle());

            // With a layout of 0 no view is inflated and getView keeps returning null.
            if (getLayoutResource() != 0) {
                view = LayoutInflater.from(getContext()).inflate(getLayoutResource(), null);
                alertDialogBuilder.setView(view);
            }

            dialog = alertDialogBuilder.create();
        }
        return dialog;
    }


    /**
     * Method to get current view's instance outside the original class where it is
     * being used.
     * To be used to access view or view visual attributes outside the defined class.
     *
     * @return View current in context or in currently built dialog.
     */
    public View getView() {
        return view;
    }
}
