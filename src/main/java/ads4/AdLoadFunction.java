/*
 * Binds a container-based ad request to a one-argument callback. Two constructors take the same
 * values in different orders. The config-first constructor sets state 0, so invoking routes the
 * Unit result to RepeatCallback.handleContainerLoadResult. The manager-first constructor sets
 * state 1 and routes it to handleContainerShowResult. Both paths pass the container, owner,
 * config, manager and RepeatCallback, then the result, then the five callbacks in one fixed order.
 */
package ads4;

import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.hm.admanagerx.AdConfig;
import com.hm.admanagerx.AdConfigManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AdLoadFunction implements Function1 {
    /**
     * Set only by the constructor that was used; any value other than 0 takes the show path.
     */
    public final int state;
    public final AdConfig config;
    public final Function0 onLoaded;
    public final AdConfigManager configManager;
    public final FrameLayout container;
    public final LifecycleOwner owner;
    public final RepeatCallback callbackHolder;
    public final Function0 onStart;
    public final Function1 onError;
    public final Function0 onSuccess;
    public final Function0 onCancel;

    /**
     * Load-path constructor, which sets state 0.
     */
    public AdLoadFunction(AdConfig config, Function0 onLoaded, AdConfigManager configManager, FrameLayout container, LifecycleOwner owner, RepeatCallback callbackHolder, Function0 onStart, Function1 onError, Function0 onSuccess, Function0 onCancel) {
        this.state = 0;
        this.config = config;
        this.onLoaded = onLoaded;
        this.configManager = configManager;
        this.container = container;
        this.owner = owner;
        this.callbackHolder = callbackHolder;
        this.onStart = onStart;
        this.onError = onError;
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.state) {
            case 0:
                Function0 cancel = this.onCancel;
                Unit unit = (Unit) obj;
                // The handler takes the container and owner first and the error callback last, an
                // order that matches neither constructor.
                return RepeatCallback.handleContainerLoadResult(this.container, this.owner, this.config, this.configManager, this.callbackHolder, unit, this.onLoaded, this.onStart, this.onSuccess, cancel, this.onError);
            default:
                Function0 cancelCallback = this.onCancel;
                Unit result = (Unit) obj;
                return RepeatCallback.handleContainerShowResult(this.container, this.owner, this.config, this.configManager, this.callbackHolder, result, this.onLoaded, this.onStart, this.onSuccess, cancelCallback, this.onError);
        }
    }

    /**
     * Show-path constructor, which sets state 1. It takes the same values as the load-path
     * constructor, but with manager, config and callback holder first, so the parameter order
     * alone decides which handler runs.
     */
    public AdLoadFunction(AdConfigManager configManager, AdConfig config, Function0 onLoaded, RepeatCallback callbackHolder, FrameLayout container, LifecycleOwner owner, Function0 onStart, Function1 onError, Function0 onSuccess, Function0 onCancel) {
        this.state = 1;
        this.configManager = configManager;
        this.config = config;
        this.onLoaded = onLoaded;
        this.callbackHolder = callbackHolder;
        this.container = container;
        this.owner = owner;
        this.onStart = onStart;
        this.onError = onError;
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
    }
}
