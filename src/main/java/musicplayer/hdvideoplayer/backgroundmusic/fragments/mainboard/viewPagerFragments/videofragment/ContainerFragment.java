/*
 * Builds a screen with a tab header over a swipeable pager, with two tabs labelled from the video
 * and folders strings. onCreateView only inflates fragment_container. onViewCreated then adds the
 * two tabs, binds the header to the sv_video pager, and sets the labels. It also installs a tab
 * listener that keeps the pager index and the sort icons in step with the chosen tab. Finally it
 * gives each of the two sort icons a SortClickListener built from this fragment and a code.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.viewPagerFragments.videofragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import musicplayer.hdvideoplayer.backgroundmusic.R;
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager;

import common.SortClickListener;
import common.VideoPagerAdapter;

public final class ContainerFragment extends Fragment {

    public static final int DEFAULT_TAB_POSITION = 0;

    public VideoFragment videoFragment;

    /**
     * Starting sort state: mode 2, ascending. These are public fields next to pagerAdapter, which
     * this class never assigns.
     */
    public int sortMode = 2;
    public boolean sortAscending = true;
    public VideoPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view. Passing
        // viewGroup still gives the inflated root its layout params.
        return layoutInflater.inflate(R.layout.fragment_container, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Looks up R.id.fg_video through n().H. Anything that is not a VideoFragment, including a
        // missing result, leaves videoFragment null.
        Fragment onSupportNavigateUp = n().H(R.id.fg_video);
        videoFragment = onSupportNavigateUp instanceof VideoFragment ? (VideoFragment) onSupportNavigateUp : null;
        TabLayout.Tab videos = ((TabLayout) (Q == null ? null : Q.findViewById(R.id.tl_video_header)))
                .h();
        TabLayout.Tab folders = ((TabLayout) (Q == null ? null : Q.findViewById(R.id.tl_video_header)))
                .h();

        TabLayout tabLayout = (TabLayout) (Q == null ? null : Q.findViewById(R.id.tl_video_header));
        if (tabLayout != null) {
            tabLayout.a(videos, true);
        }

        tabLayout = (TabLayout) (Q == null ? null : Q.findViewById(R.id.tl_video_header));
        if (tabLayout != null) {
            // The videos tab passes true as the second argument. The folders tab passes whether m
            // is empty at that moment.
            tabLayout.a(folders, tabLayout.m.isEmpty());
        }

        tabLayout = (TabLayout) (Q == null ? null : Q.findViewById(R.id.tl_video_header));
        if (tabLayout != null) {
            // Run after both tabs are added, so the header is bound to the same sv_video view that
            // the listener later moves.
            tabLayout.setupWithViewPager((ViewPager) (Q == null ? null : Q.findViewById(R.id.sv_video)));
        }


        //set video tab labels
        tabLayout = ((TabLayout) (Q == null ? null : Q.findViewById(R.id.tl_video_header)));
        TabLayout.Tab tab = tabLayout == null ? null : tabLayout.g(0);
        // Fails fast with NullPointerException if the header is absent or has no tab at index 0.
        // Labelling depends on the tabs existing by this point.
        Objects.requireNonNull(tab);
        tab.a(F(R.string.video));
        tabLayout = ((TabLayout) (Q == null ? null : Q.findViewById(R.id.tl_video_header)));
        tab = tabLayout == null ? null : tabLayout.g(1);
        Objects.requireNonNull(tab);
        tab.a(F(R.string.folders));

        //tab listener
        tabLayout = (TabLayout) (Q == null ? null : Q.findViewById(R.id.tl_video_header));
        if (tabLayout != null) {
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void a(TabLayout.Tab tab) {
                }

                @Override
                public void b(TabLayout.Tab tab) {

                }

                @Override
                public void c(TabLayout.Tab tab) {
                    Objects.requireNonNull(tab);
                    // sort icons are only shown on the first tab
                    if (tab.d == 0) {
                        AppCompatImageView iv_1 = (AppCompatImageView) (Q == null ? null : Q.findViewById(R.id.iv_sort));
                        if (iv_1!=null) {
                            iv_1.setVisibility(View.VISIBLE);
                        }
                        iv_1 = (AppCompatImageView) (Q == null ? null : Q.findViewById(R.id.iv_sort_wise));
                        if (iv_1!=null) {
                            iv_1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AppCompatImageView iv_1 = (AppCompatImageView) (Q == null ? null : Q.findViewById(R.id.iv_sort));
                        if (iv_1!=null) {
                            iv_1.setVisibility(View.GONE);
                        }
                        iv_1 = (AppCompatImageView) (Q == null ? null : Q.findViewById(R.id.iv_sort_wise));
                        if (iv_1!=null) {
                            iv_1.setVisibility(View.GONE);
                        }
                    }
                    SmartViewPager smartViewPager =
                            (SmartViewPager) (Q == null ? null : Q.findViewById(R.id.sv_video));
                    if (smartViewPager != null) {
                        // Keeps the pager page equal to d after the icon visibility is set. A
                        // missing sv_video skips this step without error.
                        smartViewPager.setCurrentItem(tab.d);
                    }
                }
            });
        }

        //sort wise clickListener
        AppCompatImageView iv_sort_wise = (AppCompatImageView) (Q == null ? null : Q.findViewById(R.id.iv_sort_wise));
        if (iv_sort_wise != null) {
            // The iv_sort_wise icon gets code 0 and iv_sort gets code 1. Swapping these codes
            // would swap what the two icons trigger in SortClickListener.
            iv_sort_wise.setOnClickListener(new SortClickListener(this, 0));
        }

        AppCompatImageView iv_sort = (AppCompatImageView) (Q == null ? null : Q.findViewById(R.id.iv_sort));
        if (iv_sort != null) {
            iv_sort.setOnClickListener(new SortClickListener(this, 1));
        }
    }
}
