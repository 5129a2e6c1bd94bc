package com.drabenex.xmediator.core.domain.consent;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.text.y;

/**
 * Helpers that add consent properties and adapter toggles to a property map.
 */
public final class ConsentMapKt {

    /**
     * Adds the consent properties that are set: user consent, do not sell flag, child directed flag and economic area.
     */
    public static final void putConsentProperties(
            Map<String, Object> properties,
            CmpEnrichedConsent snapshot
    ) {
        Boolean hasUserConsent = snapshot.consentInformation.getHasUserConsent();
        // Null values are left out instead of stored, so a missing key means unknown. Any existing
        // entry for that key is then left as it was.
        if (hasUserConsent != null) {
            properties.put("com_drabenex_xmediator_has_user_consent", hasUserConsent);
        }

        Boolean doNotSell = snapshot.consentInformation.getDoNotSell();
        if (doNotSell != null) {
            properties.put("com_drabenex_xmediator_do_not_sell", doNotSell);
        }

        Boolean isChildDirected = snapshot.consentInformation.isChildDirected();
        if (isChildDirected != null) {
            // This key uses a different prefix from the other three, so readers must use it
            // exactly as written.
            properties.put("com_weldedor_xmediator_is_child_directed", isChildDirected);
        }

        String area = snapshot.economicArea;
        if (area != null) {
            properties.put("com_drabenex_xmediator_economic_area", area);
        }
    }

    /**
     * Adds the toggles whose names pass the "adapter_" check to the given map.
     *
     * The keys are the toggle names and the value is Boolean.TRUE.
     *
     * @param properties The map to which the adapter toggles will be added.
     */
    public static final void putAdapterToggles(Map<String, Object> properties) {
        Iterable<String> activeAdapters = XMediatorToggles.INSTANCE.getAll$com_weldedor_android_xmediator_core();
        List<String> adapterKeys = new ArrayList<>();

        // Only toggles passing the check are copied. The rest are skipped, never written as FALSE,
        // and existing keys of the same name become TRUE.
        for (String toggle : activeAdapters) {
            if (y.w(toggle, "adapter_", false)) {
                adapterKeys.add(toggle);
            }
        }

        for (String key : adapterKeys) {
            properties.put(key, Boolean.TRUE);
        }
    }
}
