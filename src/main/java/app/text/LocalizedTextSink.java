/*
 * Contract for a target that takes display text and a Locale through two separate setters.
 */
package app.text;

import java.util.Locale;

public interface LocalizedTextSink {
    void setText(CharSequence text);

    void setLocale(Locale locale);
}
