/*
 * Daemon-style loop that waits on the queue in f.h, holding that queue's lock, for a timed-out f,
 * then calls j() on each one it receives. It stops only when awaitTimeout returns the current f.m.
 * In that case f.m is cleared while the lock is still held, then the thread returns.
 */
package nm;

import java.util.concurrent.locks.Lock;

import kotlin.Unit;

public final class c extends Thread {
    @Override
    public final void run() {
        // An InterruptedException from awaitTimeout is swallowed and the wait loop starts again,
        // so interrupting does not end this thread.
        while (true) {
            try {
                // Loops until awaitTimeout returns f.m, which is cleared before exiting.
                while (true) {
                    b queue = f.h;
                    Lock lock = queue.getLock();
                    lock.lock();
                    f timedOut;
                    try {
                        timedOut = queue.awaitTimeout();
                        if (timedOut == f.m) {
                            f.m = null;
                            return;
                        }
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        lock.unlock();
                    }
                    // j() runs after the lock is released, so the callback never holds the queue
                    // lock; a null result just loops back to wait.
                    if (timedOut != null) {
                        timedOut.j();
                    }
                }
            } catch (InterruptedException ignored) {}
        }
    }

    public c(String name) {
        super(name);
    }
}
