/*
 * Shared factory for VastCreativeLoader instances. The static instance field is protected, so
 * subclass or package code can replace it.
 */
package com.tappx.ads;

import android.content.Context;

public class CreativeLoaderFactory {

    protected static CreativeLoaderFactory instance = new CreativeLoaderFactory();

    public static CreativeLoaderFactory getInstance() {
        return instance;
    }

    public VastCreativeLoader createLoader(Context context) {
        // Defaults validate to true.
        return createLoader(context, true);
    }
    public VastCreativeLoader createLoader(Context context, boolean validate) {
        return new VastCreativeLoader(context, validate);
    }

}
