package pitc.com.qesco.consumerfacilitationapp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A fragment that shows one web page in a WebView; the app's web page fragments name the page.
 */
public abstract class WebPageFragment extends Fragment {

    public WebView webView;

    abstract String pageUrl();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        show(webView, pageUrl());
        return webView;
    }

    /**
     * Loads the page with JavaScript on, keeping the links it follows inside the same view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    static void show(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
