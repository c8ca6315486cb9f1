/*
 * Page fragment that loads one HTML file, named by the "filename" argument, into a WebView at the
 * shared base URL, and reports page id 8 to its host.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Page 8: an HTML document from the assets.
 */
public class DocumentFragment extends Fragment implements PageFragment {
    public static DocumentFragment newInstance(String filename) {
        DocumentFragment fragment = new DocumentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("filename", filename);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getPageId() {
        return 8;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView view = new WebView(requireContext());
        // Loading by URL rather than as a string lets the file's relative links and images resolve
        // against the same base.
        view.loadUrl(WebPages.BASE_URL + requireArguments().getString("filename"));
        return view;
    }
}
