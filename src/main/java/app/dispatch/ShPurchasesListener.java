/*
 * Receives the result of a Play Billing purchases query and forwards it, with the stored sh_2 and
 * Function1, to sh_2.b for opcode 0 or to sh_2.a otherwise.
 */
package app.dispatch;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.sh_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ShPurchasesListener implements PurchasesResponseListener {
    public final Function1 callback;
    public final int opcode;
    public final sh_2 owner;

    /**
     * Unlike every other class in this package, the opcode is the first constructor argument here,
     * so argument order must be checked when creating one.
     */
    public ShPurchasesListener(int i, sh_2 sh, Function1 function1) {
        opcode = i;
        owner = sh;
        callback = function1;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        switch (opcode) {
            case 0:
                sh_2.b(owner, callback, billingResult, purchases);
                return;
            default:
                sh_2.a(owner, callback, billingResult, purchases);
                return;
        }
    }
}
