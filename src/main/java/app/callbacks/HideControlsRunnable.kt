package app.callbacks

import android.provider.Settings
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A0
import com.inmobi.media.A2
import com.inmobi.media.Do
import com.inmobi.media.H4
import com.inmobi.media.R8
import com.inmobi.media.U5
import com.inmobi.media.W1
import com.inmobi.media.ko
import com.inmobi.media.pi_2
import com.inmobi.media.ui_2
import com.ironsource.adapters.ogury.banner.OguryBannerAdapter
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ogury.ad.internal.a2_2
import com.ogury.ad.internal.a8_2
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout
import app.carousel.CarouselGravity
import app.main.callbacks.LocaleApplier
import app.tasks2.VideoListFragment
import app.ui.hideView
import app.ui.runWhenAttached
import app.ui.showView
import java.util.concurrent.CopyOnWriteArrayList
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.HomeFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.inAppSubscription.PremiumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.flipMusic.ImageCarousel
import musicplayer.hdvideoplayer.backgroundmusic.utils.flipMusic.utils.CarouselLinearLayoutManager

/**
 * Runs one deferred action chosen by kind. The target must be the type that kind casts to, or the
 * cast throws ClassCastException. Any kind not listed falls through to LevelPlayNativeAd.
 */
class HideControlsRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> with(target as FrmClickFragment) {
                // The overlay permission is checked when this runs, not when it is posted. If it
                // is still denied, nothing happens.
                if (Settings.canDrawOverlays(requireContext())) {
                    (activity as? MainActivity)?.let { it.mainFragment?.onOverlayPermissionGranted() }
                }
            }
            1 -> a2_2.a(target as a2_2)
            2 -> a8_2.a(target as a8_2)
            3 -> with(target as HomeFragment) {
                // Only tabs 2, 3 and 4 refresh ads. Any other tab, or a fragment that is null, is
                // a no-op.
                when (viewModel.selectedTab.value) {
                    2 -> folderFragment?.let {
                        // A null showAds value is treated the same as false.
                        if (it.viewModel.showAds.value == true) {
                            it.adapter.notifyAdsWhenLoaded()
                        }
                    }
                    3 -> albumFragment?.let {
                        if (it.viewModel.showAds.value == true) {
                            it.adapter.notifyAdsWhenLoaded()
                        }
                    }
                    4 -> artistFragment?.let {
                        if (it.viewModel.showAds.value == true) {
                            it.adapter.notifyAdsWhenLoaded()
                        }
                    }
                }
            }
            4 -> with(target as ImageCarousel) {
                val size = dataSize
                // A size of zero is skipped, which also keeps the modulo below from dividing by
                // zero.
                if (size != 0 && this.recyclerView.layoutManager is CarouselLinearLayoutManager) {
                    // Start near the middle of the Int range, aligned to the first item
                    val position = 1073741823 - 1073741823 % size
                    (this.recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(0)?.let {
                        // A centre offset of (recycler width - item width) / 2 centres item 0. A
                        // 1080 px list with a 600 px item gives an offset of 240.
                        if (carouselGravity == CarouselGravity.CENTER) {
                            (this.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, this.recyclerView.width / 2 - it.width / 2)
                        } else {
                            (this.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                        }
                        // This flag is set only once item 0 has a laid-out view. Otherwise the
                        // error is logged and the flag stays unchanged.
                        this.initialScrollDone = true
                    } ?: Log.e("ImageCarousel", "The first view is not found! Maybe the app is in the background.")
                }
            }
            5 -> InMobiAudio.a(target as InMobiAudio)
            6 -> with(target as VideoListFragment) {
                pendingSortReset = false
            }
            7 -> with(target as q7.f) {
                d(false)
            }
            8 -> with(target as q7.z_2) {
                n()
            }
            9 -> with(target as ViewPagerFixedSizeLayout) {
                this.requestLayout()
            }
            10 -> with(target as PremiumFragment) {
                // The weekly-only layout applies only when preferences are ready and planMode is
                // exactly 1.
                if (preferencesViewModel.isReady && billingViewModel.planMode.value == 1) {
                    binding?.run {
                        clYearly.hideView()
                        clMonthly.hideView()
                        clLifeTime.hideView()
                        tvBestSelling.hideView()
                        clWeekly.showView()
                    }
                    selectedPlan = "Platinum"
                }
            }
            11 -> with(target as r3.c) {
                val reader = g
                val directory = j
                val logger = f
                // Files are read only when this check on the directory passes.
                if (com.bumptech.glide.d.C(directory, logger)) {
                    try {
                        k = h.invoke() as com.google.gson.s_2?
                        val files = com.bumptech.glide.d.N(directory, logger)
                        if (files != null) {
                            for (file in files) {
                                when (file.name) {
                                    "crash_log" -> {
                                        val text = com.bumptech.glide.d.S(file, Charsets.UTF_8, logger)
                                        // If either read returns null, the matching field is set
                                        // to null. File names other than these three are ignored.
                                        n = if (text != null) c_3.a(text) as r3.g? else null
                                    }
                                    "user_information" -> {
                                        val text = c(file, reader)
                                        l = if (text != null) e.a(text) as n2.k_2? else null
                                    }
                                    "network_information" -> {
                                        val text = c(file, reader)
                                        m = if (text != null) d_3.a(text) as n2.g? else null
                                    }
                                }
                            }
                        }
                    } catch (securityException: SecurityException) {
                        // Only a SecurityException is caught here, and it is logged to both the
                        // maintainer and telemetry targets. Other exceptions propagate.
                        com.bumptech.glide.c.H(
                            f,
                            com.datadog.android.api.b.ERROR,
                            listOf(com.datadog.android.api.c.MAINTAINER, com.datadog.android.api.c.TELEMETRY),
                            r3.b.k,
                            securityException,
                            48
                        )
                    } finally {
                        // b() runs after every read attempt, including one that throws.
                        b()
                    }
                }
            }
            12 -> with(target as r6.e_2) {
                synchronized(a) {
                    // While l is true, the counter is left untouched.
                    if (!l) {
                        k -= 1L
                        val remaining = k
                        if (remaining <= 0L) {
                            // A count that drops below zero stores an IllegalStateException in m
                            // instead of calling a(). Only an exact zero calls a().
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                synchronized(a) {
                                    m = error
                                }
                            } else {
                                a()
                            }
                        }
                    }
                }
            }
            13 -> A0.a(target as A0)
            14 -> A2.a(target as A2)
            15 -> Do.a(target as Do)
            16 -> H4.a(target as H4)
            17 -> R8.a(target as U5)
            18 -> W1.a(target as W1)
            19 -> ko.c(target as ko)
            20 -> pi_2.a(target as pi_2)
            21 -> ui_2.a(target as ui_2)
            22 -> with(target as OnBoardLanguageAfterSplash) {
                runWhenAttached(LocaleApplier(this, 1))
            }
            23 -> with(target as d1.e0_2) {
                (f as w5.c as v5.h_2).n(m5.b(this, 12))
            }
            24 -> with(target as v2.h_2) {
                this.v()
            }
            25 -> with(target as v7.k_2) {
                val surface = i
                // Listeners receive null only when a surface existed.
                if (surface != null) {
                    for (listener in b as CopyOnWriteArrayList<z5.s_2>) {
                        listener.b.k0(null)
                    }
                }
                h?.release()
                surface?.release()
                // Both fields are cleared after release, so a repeated run releases nothing twice.
                h = null
                i = null
            }
            26 -> OguryBannerAdapter.b(target as OguryBannerAdapter)
            27 -> with(target as FragmentActivity) {
                (this as MainActivity).intent = null
            }
            28 -> with(target as c8.f) {
                c = false
                val behavior = e as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper is still settling, b(b_3) is called. Otherwise a(b_3) is
                // called only when h equals 2.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    b(b_3)
                } else if (behavior.h == 2) {
                    behavior.a(b_3)
                }
            }
            else -> LevelPlayNativeAd.c(target as LevelPlayNativeAd)
        }
    }
}
