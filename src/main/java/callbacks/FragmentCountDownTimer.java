/*
 * Runs a countdown with a fixed one-second interval for one of four fragment types, chosen by kind
 * at construction. Each tick subtracts 1000 from the chosen fragment's expTimeLeftMillis, and
 * onFinish fires that fragment's callback when the duration ends. The fragment must match the
 * kind: 0 needs AllTracksClickFragment, 1 FavrtFragment, 2 AudioPlayerFragment2, and any other
 * value MusicHomeFragment. A mismatch throws ClassCastException on the first tick.
 */
package callbacks;

import android.os.CountDownTimer;
import android.util.Log;

import androidx.fragment.app.Fragment;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment;
import app.player.AudioPlayerFragment2;
import adholder.MusicHomeFragment;

public final class FragmentCountDownTimer extends CountDownTimer {
    // Selects which fragment this timer drives.
    public final int kind;
    public final Fragment fragment;

    public FragmentCountDownTimer(Fragment fragment, long j, int i) {
        // j is the total duration in milliseconds and the interval is fixed at 1000, matching the
        // amount subtracted per tick, so j = 5000 gives roughly five ticks before onFinish.
        super(j, 1000L);
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                AllTracksClickFragment allTracksFragment = (AllTracksClickFragment) this.fragment;
                Log.i(allTracksFragment.getLogTag(), "onFinish: ");
                // The callback runs only while timerExpired is still false; if the view model
                // already marks it expired, finishing does nothing.
                if (!allTracksFragment.getViewModel().timerExpired) {
                    allTracksFragment.getOnNativeLoaded().invoke();
                    return;
                }
                return;
            case 1:
                ((FavrtFragment) this.fragment).getRefreshObserver().invoke();
                return;
            case 2:
                ((AudioPlayerFragment2) this.fragment).speedListenerA.invoke();
                return;
            // Any kind other than 0, 1 or 2 lands here, in both onFinish and onTick.
            default:
                ((MusicHomeFragment) this.fragment).getLifecycleTask().invoke();
                return;
        }
    }

    @Override
    public final void onTick(long j) {
        switch (this.kind) {
            case 0:
                AllTracksClickFragment allTracksFragment = (AllTracksClickFragment) this.fragment;
                Log.i(allTracksFragment.getLogTag(), "startExpCountDownTimer onTick: " + allTracksFragment.getViewModel().expTimeLeftMillis);
                // The remaining time lives in the view model rather than in this timer, so for
                // example 3000 becomes 2000 after one tick and stays readable by the fragment.
                allTracksFragment.getViewModel().expTimeLeftMillis = allTracksFragment.getViewModel().expTimeLeftMillis - 1000;
                return;
            case 1:
                ((FavrtFragment) this.fragment).getViewState().expTimeLeftMillis -= 1000;
                return;
            case 2:
                AudioPlayerFragment2 audioPlayerFragment2 = (AudioPlayerFragment2) this.fragment;
                Log.i(audioPlayerFragment2.logTag, "monetizationPlanTag startExpCountDownTimer onTick: " + audioPlayerFragment2.getViewModel().expTimeLeftMillis);
                audioPlayerFragment2.getViewModel().expTimeLeftMillis -= 1000;
                return;
            default:
                MusicHomeFragment musicHomeFragment = (MusicHomeFragment) this.fragment;
                musicHomeFragment.getViewModel().expTimeLeftMillis -= 1000;
                return;
        }
    }
}
