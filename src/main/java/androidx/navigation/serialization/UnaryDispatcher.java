/*
 * Stores four captured values and a selector, then in invoke passes them, with the single argument
 * o, to one of three static methods. The field names do not fix the types. The default branch
 * reads holder as an ArrayList and collection as a DeviceArtistHolder, selector 1 reads them the
 * other way round, and selector 0 treats holder as a KSerializer and data as a String.
 */
package androidx.navigation.serialization;

import androidx.navigation.NavArgumentBuilder;

import app.model2.MediaGroup;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;

import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAllArtistHolder;
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceArtistHolder;

/**
 * One-argument callback bound to captured values; the body is chosen by {@code selector}.
 */
public final class UnaryDispatcher implements Function1 {
    public final Object holder;
    public final int index;
    public final Object collection;
    public final Object data;
    public final int selector;

    /**
     * General constructor with selector last. Any value other than 0 or 1 reaches the default
     * branch.
     */
    public UnaryDispatcher(final Object holder, final int index, final Object collection, final Object data, final int selector) {
        this.selector = selector;
        this.holder = holder;
        this.index = index;
        this.collection = collection;
        this.data = data;
    }

    /**
     * Fixes selector 1 and takes collection before index, unlike the general constructor. Its
     * typed parameters catch at compile time the mismatches that the Object parameters cannot.
     */
    public UnaryDispatcher(final DeviceAllArtistHolder holder, final ArrayList collection, final int index, final MediaGroup data) {
        this.selector = 1;
        this.holder = holder;
        this.collection = collection;
        this.index = index;
        this.data = data;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.selector) {
            default: {
                // The fields are final, so every call forwards the same list, index, holder and
                // group, and only the Integer cast from o changes.
                return DeviceArtistHolder.forwardArtistMenuAction((ArrayList)this.holder, this.index, (DeviceArtistHolder)this.collection, (MediaGroup)this.data, (Integer)o);
            }
            case 1: {
                return DeviceAllArtistHolder.forwardArtistMenuAction((DeviceAllArtistHolder)this.holder, (ArrayList)this.collection, this.index, (MediaGroup)this.data, (Integer)o);
            }
            case 0: {
                // Selector 0 is the only branch where o must be a NavArgumentBuilder rather than
                // an Integer.
                return RouteSerializerKt.c((KSerializer)this.holder, this.index, (Map)this.collection, (String)this.data, (NavArgumentBuilder)o);
            }
        }
    }
}
