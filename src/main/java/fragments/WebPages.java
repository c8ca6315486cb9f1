/*
 * Static helpers shared by the fragments: reach the App session, save a setting, build access
 * pages, host them in a JavaScript-enabled web view and share text. create installs a client that
 * cancels every navigation and instead passes the handler a link name and the query parameters as
 * fields. Pages are loaded with BASE_URL as their base, so their relative links resolve under it
 * and come back with it stripped.
 */
package fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import app.access.AccessPageBuilder;
import app.settings.AppSession;
import app.ui.App;
import settings.SettingItem;

/**
 * Shows the access pages in a web view and hands their links and form submits back: a submit
 * as the form's fields, the SKIP and SHARE links by name.
 */
final class WebPages {
    /**
     * Every page link starts with this prefix, which create strips to leave a plain name.
     */
    static final String BASE_URL = "file:///android_asset/";

    interface Handler {
        void onRequest(String link, Map<String, String> fields);
    }

    private WebPages() {
    }

    /**
     * The application context must be the App class or the cast fails.
     */
    static AppSession session(Context context) {
        return ((App) context.getApplicationContext()).getSession();
    }

    /**
     * Stores a setting item's value for this session and, in the app's preferences, for the next
     * start.
     */
    static void saveSetting(Context context, SettingItem item, String value) {
        // The session copy changes at once; apply writes the stored copy in the background.
        session(context).putSetting(item.getKey(), value);
        ((App) context.getApplicationContext()).getPreferences().edit().putString(item.getKey(), value).apply();
    }

    static AccessPageBuilder builder(Context context) {
        return new AccessPageBuilder(session(context));
    }

    @SuppressLint("SetJavaScriptEnabled")
    static WebView create(Context context, Handler handler) {
        WebView view = new WebView(context);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                Map<String, String> fields = new HashMap<>();
                // A repeated parameter keeps only its first value, since getQueryParameter returns
                // the first.
                for (String name : uri.getQueryParameterNames()) {
                    fields.put(name, uri.getQueryParameter(name));
                }
                String link = url.startsWith(BASE_URL) ? url.substring(BASE_URL.length()).split("\\?", -1)[0] : url;
                handler.onRequest(link, fields);
                // Returning true stops the web view from loading the URL itself.
                return true;
            }
        });
        return view;
    }

    static void show(WebView view, String html) {
        // The base URL lets relative image and asset paths in the HTML load from the app's assets.
        view.loadDataWithBaseURL(BASE_URL, html, "text/html", "utf-8", null);
    }

    /**
     * Offers the text to the apps that share, through the system's chooser.
     */
    static void share(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, null));
    }
}
