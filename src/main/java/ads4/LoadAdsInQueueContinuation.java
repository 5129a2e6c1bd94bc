/*
 * Holds the suspended state of AdsExtFunKt.loadAdsInQueueAfterInit between resumptions: an
 * iterator, an index, the last result and a state label.
 */
package ads4;

import com.hm.admanagerx.AdsExtFunKt;

import java.util.Iterator;

import coroutines.Continuation2;
import continuations.BaseContinuationImpl;

public final class LoadAdsInQueueContinuation extends BaseContinuationImpl {
    public Iterator iterator;
    public int index;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag this continuation as resumed for the state machine
        this.state |= Integer.MIN_VALUE;
        // Passes itself back into the suspend function and returns that call's result unchanged.
        return AdsExtFunKt.loadAdsInQueueAfterInit(this);
    }

    public LoadAdsInQueueContinuation(Continuation2 completion) {
        super(completion);
    }
}
