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
     * The message must be set before show, so that onCreateDialog can read it. It goes into the
     * arguments too, which come back when the dialog is made again after a rotation.
     */
    public void show(FragmentManager manager,String tag, String message) {
        this.message = message;
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        setArguments(arguments);
        show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage(getArguments() == null ? message : getArguments().getString("message"))
                .setPositiveButton("知道了", null)
                .show();
        // getButton returns the button only once the dialog is shown, which is why show() runs in
        // the builder chain first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.center_view_color_blue));
        return dialog;
    }


}
