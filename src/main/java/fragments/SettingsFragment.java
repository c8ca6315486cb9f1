/*
 * Builds a vertical list of rows in code, one for each setting item of the session, each showing
 * the item's title in the branding language above its current value. A click asks the host
 * DrawerBaseActivity to open the time picker or the choice list for that item. updateSetting
 * rebuilds every row after a change and does nothing before the view exists.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.settings.AppSession;
import app.ui.DrawerBaseActivity;
import settings.SettingItem;

/**
 * Lists the session's setting items with their values; a click opens the item's choices or its
 * time.
 */
public class SettingsFragment extends Fragment {
    /**
     * Created in onCreateView; it is null until then, which updateSetting checks.
     */
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        bind();
        return list;
    }

    /**
     * A list item shows the label of its stored choice, a time item the stored time.
     */
    private static String describe(AppSession session, SettingItem item) {
        // An unset item reads as the empty string.
        String value = session.getSettings().getPrefs().getString(item.getKey(), "");
        // The stored value is looked up as a choice key; a value with no matching choice, such as
        // a stored time, is shown as it is.
        return item.getChoices().getStringOrDefault(value, value);
    }

    private void bind() {
        AppSession session = WebPages.session(requireContext());
        // The host must be a DrawerBaseActivity or the cast fails.
        DrawerBaseActivity activity = (DrawerBaseActivity) requireActivity();
        String language = session.getSettings().getBranding().getLanguage();
        // Old rows are cleared first, so a rebind replaces them instead of appending a second
        // copy.
        list.removeAllViews();
        for (SettingItem item : session.getSettingItems()) {
            TextView row = new TextView(requireContext());
            row.setPadding(32, 24, 32, 24);
            row.setText(item.getTitle().getValueOrFallback(language) + "\n" + describe(session, item));
            row.setOnClickListener(v -> {
                if (item.isTime()) {
                    activity.showSettingsTime(item, activity);
                } else {
                    activity.showSettingsList(item, activity);
                }
            });
            list.addView(row);
        }
    }

    /**
     * Shows the screen again with the item's new value.
     */
    public void updateSetting(SettingItem item) {
        if (list != null) {
            // The item argument is not used; every row is rebuilt from the current preferences.
            bind();
        }
    }
}
