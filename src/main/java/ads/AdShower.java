/*
 * Contract for showing something within a given Activity.
 */
package ads;

import android.app.Activity;

public interface AdShower {
    void show(Activity activity);
}
