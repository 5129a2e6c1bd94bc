/*
 * Turns the activated PrilaTor remote config into an age decision; a non-zero kind instead returns
 * the age_signal_cache preferences. Kind 0 first copies config flags into KoinStart's static
 * fields and then picks one of four paths. Tester installs apply the configured signal. Production
 * installs with a valid adult cache go straight to ADULT, and other production installs start a
 * live age check. Non-production installs clear the cache and go to ADULT.
 */
package prilator

import android.net.ConnectivityManager
import android.util.Log
import em.ConsentFormLoader
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart

// kind 0 applies the fetched remote config; any other kind returns the age signal cache preferences
class PrilaTorConfigTask(@JvmField val starter: KoinStart, @JvmField val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Any exception while loading or applying the config is only logged below: fields
                // already assigned keep their new values and the age decision is skipped.
                try {
                    val config = KoinStart.loadPrilaTorConfig()
                    val testerInstalls = config.testerInstallIds
                    val signalOptions = config.testingSignals
                    KoinStart.isBackdoorEnable = config.showFbInstallId
                    KoinStart.prilaTorProduction = config.production

                    // Tester status needs a non-blank installId that appears in testerInstallIds;
                    // for example, ID "abc" with list ["abc","def"] gives true, while a null ID
                    // gives false without consulting the list.
                    KoinStart.testerInstall = !KoinStart.installId.isNullOrBlank() && testerInstalls.contains(
                        KoinStart.installId
                    )
                    KoinStart.showFbInstallId = config.showFbInstallId
                    KoinStart.signal = KoinStart.getEnabledSignal(signalOptions)

                    Log.d("prilator new", "signal: ${KoinStart.signal}")
                    Log.d("prilator new", "show_fb_install_id: ${KoinStart.isBackdoorEnable}")
                    Log.d("prilator new", "testingSignals: $signalOptions")
                    Log.d("prilator new", "production: ${KoinStart.prilaTorProduction}")
                    Log.d("prilator new", "isTester: ${KoinStart.testerInstall}")
                    Log.d("prilator new", "testerInstallIds: $testerInstalls")

                    // --- يحدث القرار فقط بعد وصول أعلام الريموت كونفيق ---
                    if (KoinStart.testerInstall) {
                        val actualSignal = KoinStart.signal
                        // A tester install with no enabled signal is handled as VERIFIED.
                        if (actualSignal != null) {
                            Log.d("configSignal", "signal: $actualSignal")
                            starter.handleAgeState(actualSignal)
                        } else {
                            starter.handleAgeState("VERIFIED")
                        }
                    } else {
                        // ليست تجريبية
                        if (KoinStart.prilaTorProduction) {
                            // --- لو الكاش صالح (12h) لا تكرر الفحص وبدّل الحالة فورًا إلى ADULT ---
                            if (starter.isAdultCacheValid()) {
                                KoinStart.ageState = "ADULT"
                                Log.d("AgeSignals", "Bypassing Age Signals (within 12h), forcing Adult")

                                // نُهيّئ باقي الـ SDKs مباشرة
                                starter.initPending = true
                                // Both ADULT shortcuts, here and in the non-production branch, set
                                // initPending before calling initializeOtherSdks.
                                starter.initializeOtherSdks()
                            } else {
                                // لا يوجد كاش صالح → نفّذ الفحص كالمعتاد
                                starter.prilaTorChecker = ConsentFormLoader(starter, "", false)
                                // The default network callback lets a later network change restart
                                // the check, but only while neither networkRetryPending nor
                                // ageChecking is set; PrilaTorCallback sets both when an age check
                                // reports an error.
                                starter.startAgeCheck()

                                (starter.getSystemService("connectivity") as ConnectivityManager).registerDefaultNetworkCallback(
                                    ConnectivityListener({
                                        if (!starter.networkRetryPending && !starter.ageChecking) starter.startAgeCheck()
                                    })
                                )
                            }
                        } else {
                            // غير إنتاجي → ثبّت الحالة محليًا وفعّل باقي الـ SDKs مباشرة
                            starter.clearAgeCache()
                            KoinStart.ageState = "ADULT"

                            // تهيئة باقي الـ SDKs مباشرة
                            starter.initPending = true
                            starter.initializeOtherSdks()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("AgeSignals", "Error processing config: ${e.message}")
                }
                return Unit
            }
            else -> {
                // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
                return starter.getSharedPreferences("age_signal_cache", 0)
            }
        }
    }

}
