/*
 * Builds a transparent, non-cancelable dialog with a rotating progress spinner. create must be
 * called before show or dismiss, since both use the dialog it makes.
 */
package com.gallerex.elearning.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.gallerex.elearning.ayurguide.R;

public class ProgressDialogHelper {
    public Dialog dialog;

    public void dismiss() {
        // Dismissing a dialog that is not showing is skipped, so repeated calls do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void create(Context context) {
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature is requested before setContentView, as Android requires features to
        // be set before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ProgressBar progressBar = dialog.findViewById(R.id.circularProgressBar);
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        rotation.setFillAfter(true);
        progressBar.startAnimation(rotation);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
