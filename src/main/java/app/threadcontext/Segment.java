/*
 * A linked segment whose single atomic int packs two counters: how many pointers reference it and
 * how many of its slots are cleaned. It counts as removed only when it has no pointers, every slot
 * is cleaned, and a next segment exists.
 */
package app.threadcontext;

import dispatch.Incomplete;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

public abstract class Segment extends LinkedNode implements Incomplete {
    public static final AtomicIntegerFieldUpdater stateUpdater = AtomicIntegerFieldUpdater.newUpdater(Segment.class,
            "cleanedAndPointers$volatile");
    public final long index;
    // upper 16 bits count pointers, lower 16 bits count cleaned slots
    private volatile int cleanedAndPointers$volatile;

    public Segment(long index, Segment prev, int pointers) {
        super(prev);
        this.index = index;
        // Starts with the given pointer count and zero cleaned slots.
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    @Override
    public final boolean isRemoved() {
        // The state equals the size only when pointers are zero and cleaned equals size. For
        // example, with size 32 and state 32, no pointers remain and all 32 slots are cleaned.
        return stateUpdater.get(this) == getSegmentSize() && getNext() != null;
    }

    public final boolean release() {
        // Subtracting 65536 drops one pointer. It returns true when that drop leaves the segment
        // removable.
        return stateUpdater.addAndGet(this, -65536) == getSegmentSize() && getNext() != null;
    }

    public final void retain() {
        // Adds one cleaned slot, then unlinks the segment once no pointers remain and every slot
        // is cleaned.
        if (stateUpdater.incrementAndGet(this) == getSegmentSize()) {
            remove();
        }
    }

    public final boolean tryIncPointers() {
        AtomicIntegerFieldUpdater updater;
        int state;
        do {
            updater = Segment.stateUpdater;
            state = updater.get(this);
            // A removed segment must not gain pointers, so the loop gives up here.
            if (state == getSegmentSize() && getNext() != null) {
                return false;
            }
        } while (!updater.compareAndSet(this, state, 65536 + state));
        return true;
    }

    public abstract int getSegmentSize();

    public abstract void onSlotCleaned(int slot, CoroutineContext coroutineContext);
}
