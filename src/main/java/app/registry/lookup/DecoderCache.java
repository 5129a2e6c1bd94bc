/*
 * Holds one shared DEFAULT_ENTRY built entirely from Object.class, plus a per-instance ArrayMap
 * and AtomicReference. The class has no methods, so callers read and write cache and pendingRef
 * directly.
 */
package app.registry.lookup;

import androidx.collection.ArrayMap;

import decode.DecoderDefault;
import decode.DecoderEntry;

import transcode.ObjectKeyFactory;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class DecoderCache {
    /**
     * Built once when the class loads and shared by every instance. It holds a single DecoderEntry
     * whose list is empty and whose key factory is ObjectKeyFactory(0).
     */
    public static final DecoderDefault DEFAULT_ENTRY =
            new DecoderDefault(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecoderEntry(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.EMPTY_LIST,
                                    new ObjectKeyFactory(0), null)),
                    null);

    /**
     * Raw types mean keys and values are unchecked, so callers must cast what they read.
     */
    public final ArrayMap cache = new ArrayMap<>();
    public final AtomicReference pendingRef = new AtomicReference<>();
}
