package app.activity

import androidx.lifecycle.Observer

/**
 * Hands each value that a LiveData posts to [callback]. [kind] tells the observed lists apart
 * where they are created; the callback alone decides what a value does.
 */
class LiveDataObserver2(
    val callback: Function1<*, *>,
    val kind: Int
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (callback as Function1<Any?, Any?>).invoke(value)
    }
}
