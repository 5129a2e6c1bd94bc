package app.concurrent.futures;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.ralrero.protobuf.e6_2;

import com.tappx.ads.df_2;
import com.tappx.ads.h8_2;
import com.tappx.ads.u3_2;
import com.tappx.ads.v3_2;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxRewardedVideo;
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback;

import ads.AdShower;

import analytics.Analytics;

import checks.StateChecks;

import continuation.Continuation;

import coroutines.InterceptedContinuation;

import app.core.AppComponent;

import dispatch.CancellableContinuation;
import dispatch.CoroutineLauncher;
import dispatch.ResumeValue;

import drawing.ViewDrawListener;

import errors.ErrorCode;
import errors.ErrorReporter;

import failures.FailedFuture;

import holders.ResultHolder;

import ignite.IgniteComponent;

import intrinsics.CoroutineIntrinsics;

import lazy.CoroutineSingletons;
import lazy.CoroutineUtils;

import logging.DiagnosticLogger;

import mainthread.MainThread;

import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService;

import observers.ConnectivityObserver;

import okhttp3.w0_2;

import org.json.JSONObject;

import registry.ViewRegistry;

import results.ResultHelper;

import signals.SignalCallback;

import support.ApiError;
import support.ApiRequest;
import support.ResponseDelivery;

import thread.NamedThreadFactory;

import threadcontext.ThreadContextHelper;
import threadcontext.ThreadContextTask;

import util.TimeFormatter;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.Unit;

/**
 * One Runnable for many small jobs: taskKind selects the branch, and owner and argument are cast
 * to the types that branch expects, so a mismatched pair throws ClassCastException when run.
 */
public final class DispatchRunnable implements Runnable {
    public final int taskKind;

    /**
     * Not final because kind 13 replaces it with each task it polls.
     */
    public Object argument;
    public final Object owner;

    public DispatchRunnable(int kind, Object argument, Object owner) {
        this.taskKind = kind;
        this.argument = argument;
        this.owner = owner;
    }

    @Override
    public final void run() {
        Object result;
        final int taskKind = this.taskKind;
        int count = 0;
        switch (taskKind) {
            case 0: {
                final FutureCallback callback = (FutureCallback) this.owner;
                final Future future = (Future) this.argument;

                // A failed future with a stored exception is reported without waiting on it.
                if (future instanceof FailedFuture) {
                    Throwable e1 = ((FailedFuture) future).getException();
                    if (e1 != null) {
                        callback.onFailure(e1);
                        return;
                    }
                }

                try {
                    result = com.bumptech.glide.c.n(future);
                } catch (ExecutionException e2) {
                    callback.onFailure(e2.getCause());
                    return;
                } catch (Throwable e3) {
                    callback.onFailure(e3);
                    return;
                }
                callback.onSuccess(result);
                return;
            }
            case 1: {
                ResultHolder helper = (ResultHolder) this.owner;
                String userAgent = null;
                try {
                    // Any failure leaves userAgent null; the latch is still counted down, so a
                    // waiting thread is released either way.
                    WebView webView = new WebView((Context) helper.payload);
                    userAgent = webView.getSettings().getUserAgentString();
                    webView.destroy();
                } catch (Exception ignored) {
                }
                helper.result = userAgent;
                ((CountDownLatch) this.argument).countDown();
                return;
            }
            case 2: {
                h8_2 callback = (h8_2) this.owner;
                InstreamAdUrlCallback instreamAdUrlCallback = (InstreamAdUrlCallback) callback.d;
                String url = (String) this.argument;
                instreamAdUrlCallback.onInstreamAdUrlLoaded(url);
                return;
            }
            case 3: {
                try {
                    com.tappx.a.d0_2.a((com.tappx.a.d0_2) this.owner).put((u3_2) this.argument);
                    return;
                } catch (InterruptedException e1) {
                    // A put interrupted while blocked restores the flag and drops the element.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            case 4: {
                com.tappx.a.r_2.a((com.tappx.a.r_2) this.owner, (String) this.argument);
                return;
            }
            case 5: {
                df_2 queue = (df_2) this.owner;
                Runnable task = (Runnable) queue.a.remove((v3_2) this.argument);
                // The follow-up runs only if an entry was still registered for this argument.
                if (task != null) {
                    queue.c.b((v3_2) this.argument);
                }
                return;
            }
            case 6: {
                TappxInterstitial interstitial = (TappxInterstitial) this.owner;
                AdRequest request = (AdRequest) this.argument;
                TappxInterstitial.a(interstitial).a(request);
                return;
            }
            case 7: {
                TappxRewardedVideo video = (TappxRewardedVideo) this.owner;
                AdRequest request = (AdRequest) this.argument;
                TappxRewardedVideo.a(video).a(request);
                return;
            }
            case 8: {
                ((AdShower) ((e6_2) this.owner).c).show((Activity) this.argument);
                return;
            }
            case 9: {
                ResponseDelivery delivery = (ResponseDelivery) this.owner;
                ApiRequest request = (ApiRequest) this.argument;
                // A request cancelled before delivery gets neither response nor error, only the
                // canceled marker.
                if (request.isCanceled()) {
                    request.finish("canceled-at-delivery");
                } else {
                    ApiError error = delivery.error;
                    // An error takes precedence over any response.
                    if (error == null) {
                        request.deliverResponse(delivery.response);
                    } else {
                        request.deliverError(error);
                    }
                    request.finish("done");
                }
                return;
            }
            case 10: {
                ((CancellableContinuation) this.owner).resume((ResumeValue) this.argument, Unit.INSTANCE);
                return;
            }
            case 11: {
                SignalCallback callback = (SignalCallback) this.argument;
                ResultHolder helper = (ResultHolder) this.owner;
                HashMap map = (HashMap) helper.result;
                // Collected signals win; with none, a null error counts as success with an empty
                // string.
                if (map.size() > 0) {
                    callback.onSignalsCollected(new JSONObject(map).toString());
                    return;
                }
                String error = (String) helper.payload;
                if (error == null) {
                    callback.onSignalsCollected("");
                    return;
                } else {
                    callback.onSignalsCollectionFailed(error);
                    return;
                }
            }
            case 12: {
                NamedThreadFactory factory = (NamedThreadFactory) this.owner;
                // On daemon threads StrictMode penaltyDeath crashes the thread on any network
                // access.
                if (factory.daemon) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                            .detectNetwork().penaltyDeath().build());
                }
                // Throwables from the task are caught so the worker thread survives; they are
                // logged only when the tag allows ERROR.
                try {
                    ((Runnable) this.argument).run();
                } catch (Throwable t) {
                    factory.policy.getClass();
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                }
                return;
            }
            case 13: {
                ThreadContextTask task = (ThreadContextTask) this.owner;
                try {
                    Runnable runnable = (Runnable) this.argument;
                    // Runs polled tasks back to back on this thread; a failing task is reported
                    // and the loop moves on to the next.
                    while (true) {
                        try {
                            runnable.run();
                        } catch (Throwable t) {
                            CoroutineLauncher.reportUncaught(kotlin.coroutines.g.b, t);
                        }
                        ThreadContextTask t2 = (ThreadContextTask) this.owner;
                        runnable = t2.poll();
                        // An empty queue ends the run.
                        if (runnable == null) {
                            return;
                        }
                        this.argument = runnable;
                        // yield the thread after a batch of tasks if the dispatcher can take this worker back
                        if (++count >= 16) {
                            ThreadContextTask tappxTask = (ThreadContextTask) this.owner;
                            // If the claim fails, the loop keeps running on this thread.
                            if (ThreadContextHelper.tryClaim(tappxTask.dispatcher, tappxTask)) {
                                ThreadContextTask tappxTask2 = (ThreadContextTask) this.owner;
                                ThreadContextHelper.reschedule(tappxTask2.dispatcher, tappxTask2, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Anything escaping the loop decrements the running count under the task lock
                    // before it is rethrown.
                    synchronized (task.lock) {
                        ThreadContextTask.runningUpdater.decrementAndGet(task);
                        throw th;
                    }
                }
            }
            case 14: {
                IgniteComponent component = (IgniteComponent) this.owner;
                kotlinx.serialization.json.internal.z_2 serviceVersion;
                // A disabled component and an unreadable version both store the fallback built
                // from false and an empty string.
                if (component.isEnabled()) {
                    try {
                        String version = component.versionProvider.version();
                        serviceVersion = TimeFormatter.parseVersion(new JSONObject(version));
                    } catch (Exception th) {
                        Object[] args = new Object[1 + 1];
                        args[0] = "IgniteAuthenticationComponent";
                        ErrorReporter.report(ErrorCode.ONE_DT_GENERAL_ERROR, th);
                        args[1] = th.toString();
                        DiagnosticLogger.logFormatted("%s: resolveIgniteServiceVersion : unable to resolve version : %s", args);
                        serviceVersion = new kotlinx.serialization.json.internal.z_2(false, "");
                    }
                } else {
                    serviceVersion = new kotlinx.serialization.json.internal.z_2(false, "");
                }
                component.serviceVersion = serviceVersion;
                // The argument is posted to the main thread whether or not version resolution
                // succeeded.
                MainThread.handler.post((h8_2) this.argument);
                return;
            }
            case 15: {
                Continuation continuation = (Continuation) this.argument;
                // Resumes with the owner as the failure through the intercepted continuation
                // rather than the raw one.
                InterceptedContinuation additional = CoroutineIntrinsics.intercepted(continuation);
                CoroutineSingletons coroutineSingletons = CoroutineUtils.undecided;
                Throwable t = (Throwable) this.owner;
                additional.resumeWith(ResultHelper.failure(t));
                return;
            }
            case 16: {
                // Marks the registry ready and the state done before detaching the draw listener
                // and clearing tracked views.
                ViewRegistry registry = ViewRegistry.getInstance();
                registry.getClass();
                StateChecks.verify();
                registry.ready.set(true);
                ((ViewDrawListener) this.owner).state.done = true;
                ViewTreeObserver treeObserver = ((ViewDrawListener) this.owner).view.getViewTreeObserver();
                ViewDrawListener drawListener = (ViewDrawListener) this.argument;
                treeObserver.removeOnDrawListener(drawListener);
                ((ViewDrawListener) this.owner).state.views.clear();
                return;
            }
            default: {
                MediaPlayer mediaPlayer = (MediaPlayer) this.owner;
                FloatingLayoutService service = (FloatingLayoutService) this.argument;
                String audioType = service.audioType;
                if (kotlin.text.y.o(audioType, "audio", false)) {
                    try {
                        Handler handler = service.mainHandler;
                        if (handler != null) {
                            // Reposts itself every 1000 ms before reading the player, so ticks
                            // continue even when a read below throws.
                            handler.postDelayed(this, 1000);
                        }
                        if (mediaPlayer != null) {
                            long currentPosition = mediaPlayer.getCurrentPosition();
                            // Milliseconds truncate to whole seconds: 65 400 ms becomes 65.
                            service.positionSeconds = (int) (currentPosition / 1000);
                            service.updatePlaybackState(mediaPlayer.getCurrentPosition());
                            service.getViewModel().updateProgress(service.positionSeconds, service.durationSeconds);
                        }
                        return;
                    } catch (IllegalStateException exception) {
                        AppComponent component = Analytics.instance;
                        exception.toString();
                        Object[] args = new Object[0];
                        component.getClass();
                        AppComponent.logInfo(args);
                        return;
                    } catch (Exception exception) {
                        AppComponent component = Analytics.instance;
                        exception.toString();
                        Object[] args = new Object[0];
                        component.getClass();
                        AppComponent.logInfo(args);
                        return;
                    }
                }
                return;
            }
        }
    }


    @Override
    public String toString() {
        // Kind 0 describes itself by its callback; other kinds use the default.
        switch (this.taskKind) {
            case 0:
                w0_2 helper = new w0_2(DispatchRunnable.class.getSimpleName(), 10);
                FutureCallback callback = (FutureCallback) this.owner;
                ConnectivityObserver connectivityObserver = new ConnectivityObserver(24, '\0');
                ((ConnectivityObserver) helper.e).next = connectivityObserver;
                helper.e = connectivityObserver;
                connectivityObserver.value = callback;
                return helper.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Takes owner before argument; the boolean only selects this overload and is not stored.
     */
    public DispatchRunnable(int kind, Object owner, boolean ownerFirst, Object argument) {
        this.taskKind = kind;
        this.owner = owner;
        this.argument = argument;
    }

}
