package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.Network
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.Placement
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon

/**
 * The debugging suite's init answer. Lists missing from the JSON count as empty.
 */
data class DebuggingSuiteInitResponseDTO(
    @SerializedName("mediators") val mediators: List<MediatorDTO> = emptyList(),
    @SerializedName("networks") val networks: List<NetworkDTO>? = null,
    @SerializedName("ab_tests") val abTests: List<ABTestDTO>? = null,
    @SerializedName("placements") val placements: List<PlacementDTO>? = null,
) {
    /**
     * The result's lists are never null; mediators are not part of this result.
     */
    fun toDebuggingSuiteInitResponse() = DebuggingSuiteInitResponse(
        networks = networks.orEmpty().map { it.toDomain() },
        abTests = abTests.orEmpty().map { it.toDomain() },
        placements = placements.orEmpty().map { it.toDomain() },
    )

    data class MediatorDTO(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("classname") val classname: String,
        @SerializedName("networks") val networkClassnames: List<NetworkAdapterDTO> = emptyList(),
    ) {
        // Keeps only id and name; classname and the network adapter entries are dropped.
        fun toMediator() = Mediator(id = id, name = name)
    }

    data class NetworkAdapterDTO(
        @SerializedName("id") val id: String,
        @SerializedName("classnames") val adapterClassnames: List<String> = emptyList(),
    )

    data class NetworkDTO(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("tcf_vendor_id") val tcfVendorId: Int?,
        @SerializedName("ac_vendor_id") val acVendorId: Int?,
    ) {
        /**
         * A missing image URL becomes an empty string, which setNetworkImageUrl treats as blank,
         * so it shows the not-supported mark.
         */
        fun toDomain() = Network(id, name, imageUrl.orEmpty(), tcfVendorId, acVendorId)
    }

    data class ABTestDTO(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("user_group") val userGroup: String,
        @SerializedName("groups") val groups: List<ABTestGroupDTO> = emptyList(),
    ) {
        fun toDomain() = ABTest(id, name, userGroup, groups.map { it.toDomain() })
    }

    data class ABTestGroupDTO(
        @SerializedName("name") val name: String,
        @SerializedName("percent") val percent: Int,
        @SerializedName("mediators") val mediators: List<String> = emptyList(),
    ) {
        /**
         * Each mediator name is matched to a MediatorIcon by enum name, ignoring case, so "max" or
         * "Max" gives MAX. An unknown name such as "other" gives NONE, so the icon list keeps the
         * input's length and order.
         */
        fun toDomain() = ABTestGroup(
            name = name,
            percent = percent,
            mediators = mediators.map { mediator ->
                MediatorIcon.values().firstOrNull { it.name.equals(mediator, ignoreCase = true) } ?: MediatorIcon.NONE
            },
        )
    }

    data class PlacementDTO(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
    ) {
        fun toDomain() = Placement(id, name)
    }
}

/**
 * The debugging suite's init answer in domain terms.
 */
data class DebuggingSuiteInitResponse(
    val networks: List<Network>,
    val abTests: List<ABTest>,
    val placements: List<Placement>,
)
