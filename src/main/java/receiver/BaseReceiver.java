/*
 * Abstract BroadcastReceiver base that adds no members, so subclasses still implement onReceive.
 */
package receiver;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver extends BroadcastReceiver {
}
