/*
 * Concrete BaseWebView that adds nothing beyond the base constructor's setup.
 */
package com.tappx.ads;

import android.content.Context;

public class AdWebView extends BaseWebView {

    
    public AdWebView(Context context) {
        super(context);
    }
}
