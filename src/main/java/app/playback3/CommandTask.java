/*
 * Runnable that sends one player event through the dispatcher reached from
 * PlayerContext.holder.player. The constructor that is called fixes taskId: 5, 3 or 0 for the
 * three typed overloads, or the caller's requestCode for the Object overload. Only target and
 * taskId are kept. run switches on taskId; ids 1 to 4 take the event context from
 * currentContext(), while 0 and every other id take it from the tracker's current fragment.
 */
package app.playback3;

import app.http.PlayerContext;
import app.listeners.ActionHandler;
import app.listeners.EventDispatcher;
import app.listeners.TransformFunctions;

import app.source.FragmentHolder;

import serialization.view.PlayerHolder;

import app.util.MediaUtil;

public final class CommandTask implements Runnable {

    public final PlayerContext target;
    /**
     * Chooses the branch in run; any value outside 0 to 4 falls to the default branch.
     */
    public final int             taskId;

    /**
     * taskId 5 has no case of its own, so run sends event 1021 with ActionHandler(24) from the
     * default branch.
     */
    public CommandTask(final PlayerContext target, final long delayMs, final int runCount) {
        taskId = 5;
        this.target = target;
    }

    /**
     * taskId 3 makes run send event 1016 with ActionHandler(13).
     */
    public CommandTask(final PlayerContext target, final String tag, final long offset, final long interval) {
        taskId = 3;
        this.target = target;
    }

    /**
     * taskId 0 makes run send event 1018 with ActionHandler(20).
     */
    public CommandTask(final PlayerContext target, final int remaining, final long minutes) {
        taskId = 0;
        this.target = target;
    }

    @Override
    public final void run() {
        final int id = taskId;
        final PlayerContext context = target;
        // Each task id sends its own event code with its own event object.
        switch (id) {
            case 0: {
                final PlayerHolder holder = context.holder;
                final int version = MediaUtil.version;
                final EventDispatcher dispatcher = holder.player.dispatcher;
                // tracker.current is cast to FragmentHolder, so any other object there throws
                // ClassCastException.
                dispatcher.dispatch(dispatcher.contextFor((FragmentHolder) dispatcher.tracker.current), 1018, new ActionHandler(20));
                return;
            }

            case 1: {
                final PlayerHolder holder = context.holder;
                final int version = MediaUtil.version;
                final EventDispatcher dispatcher = holder.player.dispatcher;
                dispatcher.dispatch(dispatcher.currentContext(), 1019, new TransformFunctions(2));
                return;
            }

            case 2: {
                final PlayerHolder holder = context.holder;
                final int version = MediaUtil.version;
                final EventDispatcher dispatcher = holder.player.dispatcher;
                dispatcher.dispatch(dispatcher.currentContext(), 1030, new TransformFunctions(11));
                return;
            }

            case 3: {
                final PlayerHolder holder = context.holder;
                final int version = MediaUtil.version;
                final EventDispatcher dispatcher = holder.player.dispatcher;
                dispatcher.dispatch(dispatcher.currentContext(), 1016, new ActionHandler(13));
                return;
            }

            case 4: {
                final PlayerHolder holder = context.holder;
                final int version = MediaUtil.version;
                final EventDispatcher dispatcher = holder.player.dispatcher;
                dispatcher.dispatch(dispatcher.currentContext(), 1015, new ActionHandler(11));
                return;
            }

            // Covers id 5 and any requestCode not in 0 to 4, e.g. 9 also sends 1021.
            default: {
                final PlayerHolder holder = context.holder;
                final int version = MediaUtil.version;
                final EventDispatcher dispatcher = holder.player.dispatcher;
                dispatcher.dispatch(dispatcher.contextFor((FragmentHolder) dispatcher.tracker.current), 1021, new ActionHandler(24));
                return;
            }
        }
    }

    /**
     * requestCode becomes taskId unchecked, so any int reaches run; e.g. 2 sends event 1030 with
     * TransformFunctions(11).
     */
    public CommandTask(final PlayerContext target, final Object arg, final int requestCode) {
        taskId = requestCode;
        this.target = target;
    }
}
