/*
 * One class serves many small callbacks, and the position number picks the variant inside each
 * interface method. Interpolation has cases for positions 25 to 28, the double function for 18 and
 * 19, and the text inclusion check for 21 and 22. Every other position falls to that method's
 * default. filter and onResult do not read position at all. As a ListenerAction, invoke only casts
 * the value to AdCallback and calls getClass on it.
 */
package app.listeners;

import app.tasks.TaskCallback;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.adapty.errors.AdaptyError;
import com.adapty.utils.ErrorCallback;

import events.ListenerAction;

public final class TransformFunctions implements ListenerAction, TaskCallback, ErrorCallback, DoubleFunction,
        TextInclusionStrategy, VisualTransformation, Interpolator {
    /**
     * Fixed at construction, and each interface method reads it on its own. One instance therefore
     * answers every interface, but only methods with a case for its value give a specific variant.
     */
    public final int position;

    public TransformFunctions(int position) {
        this.position = position;
    }

    @Override
    public TransformedText filter(AnnotatedString text) {
        // Ignores position, so every instance transforms text the same way.
        return VisualTransformation.Companion.a(text);
    }

    @Override
    public float getInterpolation(float x) {
        // Any position outside 25 to 28 takes the default. For example, an instance built with 18
        // returns Transition.c(x) here.
        switch (position) {
            case 25:
                return Transition.a(x);
            case 26:
                return Transition.h(x);
            case 27:
                return Transition.f(x);
            case 28:
                return Transition.e(x);
            default:
                return Transition.c(x);
        }
    }

    @Override
    public double invoke(double x) {
        // Only 18 and 19 have their own branches; every other position, such as 20 or 25, uses
        // Rgb.h.
        switch (position) {
            case 18:
                return ColorSpaces.a(x);
            case 19:
                return ColorSpaces.b(x);
            default:
                return Rgb.h(x);
        }
    }

    @Override
    public boolean isIncluded(Rect src, Rect target) {
        // 21 and 22 choose their own strategy, while 23 or any other position uses the default.
        switch (position) {
            case 21:
                return TextInclusionStrategy.Companion.c(src, target);
            case 22:
                return TextInclusionStrategy.Companion.a(src, target);
            default:
                return TextInclusionStrategy.Companion.b(src, target);
        }
    }

    @Override
    public void onResult(AdaptyError error) {}

    @Override
    public void invoke(Object value) {
        // A value of another type fails this cast with ClassCastException before any branch runs.
        AdCallback callback = (AdCallback) value;
        // Every action only checks the listener for null.
        switch (position) {
            case 0: callback.getClass(); return;
            case 1: callback.getClass(); return;
            case 2: callback.getClass(); return;
            case 3: callback.getClass(); return;
            case 4: callback.getClass(); return;
            case 5: callback.getClass(); return;
            case 6: callback.getClass(); return;
            case 7: callback.getClass(); return;
            case 8: callback.getClass(); return;
            case 9: callback.getClass(); return;
            case 10: callback.getClass(); return;
            case 11: callback.getClass(); return;
            case 12: callback.getClass(); return;
            case 13: callback.getClass(); return;
            case 14: callback.getClass(); return;
            // Positions above 14 arrive here and behave exactly like the numbered cases.
            default: callback.getClass(); return;
        }
    }
}
