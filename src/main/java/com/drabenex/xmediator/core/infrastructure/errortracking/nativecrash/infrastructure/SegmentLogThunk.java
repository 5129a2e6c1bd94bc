/*
 * Builds one of several results from a held list only when invoke runs. These are log texts, a
 * trimmed copy of the list, or the classifier of a type.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure;

import com.drabenex.xmediator.mediation.levelplay.LevelPlaySegmentSetter;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

// Shared supplier over a list argument; id selects the call site.
public final class SegmentLogThunk implements Function0 {
    public final int id;
    public final ArrayList args;
    public SegmentLogThunk(ArrayList args, int id) { this.args = args; this.id = id; }
    @Override public final Object invoke() {
        // For case 3, ["", "a", ""] gives subList(1, 2), which is ["a"]. A lone [""] keeps start 0
        // and ends at its last index, 0, so it gives an empty list. Non-text elements throw
        // ClassCastException, and the result is a view of args, not a copy.
        switch (id) {
            case 0: return AndroidNativeCrashesRepository.returnedCountMessage(args);
            case 1: {
                    LevelPlaySegmentSetter instance = LevelPlaySegmentSetter.INSTANCE;
                    // Concatenation calls the list's toString, so a list holding "a" and "b" logs
                    // "Set segment: [a, b]".
                    return "Set segment: " + args;
                }
            case 2: {
                    LevelPlaySegmentSetter instance = LevelPlaySegmentSetter.INSTANCE;
                    return "Segment custom properties are exceeded: " + args;
                }
            // Drops a leading and a trailing empty line.
            case 3: return args.isEmpty() ? CollectionsKt.emptyList() : args.subList(
                        ((CharSequence) CollectionsKt.first(args)).length() == 0 && args.size() > 1 ? 1 : 0,
                        ((CharSequence) CollectionsKt.last(args)).length() == 0 ? CollectionsKt.getLastIndex(args) : CollectionsKt.getLastIndex(args) + 1);
            // The first element must be a KType. An empty list throws IndexOutOfBoundsException.
            default: return ((KType) args.get(0)).getClassifier();
        }
    }
}
