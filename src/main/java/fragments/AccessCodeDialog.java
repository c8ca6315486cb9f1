/*
 * Dialog fragment that renders the access-input page in a WebView and answers the page's requests
 * through its Callback: a share link shares the stored code, and any other link submits the
 * entered code for checking. A valid code is saved and closes the dialog, while an invalid one
 * shows a toast and leaves it open. The callback must be set before the view is created.
 */
package fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.Map;

import app.ui.R;

/**
 * Asks for the access code on the access-input page, which shows the device id with a share icon.
 * Cancelling the dialog tells the callback it was dismissed.
 */
public class AccessCodeDialog extends DialogFragment {
    public interface Callback {
        String getStoredCode();

        boolean isCodeValid(String enteredCode);

        void onCodeSaved(String enteredCode);

        void onDismissed();
    }

    private Callback callback;

    public static AccessCodeDialog newInstance(int statusBarHeight) {
        AccessCodeDialog dialog = new AccessCodeDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("status-bar-height", statusBarHeight);
        dialog.setArguments(arguments);
        return dialog;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView view = WebPages.create(requireContext(), this::onRequest);
        // Top padding equal to the status-bar height keeps the page below the status bar.
        view.setPadding(0, requireArguments().getInt("status-bar-height"), 0, 0);
        WebPages.show(view, WebPages.builder(requireContext()).buildAccessInputPage(callback.getStoredCode()));
        return view;
    }

    private void onRequest(String link, Map<String, String> fields) {
        if (link.equals("SHARE")) {
            WebPages.share(requireContext(), callback.getStoredCode());
            return;
        }
        String code = fields.get("code");
        if (callback.isCodeValid(code)) {
            callback.onCodeSaved(code);
            // Dismissing with state loss avoids an exception when the state is already saved; a
            // dismiss does not go through onCancel, so onDismissed is not called here.
            dismissAllowingStateLoss();
        } else {
            Toast.makeText(requireContext(), R.string.access_code_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callback.onDismissed();
    }
}
