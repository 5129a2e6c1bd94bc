/*
 * Glide loader for g URL models. When a model cache is given, a swaps the incoming url for an
 * equal instance already cached, or caches the url if none is found. It then pairs the url with a
 * fetcher built from it and an integer timeout read from options. The option b is built with 2500
 * and the HttpGlideUrlLoader timeout key.
 */
package o1;

import d2.l_2;

import h1.h_2;
import h1.i_2;

import java.util.ArrayDeque;

import n1.g;
import n1.n_2;
import n1.o_2;
import n1.p_2;
import n1.q_2;

public final class a_2 implements q_2 {
    public static final h_2 b = h_2.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final j3.b a;

    public a_2(j3.b modelCache) {
        a = modelCache;
    }

    @Override
    public final p_2 a(Object model, int width, int height, i_2 options) {
        g url = (g) model;
        j3.b modelCache = a;
        // Reuse an equal cached model instance when a cache is present.
        if (modelCache != null) {
            l_2 cache = (n_2) modelCache.c_3;
            o_2 key = o_2.a(url);
            // After the lookup the key goes back to the shared o_2 pool, so the insert below
            // builds a fresh key instead of storing the pooled one.
            Object item = cache.a(key);
            ArrayDeque pool = o_2.b;
            // The pool is static and shared, so offers to it lock on the pool itself.
            synchronized (pool) {
                pool.offer(key);
            }
            g cachedUrl = (g) item;
            if (cachedUrl == null) {
                cache.d(o_2.a(url), url);
            } else {
                url = cachedUrl;
            }
        }
        // Unboxes the Integer option read through b; that value is the timeout handed to the
        // fetcher.
        int timeout = (Integer) options.c(b);
        return new p_2(url, new com.bumptech.glide.load.data.l_2(url, timeout));
    }

    @Override
    public final boolean b(Object model) {
        // Accepts every model without inspecting it.
        return true;
    }
}
