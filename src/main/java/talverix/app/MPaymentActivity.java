package talverix.app;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import talverix.app.model.PrefManager;
import talverix.app.utils.URLs;

/**
 * The payment page for the signed-in number, shown in a WebView. The page decides the payment;
 * this screen never marks the user as subscribed.
 */
public class MPaymentActivity extends MBaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        setTitleText(getString(R.string.title_payment));
        initBack();

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links and form posts of the payment flow stay inside this WebView.
        webView.setWebViewClient(new WebViewClient());

        // The number is stored with its "+", which is encoded for the query.
        String mobile = new PrefManager(this).getPrefrences("mobno");
        webView.loadUrl(URLs.WEBVIEW_URL + Uri.encode(mobile));
    }
}
