/*
 * Reads an eCPM value and its precision labels out of Google ad objects by reflection over their
 * non-public fields, and returns null when the matching flag is off or a lookup fails. Banner
 * responses use a graph search for a "USD" string field. Interstitials and the two response paths
 * follow fixed field-name chains to an object whose "ae" field holds the value in "d" and the
 * precision codes in "a" and "b". Each read value is divided by 1000, and on the chain paths an
 * exact zero is raised to 0.001 when nudgeZero is set.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd

internal class EcpmCalculator(
    val logger: AdLogger,
    private val nudgeZero: Boolean,
    private val interstitialEnabled: Boolean,
    private val bannerEnabled: Boolean,
    private val scanLongFields: Boolean
) {
    fun fromResponse(info: ResponseInfo): CalculatedEcpm? =
        if (!bannerEnabled) null else {
            logger.debug { AdEcpmCalcNoPath }
            // A fresh visited set on each call stops cycles in the object graph from looping
            // forever.
            searchUsd(info, mutableSetOf())
        }

    fun fromInterstitial(ad: InterstitialAd): CalculatedEcpm? =
        if (!interstitialEnabled) null else {
            logger.debug { AdEcpmCalcInterstitialPath }
            fromInterstitialPath(ad, listOf("zzc", "zza", "a", "a", "i", "b", "a"))
        }

    fun fromFirstPath(info: ResponseInfo): CalculatedEcpm? =
        fromPath(info.also { logger.debug { AdEcpmCalcFirstPath } }, listOf("zza", "zza", "h", "d"))

    fun fromSecondPath(info: ResponseInfo): CalculatedEcpm? =
        fromPath(info.also { logger.debug { AdEcpmCalcSecondPath } }, listOf("zza", "zza", "h", "e"))

    private fun fromPath(info: ResponseInfo, path: List<String>): CalculatedEcpm? = try {
        var obj: Any = info
        path.forEach { obj = readField(obj, it) }
        val resolved = readField(obj, "ae")
        // The value is parsed from its string form, so any numeric field type works; for example,
        // 2500 becomes 2.5. A missing field or a parse failure falls into the catch and yields
        // null.
        val raw = readField(resolved, "d").toString().toFloat() / 1000f
        val ecpm = if (raw == 0f && nudgeZero) raw + 0.001f else raw
        CalculatedEcpm(ecpm, readTypes(resolved))
    } catch (e: Exception) {
        logger.debug { AdEcpmCalcFailed(e) }
        null
    }

    private fun fromInterstitialPath(interstitial: Any, path: List<String>): CalculatedEcpm? = try {
        var obj: Any = interstitial
        path.forEach { obj = readField(obj, it) }
        // The chain must end at an ArrayList, and only its first element is used; an empty list or
        // a null first element falls into the catch.
        val first = (obj as ArrayList<*>).first()!!
        val resolved = readField(first, "ae")
        val raw = readField(resolved, "d").toString().toFloat() / 1000f
        val ecpm = if (raw == 0f && nudgeZero) raw + 0.001f else raw
        CalculatedEcpm(ecpm, readTypes(resolved))
    } catch (e: Exception) {
        logger.debug { AdEcpmCalcFailed(e) }
        null
    }

    // Walks the object graph reflectively until an object holding a "USD" string field is found.
    private fun searchUsd(node: Any?, visited: MutableSet<Any>): CalculatedEcpm? {
        if (node == null || node in visited) return null
        visited.add(node)

        var cls: Class<*>? = node.javaClass
        // Fields are scanned class by class up the hierarchy, depth first, so each non-primitive
        // field is fully searched before the next field of the same object.
        while (cls != null && cls != Class::class.java) {
            for (field in cls.declaredFields) {
                field.isAccessible = true
                if (field.type == String::class.java && field.get(node) == "USD") {
                    // Finding the string ends the search at this node even when no value can be
                    // read, and a null result lets the caller go on to its next field.
                    return if (scanLongFields) {
                        // The value is taken from the only long field of the class, if there is exactly one.
                        val longFields = cls.declaredFields.filter { it.type == Long::class.javaPrimitiveType }
                        longFields.singleOrNull()?.let { f ->
                            f.isAccessible = true
                            CalculatedEcpm(f.get(node).toString().toFloat() / 1000f, readTypes(node))
                        }
                    } else {
                        val f = cls.getDeclaredField("zzd").also { it.isAccessible = true }
                        CalculatedEcpm(f.get(node).toString().toFloat() / 1000f, readTypes(node))
                    }
                }
                if (!field.type.isPrimitive) {
                    searchUsd(field.get(node), visited)?.let { return it }
                }
            }
            cls = cls.superclass
        }

        // Map values and collection elements are searched only after the object's own fields.
        when (node) {
            is Map<*, *> -> node.values.forEach { searchUsd(it, visited)?.let { r -> return r } }
            is Collection<*> -> node.forEach { searchUsd(it, visited)?.let { r -> return r } }
        }
        return null
    }

    companion object {
        fun readField(obj: Any, fieldName: String): Any {
            val f = try {
                obj.javaClass.getDeclaredField(fieldName)
            } catch (e: NoSuchFieldException) {
                // Only the immediate superclass is tried as a fallback, so a field declared
                // further up is not found.
                obj.javaClass.superclass.getDeclaredField(fieldName)
            }
            f.isAccessible = true
            return f.get(obj)
        }

        // Maps the precision codes held in fields "a" and "b" to their labels.
        @Suppress("TooGenericExceptionCaught")
        fun readTypes(obj: Any): List<String> = try {
            fun label(code: String): String = when (code.toInt()) {
                1 -> "estimated"
                2 -> "provided"
                3 -> "precise"
                else -> "unknown"
            }
            // Labels come in the order a, b; for example, codes 1 and 3 give ["estimated",
            // "precise"]. Any read or parse failure yields an empty list.
            listOf(label(readField(obj, "a").toString()), label(readField(obj, "b").toString()))
        } catch (ignored: Throwable) {
            emptyList()
        }
    }
}
