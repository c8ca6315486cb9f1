/*
 * Wraps an AlertDialog holding only a spinner; create builds and shows it at once, and the caller
 * keeps the instance to dismiss it later.
 */
package common;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * A spinner shown while the app starts; it cannot be cancelled by the user.
 */
public class LoadingDialog {
    private final AlertDialog dialog;

    private LoadingDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static LoadingDialog create(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .create();
        dialog.show();
        return new LoadingDialog(dialog);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
