/*
 * Gathers device and app facts for user sync from Build constants, the app's package info and its
 * first locale.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

internal object UserSyncDeviceCollector {
	fun collectIds(): UserSyncIds = UserSyncIds(
		idfa = "",
		gaid = "",
	)

	fun collectMetadata(context: Context): UserSyncMetadata {
		val appContext = context.applicationContext
		return UserSyncMetadata(
			os = "android",
			osVer = Build.VERSION.RELEASE ?: "",
			model = deviceModelLabel(),
			appVer = readVersionName(appContext!!),
			lang = readLocaleTag(appContext),
		)
	}

	/**
	 * Joins brand and model with an underscore unless the model already starts with the brand,
	 * ignoring case: Foo with Bar 2 gives Foo_Bar_2, and Foo with foo X gives foo_X.
	 */
	private fun deviceModelLabel(): String {
		val brand = (Build.MANUFACTURER ?: "").trim()
		val model = (Build.MODEL ?: "").trim()
		// Without a brand, the trimmed model is returned with its spaces kept.
		if (brand.isEmpty()) {
			return model
		}
		if (model.startsWith(brand, ignoreCase = true)) {
			return model.replace(' ', '_')
		}
		return "${brand}_${model}".replace(' ', '_')
	}

	/**
	 * Both parts are lowercased: en with US gives en-us, and no country gives just en.
	 */
	private fun readLocaleTag(context: Context): String {
		val locale = context.resources.configuration.locales[0]
		return if (locale.country.isEmpty()) {
			locale.language.lowercase(Locale.ROOT)
		} else {
			"${locale.language.lowercase(Locale.ROOT)}-${locale.country.lowercase(Locale.ROOT)}"
		}
	}

	/**
	 * API 33 and later use the flags overload; a missing package or a null versionName yields an
	 * empty string.
	 */
	private fun readVersionName(context: Context): String = try {
		val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.packageManager.getPackageInfo(
				context.packageName,
				PackageManager.PackageInfoFlags.of(0L),
			)
		} else {
			@Suppress("DEPRECATION")
			context.packageManager.getPackageInfo(context.packageName, 0)
		}
		packageInfo.versionName ?: ""
	} catch (_: PackageManager.NameNotFoundException) {
		""
	}
}
