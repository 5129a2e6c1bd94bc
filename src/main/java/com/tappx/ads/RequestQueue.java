/*
 * Tracks in-flight requests and feeds them to worker threads. add() registers a request, stamps it
 * with an increasing sequence number, and routes it to the cache queue or straight to the network
 * queue. start2() launches one cache dispatcher and a fixed number of network dispatchers, which
 * share these queues, the cache, the network and the delivery. finish() drops a request from the
 * tracked set, and cancelMatching or cancelByTag cancels tracked requests while holding that set's
 * lock.
 */
package com.tappx.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {

    public interface RequestFilter {
        boolean matches(Request2 request);
    }

    /**
     * Starts at 0, so the first request gets sequence 1. incrementAndGet keeps numbers unique even
     * when add() runs on several threads.
     */
    private final AtomicInteger sequenceGenerator = new AtomicInteger();

    /**
     * Requests that have been added but not yet finished. add, finish and cancelMatching each lock
     * this set itself before touching it.
     */
    private final Set currentRequests = new HashSet();

    /**
     * Both are priority queues, so dispatchers take requests in the requests' natural order rather
     * than strictly by arrival.
     */
    private final PriorityBlockingQueue cacheQueue = new PriorityBlockingQueue();
    private final PriorityBlockingQueue networkQueue = new PriorityBlockingQueue();

    private final List requestFinishedListeners = new ArrayList();
    private final List eventListeners = new ArrayList();

    private final CacheStore cache;
    private final ResponseInterceptor network;

    private CacheDispatcher cacheDispatcher;
    /**
     * Sized by threadPoolSize at construction; the slots stay null until start2() fills them.
     */
    private final NetworkDispatcher[] dispatchers;

    private final ResponseDelivery delivery;

    public RequestQueue(
            CacheStore cache, ResponseInterceptor network, int threadPoolSize) {
        // With no explicit delivery, a HandlerExecutor wrapping a Handler bound to the main looper
        // is used.
        this(cache, network, threadPoolSize, new HandlerExecutor(new Handler(Looper.getMainLooper())));
    }

    public RequestQueue(CacheStore cache, ResponseInterceptor network) {
        // Defaults to four network dispatchers.
        this(cache, network, 4);
    }

    public RequestQueue(CacheStore cache, ResponseInterceptor network, int threadPoolSize, ResponseDelivery delivery) {
        this.cache = cache;
        this.network = network;
        this.dispatchers = new NetworkDispatcher[threadPoolSize];
        this.delivery = delivery;
    }

    public void cancelMatching(RequestFilter filter) {
        synchronized (this.currentRequests) {
            // This loop only calls cancel() on matching requests; it does not remove them from the
            // tracked set.
            for (Request2 request : (Set<Request2>) this.currentRequests) {
                if (filter.matches(request)) {
                    request.cancel();
                }
            }
        }
    }

    public void cancelByTag(final Object tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        cancelMatching(new TagFilter(tag));
    }

    public Request2 add(Request2 request) {

        // The request gets its back-reference to this queue before it is tracked or placed on any
        // queue.
        request.setRequestQueue(this);
        synchronized (currentRequests) {
            currentRequests.add(request);
        }


        // The sequence is assigned before the request reaches either queue, so it is already set
        // when a dispatcher takes it.
        request.setSequence(getSequenceNumber());
        request.addMarker("add-to-queue");


        // Event code 0 is raised on add; finish() raises code 5.
        notifyListeners(request, 0);


        // Requests that opt out of caching skip the cache dispatcher entirely. All others pass
        // through the cache queue first.
        if (!request.shouldCache()) {
            networkQueue.add(request);
            return request;
        }

        cacheQueue.add(request);
        return request;
    }

    public void finish(Request2 request) {

        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
        synchronized (requestFinishedListeners) {
            Iterator iterator = requestFinishedListeners.iterator();
            if (iterator.hasNext()) {
                TypeAssertions.assertNull(iterator.next());
                throw null;
            }
        }


        notifyListeners(request, 5);
    }

    public void notifyListeners(Request2 request, int event) {
        synchronized (this.eventListeners) {
            Iterator iterator = eventListeners.iterator();
            if (iterator.hasNext()) {
                TypeAssertions.assertNull(iterator.next());
                throw null;
            }
        }
    }

    public void start2() {
        // stop() runs first, so any dispatchers from an earlier start are told to quit before
        // their replacements are created.
        stop();

        this.cacheDispatcher = new CacheDispatcher(this.cacheQueue, this.networkQueue, this.cache, this.delivery);
        this.cacheDispatcher.start();

        for (int i = 0; i < this.dispatchers.length; i++) {
            // Every network dispatcher gets the same network queue, network, cache and delivery
            // instances.
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(this.networkQueue, this.network, this.cache, this.delivery);
            this.dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    /**
     * Only dispatchers that exist are quit. Before start2() the array holds nulls and
     * cacheDispatcher is null, so calling stop() then does nothing.
     */
    public void stop() {
        if (this.cacheDispatcher != null) {
            this.cacheDispatcher.quit();
        }

        for (NetworkDispatcher dispatcher : this.dispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }

    /**
     * add() also calls this, so every call, including outside ones, uses up one number.
     */
    public int getSequenceNumber() {
        return this.sequenceGenerator.incrementAndGet();
    }
}
