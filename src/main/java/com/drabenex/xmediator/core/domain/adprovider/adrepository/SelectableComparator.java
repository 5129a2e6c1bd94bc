/*
 * Adapts one of several comparison strategies to java.util.Comparator; the selector fixed at
 * construction decides how the untyped comparator object is cast and used. Selector 0 delegates to
 * AdFillerStateStore.compareEntries, and selector 1 treats the object as an array of key
 * extractors tried in order. Every other value treats the object as a two-argument function whose
 * numeric result becomes the comparison. A selector that does not match the stored object's type
 * throws ClassCastException on the first compare.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class SelectableComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Cases above 1 differ only in how the arguments are cast. Some cast both arguments to
        // gk.d, cases 26 and 28 cast them to gk.n_2, and the rest pass them as given. A wrongly
        // typed argument throws ClassCastException before the function runs.
        switch (selector) {
            case 0:
                return AdFillerStateStore.compareEntries((com.adapty.ui.internal.ui.element.f) comparator, first, second);
                
            case 1:
                {
                    // Compares by each selector in turn; the first non-zero result decides.
                    Function1[] selectors = (Function1[]) comparator;
                    // Starting at 0 means an empty extractor array, or a run where no extractor
                    // gives a non-zero value, reports the two objects as equal.
                    int result = 0;
                    for (Function1 function : selectors) {
                        // Both keys are cast to Comparable before going to mi.c.b, so a
                        // non-Comparable key throws. If the first extractor's pair yields 0 and
                        // the second yields -1, the loop returns -1 at the second extractor, and
                        // later extractors are never invoked.
                        int comparison = mi.c.b((Comparable) function.invoke(first), (Comparable) function.invoke(second));
                        if (comparison != 0) {
                            result = comparison;
                            break;
                        }
                    }
                    return result;
                }
                
            case 2:
                // The function's Number result is unboxed with intValue, so any numeric type is
                // accepted, and a fractional result such as 0.7 truncates toward zero to 0.
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 3:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 4:
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 5:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 6:
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 7:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 8:
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 9:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 10:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 11:
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 12:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 13:
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 14:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 15:
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 16:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 17:
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 18:
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 19:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 20:
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 21:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 22:
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 23:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 24:
                return ((Number) ((mj.y) comparator).invoke((gk.d) first, (gk.d) second)).intValue();
            
            case 25:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 26:
                return ((Number) ((mj.y) comparator).invoke((gk.n_2) first, (gk.n_2) second)).intValue();
            
            case 27:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
            
            case 28:
                return ((Number) ((mj.y) comparator).invoke((gk.n_2) first, (gk.n_2) second)).intValue();
            
            // Selector 29 and every value beyond it use the uncast form.
            default:
                return ((Number) ((mj.y) comparator).invoke(first, second)).intValue();
        }
    }

	/**
	 * The comparator is stored untyped; the type it must have depends on the selector, as the
	 * cases in compare show.
	 */
	public SelectableComparator(Object comparator, int selector) {
		super();
		this.selector = selector;
		this.comparator = comparator;
	}

	public final int selector;

	public final Object comparator;
}
