/*
 * Implements a button whose text comes from a string resource named in its XML attributes. While
 * attached to a window, it registers itself in LocaleUtils.attachedViews. That registration lets
 * setLocale re-read the text from resources after a locale change.
 */
package musicplayer.hdvideoplayer.backgroundmusic.LocaleHelper.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.text.LocaleUtils;
import app.text.LocalizedTextSink;
import app.text.OnLocaleChangeListener;

import java.util.Locale;

import musicplayer.hdvideoplayer.backgroundmusic.R;

public class LocaleTextButton extends AppCompatButton implements LocalizedTextSink {
    public OnLocaleChangeListener localeChangeListener;
    public final int localeResourceId;

    public LocaleTextButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Reads index 0 of the styleable array, with 0 as the default meaning no resource was
        // given.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.attrIdsMbridgeSingle, 0, 0);
        this.localeResourceId = obtainStyledAttributes.getResourceId(0, 0);
        // The typed array is recycled only after the value has been copied out.
        obtainStyledAttributes.recycle();
        int resourceId = this.localeResourceId;
        // With no resource id, any text set elsewhere is left untouched.
        if (resourceId != 0) {
            setText(resourceId);
        }
    }

    @Override // app.text.LocalizedTextSink
    public final void setLocale(Locale locale) {
        // Without a resource id there is nothing to reload.
        if (getLocaleResId() == 0) {
            return;
        }
        // The locale argument itself is not applied. Text is read from the context's current
        // resources, so those must already reflect the new locale before this runs.
        if (this.localeChangeListener != null) {
            setText(getContext().getResources().getText(getLocaleResId()));
            return;
        }
        int localeResId = getLocaleResId();
        Context context = getContext();
        setText(context.getResources().getText(localeResId));
    }

    public int getLocaleResId() {
        return this.localeResourceId;
    }

    public OnLocaleChangeListener getOnLocaleChangeListener() {
        return this.localeChangeListener;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The add here and the matching remove on detach keep the shared collection limited to
        // attached views.
        LocaleUtils.attachedViews.add(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocaleUtils.attachedViews.remove(this);
    }

    public void setOnLocaleChangeListener(OnLocaleChangeListener listener) {
        this.localeChangeListener = listener;
    }
}
