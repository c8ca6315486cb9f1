/*
 * Builds an AlertDialog from a MessageRequest: the message, an optional title, an OK button when
 * the request lists one, and a hidden horizontal progress bar that updateProgress reveals. The
 * request is handed in through newInstance before the dialog is created.
 */
package fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ui.R;
import config.MessageButton;

/**
 * Shows a message with its OK button, and a progress bar once progress is reported. Only a click
 * closes it.
 */
public class MessageDialogFragment extends DialogFragment {
    private MessageRequest request;
    private ProgressBar progressBar;

    public static MessageDialogFragment newInstance(MessageRequest request) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.request = request;
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(request.getMessage())
                .setView(progressBar);
        if (request.hasTitle()) {
            builder.setTitle(request.getTitle());
        }
        if (request.getButtons().contains(MessageButton.OK)) {
            // The dialog closes after the click whether or not a listener is set; the listener
            // only learns which button was pressed.
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                if (request.getListener() != null) {
                    request.getListener().onButtonClicked(this, MessageButton.OK);
                }
            });
        }
        return builder.create();
    }

    /**
     * Progress in percent.
     */
    public void updateProgress(int progress) {
        // Calls made before the dialog is created find no bar and are ignored; the bar runs from 0
        // to 100.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }
}
