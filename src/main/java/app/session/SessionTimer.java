package app.session;

public interface SessionTimer extends com.onesignal.common.events.d {
    @Override
    boolean getHasSubscribers();

    /**
     * The time at which the session started.
     */
    long getStartTime();

    /**
     * The handler is typed Object, so any listener type compiles here.
     */
    @Override
    void subscribe(Object handler);

    @Override
    void unsubscribe(Object handler);
}
