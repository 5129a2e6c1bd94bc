/*
 * Static holder for a shared instance, two lists and a lock object that is created when the class
 * loads.
 */
package app.ui;

import java.util.ArrayList;

public final class PlaylistStore {
    public static final Object lock;
    public static PlaylistStore instance;
    public static ArrayList pending;
    public static ArrayList entries;

    static {
        new InstanceProvider(null);
        lock = new Object();
    }
}
