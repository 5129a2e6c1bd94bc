package app.dispatch;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.MediaPlayerBinding;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Ca;
import com.inmobi.media.Kj;
import com.inmobi.media.Nj;
import com.inmobi.media.Uk;
import com.inmobi.media.core.config.models.AdConfig;
import com.inmobi.media.fl_2;
import com.inmobi.media.g1_2;
import com.inmobi.media.l1_2;
import com.inmobi.media.pi_2;
import com.inmobi.media.qa_2;
import com.inmobi.media.to;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.onesignal.core.activities.PermissionsActivity;

import events.ForwardingListener;

import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;

import java.io.IOException;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.listeners.EventDispatcher;

import lists.FixedItemList;
import lists.ItemList;
import lists.ItemListBuilder;

import app.mainboard.callbacks.TrackSelectionFragment;

import media.FragmentHolder;
import media.LoadData;

import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;

import network.ConnectivityObserver;

import org.json.JSONObject;

import playback.PeriodInfo;
import playback.PeriodQueue;
import playback.PlayerCore;
import playback.PlayerHandle;
import playback.SourceRegistry;

import queue.AvatarBinding;

import app.ui.AppExtensionsKt;

import yads.bu1;
import yads.cl_2;
import yads.co1;
import yads.cp1;
import yads.do1;
import yads.fm3;
import yads.gk3;
import yads.in1;
import yads.jm3;
import yads.l00;
import yads.nx0;
import yads.o51;
import yads.pk0;
import yads.qk0;
import yads.un1;
import yads.va0;
import yads.vu1;
import yads.zn1;

/**
 * Three untyped slots whose types depend on the opcode; every cast in run must match what the
 * chosen constructor stored, or run throws ClassCastException.
 */
public final class MultiTargetRunnable implements Runnable {
    public final int opcode;

    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Fixes opcode 12; the throwable goes to first and the string to third, matching the cast
     * order in case 12.
     */
    public MultiTargetRunnable(bu1 owner, String s, Throwable throwable) {
        this.opcode = 12;
        this.second = owner;
        this.third = s;
        this.first = throwable;
    }

    @Override
    public final void run() {
        // Most cases read their owner from second, but cases 5 and 7 read it from first, as the
        // last constructor stores it.
        switch (opcode) {
            case 0:
                Ca.a((pi_2) second, (Ca) first, (String) third);
                return;
            case 1:
                Kj.a((Nj) second, (ImageView) first, (Pair) third);
                return;
            case 2:
                Uk.a((l1_2) second, (Uk) first, (InMobiAdRequestStatus) third);
                return;
            case 3:
                fl_2.b((InMobiUnifiedIdInterface) second, (JSONObject) first, (Error) third);
                return;
            case 4:
                l1_2.a((l1_2) second, (Function0) first, (Function1) third);
                return;
            case 5:
                l1_2.a((l1_2) first, (pi_2) second, (String) third);
                return;
            case 6:
                qa_2.a((qa_2) second, (g1_2) first, (Context) third);
                return;
            case 7:
                qa_2.a((qa_2) first, (pi_2) second, (Context) third);
                return;
            case 8:
                to.a((AdConfig.WebAssetCacheConfig) second, (to) first, (Context) third);
                return;
            case 9: {
                MediaPlayerBinding binding = (MediaPlayerBinding) second;
                TrackSelectionFragment fragment = (TrackSelectionFragment) first;
                MainActivity activity = (MainActivity) third;
                // setVisibility(8) is View.GONE; the container is hidden only when the binding has
                // one, and the fragments are closed either way.
                ConstraintLayout constraintLayout = (ConstraintLayout) binding.adViews;
                if (constraintLayout != null) {
                    constraintLayout.setVisibility(8);
                }
                AppExtensionsKt.closeOtherFragmentsAnimation(fragment, activity);
                return;
            }
            case 10: {
                ConnectivityObserver observer = (ConnectivityObserver) second;
                HttpCallback callback = (HttpCallback) first;
                HttpResponse response = (HttpResponse) third;
                HttpCall call = (HttpCall) observer.call;
                // A call canceled before this runs reports an IOException instead of the response,
                // so the callback gets exactly one of the two.
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, response);
                }
                return;
            }
            case 11: {
                ConnectivityObserver observer = (ConnectivityObserver) second;
                HttpCallback callback = (HttpCallback) first;
                Throwable error = (Throwable) third;
                // The failure is passed on unchanged, with the observer's call as its source.
                callback.onFailure((HttpCall) observer.call, error);
                return;
            }
            case 12:
                bu1.a((bu1) second, (String) third, (Throwable) first);
                return;
            case 13:
                ((cl_2) second).b((nx0) first, (va0) third);
                return;
            case 14:
                ((co1) second).a((do1) first, (in1) third);
                return;
            case 15:
                cp1.a((cp1) second, (jm3) first, (fm3) third);
                return;
            case 16:
                ((gk3) second).b((nx0) first, (va0) third);
                return;
            case 17:
                ((pk0) second).a((qk0) first, (Exception) third);
                return;
            case 18:
                ((un1) second).a((o51) first, (zn1) third);
                return;
            case 19:
                vu1.a((vu1) second, (Context) first, (l00) third);
                return;
            case 20:
                PermissionsActivity.a((PermissionsActivity) second, (String[]) first, (int[]) third);
                return;
            case 21: {
                PeriodQueue periodQueue = (PeriodQueue) second;
                ItemListBuilder builder = (ItemListBuilder) first;
                FragmentHolder fragment = (FragmentHolder) third;
                EventDispatcher eventDispatcher = periodQueue.eventDispatcher;
                ItemList list = builder.build();
                AvatarBinding avatarBinding = eventDispatcher.avatar;
                PlayerHandle header = eventDispatcher.header;
                // These getClass calls act as null checks: a null header or binding throws
                // NullPointerException before any binding field changes.
                header.getClass();
                avatarBinding.getClass();
                avatarBinding.items = FixedItemList.copyOf(list);
                // On an empty list the first item and the selected fragment keep their previous
                // values, and fragment is null-checked only when the list has items.
                if (!list.isEmpty()) {
                    avatarBinding.fragment = (FragmentHolder) list.get(0);
                    fragment.getClass();
                    avatarBinding.selected = fragment;
                }
                // The current period is looked up only when nothing is cached, so an existing
                // cached value survives a new list.
                if ((FragmentHolder) avatarBinding.cached == null) {
                    avatarBinding.cached = AvatarBinding.findCurrentPeriod(header, (FixedItemList) avatarBinding.items, (FragmentHolder) avatarBinding.fragment, (PeriodInfo) avatarBinding.settings);
                }
                // Timelines are refreshed on every run, whether or not the list was empty.
                avatarBinding.updateTimelines(((PlayerCore) header).getTimeline());
                return;
            }
            default: {
                // Any opcode above 21 lands here; pair.first must be an Integer and pair.second a
                // FragmentHolder.
                ForwardingListener listener = (ForwardingListener) second;
                android.util.Pair pair = (android.util.Pair) first;
                LoadData loadData = (LoadData) third;
                ((SourceRegistry) listener.target).eventListener.onFormatChanged((Integer) pair.first, (FragmentHolder) pair.second, loadData);
                return;
            }
        }
    }

    /**
     * obj fills second and obj2 fills first, so callers pass arguments in second, first, third
     * order.
     */
    public MultiTargetRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.opcode = i;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
    }

    /**
     * Unlike the general constructor, the owner goes to first and the event data to second; case 5
     * casts first back to l1_2.
     */
    public MultiTargetRunnable(l1_2 owner, pi_2 adEventData, Object obj, int i) {
        this.opcode = i;
        this.first = owner;
        this.second = adEventData;
        this.third = obj;
    }
}
