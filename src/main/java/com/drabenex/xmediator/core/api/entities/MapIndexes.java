package com.drabenex.xmediator.core.api.entities;

import java.util.Map;

/** Delegates to a shared outlined helper. */
public final class MapIndexes {

    /**
     * The int parameter named sb is forwarded unchanged as the third argument.
     */
    public static int findMapIndex(Map map, int key, int sb) {
        return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.scaledHashCode(map, key, sb);
    }
}
