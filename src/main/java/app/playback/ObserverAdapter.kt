/*
 * Lets a single callback object be registered as a LiveData Observer, with onChanged passing each
 * emitted value to that callback's invoke. The wrapped object and its kind are fixed by whichever
 * constructor runs, and no other state exists. equals and hashCode both work through
 * getFunctionDelegate, so a new adapter built around the same callback equals the one registered
 * earlier.
 */
package app.playback

import androidx.lifecycle.Observer
import app.ads2.PlaylistProfileCallback
import app.config.LambdaWrapper
import app.mainboard.callbacks.WidgetSetup
import dispatch.CallbackDispatcher
import kotlin.jvm.internal.FunctionAdapter
import player.PlayerUiCallback

/**
 * Adapts one of several callback types to a LiveData Observer (kind 1, another library's lambda
 * that nothing passes, is dropped). kind records which constructor ran
 * and picks the matching cast in onChanged.
 */
class ObserverAdapter :
    Observer<Any?>,
    FunctionAdapter {
    /**
     * Takes one of the values 0 and 2 through 9, set once by the constructor. onChanged sends 9
     * and any unmatched value to its else branch.
     */
    private val kind: Int
    /**
     * Held as Any, so each use has to cast it back to the type that matches kind.
     */
    private val function: Any

    constructor(c1: MyPlayerCallback) {
        this.kind = 0
        function = c1
    }

    constructor(c1: PlaylistProfileCallback) {
        this.kind = 4
        function = c1
    }

    /**
     * The Byte argument only gives this overload a different signature from the one-argument
     * LambdaWrapper constructor, so the same callback type can be stored with kind 5 instead of 3.
     */
    constructor(c1: LambdaWrapper, b: Byte) {
        this.kind = 5
        function = c1
    }

    constructor(c1: LambdaWrapper) {
        this.kind = 3
        this.function = c1
    }

    /**
     * Every branch does the same cast, so the wrapped object must implement kotlin Function or
     * this throws ClassCastException.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function as Function<*>
            1 -> function as Function<*>
            2 -> function as Function<*>
            3 -> function as Function<*>
            4 -> function as Function<*>
            5 -> function as Function<*>
            6 -> function as Function<*>
            7 -> function as Function<*>
            8 -> function as Function<*>
            else -> function as Function<*>
        }
    /**
     * If function does not have the type that kind selects, the cast throws ClassCastException
     * before invoke runs.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> (function as MyPlayerCallback).invoke(o)
            2 -> (function as androidx.room.f).invoke(o)
            3 -> (function as LambdaWrapper).invoke(o)
            4 -> (function as PlaylistProfileCallback).invoke(o)
            5 -> (function as LambdaWrapper).invoke(o)
            6 -> (function as CallbackDispatcher).invoke(o)
            7 -> (function as WidgetSetup).invoke(o)
            8 -> (function as CallbackDispatcher).invoke(o)
            else -> (function as PlayerUiCallback).invoke(o)
        }
    }
    /**
     * Kind plays no part in the result. Only the delegates are compared, so adapters built by
     * different constructors around the same object are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            1 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            2 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            3 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            4 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            5 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            6 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            7 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            8 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        }
    }

    /**
     * Hashes the delegate alone, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> getFunctionDelegate().hashCode()
            1 -> getFunctionDelegate().hashCode()
            2 -> getFunctionDelegate().hashCode()
            3 -> getFunctionDelegate().hashCode()
            4 -> getFunctionDelegate().hashCode()
            5 -> getFunctionDelegate().hashCode()
            6 -> getFunctionDelegate().hashCode()
            7 -> getFunctionDelegate().hashCode()
            8 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
    }

    constructor(c1: CallbackDispatcher) {
        this.kind = 6
        this.function = c1
    }

    /**
     * As with the LambdaWrapper pair, the Byte argument only separates this overload, here so that
     * kind 8 is stored instead of 6.
     */
    constructor(c1: CallbackDispatcher, b: Byte) {
        this.kind = 8
        this.function = c1
    }

    constructor(c1: WidgetSetup) {
        this.kind = 7
        this.function = c1
    }

    constructor(c1: PlayerUiCallback) {
        kind = 9
        function = c1
    }

    constructor(c1: androidx.room.f) {
        kind = 2
        function = c1
    }
}
