/*
 * Adapts a fixed set of ad-handling arguments to a one-argument Kotlin callback. Each instance
 * captures an AdConfig, an AdConfigManager, a RepeatCallback, a lifecycle owner and three
 * callbacks when it is built. When invoked with a Unit result, it passes all of them to one of
 * three static RepeatCallback handlers, chosen by kind. The handler's return value becomes the
 * callback's result.
 */
package ads4;

import androidx.lifecycle.LifecycleOwner;

import com.hm.admanagerx.AdConfig;
import com.hm.admanagerx.AdConfigManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AdConfigCallback implements Function1 {
    /**
     * Selects the handler: 0 for load results, 1 for show results, and any other value for reload
     * results.
     */
    public final int kind;
    public final AdConfig config;
    public final Function0 function;
    public final AdConfigManager manager;
    public final RepeatCallback callbackHolder;
    public final LifecycleOwner owner;
    public final Function0 function1;
    public final Function1 function2;

    public AdConfigCallback(AdConfig config, Function0 function, AdConfigManager manager, RepeatCallback callbackHolder, LifecycleOwner owner, Function0 function1, Function1 function2, int kind) {
        this.kind = kind;
        this.config = config;
        this.function = function;
        this.manager = manager;
        this.callbackHolder = callbackHolder;
        this.owner = owner;
        this.function1 = function1;
        this.function2 = function2;
    }

    @Override
    public final Object invoke(Object obj) {
        Function1 function1;
        switch (kind) {
            case 0:
                function1 = function2;
                // A non-null argument of any type other than Unit throws ClassCastException here.
                Unit unit = (Unit) obj;
                // The local function1 holds the function2 field, so the handler receives the two
                // callbacks in field order: this.function1, then function2.
                return RepeatCallback.handleLoadResult(config, function, manager, callbackHolder, owner, this.function1, function1, unit);
            case 1:
                function1 = function2;
                Unit unit2 = (Unit) obj;
                return RepeatCallback.handleShowResult(config, function, manager, callbackHolder, owner, this.function1, function1, unit2);
            default:
                function1 = function2;
                Unit unit3 = (Unit) obj;
                return RepeatCallback.handleReloadResult(config, function, manager, callbackHolder, owner, this.function1, function1, unit3);
        }
    }
}
