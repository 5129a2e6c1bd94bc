/*
 * Holds small stateless helpers. They build prefixed strings after a null check, map numeric
 * operation codes to names, parse regex groups, and wrap calls to logging, dependency
 * registration, JSON writing and field-template APIs so each takes a single call.
 */
package app.util

import ads2.DependencyContainer
import com.inmobi.media.a2_2
import com.inmobi.media.e2_2
import com.inmobi.media.l1_2
import com.inmobi.media.pi_2
import com.inmobi.media.u9_2
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.template.Field
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import kotlin.jvm.internal.Intrinsics
import logging.Logger
import org.json.JSONObject
import values.ConstantValue
import java.util.regex.Matcher

/**
 * Fails if value is null, naming expression in the error; value is not otherwise used. The result
 * is prefix followed by the event's string form.
 */
fun appendA2Message(value: String?, expression: String, prefix: String, event: a2_2): String {
    Intrinsics.checkNotNullExpressionValue(value, expression)
    return StringBuilder(prefix).append(event).toString()
}

fun appendL1Message(value: String?, expression: String, prefix: String, event: l1_2): String {
    Intrinsics.checkNotNullExpressionValue(value, expression)
    return StringBuilder(prefix).append(event).toString()
}

fun appendE2Message(value: String?, expression: String, prefix: String, event: e2_2): String {
    Intrinsics.checkNotNullExpressionValue(value, expression)
    return StringBuilder(prefix).append(event).toString()
}

fun appendPi2Message(value: String?, expression: String, prefix: String, event: pi_2): String {
    Intrinsics.checkNotNullExpressionValue(value, expression)
    return StringBuilder(prefix).append(event).toString()
}

fun appendStringMessage(value: String?, expression: String, prefix: String, suffix: String): String {
    Intrinsics.checkNotNullExpressionValue(value, expression)
    return StringBuilder(prefix).append(suffix).toString()
}

/**
 * Codes 4 and 5 count as special and 1 to 3 do not. Any other code throws NullPointerException,
 * including 6 to 10, which operationName accepts.
 */
fun isSpecialOperation(opCode: Int): Boolean {
    return when (opCode) {
        5, 4 -> true
        1,
        2,
        3 -> false

        else -> throw NullPointerException()
    }
}

/**
 * Maps codes 1 to 10 to operation names, so 3 gives "$add"; any other code throws
 * NullPointerException.
 */
fun operationName(opCode: Int): String {
    return when (opCode) {
        1 -> "\$set"
        2 -> "\$setOnce"
        3 -> "\$add"
        4 -> "\$append"
        5 -> "\$clearAll"
        6 -> "\$prepend"
        7 -> "\$unset"
        8 -> "\$preInsert"
        9 -> "\$postInsert"
        10 -> "\$remove"
        else -> throw NullPointerException()
    }
}

/**
 * Parses the captured group in the given radix, so "ff" with radix 16 gives 255. An unmatched
 * group or text that is not a number throws.
 */
fun parseGroupInt(matcher: Matcher, group: Int, radix: Int): Int {
    val s = matcher.group(group)
    return s.toInt(radix)
}

/**
 * Returns the builder rather than a String so callers can keep appending after suffix.
 */
fun appendPi2WithSuffix(value: String?, expression: String, prefix: String, event: pi_2, suffix: String): StringBuilder {
    Intrinsics.checkNotNullExpressionValue(value, expression)
    return StringBuilder(prefix).append(event).append(suffix)
}

/**
 * Each call returns a new empty list whose single operations are synchronized; iterating over it
 * still needs a synchronized block on the list.
 */
fun <T> newSynchronizedList(): MutableList<T> {
    return java.util.Collections.synchronizedList(java.util.ArrayList())
}

fun singletonMap(key: String, value: String): Map<String, String> {
    return mapOf(key to value)
}

/**
 * Writes name and value into a fresh JSONObject through JsonPropertyParser and returns that
 * object.
 */
fun writeJsonProperty(context: ParsingContext, name: String, value: String): JSONObject {
    val root = JSONObject()
    JsonPropertyParser.write(context, root, name, value)
    return root
}

fun logWithPrefix(value: Int, prefix: String, tag: String) {
    Logger.log(tag, StringBuilder(prefix).append(value).toString())
}

/**
 * Registers two bindings in order: a provides b, then c provides d.
 */
fun registerProvides(apple: DependencyContainer, a: Class<*>, b: Class<*>, c: Class<*>, d: Class<*>) {
    apple.register(a).provides(b)
    apple.register(c).provides(d)
}

/**
 * The method is invoked with a null receiver, so it must be static, and its return value is
 * discarded.
 */
fun constantDefault(
    companion: Expression.Companion,
    value: ConstantValue?,
    logger: ParsingErrorLogger?,
    mask: Int,
    marker: Any?,
) {
    // The default-arguments bridge of Expression.Companion.constant is not callable from Kotlin source
    Expression.Companion::class.java
        .getMethod(
            "constant\$default",
            Expression.Companion::class.java,
            ConstantValue::class.java,
            ParsingErrorLogger::class.java,
            Int::class.javaPrimitiveType,
            Any::class.java,
        )
        .invoke(null, companion, value, logger, mask, marker)
}

/**
 * Calls nullField once per flag and discards the results. It then returns the exception without
 * throwing it, so the caller must throw it.
 */
fun nullFieldsThrow3(companion: Field.Companion, first: Boolean, second: Boolean, third: Boolean, msg: String): UnsupportedOperationException {
    companion.nullField<Any>(first)
    companion.nullField<Any>(second)
    companion.nullField<Any>(third)
    return UnsupportedOperationException(msg)
}

fun nullFieldsThrow2(companion: Field.Companion, first: Boolean, second: Boolean, msg: String): UnsupportedOperationException {
    companion.nullField<Any>(first)
    companion.nullField<Any>(second)
    return UnsupportedOperationException(msg)
}

fun nullFieldsThrow1(companion: Field.Companion, first: Boolean, msg: String): UnsupportedOperationException {
    companion.nullField<Any>(first)
    return UnsupportedOperationException(msg)
}

/**
 * Works like the helpers above but makes four nullField calls and returns nothing.
 */
fun nullFieldsCheck4(companion: Field.Companion, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
    companion.nullField<Any>(first)
    companion.nullField<Any>(second)
    companion.nullField<Any>(third)
    companion.nullField<Any>(fourth)
}

/**
 * Passes tag, together with prefix joined to message, to the sink's b method.
 */
fun sendWithPrefix(prefix: String, message: String, sink: u9_2, tag: String) {
    sink.b(tag, StringBuilder(prefix).append(message).toString())
}

fun logWithPrefixAlt(prefix: String, message: String, tag: String) {
    Logger.log(tag, StringBuilder(prefix).append(message).toString())
}
