/*
 * Shows a single-choice dialog for the setting item at the position given to newInstance.
 * onCreateDialog fetches that item from the session, lists its choice labels and pre-checks the
 * choice whose key equals the stored value. Picking a row saves that choice's key through
 * WebPages.saveSetting and reports the change to the listener through SettingsEvents.
 */
package fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.bible.model.Property;
import app.settings.AppSession;
import app.settings.AppSettings;
import common.ActivityListener;
import events.SettingsEvents;
import settings.SettingItem;

/**
 * The choices of a list setting. The choice is stored in the session's and the app's
 * preferences; a new interface language also becomes the language of the texts.
 */
public class SettingsListFragment extends DialogFragment {
    /**
     * Not part of the arguments bundle; it stays null unless setListener is called on this
     * instance.
     */
    private ActivityListener listener;

    public static SettingsListFragment newInstance(int selected) {
        SettingsListFragment fragment = new SettingsListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("selected", selected);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppSession session = WebPages.session(requireContext());
        AppSettings settings = session.getSettings();
        // The argument is a position in getSettingItems, not a key, and must be within that list.
        SettingItem item = session.getSettingItems().get(requireArguments().getInt("selected"));
        String current = settings.getPrefs().getString(item.getKey(), "");
        String[] labels = new String[item.getChoices().size()];
        // -1 leaves no row checked when the stored value matches no choice key, for example an
        // unset item read as the empty string.
        int checked = -1;
        for (int i = 0; i < labels.length; i++) {
            Property choice = item.getChoices().get(i);
            labels[i] = choice.getValue();
            if (choice.getKey().equals(current)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(item.getTitle().getValueOrFallback(settings.getBranding().getLanguage()))
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    // The key is stored, not the label, so SettingsFragment.describe can map it
                    // back to the label.
                    WebPages.saveSetting(requireContext(), item, item.getChoices().get(which).getKey());
                    SettingsEvents.settingChanged(listener, item);
                })
                .create();
    }
}
