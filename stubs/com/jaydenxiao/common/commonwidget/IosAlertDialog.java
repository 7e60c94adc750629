/**
 * Stand-in for the AndroidFire "common" library's IosAlertDialog (not served by any registry),
 * written from the app's callers: an iOS-style alert (title, message, and a negative and a
 * positive button side by side) built in a chain: new IosAlertDialog(ctx).builder().setTitle(..)
 * .setMsg(..).setPositiveButton(..).setNegativeButton(..).show(). A button closes the dialog and
 * then calls its listener.
 */
package com.jaydenxiao.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tortavia.xr.R;

/**
 * Builds an alert dialog whose title and buttons start hidden. builder() must run before any
 * setter or show(), since it inflates the views and creates the Dialog those calls use. Each
 * button setter shows its button, and a click on it dismisses the dialog before calling the
 * listener; the divider shows only when both buttons are visible.
 */
public class IosAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View btnLine;

    public IosAlertDialog(Context context) {
        this.context = context;
    }

    public IosAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_ios_alert_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.common_dialog_title);
        txtMsg = (TextView) view.findViewById(R.id.common_dialog_msg);
        btnNeg = (TextView) view.findViewById(R.id.common_dialog_neg);
        btnPos = (TextView) view.findViewById(R.id.common_dialog_pos);
        btnLine = view.findViewById(R.id.common_dialog_btn_line);
        txtTitle.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        btnLine.setVisibility(View.GONE);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    public IosAlertDialog setTitle(String title) {
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    public IosAlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public IosAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        return setButton(btnPos, text, listener);
    }

    public IosAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        return setButton(btnNeg, text, listener);
    }

    private IosAlertDialog setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        btnLine.setVisibility(btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
