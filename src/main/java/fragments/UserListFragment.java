/*
 * Collects the users of every file in the app's files directory whose name starts with "u-" and
 * ends with ".xml", and shows them in a web view as the access builder's user-list page. Files are
 * read in sorted order into one UserList, so the page lists their users in that order. Link and
 * form requests from the page go to an empty handler and are ignored.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.xml.sax.SAXException;

import app.access.UserList;
import app.access.UserXmlHandlerFactory;

/**
 * The user-list page of every stored user, day by day.
 */
public class UserListFragment extends Fragment {
    public static UserListFragment newInstance() {
        return new UserListFragment();
    }

    /**
     * Appends the users of one file; a missing or unreadable file adds none.
     */
    static void readUsers(File file, UserList users) {
        if (!file.exists()) {
            return;
        }
        UserXmlHandlerFactory factory = new UserXmlHandlerFactory();
        // The factory appends to the list it is given, so several files accumulate into one list.
        factory.setUsers(users);
        try (FileInputStream input = new FileInputStream(file)) {
            factory.parse(input);
        } catch (IOException | SAXException e) {
            // A damaged file is left out of the list.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserList users = new UserList();
        // listFiles returns null when the directory cannot be listed; the page then shows an empty
        // list.
        File[] files = requireContext().getFilesDir().listFiles((dir, name) -> name.startsWith("u-") && name.endsWith(".xml"));
        if (files != null) {
            // Files are sorted by path, which within one directory is name order.
            Arrays.sort(files);
            for (File file : files) {
                readUsers(file, users);
            }
        }
        WebView view = WebPages.create(requireContext(), (link, fields) -> { });
        WebPages.show(view, WebPages.builder(requireContext()).buildUserListPage(users));
        return view;
    }
}
