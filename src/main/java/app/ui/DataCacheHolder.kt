package app.ui

/**
 * The accelerometer samples of SensorShakeListener, oldest first, with how many exceeded the
 * threshold; removed nodes go to the pool for reuse.
 */
internal class DataCacheHolder {
    var head: CacheNode? = null
    var tail: CacheNode? = null
    var size = 0
    var matchCount = 0
    val pool = Pool()

    class Pool {
        var head: CacheNode? = null
    }
}
