/*
 * Opens a 24-hour time picker for the setting item at the position given to newInstance, starting
 * from its stored "HH:mm" value. Pressing OK formats the picked hour and minute as two-digit
 * "HH:mm", saves the text through WebPages.saveSetting and reports the change to the listener.
 */
package fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import app.bible.model.Prefs;
import app.bible.util.StringUtils;
import app.settings.AppSession;
import app.ui.R;
import common.ActivityListener;
import events.SettingsEvents;
import settings.SettingItem;

/**
 * The hour and minute of a time setting, stored as "HH:mm" in the session's and the app's
 * preferences.
 */
public class SettingsTimeFragment extends DialogFragment {
    private ActivityListener listener;

    public static SettingsTimeFragment newInstance(int selected) {
        SettingsTimeFragment fragment = new SettingsTimeFragment();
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
        SettingItem item = session.getSettingItems().get(requireArguments().getInt("selected"));
        Prefs prefs = session.getSettings().getPrefs();
        // The -1 limit keeps empty parts, and an unset value gives the one-element array [""], so
        // time[0] always exists; "07:30" gives ["07", "30"].
        String[] time = prefs.getString(item.getKey(), "").split(":", -1);
        TimePicker picker = new TimePicker(requireContext());
        picker.setIs24HourView(true);
        // An empty or unreadable hour is passed on with the default 0.
        picker.setHour(StringUtils.parseInt(time[0], 0));
        // A value without a colon has one part and gets minute 0.
        picker.setMinute(time.length > 1 ? StringUtils.parseInt(time[1], 0) : 0);
        return new AlertDialog.Builder(requireContext())
                .setView(picker)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Locale.US keeps ASCII digits whatever the device locale; hour 7 and minute 5
                    // give "07:05".
                    WebPages.saveSetting(requireContext(), item, String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute()));
                    SettingsEvents.settingChanged(listener, item);
                })
                .create();
    }
}
