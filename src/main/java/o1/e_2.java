/*
 * Loader for Uri models that keys each request by a c2.d of the uri. It hands the work to a d
 * fetcher that holds the file and Uri loaders, the width, height, options and data class. b
 * accepts a uri only on API 29 or later, and only when com.bumptech.glide.c.E returns true for it.
 */
package o1;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import h1.i_2;

import n1.p_2;
import n1.q_2;

public final class e_2 implements q_2 {
    public final Context a;
    public final q_2 b;
    public final q_2 c_3;
    public final Class d_3;

    public e_2(Context context, q_2 fileLoader, q_2 uriLoader, Class dataClass) {
        // Keeps the application context rather than the one passed in, so a shorter-lived context
        // is not retained by the loader.
        this.a = context.getApplicationContext();
        this.b = fileLoader;
        this.c_3 = uriLoader;
        this.d_3 = dataClass;
    }

    @Override
    public final p_2 a(Object model, int width, int height, i_2 options) {
        Uri uri = (Uri) model;
        c2.d key = new c2.d(uri);
        // Forces class d to initialize.
        Object fetcherState = d.l;
        return new p_2(key, new d(this.a, this.b, this.c_3, uri, width, height, options, this.d_3));
    }

    @Override
    public final boolean b(Object model) {
        Uri uri = (Uri) model;
        return Build.VERSION.SDK_INT >= 29 && com.bumptech.glide.c.E(uri);
    }
}
