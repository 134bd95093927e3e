/*
 * Shows native dialogs, toasts and a loading indicator for JavaScript and reports the user's
 * choice back. Each dialog action reads its texts by position from args and answers with a JSON
 * string holding buttonIndex, plus the typed value for prompt. showPreloader and hidePreloader
 * share mTipDialog, so at most one preloader is tracked and hiding acts on the latest one. Every
 * action is refused while the notification component is switched off.
 */
package com.eldero.android.jssdklib.notification;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.complat.widget.dialog.JmDialog;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.utils.Constant;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPlugin extends CordovaPlugin {
    /**
     * Null until the first showPreloader. The reference is kept after dismiss, so a repeated
     * hidePreloader dismisses the same dialog again and still answers success.
     */
    private JmTipDialog mTipDialog;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {

        // When disabled, a toast is shown and true is returned, so no action runs and no callback
        // is answered.
        if (!Constant.GOT_NOTIFICATION_PLUGIN) {
            ToastUtils.showShort("页面控件组件未被开启");
            return true;
        }

        // Each handled action returns true at once; dialog replies arrive later from their
        // listeners.
        if ("alert".equals(action)) {
            alert(args, callbackContext);
            return true;
        }
        if ("confirm".equals(action)) {
            confirm(args, callbackContext);
            return true;
        }
        if ("prompt".equals(action)) {
            prompt(args, callbackContext);
            return true;
        }

        if ("actionSheet".equals(action)) {
            actionSheet(args, callbackContext);
            return true;
        }
        if ("showPreloader".equals(action)) {
            showPreloader(args, callbackContext);
            return true;
        }
        // If no preloader has ever been shown, the call is accepted but the callback receives
        // nothing.
        if ("hidePreloader".equals(action)) {
            if (mTipDialog != null) {
                mTipDialog.dismiss();
                callbackContext.success("success");
            }
            return true;
        }
        if ("toast".equals(action)) {
            // optString gives an empty string when no message is passed.
            ToastUtils.showShort(args.optString(0));
            callbackContext.success("success");
            return true;
        }
        return false;

    }

    /**
     * args are [title, message, buttonLabel], and missing entries become empty strings through
     * optString. The reply is sent only from the button listener, as text of the form
     * {"buttonIndex":n} with the index the dialog supplies.
     */
    private void alert(JSONArray args, final CallbackContext callbackContext) {
        final String title = args.optString(0);
        final String message = args.optString(1);
        final String button = args.optString(2);
        new JmDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, (buttonIndex, dialog, value) -> {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("buttonIndex", buttonIndex);
                        // The object is sent as a string, so JavaScript receives JSON text rather
                        // than an object.
                        callbackContext.success(jo.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).create().show();

    }

    /**
     * args are [title, message, [labels]], and the labels pick the layout. Two or more labels give
     * a positive and a negative button and the rest are ignored. One label gives a single button.
     * No labels, or a non-array third argument, shows nothing and leaves the callback unanswered.
     * For ["OK","Cancel","More"] the dialog has OK and Cancel only.
     */
    private void confirm(JSONArray args, final CallbackContext callbackContext) {
        String title = args.optString(0);
        String message = args.optString(1);
        JSONArray buttonLabels = args.optJSONArray(2);
        String[] buttons = null;
        // A zero-length array is treated like a missing one, so buttons stays null.
        if (buttonLabels != null && buttonLabels.length() > 0) {
            buttons = new String[buttonLabels.length()];
            for (int index = 0; index < buttonLabels.length(); index++) {
                buttons[index] = buttonLabels.optString(index);
            }
        }

        if (buttons != null && buttons.length >= 2) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttons[0], (buttonIndex, dialog, value) -> {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("buttonIndex", buttonIndex);
                            callbackContext.success(jo.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttons[1], (buttonIndex, dialog, value) -> {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("buttonIndex", buttonIndex);
                            callbackContext.success(jo.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }).create().show();
        } else if (buttons != null && buttons.length == 1) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttons[0], (buttonIndex, dialog, value) -> {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("buttonIndex", buttonIndex);
                            callbackContext.success(jo.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Uses the same label rules as confirm, with a text field added; both buttons report
     * buttonIndex together with the field's text under value, as in
     * {"buttonIndex":n,"value":"abc"}.
     */
    private void prompt(JSONArray args, final CallbackContext callbackContext) {
        String title = args.optString(0);
        String message = args.optString(1);
        JSONArray buttonLabels = args.optJSONArray(2);
        String[] buttons = null;
        if (buttonLabels != null && buttonLabels.length() > 0) {
            buttons = new String[buttonLabels.length()];
            for (int index = 0; index < buttonLabels.length(); index++) {
                buttons[index] = buttonLabels.optString(index);
            }
        }
        if (buttons != null && buttons.length >= 2) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setEditText()
                    .setPositiveButton(buttons[0], (buttonIndex, dialog, value) -> {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("buttonIndex", buttonIndex);
                            jo.put("value", value);
                            callbackContext.success(jo.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttons[1], (buttonIndex, dialog, value) -> {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("buttonIndex", buttonIndex);
                            jo.put("value", value);
                            callbackContext.success(jo.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create().show();
        } else if (buttons != null && buttons.length == 1) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setEditText()
                    .setPositiveButton(buttons[0], (buttonIndex, dialog, value) -> {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("buttonIndex", buttonIndex);
                            jo.put("value", value);
                            callbackContext.success(jo.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * The title comes from args[0] and the rows from the array at args[2]. Each label becomes one
     * row of a bottom sheet, and the tapped row's index is sent back as {"buttonIndex":n}.
     */
    private void actionSheet(JSONArray args, final CallbackContext callbackContext) {
        String title = args.optString(0);
        String cancel = args.optString(1);
        JSONArray buttonLabels = args.optJSONArray(2);
        String[] buttons = null;
        if (buttonLabels != null && buttonLabels.length() > 0) {
            buttons = new String[buttonLabels.length()];
            for (int index = 0; index < buttonLabels.length(); index++) {
                buttons[index] = buttonLabels.optString(index);
            }
        }

        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .addItems(buttons)
                .setItemClickListener((view, buttonIndex) -> {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("buttonIndex", buttonIndex);
                        callbackContext.success(jo.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }).create().show();
    }

    /**
     * Success is answered as soon as the indicator is shown; it stays up until hidePreloader or a
     * later showPreloader dismisses it.
     */
    private void showPreloader(JSONArray args, final CallbackContext callbackContext) {
        String message = args.optString(0);
        // a preloader already showing gives way to the new one
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
        // The new dialog is bound to the Cordova activity and replaces the field, so the next
        // hidePreloader reaches this one.
        mTipDialog = new JmTipDialog.Builder(cordova.getActivity())
                .setIconType(JmTipDialog.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        mTipDialog.show();
        callbackContext.success("success");
    }


}
