/*
 * View click listener that forwards the stored ie_2 and the clicked view to ie_2.a when the index
 * is 0, and to ie_2.b otherwise.
 */
package app.dispatch;

import android.view.View;

import com.inmobi.media.ie_2;

public final class IeClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final ie_2 source;


    public IeClickListener(ie_2 ie2, int i) {
        this.caseIndex = i;
        this.source = ie2;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0 -> ie_2.a(source, v);
            default -> ie_2.b(source, v);
        }
    }
}
