/*
 * Wraps one adapter row: dataType picks the layout, dataList carries the row's payload or null for
 * ads, and adLoadingStatus defaults to loading.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

data class CommonData(
    var dataType: Int,
    var dataList: Any? = null,
    var adLoadingStatus: Int = Ad_Is_Loading
) {

    companion object {

        const val TYPE_NATIVE_BANNER = 1
        const val TYPE_ITEM = 2
        const val TYPE_SIMPLE_BANNER = 3
        const val TYPE_LARGE_NATIVE = 4

        const val Ad_Loading_Failed = -1
        const val Ad_Is_Loading = 1
        const val Ad_Loaded = 2


    }
}
