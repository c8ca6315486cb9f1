/*
 * Drives the add-user page through one handler for every link the WebView reports. The first
 * submit reads the configured user details from the form, appends the user to that day's users
 * file and sets the saved flag. The page then changes to the code page or the registered page, and
 * every later submit counts as the Start button. Skip and share links are handled before the saved
 * check, so they work in either state. The listener must be set before the page sends a request.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.access.User;
import app.access.UserDetail;
import app.access.UserList;
import app.access.UserXmlWriter;
import app.bible.util.StringUtils;
import app.ui.App;
import app.ui.R;

/**
 * The add-user page. Mode 22 (an administrator adding a user) stores the user and shows the
 * access code computed for the entered device id; mode 24 (registration) stores the user, marks
 * the device registered and shows the registered page, or records the day when the user skips.
 */
public class AddUserFragment extends Fragment {
    public interface Listener {
        void onSaved();

        String computeCode(String registrationId);

        void onCancelled();
    }

    private static final int MODE_ADD_USER = 22;
    private Listener listener;
    private WebView view;
    /**
     * Set only after the users file was written, which switches later submits to onSaved.
     */
    private boolean saved;
    private String accessCode;

    public static AddUserFragment newInstance(int mode) {
        AddUserFragment fragment = new AddUserFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = WebPages.create(requireContext(), this::onRequest);
        WebPages.show(view, WebPages.builder(requireContext()).buildAddUserPage());
        return view;
    }

    private boolean isAddingUser() {
        return requireArguments().getInt("mode") == MODE_ADD_USER;
    }

    private void onRequest(String link, Map<String, String> fields) {
        Context context = requireContext();
        App app = (App) context.getApplicationContext();
        if (link.equals("SKIP")) {
            // The US locale keeps the date in ASCII digits whatever the device locale.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            app.getPreferences().edit().putString("registration-skip-date", today).apply();
            listener.onCancelled();
        } else if (link.equals("SHARE")) {
            WebPages.share(context, accessCode);
        } else if (saved) {
            // The registered page's Start button.
            listener.onSaved();
        } else {
            User user = readUser(fields);
            if (user == null) {
                Toast.makeText(context, R.string.required_missing, Toast.LENGTH_LONG).show();
                return;
            }
            // A write failure throws here, before saved is set, so the form is not treated as
            // submitted.
            saveUser(context, user);
            saved = true;
            if (isAddingUser()) {
                accessCode = listener.computeCode(fields.get("device-id"));
                WebPages.show(view, WebPages.builder(context).buildShowCodePage(accessCode));
                // In administrator mode onSaved is called right after the code page is shown;
                // registration waits for the Start button.
                listener.onSaved();
            } else {
                // A fresh random id marks this device as registered in the preferences.
                app.getPreferences().edit().putString("registered-user-id", UUID.randomUUID().toString()).apply();
                WebPages.show(view, WebPages.builder(context).buildRegisteredPage(user));
            }
        }
    }

    /**
     * The user from the submitted form, or null when a required detail, or the device id that an
     * administrator enters, is blank.
     */
    private User readUser(Map<String, String> fields) {
        User user = new User();
        user.setDate(new Date());
        // Details follow the order and the required flags of the configuration; for each one the
        // form field is named "input-" plus the detail's key, so a key of "name" reads
        // "input-name".
        for (Object item : WebPages.session(requireContext()).getSettings().getConfig().getUserDetails()) {
            UserDetail detail = (UserDetail) item;
            String value = fields.get("input-" + detail.getKey());
            if (detail.isRequired() && StringUtils.isBlank(value)) {
                return null;
            }
            // Optional details left out are stored as empty strings, and every value is trimmed,
            // so "  x " is stored as "x".
            user.putDetail(detail.getKey(), value == null ? "" : value.trim());
        }
        if (isAddingUser()) {
            String deviceId = fields.get("device-id");
            if (StringUtils.isBlank(deviceId)) {
                return null;
            }
            user.putDetail("device-id", deviceId.trim());
        }
        return user;
    }

    /**
     * Appends the user to the file of the day's users.
     */
    private static void saveUser(Context context, User user) {
        File file = new File(context.getFilesDir(), UserXmlWriter.fileNameFor(user.getDate()));
        UserList users = new UserList();
        // The day's existing users are loaded first and the whole file is rewritten with the new
        // one appended, so one file holds every user added that day.
        UserListFragment.readUsers(file, users);
        users.add(user);
        try (FileOutputStream output = new FileOutputStream(file)) {
            output.write(new UserXmlWriter().writeUsers(users, user.getDate()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("The users file cannot be written", e);
        }
    }
}
