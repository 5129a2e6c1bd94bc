/*
 * Wraps one AdError in a Function0 so the show-error text is built only when invoke is called, not
 * when the object is created.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.AdError;

import kotlin.jvm.functions.Function0;

public final class AdErrorMessage implements Function0 {
	public final int classId;
	public final AdError error;

	public AdErrorMessage(AdError error, int classId) {
		this.classId = classId;
		this.error = error;
	}

	@Override
	public final Object invoke() {
		// Every branch, default included, returns AdEventUtils.describeShowError(error), so the
		// value of classId has no effect on the resulting text.
		switch (this.classId) {
			case 0:
				return AdEventUtils.describeShowError(this.error);
			case 1:
				return AdEventUtils.describeShowError(this.error);
			case 2:
				return AdEventUtils.describeShowError(this.error);
			case 3:
				return AdEventUtils.describeShowError(this.error);
			case 4:
				return AdEventUtils.describeShowError(this.error);
			case 5:
				return AdEventUtils.describeShowError(this.error);
			default:
				return AdEventUtils.describeShowError(this.error);
		}
	}
}
