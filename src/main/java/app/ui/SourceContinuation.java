/*
 * Holds suspend state for FilePathResolver.handleViaRealPath. It keeps a source across suspension,
 * stores the resumed result, sets the sign bit of label and re-enters that method with this
 * object.
 */
package app.ui;

public final class SourceContinuation extends qi.c {
    public int label;
    public zi.o_2 source;
    public Object result;

    public SourceContinuation(oi.a_2 completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return FilePathResolver.handleViaRealPath(null, null, null, null, this);
    }
}
