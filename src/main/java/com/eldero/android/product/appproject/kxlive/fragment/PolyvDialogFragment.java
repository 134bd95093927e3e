package com.eldero.android.product.appproject.kxlive.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.eldero.android.product.R;

/**
 * 提示框
 */
public class PolyvDialogFragment extends DialogFragment {

    public String  message;
    /**
     * The message is kept in a plain field and must be set before show, so that onCreateDialog can
     * read it.
     */
    public void show(FragmentManager manager,String tag, String message) {
        this.message = message;
        show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
        // getButton returns the button only once the dialog is shown, which is why show() runs in
        // the builder chain first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.center_view_color_blue));
        return dialog;
    }


}
