package app.ui;

import musicplayer.hdvideoplayer.backgroundmusic.utils.TalneviaApi;

public final class TalneviaInfoContinuation extends qi.c {
    public int label;
    public Object result;
    public final TalneviaApi api;

    /**
     * Keeps api so that resuming re-enters getTalneviaInfo on the same instance; the high label bit
     * marks the call as a resume.
     */
    public TalneviaInfoContinuation(TalneviaApi talneviaApi, oi.a_2 completion) {
        super(completion);
        this.api = talneviaApi;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return api.getTalneviaInfo(null, this);
    }
}
