/*
 * Receives session start, activity and end events, and the end reports the last influenced time.
 */
package app.session;

public interface SessionListener {
    void onSessionStarted();
    void onSessionActive();
    void onSessionEnded(long lastInfluencedTime);
}
