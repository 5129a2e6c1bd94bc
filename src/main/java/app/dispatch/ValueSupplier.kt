package app.dispatch

import app.koin.ScopeActivityHolder
import activityscope.ScopeArchetypes
import activityscope.ScopeFactory
import activityscope.ScopeHolder
import activityscope.ScopeObserver
import activityscope.ScopeStoreProducer
import android.content.Intent
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.fragment.findNavController
import builders.StandardClassDescription
import com.inmobi.media.z2_2
import compression.CompressedReadContent
import compression.CompressedWriteContent
import descriptors.ContextDescriptor
import descriptors.ObjectKind
import descriptors.PolymorphicDescriptor
import descriptors.PolymorphicKind
import headers.HeaderUtils
import kotlinx.serialization.descriptors.SerialDescriptor
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.onboarding.OnboardingFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi
import org.koin.androidx.scope.RetainedScopeActivity
import org.koin.androidx.scope.ScopeActivity
import qualifiers.TypeQualifier
import registry.ScopeRegistry
import scope.ScopeInstance
import serialization.HeaderFilter
import serialization.ListHolder
import serialization.PolymorphicHolder
import serializers.NullableSerializers
import app.mainboard.callbacks.ThemeFragment

/**
 * No-argument callback that produces a value from [payload], chosen by [selector].
 */
class ValueSupplier(private val payload: Any?, private val selector: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Appended to Vary, so caches key the compressed response on the request's
        // Accept-Encoding.
        val headerName: String = "Accept-Encoding"
        when (selector) {
            0 -> {
                val adconfig = payload as z2_2
                return z2_2.a(adconfig)
            }
            1 -> {
                val fragment = payload as AlbumFragment
                val volumeLevel = fragment.viewModel.volumeLevel.value
                // Notifies only when the level is 3 and playback is on; a null value for either
                // skips it.
                if (volumeLevel == 3 && fragment.viewModel.nowPlaying.value == true) {
                    fragment.adapter.notifyAdsWhenLoaded()
                }
            }
            2 -> {
                val fragment = payload as ArtistFragment
                val volumeLevel = fragment.viewModel.volumeLevel.value
                // Same check as the album branch, but with level 4.
                if (volumeLevel == 4 && fragment.viewModel.nowPlaying.value == true) {
                    fragment.adapter.notifyAdsWhenLoaded()
                }
            }
            3 -> {
                val fragment = payload as FolderFragment
                val volumeLevel = fragment.viewModel.volumeLevel.value
                // Same check as the album branch, but with level 2.
                if (volumeLevel == 2 && fragment.viewModel.nowPlaying.value == true) {
                    fragment.adapter.notifyAdsWhenLoaded()
                }
            }
            4 -> {
                val base = payload as ThemeFragment
                base.applyTheme()
            }
            5 -> {
                val fragment = payload as OnboardingFragment
                if (!fragment.viewModel.repository.preferences.getBoolean("is_premium")) {
                    // The paywall opens on top, and the navigation below still runs in either
                    // case.
                    fragment.startActivity(Intent(fragment.requireContext(), PaywallUi::class.java))
                }
                when {
                    // Language selection comes first until its flag is set; after that the
                    // tutorial opens.
                    !fragment.viewModel.repository.preferences.getBoolean("languageSelection") -> fragment.findNavController().navigate(R.id.languageSelectionFragment)
                    else -> fragment.findNavController().navigate(R.id.tutorialFragment)
                }
            }
            6 -> {
                // Reuses the activity's scope if one is registered, otherwise creates and binds a new one
                val activity: ScopeActivity = payload as ScopeActivity
                val scopeManager = com.bumptech.glide.c.s(activity)
                val scopeKey: String = com.bumptech.glide.d.K(activity)
                val registry = scopeManager.scopeRegistry as ScopeRegistry
                // A scope already registered under this key is returned as is, so the callback and
                // observer are added only once per created scope.
                val existingScope = registry.scopes.get(scopeKey) as ScopeInstance?
                if (existingScope != null) {
                    return existingScope
                }
                val archetype: TypeQualifier = ScopeArchetypes.activity
                // The key computed here must match scopeKey, or later calls will not find this
                // scope.
                val newScope = com.bumptech.glide.c.s(activity).createScope(
                    com.bumptech.glide.d.K(activity),
                    TypeQualifier(activity::class),
                    activity,
                    archetype
                )
                newScope.callbacks.add(ScopeActivityHolder(activity))
                // Ties the new scope to the activity lifecycle through ScopeObserver.
                activity.lifecycle.addObserver(ScopeObserver(newScope))
                return newScope
            }
            7 -> {
                // The scope is kept in a ViewModel so it survives configuration changes
                val activity: RetainedScopeActivity = payload as RetainedScopeActivity
                val allocator = ScopeFactory(activity)
                // The holder comes from the activity's ViewModelStore, so a recreated activity
                // gets the same holder and scope.
                val holder = ViewModelLazy(ScopeHolder::class, ScopeStoreProducer(activity, 0), allocator, ScopeStoreProducer(activity, 1)).value
                if (holder.scope == null) {
                    val origin = com.bumptech.glide.c.s(activity)
                    val originTag = com.bumptech.glide.d.K(activity)
                    val typeQualifier = TypeQualifier(activity::class)
                    // Created only on first access, with no source object, unlike the non-retained
                    // branch.
                    holder.scope = origin.createScope(originTag, typeQualifier, null, ScopeArchetypes.retainedActivity)
                }
                return holder.scope!!
            }
            8 -> {
                val serializerName = payload as PolymorphicHolder
                // ActionHandler selector 4 adds the "type" and "value" elements and copies the
                // class annotations.
                val annotations = StandardClassDescription.buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, arrayOf<SerialDescriptor>(), ActionHandler(serializerName, 4))
                val kClass = serializerName.baseClass
                return ContextDescriptor(annotations, kClass)
            }
            9 -> {
                val serializer = payload as PolymorphicDescriptor
                return NullableSerializers.wrap(serializer, serializer.annotations)
            }
            10 -> {
                // Headers of the gzip-compressed response, based on the original ones
                val request = payload as CompressedReadContent
                val headersBuilder = io.ktor.http.r_2(6)
                val responsePackage = request.original
                HeaderUtils.copyHeaders(headersBuilder, responsePackage.headers, HeaderFilter(3))
                // Content-Encoding is added only after the filtered original headers have been
                // copied.
                headersBuilder.i("Content-Encoding", "gzip")
                val preHead = responsePackage.headers.get("Vary")
                // An original Vary of "Origin" becomes "Origin, Accept-Encoding"; without one it
                // is just "Accept-Encoding".
                headersBuilder.i("Vary",
                    if (preHead != null) {
                        "$preHead, $headerName"
                    } else {
                        headerName
                    }
                )
                return headersBuilder.B()
            }
            11 -> {
                // Same header building as the read branch, but for written content and with
                // HeaderFilter(4).
                val request = payload as CompressedWriteContent
                val headersBuilder = io.ktor.http.r_2(6)
                val responsePackage = request.original
                HeaderUtils.copyHeaders(headersBuilder, responsePackage.headers, HeaderFilter(4))
                headersBuilder.i("Content-Encoding", "gzip")
                val preHead = responsePackage.headers.get("Vary")
                headersBuilder.i("Vary", if (preHead != null) "$preHead, $headerName" else headerName)
                return headersBuilder.B()
            }
            else -> {
                val holder = payload as ListHolder
                // Object descriptor with no elements; ActionHandler selector 7 sets its
                // annotations from holder.items.
                return StandardClassDescription.buildSerialDescriptor("kotlin.Unit", ObjectKind.OBJECT, arrayOf<SerialDescriptor>(), ActionHandler(holder, 7))
            }
        }
        // Branches 1 to 5 have no result and fall through to Unit.
        return Unit
    }
}
