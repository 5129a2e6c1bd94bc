/*
 * Pager listener that acts only on page selection. Each selected position is wrapped with the
 * binding into a TabSelectAction, which is applied to the activity of MusicHomeFragment through
 * runWhenAttached. The scroll and scroll-state callbacks are intentionally empty.
 */
package adholder;

import kotlin.Unit;

import androidx.viewpager.widget.ViewPager;

import app.binding.SongListBinding;
import app.ui.AppExtensionsKt;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MusicHomeFragment mFragment;
    public final SongListBinding mBinding;

    public PageChangeListener(SongListBinding songListBinding, MusicHomeFragment musicHomeFragment) {
        this.mFragment = musicHomeFragment;
        this.mBinding = songListBinding;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // The action captures this call's position and the shared binding. The lambda below only
        // forwards the activity to it, so each selection builds a fresh action.
        androidx.room.TabSelectAction pageSelectedAction = new androidx.room.TabSelectAction(position, this.mBinding);
        MusicHomeFragment musicHomeFragment = this.mFragment;
        AppExtensionsKt.runWhenAttached(musicHomeFragment, activity -> {
            pageSelectedAction.invoke(activity);
            return Unit.INSTANCE;
        });
    }
}
