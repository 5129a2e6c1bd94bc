/*
 * Holds suspend state for FilePathResolver.resolveRealPath. Its fields keep values across a
 * suspension, and invokeSuspend stores the resumed result and re-enters that method with this
 * object.
 */
package app.ui;

import android.app.Activity;
import android.net.Uri;

public final class ActivityUriContinuation extends qi.c {
    public Activity activity;
    public int label;
    public com.adapty.ui.internal.ui.element.m_2 element;
    public Uri uri;
    public Object result;

    public ActivityUriContinuation(oi.a_2 completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks this call as a resume for the re-entered method.
        this.label |= Integer.MIN_VALUE;
        return FilePathResolver.resolveRealPath(null, null, null, this);
    }
}
