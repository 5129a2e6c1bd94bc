/*
 * Holds suspend state for AppExtensionsKt.importIntentFile. invokeSuspend records the resumed
 * result, flags label as resumed with its sign bit, and re-enters that method with this object.
 */
package app.ui;

public final class ConfigLoadContinuation extends qi.c {
    public int label;
    public Object result;

    public ConfigLoadContinuation(oi.a_2 completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return AppExtensionsKt.importIntentFile(null, null, null, this);
    }
}
