package adholder;

import androidx.viewpager.widget.ViewPager;

import ads.AdManager;

import app.binding.SongListBinding;

import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager;

import tabs.TabSelectionEvent;
import tabs.TabSelectionListener;

public final class TabSelectListener implements TabSelectionListener {
    public final int switching_field;
    public final Object user_obj;

    public TabSelectListener(Object obj, int action) {
        this.switching_field = action;
        this.user_obj = obj;
    }

    @Override // tabs.TabSelectionListener
    public final void onTabSelected(TabSelectionEvent tabSelectionEvent) {
        int action = this.switching_field;
        Object obj = this.user_obj;
        // Action 0 expects a SongListBinding whose itemBinding is an AdManager; any other action
        // expects the ViewPager itself.
        switch (action) {
            case 0:
                SmartViewPager smartViewPager = (SmartViewPager) ((AdManager) ((SongListBinding) obj).itemBinding).viewPager;
                if (smartViewPager != null) {
                    // A null event selects the first page.
                    smartViewPager.setCurrentItem(tabSelectionEvent != null ? tabSelectionEvent.position : 0);
                    return;
                }
                return;
            default:
                ((ViewPager) obj).setCurrentItem(tabSelectionEvent.position);
                return;
        }
    }
}
