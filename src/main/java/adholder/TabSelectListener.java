/*
 * Tab listener that moves a pager to the selected tab's position. Code 0 treats the held object as
 * a SongListBinding and moves the SmartViewPager in its item binding. Any other code treats the
 * object as a ViewPager. The unselect and reselect callbacks do nothing.
 */
package adholder;

import androidx.viewpager.widget.ViewPager;

import ads.AdManager;

import app.binding.SongListBinding;

import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final int switching_field;
    public final Object user_obj;

    public TabSelectListener(Object obj, int action) {
        this.switching_field = action;
        this.user_obj = obj;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tabSelectionEvent) {
        int action = this.switching_field;
        Object obj = this.user_obj;
        switch (action) {
            case 0:
                // The Object field must match the code: a SongListBinding for 0, a ViewPager for
                // any other value. Otherwise the cast throws.
                SmartViewPager smartViewPager = (SmartViewPager) ((AdManager) ((SongListBinding) obj).itemBinding).viewPager;
                if (smartViewPager != null) {
                    // A null tab selects page 0 in this branch, whereas the default branch calls
                    // getPosition on the tab without a null check.
                    smartViewPager.setCurrentItem(tabSelectionEvent != null ? tabSelectionEvent.getPosition() : 0);
                    return;
                }
                return;
            default:
                ((ViewPager) obj).setCurrentItem(tabSelectionEvent.getPosition());
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
