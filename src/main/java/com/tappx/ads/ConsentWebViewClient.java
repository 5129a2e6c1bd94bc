package com.tappx.ads;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ConsentWebViewClient extends WebViewClient {

    public final ConsentDialog dialog;

    public ConsentWebViewClient(ConsentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String overrideUrl) {
        if ("tappx://consent?yes".equals(overrideUrl)) {
            ConsentDialog.getListener(dialog).accept();
            return true;
        } else if ("tappx://consent?no".equals(overrideUrl)) {
            ConsentDialog.getListener(dialog).decline();
            return true;
        } else if ("tappx://close".equals(overrideUrl)) {
            ConsentDialog.close(dialog);
            return true;
        }

        if (!TextUtils.isEmpty(overrideUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(overrideUrl));
            ConsentDialog.getContext(dialog).startActivity(intent);
        }

        return super.shouldOverrideUrlLoading(webView, overrideUrl);
    }
}
