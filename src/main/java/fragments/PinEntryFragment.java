/*
 * Builds a PIN prompt in code and checks the typed digits against the configured admin PIN.
 * newInstance stores the mode in the arguments. onCreateView lays out a prompt, a numeric password
 * field and an OK button whose click runs check. On a match the stored mode is handed to the host
 * activity, which must implement Listener. Otherwise a long toast reports a wrong PIN and the
 * screen stays open.
 */
package fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.bible.util.StringUtils;
import app.ui.R;

/**
 * Asks for the administrator's PIN, the "admin-pin" setting of the configuration; a matching PIN
 * is passed on to the host activity with the mode this screen was opened for.
 */
public class PinEntryFragment extends Fragment {
    public interface Listener {
        void onPinAccepted(int mode);
    }

    /**
     * The mode travels in the arguments bundle, which the fragment keeps when it is recreated;
     * check reads it back with requireArguments.
     */
    public static PinEntryFragment newInstance(int mode) {
        PinEntryFragment fragment = new PinEntryFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView prompt = new TextView(requireContext());
        prompt.setText(R.string.pin_prompt);
        EditText pin = new EditText(requireContext());
        // Numeric keyboard with the typed digits masked.
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button ok = new Button(requireContext());
        ok.setText(R.string.ok);
        // The field's text is read at click time, not when the view is built.
        ok.setOnClickListener(v -> check(pin.getText().toString()));
        layout.addView(prompt);
        layout.addView(pin);
        layout.addView(ok);
        return layout;
    }

    private void check(String entered) {
        String pin = WebPages.session(requireContext()).getSettings().getConfig().getSettings().getString("admin-pin", "");
        // A missing setting is read as the empty string, and the stored PIN must pass hasText
        // before it is compared with the entry.
        if (StringUtils.hasText(pin) && pin.equals(entered)) {
            ((Listener) requireActivity()).onPinAccepted(requireArguments().getInt("mode"));
        } else {
            Toast.makeText(requireContext(), R.string.pin_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
