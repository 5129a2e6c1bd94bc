/*
 * Pairs a string key with an unevaluated block and defers building a prefixed log message until
 * invoke. The selector routes both to one of twelve prefix helpers spread over AdCache,
 * RuleSelectorLogger, AdRepoLogger, AdProviderLog and SemaphoreLog. This class never invokes the
 * block itself; it hands the block to the chosen helper.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.SemaphoreLog;
import com.drabenex.xmediator.core.domain.adprovider.AdProviderLog;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.RuleSelectorLogger;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger;

import kotlin.jvm.functions.Function0;

public final class KeyedBlockSupplier implements Function0 {
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return AdCache.prefixMessage(key, block);
            
            case 1:
                return AdCache.prefixLazyMessage(key, block);
            
            // Selectors 2 to 4 choose the info, warning and debug variants of RuleSelectorLogger,
            // and 5 to 7 choose the debug, info and error variants of AdRepoLogger.
            case 2:
                return RuleSelectorLogger.prefixTagInfo(key, block);
            
            case 3:
                return RuleSelectorLogger.prefixTagWarning(key, block);
            
            case 4:
                return RuleSelectorLogger.prefixTagDebug(key, block);
            
            case 5:
                return AdRepoLogger.prefixTagDebug(key, block);
            
            case 6:
                return AdRepoLogger.prefixTagInfo(key, block);
            
            case 7:
                return AdRepoLogger.prefixTagError(key, block);
            
            case 8:
                return AdProviderLog.prefixMessage(key, block);
            
            case 9:
                return AdProviderLog.prefixMessageCopy(key, block);
            
            case 10:
                return SemaphoreLog.prefixMessageCopy(key, block);
            
            // Selector 11 and any value above it land here.
            default:
                return SemaphoreLog.prefixMessage(key, block);
        }
    }

	public KeyedBlockSupplier(String key, Function0 block, int selector) {
		super();
		this.selector = selector;
		this.key = key;
		this.block = block;
	}

	public final int selector;

	public final String key;

	public final Function0 block;
}
