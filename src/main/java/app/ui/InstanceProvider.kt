/*
 * Returns one shared SharedStateHolder, creating it on the first get and reusing it afterwards.
 */
package app.ui

class InstanceProvider private constructor() {

    fun get(): SharedStateHolder {
        if (SharedStateHolder.instance == null) {
            SharedStateHolder.instance = SharedStateHolder()
        }
        return SharedStateHolder.instance!!
    }
}
