/*
 * Wraps one optional no-argument action as a one-argument function, and the mode fixed at
 * construction decides what happens to the input. Mode 0 passes the action and the input, cast to
 * SQLiteConnection, to RoomDatabase.a, and modes 2 to 6 pass the action and the Unit input to one
 * of AdsManagerX's functions; in both cases that call's result is returned. Mode 1 returns the
 * action's own result. Every other mode ignores the input, runs the action if it is present, and
 * returns Unit.
 */
package androidx.room

import androidx.sqlite.SQLiteConnection
import com.hm.admanagerx.AdsManagerX

/**
 * Shared callback whose behaviour is selected by [b]; [c] is the wrapped action.
 */
public class e_2
 : Function1<Any?, Any?> {
    // c may be null: modes 7 and above then skip it, mode 1 throws through the !!, and modes 0 and
    // 2 to 6 pass the null on unchanged.
    public final val c: Function0<Any?>?

    public final val b: Int

    // switchId is stored as b without a range check, so any value other than 0 to 6 runs the plain
    // action.
    public constructor(callback: Function0<Any?>?, switchId: Int) {
        this.c = callback
        this.b = switchId
    }

    public override fun invoke(input: Any?): Any? {
        var mode: Int = this.b
        when (mode) {
            // The input must be a SQLiteConnection, or the cast throws before RoomDatabase.a is
            // reached.
            0 -> {
                return RoomDatabase.a(this.c, input as SQLiteConnection)
            }
            1 -> {
                return this.c!!.invoke()
            }
            2 -> {
                // Modes 2 to 6 cast the input to Unit, so they must be invoked with Unit; each one
                // calls a different AdsManagerX function.
                return AdsManagerX.i(this.c as Function0<Unit?>?, input as Unit)
            }
            3 -> {
                return AdsManagerX.k(this.c as Function0<Unit?>?, input as Unit)
            }
            4 -> {
                return AdsManagerX.l(this.c as Function0<Unit?>?, input as Unit)
            }
            5 -> {
                return AdsManagerX.f(this.c as Function0<Unit?>?, input as Unit)
            }
            6 -> {
                return AdsManagerX.h(this.c as Function0<Unit?>?, input as Unit)
            }
            // Modes 7 to 28 and the default branch all behave the same way, running c if it is
            // non-null and returning Unit, so mode 23 and mode 99 act alike.
            7 -> {
                this.c?.invoke()
                return Unit
            }
            8 -> {
                this.c?.invoke()
                return Unit
            }
            9 -> {
                this.c?.invoke()
                return Unit
            }
            23 -> {
                this.c?.invoke()
                return Unit
            }
            10 -> {
                this.c?.invoke()
                return Unit
            }
            11 -> {
                this.c?.invoke()
                return Unit
            }
            12 -> {
                this.c?.invoke()
                return Unit
            }
            13 -> {
                this.c?.invoke()
                return Unit
            }
            14 -> {
                this.c?.invoke()
                return Unit
            }
            15 -> {
                this.c?.invoke()
                return Unit
            }
            16 -> {
                this.c?.invoke()
                return Unit
            }
            17 -> {
                this.c?.invoke()
                return Unit
            }
            18 -> {
                this.c?.invoke()
                return Unit
            }
            19 -> {
                this.c?.invoke()
                return Unit
            }
            20 -> {
                this.c?.invoke()
                return Unit
            }
            21 -> {
                this.c?.invoke()
                return Unit
            }
            22 -> {
                this.c?.invoke()
                return Unit
            }
            24 -> {
                this.c?.invoke()
                return Unit
            }
            25 -> {
                this.c?.invoke()
                return Unit
            }
            26 -> {
                this.c?.invoke()
                return Unit
            }
            27 -> {
                this.c?.invoke()
                return Unit
            }
            28 -> {
                this.c?.invoke()
                return Unit
            }
            else -> {
                this.c?.invoke()
                return Unit
            }
        }
    }
}
