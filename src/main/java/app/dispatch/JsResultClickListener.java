/*
 * Dialog click listener that holds one JsResult and routes each click, with its dialog and button,
 * to Th.a, Th.b or Th.c according to the stored index.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Th;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final JsResult result;


    public JsResultClickListener(JsResult jr, int i) {
        this.caseIndex = i;
        this.result = jr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (caseIndex) {
            case 0 -> Th.a(result, dialog, which);
            case 1 -> Th.b(result, dialog, which);
            // Indexes other than 0 and 1, such as 2 or -1, reach Th.c.
            default -> Th.c(result, dialog, which);
        }
    }
}
