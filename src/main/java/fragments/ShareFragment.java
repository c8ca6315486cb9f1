/*
 * Page 4 of the numbered pages: a text, the store link and a button that hands the link to
 * WebPages.share. The link is built from the session's app id each time it is needed, so both
 * refresh and the share button use the current id.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.R;

/**
 * Page 4: shares the app's store link through the system's share sheet.
 */
public class ShareFragment extends Fragment implements PageFragment {
    /**
     * Null until onCreateView runs; refresh checks this so it can be called before the view
     * exists.
     */
    private TextView link;

    @Override
    public int getPageId() {
        return 4;
    }

    private String getStoreLink() {
        // The app id is appended as the id query value without any encoding.
        return "http://play.google.com/store/apps/details?id=" + WebPages.session(requireContext()).getAppId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(requireContext());
        text.setText(R.string.share_text);
        link = new TextView(requireContext());
        Button share = new Button(requireContext());
        share.setText(R.string.share);
        share.setOnClickListener(v -> WebPages.share(requireContext(), getStoreLink()));
        layout.addView(text);
        layout.addView(link);
        layout.addView(share);
        // Fills in the link once the text view exists.
        refresh();
        return layout;
    }

    /**
     * Shows the link again.
     */
    public void refresh() {
        if (link != null) {
            link.setText(getStoreLink());
        }
    }
}
