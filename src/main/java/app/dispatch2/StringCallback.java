/*
 * Binds a ye_2 target and a String to an ng1 callback. invoke casts the result to af_2 and calls
 * kb0.a for kind 0 or kb0.b for any other kind, passing target, text and result.
 */
package app.dispatch2;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class StringCallback implements ng1 {
    public final int kind;
    public final ye_2 target;
    public final String text;
    /**
     * text is stored as given, so a null string reaches kb0 unchanged.
     */
    public StringCallback(ye_2 target, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void invoke(Object result) {
        switch (kind) {
            case 0: {
                String text = this.text; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.a(target, text, result2);
            }
            break;
            default: {
                String text = this.text; ye_2 target = this.target; af_2 result2 = (af_2) result; kb0.b(target, text, result2);
            }
            break;
        }
    }
}
