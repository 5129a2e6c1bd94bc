package androidx.media3.extractor.mkv

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

import com.android.billingclient.api.BillingResult


import java.util.HashMap
import java.util.Locale
import java.util.UUID

import kotlin.jvm.internal.Intrinsics
import com.google.gson.JsonObject

/**
 * Shared helpers for building paths, strings, bundles, intents and spans (callers once named it
 * androidx.media3.extractor.mkv.b). The R8-outlined Adapty, saved-state, SQLite and RecyclerView
 * helpers that nothing here calls are gone.
 */
object GeneralUtils {
  /** Starts a path at (startX, startY) with a line to (endX, endY). */
  fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): PathBuilder =
    PathBuilder().apply {
      // moveTo opens a new subpath, so the line always starts at (startX, startY) even on a
      // builder that already drew.
      moveTo(startX, startY)
      lineTo(endX, endY)
    }

  /** Starts a path at (startX, startY) with a relative line by (deltaX, deltaY). */
  fun createRelativeLinePath(startX: Float, startY: Float, deltaX: Float, deltaY: Float): PathBuilder =
    PathBuilder().apply {
      moveTo(startX, startY)
      // The delta is measured from the start point; start (2, 3) with delta (4, 0) ends at (6, 3).
      lineToRelative(deltaX, deltaY)
    }

  /** Adds two relative lines, closes the path and returns its nodes. */
  fun appendRelativeTriangle(path: PathBuilder, dx1: Float, dy1: Float, dx2: Float, dy2: Float): List<PathNode> =
    path.apply {
      // The second relative line starts where the first ended; dx1 = 5, dx2 = -5 returns to the
      // starting x.
      lineToRelative(dx1, dy1)
      lineToRelative(dx2, dy2)
      // close draws the third side back to the subpath's start, which the caller must have set.
      close()
    }.nodes

  /** Adds two absolute lines, closes the path and returns its nodes. */
  fun appendTriangle(path: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> =
    path.apply {
      lineTo(x1, y1)
      lineTo(x2, y2)
      close()
    }.nodes

  /** Adds a line to (x, y), a relative vertical line by dy and closes the path. */
  fun appendVerticalClose(path: PathBuilder, x: Float, y: Float, dy: Float) {
    path.lineTo(x, y)
    // Only y changes here; x stays at the value just reached by lineTo.
    path.verticalLineToRelative(dy)
    path.close()
  }

  /** Stores the colour made from red, green and blue under the given key. */
  fun putColor(red: Int, green: Int, blue: Int, map: HashMap<String, Int>, key: String) {
    // Components are expected in 0..255; rgb(255, 0, 0) stores 0xFFFF0000, always fully opaque.
    map.put(key, Color.rgb(red, green, blue))
  }

  /** Moves to (x, y), then adds a relative horizontal and a relative vertical line. */
  fun moveHorizontalVertical(path: PathBuilder, x: Float, y: Float, dx: Float, dy: Float) {
    path.moveTo(x, y)
    path.horizontalLineToRelative(dx)
    path.verticalLineToRelative(dy)
  }

  /** Checks that the value is not null, then joins the two strings. */
  fun concatPair(value: String?, valueName: String, first: String, second: String): String {
    // Throws NullPointerException naming valueName when value is null; value never reaches the
    // result.
    Intrinsics.checkNotNullParameter(value, valueName)
    return StringBuilder(first).append(second).toString()
  }

  /** Builds first + codeName + second + source + versionName. */
  fun buildStringBuilder(codeName: Int, first: String, second: String, source: String, versionName: String): StringBuilder =
    StringBuilder(first).append(codeName).append(second).append(source).append(versionName)

  /** Stores two int values under their keys. */
  fun putTwoInts(value: Int, values: HashMap<String, Int>, key: String, otherValue: Int, otherKey: String) {
    // If key equals otherKey, the second put wins and only otherValue remains.
    values.put(key, value)
    values.put(otherKey, otherValue)
  }

  /** Creates an explicit intent for the target with the given action. */
  fun createActionIntent(context: Context, target: Class<*>, action: String): Intent =
    Intent(context, target).apply {
      this.action = action
    }

  /** Checks both arguments; a SavedStateWriter is the source bundle itself at runtime. */
  fun writeSavedState(
    handle: Bundle?,
    handleName: String,
    value: String?,
    valueName: String,
    bundle: Bundle,
  ): Bundle {
    // The handle is checked first, so when both are null the handle's name is the one reported.
    Intrinsics.checkNotNullParameter(handle, handleName)
    Intrinsics.checkNotNullParameter(value, valueName)
    return bundle
  }

  /** Checks both arguments; a SavedStateReader is the source bundle itself at runtime. */
  fun readSavedState(
    handle: Bundle?,
    handleName: String,
    value: String?,
    valueName: String,
    bundle: Bundle,
  ): Bundle {
    Intrinsics.checkNotNullParameter(handle, handleName)
    Intrinsics.checkNotNullParameter(value, valueName)
    return bundle
  }

  /** Creates a bundle holding a single string. */
  fun bundleOfString(key: String?, value: String?): Bundle {
    val bundle = Bundle()
    bundle.putString(key, value)
    return bundle
  }

  /** Builds a billing result with the given response code and debug message. */
  fun buildBillingResult(code: Int, message: String): BillingResult =
    BillingResult.newBuilder().apply {
      setResponseCode(code)
      setDebugMessage(message)
    }.build()

  /** Joins four strings. */
  fun concatStrings(first: String?, second: String?, third: String?, fourth: String?): String =
    first + second + third + fourth

  /** Combines the map's hash code with an offset and a factor. */
  fun scaledHashCode(map: Map<*, *>, offset: Int, factor: Int): Int =
    (map.hashCode() + offset) * factor

  /** Returns a random UUID as text. */
  fun randomUuidString(expression: String): String {
    val uuid = UUID.randomUUID().toString()
    Intrinsics.checkNotNullExpressionValue(uuid, expression)
    return uuid
  }

  /** Stores a long value under the given key. */
  fun putLong(value: Long, target: JsonObject, key: String) {
    target.addProperty(key, value)
  }

  /** Applies a style span over the given range. */
  fun setStyleSpan(style: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
    // end is exclusive; a range outside the builder's text throws IndexOutOfBoundsException.
    builder.setSpan(StyleSpan(style), start, end, flags)
  }

  /** Applies an underline span over the given range. */
  fun setUnderlineSpan(builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
    builder.setSpan(UnderlineSpan(), start, end, flags)
  }

  /** Appends the list, then the suffix, and returns the built text. */
  fun appendListAndString(suffix: String?, prefixList: List<*>?, builder: StringBuilder): String {
    // A null list or suffix is appended as "null", and the caller's builder keeps the appended
    // text.
    builder.append(prefixList)
    builder.append(suffix)
    return builder.toString()
  }

  /** Appends a boolean to the prefix. */
  fun appendBoolean(prefix: String, flag: Boolean): String =
    StringBuilder(prefix).append(flag).toString()

  /** Checks the locale, then lower-cases the text with the target locale. */
  fun toLowerCaseLocale(checkedLocale: Locale?, localeExpression: String, text: String, locale: Locale, resultExpression: String): String {
    // checkedLocale is only checked; lowercasing uses locale, so results follow its rules, as with
    // Turkish dotless i.
    Intrinsics.checkNotNullExpressionValue(checkedLocale, localeExpression)
    val lower = text.lowercase(locale)
    Intrinsics.checkNotNullExpressionValue(lower, resultExpression)
    return lower
  }
}
