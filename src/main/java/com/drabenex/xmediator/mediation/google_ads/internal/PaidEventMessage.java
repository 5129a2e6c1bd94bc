/*
 * Describes a paid-ad event on demand by listing the AdValue's currency code, precision type and
 * value in micros. The text is built only when invoke is called.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.AdValue;

import kotlin.jvm.functions.Function0;

public final class PaidEventMessage implements Function0 {
	public final int classId;
	public final AdValue adValue;

	public PaidEventMessage(AdValue adValue, int classId) {
		this.classId = classId;
		this.adValue = adValue;
	}

	@Override
	public final Object invoke() {
		// All seven branches, default included, return the same text, so classId has no effect.
		// For example, currency "USD", precision type 1 and valueMicros 1500000 (1.5 units) give
		// "onPaidEvent: currencyCode=USD, precisionType=1, valueMicros=1500000". adValue must be
		// non-null, because all three getters are called on it.
		switch (this.classId) {
			case 0:
				return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
			case 1:
				return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
			case 2:
				return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
			case 3:
				return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
			case 4:
				return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
			case 5:
				return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
			default:
				return "onPaidEvent: currencyCode=" + this.adValue.getCurrencyCode() + ", precisionType=" + this.adValue.getPrecisionType() + ", valueMicros=" + this.adValue.getValueMicros();
		}
	}
}
