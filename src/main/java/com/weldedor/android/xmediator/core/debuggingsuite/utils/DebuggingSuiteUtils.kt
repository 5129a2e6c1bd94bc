package com.weldedor.android.xmediator.core.debuggingsuite.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.widget.Toast
import androidx.annotation.StringRes
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.google.gson.GsonBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/**
 * The suite's screens need the SDK started: otherwise the user is told so and the screen closes.
 * Returns whether the SDK is initialized.
 */
fun Activity.checkSdkInitializedOrFinish(activity: Activity = this): Boolean {
    if (ServiceLocator.isInitialized()) return true
    Toast.makeText(activity, R.string.com_weldedor_string_sdk_integrations_missing_init, Toast.LENGTH_LONG).show()
    activity.finish()
    return false
}

/**
 * Titles the screen's action bar, with the back arrow when [showBackButton]; the Loomit screens
 * show the Loomit logo.
 */
fun Activity.configureActionBar(
    @StringRes titleResId: Int,
    isLoomit: Boolean = false,
    showBackButton: Boolean = true,
) {
    actionBar?.apply {
        setTitle(titleResId)
        setDisplayHomeAsUpEnabled(showBackButton)
        if (isLoomit) {
            setLogo(R.drawable.com_weldedor_drawable_loomit_logo_by_x3m)
            setDisplayUseLogoEnabled(true)
        }
    }
}

/**
 * Opens the system share sheet with [text] under [title].
 */
fun share(context: Context, title: String, text: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(Intent.EXTRA_TEXT, text)
    }
    context.startActivity(Intent.createChooser(intent, title))
}

@JvmName("shareText")
fun Context.share(title: String, text: String) = share(this, title, text)

/**
 * The value as indented JSON, as the share sheet sends it.
 */
fun Any.toJsonString(): String = GsonBuilder().setPrettyPrinting().create().toJson(this)

/**
 * Emits every [period], starting at once, for as long as it is collected.
 */
fun tickerFlow(period: Duration): Flow<Unit> = flow {
    while (true) {
        emit(Unit)
        delay(period)
    }
}

/**
 * Density-independent pixels to screen pixels.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
