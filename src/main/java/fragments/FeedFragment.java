/*
 * Builds the page as one HTML string: an anonymous handler factory parses the feed asset, and its
 * handler appends a block for each entry element to a builder it shares with onCreateView. Once
 * parsing ends, normally or not, the closing tags are added and the string is shown in a new
 * WebView. Entries read before a parse error stay on the page.
 */
package fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import app.xml.XmlHandlerBase;
import app.xml.XmlHandlerFactoryBase;

/**
 * Page 9: the entries of a feed file from the assets, each an entry element with title, date and
 * text attributes, shown as one page.
 */
public class FeedFragment extends Fragment implements PageFragment {
    public static FeedFragment newInstance(String filename) {
        FeedFragment fragment = new FeedFragment();
        Bundle arguments = new Bundle();
        arguments.putString("filename", filename);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getPageId() {
        return 9;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body class=\"feed\">");
        XmlHandlerFactoryBase factory = new XmlHandlerFactoryBase() {
            @Override
            protected XmlHandlerBase createHandler() {
                return new XmlHandlerBase() {
                    @Override
                    protected void startElement(String name, Attributes attributes) {
                        if (name.equals("entry")) {
                            // Each attribute is HTML-escaped, so a "<" in the feed text shows as
                            // text instead of becoming markup; other elements add nothing.
                            html.append("<div class=\"entry\"><h2>").append(TextUtils.htmlEncode(attributes.getValue("title")))
                                    .append("</h2><div class=\"date\">").append(TextUtils.htmlEncode(attributes.getValue("date")))
                                    .append("</div><p>").append(TextUtils.htmlEncode(attributes.getValue("text"))).append("</p></div>");
                        }
                    }
                };
            }
        };
        // The stream is closed by try-with-resources whether or not parsing succeeds.
        try (InputStream input = requireContext().getAssets().open(requireArguments().getString("filename"))) {
            factory.parse(input);
        } catch (IOException | SAXException e) {
            // A missing or damaged feed shows an empty page.
        }
        WebView view = new WebView(requireContext());
        WebPages.show(view, html.append("</body></html>").toString());
        return view;
    }
}
