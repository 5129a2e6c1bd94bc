package attributes

import io.ktor.utils.io.g1_2
import io.ktor.utils.io.i1_2
import io.ktor.utils.io.p0_2
import io.ktor.utils.io.t_2
import pool.BufferPool

// Copies the given source into the channel held by the scope
suspend fun copyFromReader(source: t_2, reader: i1_2, copyFlag: Boolean, pool: BufferPool) {
    // Both functions delegate to copyFromSource with the same flag and pool; only argument order
    // differs.
    copyFromSource(source, reader.b, copyFlag, pool)
}

// Copies the channel held by the scope into the given destination
suspend fun copyFromWrapper(wrapper: g1_2, destination: p0_2, copyFlag: Boolean, pool: BufferPool) {
    copyFromSource(wrapper.b, destination, copyFlag, pool)
}
