package app.property

import kotlin.reflect.KProperty

/**
 * An [ObservableProperty] delegate with hooks for before/after change notifications.
 */
abstract class ObservableProperty<T>(initialValue: T) : PropertyDelegate<T> {

    /**
     * Holds the last accepted value; getValue returns it without calling any hook.
     */
    private var value: T = initialValue

    /**
     * Called before a property change.
     *
     * @param property The property being changed
     * @param oldValue The current value
     * @param newValue The proposed new value
     * @return true to accept the change, false to reject it
     */
    open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean = true

    /**
     * Called after a property change has been accepted.
     *
     * @param property The changed property
     * @param oldValue The previous value
     * @param newValue The new value
     */
    open fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        // no-op default
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    /**
     * The value is stored only when beforeChange returns true, and afterChange runs only after
     * that store, receiving the replaced value. A rejected set keeps the old value and fires no
     * second hook.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        if (beforeChange(property, oldValue, value)) {
            this.value = value
            afterChange(property, oldValue, value)
        }
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
