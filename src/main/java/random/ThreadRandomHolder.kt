/*
 * Supplies RandomBase with a java.util.Random per thread, read from a RandomThreadLocal on every
 * access to random.
 */
package random

import java.util.Random

public class ThreadRandomHolder : RandomBase() {

    @JvmField
    val randomHolder = RandomThreadLocal()

    override val random: Random
        get() = randomHolder.get()

}
