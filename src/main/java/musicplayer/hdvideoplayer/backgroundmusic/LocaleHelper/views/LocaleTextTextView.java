/*
 * Shows a string resource named by a layout attribute and reads it again when a new locale is
 * applied. While the view is attached to a window it sits in LocaleUtils.attachedViews, and
 * detaching takes it out, so the set only holds views that are on screen.
 */
package musicplayer.hdvideoplayer.backgroundmusic.LocaleHelper.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.text.LocaleUtils;
import app.text.LocalizedTextSink;

import java.util.Locale;

import musicplayer.hdvideoplayer.backgroundmusic.R;

/**
 * The text-view sibling of LocaleTextButton: shows the string named by its locale attribute and
 * reads it again whenever LocaleUtils applies a new language.
 */
public class LocaleTextTextView extends AppCompatTextView implements LocalizedTextSink {
    public final int localeResourceId;

    public LocaleTextTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.attrIdsMbridgeSingle, 0, 0);
        // Index 0 is the only attribute read. A value of 0 means none was given, and the view then
        // keeps whatever text the layout set.
        this.localeResourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        if (this.localeResourceId != 0) {
            setText(this.localeResourceId);
        }
    }

    @Override // app.text.LocalizedTextSink
    public final void setLocale(Locale locale) {
        if (this.localeResourceId != 0) {
            // The text is looked up again through the context's resources, so it follows whatever
            // configuration those resources now hold.
            setText(getContext().getResources().getText(this.localeResourceId));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocaleUtils.attachedViews.add(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocaleUtils.attachedViews.remove(this);
    }
}
