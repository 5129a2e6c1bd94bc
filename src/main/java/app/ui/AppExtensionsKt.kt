/*
 * Extension helpers used across the app's screens: showing and hiding views and the keyboard, a
 * sleep-timer notification, adding and removing fragments with slide animations, requesting and
 * checking media permissions, sharing files and text, restyling the bottom navigation and tabs,
 * formatting dates and durations, and turning paths into content uris and local addresses for
 * playback and casting. No state is kept between calls; each function works only on its receiver
 * and arguments. The fragment helpers share one guard pattern: they return early unless the host
 * is alive and resumed, then commit with state loss allowed and record a Crashlytics section.
 * asCastMediaItem builds its stream address from getLocalIpAddress, and resolveContentUri tries
 * getMediaContentUri before falling back to a FileProvider uri.
 */
@file:JvmName("AppExtensionsKt")

package app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.TransactionTooLargeException
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.printIt

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.net.InetAddress
import java.net.MalformedURLException
import java.net.NetworkInterface
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date

import app.model2.LanguageOption
import app.model2.MediaItem2
import app.model2.PlayBucket
import app.model2.SongRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.permissions.SerializableMarker
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager
import analytics.Analytics
import app.permissions.ResultHelper
import app.ui.ThemeUtils.Companion.getAccentColorId
import app.ui.ThemeUtils.Companion.setTextThemeColor
import app.ui.ThemeUtils.Companion.tintImage

/**
 * VISIBLE here pairs with hideView's GONE, so the view regains the layout space it gave up when
 * hidden.
 */
fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}

// Keeps a second tap from acting twice: the view takes no clicks for a second.
fun View.preventDoubleClick() {
    isEnabled = false
    postDelayed({ isEnabled = true }, 1000)
}

fun View.showKeyboard() {
    // toggleSoftInput flips the keyboard's current state, so calling this while the keyboard is
    // already showing hides it instead; SHOW_FORCED keeps a shown keyboard up until it is hidden
    // explicitly.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun View.hideKeyboard() {
    // The keyboard is hidden from this view's window token, so the view has to be attached to a
    // window for the call to take effect.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Sends the user to the launcher's home screen while leaving the app's task in the background.
 */
fun Context.goToHome() {
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_HOME)
    // NEW_TASK lets this start from any Context, including a service or the application context,
    // not only an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}

/**
 * Posts, or replaces, a high-priority notification showing message in a custom layout; tapping it
 * brings MainActivity forward.
 */
fun Context.showSleepTimerNotification(message: String) {
    val notificationManager: NotificationManager
    // Channels exist only from Android O, so the "sleepTimer" channel is created there and the
    // builder below is bound to the same id; older releases use the plain notification service.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel("sleepTimer", "Sleep Timer", NotificationManager.IMPORTANCE_HIGH)
        notificationManager = getSystemService(NotificationManager::class.java)!!
        notificationManager.createNotificationChannel(channel)
    } else {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    try {
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The layout is given as a raw resource id; the message is later written into one of its
        // text views, also named by raw id.
        val views = RemoteViews(packageName, 2131558946)
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, "sleepTimer")
        } else {
            NotificationCompat.Builder(this)
        }
        builder.setSmallIcon(2131231576)
        builder.setAutoCancel(false)
        builder.setWhen(System.currentTimeMillis())
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        // Zero defaults means no default sound, vibration or lights are merged in; the sound is
        // set explicitly on the next line.
        builder.setDefaults(0)
        builder.setSound(soundUri)
        // This later call overrides the setAutoCancel(false) above, so tapping the notification
        // dismisses it.
        builder.setAutoCancel(true)
        builder.setCustomContentView(views)
        builder.setCustomBigContentView(views)
        // Setting the text after the views are attached still works, because the RemoteViews are
        // only read when build() runs below.
        views.setTextViewText(2131364029, message)
        builder.setColor(ContextCompat.getColor(this, R.color.colorPrimary))

        val intent = Intent(this, MainActivity::class.java)
        // REORDER_TO_FRONT brings an existing MainActivity to the top of its task rather than
        // starting a second copy.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // From Android S a PendingIntent has to declare its mutability, so FLAG_MUTABLE is used
        // there; earlier releases get FLAG_UPDATE_CURRENT.
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, pendingFlags))
        // The fixed id 1122 means each call replaces the previous sleep-timer notification instead
        // of adding a new one.
        notificationManager.notify(1122, builder.build())
    } catch (e: Exception) {
        // Any failure while building or posting is only logged; no notification is shown and
        // nothing is thrown to the caller.
        Log.e("SleepCountDown-Ex", "exNotification $e")
    }
}

/**
 * Adds fragment on top of containerId with slide animations and puts the add on the back stack, so
 * back or popBackStack undoes it. tagName defaults to the text "null", not a null tag, and
 * traceMethod exists only for the Crashlytics breadcrumb.
 */
fun AppCompatActivity.addFragmentWithTransition(
    containerId: Int,
    fragment: Fragment,
    animateToLeft: Boolean,
    tagName: String? = "null",
    traceMethod: String = "null"
) {
    try {
        val fragmentManager = supportFragmentManager
        // Returns without doing anything when the activity is finishing, destroyed, has saved its
        // state, or is not RESUMED, so no transaction is started in those states; only a verbose
        // analytics event is logged.
        if (isFinishing || isDestroyed || fragmentManager.isStateSaved || lifecycle.currentState != Lifecycle.State.RESUMED) {
            Analytics.logVerbose()
            return
        }

        val transaction = fragmentManager.beginTransaction()
        // Example: animateToLeft = true enters with slide_in_right and exits with the platform
        // fade_out; false enters with slide_in_left and exits with slide_out_right.
        val enterAnim = if (animateToLeft) R.anim.slide_in_right else R.anim.slide_in_left
        val exitAnim = if (animateToLeft) android.R.anim.fade_out else R.anim.slide_out_right
        transaction.setCustomAnimations(enterAnim, exitAnim)

        val className = javaClass.simpleName
        // The breadcrumb is written before the add, so a crash during the commit still shows which
        // activity, tag and caller were involved.
        logCrashlyticsSection("fragmentTransition $className - tagName:$tagName - traceMethod:$traceMethod")
        transaction.add(containerId, fragment, tagName)
        // The back-stack entry is named with fragment.toString(), and the close helpers below pop
        // whichever entry is on top.
        transaction.addToBackStack(fragment.toString())
        // Commits are asynchronous: the fragment appears only when the manager next runs its
        // pending transactions.
        transaction.commitAllowingStateLoss()
    } catch (e: Exception) {
        // On failure the breadcrumb names the activity, caller and fragment class, followed by a
        // warning event; the exception is not rethrown.
        logCrashlyticsSection("fragmentTransition ${javaClass.simpleName} traceMethod:$traceMethod ${fragment.javaClass.simpleName} Catch")
        Analytics.logWarning()
    }
}


/**
 * Removes this fragment with a slide-in-right / slide-out-left animation and then pops the top
 * back-stack entry, leaving a Crashlytics breadcrumb that names traceMethod.
 */
fun Fragment.closeFragmentWithAnimation(
    activity: AppCompatActivity, traceMethod: String
) {
    try {
        // The guard covers both the host activity and this fragment: a fragment that has saved its
        // state or is below RESUMED is left in place.
        if (activity.isFinishing || activity.isDestroyed || isStateSaved || lifecycle.currentState != Lifecycle.State.RESUMED) {
            Analytics.logVerbose()
            return
        }

        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        fragmentManager.backStackEntryCount

        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        // The remove is its own transaction and is not added to the back stack, so pressing back
        // cannot bring the fragment back from this step.
        transaction.remove(this)
        transaction.commitAllowingStateLoss()

        context?.logCrashlyticsSection("closeAnimation - traceMethod:$traceMethod - ${javaClass.simpleName}")
        // popBackStack is queued after the remove commit, so it runs second; it reverses the top
        // entry, usually the add made by addFragmentWithTransition, not an entry tied to this
        // fragment by name.
        fragmentManager.popBackStack()
    } catch (e: Exception) {
        context?.logCrashlyticsSection("closeAnimation ${javaClass.simpleName} Catch")
        Log.e("CHECK_TRANSITION_EXCEPTION", "closeAnimation Exception - ${e.message}")
        // Exceptions are logged to Logcat and to analytics and then swallowed.
        Analytics.logInfo(e.toString())
    }
}


/**
 * Same remove-then-pop sequence as closeFragmentWithAnimation but with the opposite animations
 * (slide_in_left / slide_out_right); its early return logs nothing, and its breadcrumb is written
 * only after the commit.
 */
fun Fragment.closeOtherFragmentsAnimation(activity: AppCompatActivity) {
    try {
        if (activity.isFinishing || activity.isDestroyed || isStateSaved || lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }

        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        fragmentManager.backStackEntryCount

        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
        transaction.remove(this)
        transaction.commitAllowingStateLoss()

        context?.logCrashlyticsSection("closeOtherFragmentsAnimation ${javaClass.simpleName}")
        fragmentManager.popBackStack()
    } catch (e: Exception) {
        context?.logCrashlyticsSection("closeOtherFragmentsAnimation ${javaClass.simpleName} Catch")
        Log.e(
            "CHECK_TRANSITION_EXCEPTION", "closeOtherFragmentsAnimation Exception - ${e.message}"
        )
        Analytics.logInfo(e.toString())
    }
}

/**
 * Asks for read access to audio through ResultHelper, showing the rationale text, and reports the
 * result through callback wrapped in AudioPermissionCallback.
 */
fun MainActivity.requestMediaPermission(callback: (Boolean) -> Unit) {
    try {
        // Android 13 (TIRAMISU) and later use READ_MEDIA_AUDIO alone; older releases ask for read
        // and write external storage together.
        val audioPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        ResultHelper.requestPermissions(
            this,
            audioPermission,
            "Please give access to your media files so we can play songs for you.",
            SerializableMarker(),
            AudioPermissionCallback(callback)
        )
    } catch (e: Exception) {
        // If building or sending the request throws, only the stack trace is printed, and nothing
        // here calls callback.
        e.printStackTrace()
    }
}

/**
 * Suspends while resolveRealPath works out the real path behind the intent's data uri, then passes
 * the songs list to callback; the uri is logged to analytics first and any exception is logged
 * there too.
 */
suspend fun Activity.openFileFromIntent(intent: Intent, callback: (ArrayList<MediaItem2>) -> Unit) {
    val data = intent.data
    data?.path
    var filePath = ""
    val songs = ArrayList<MediaItem2>()
    try {
        Analytics.logInfo("$data")
        val file = data?.path?.let { File(it) }
        var fileName = ""
        // The callback runs from inside resolveRealPath, so callback is reached only if that
        // function reports back; the local fileName and filePath are updated but never read here.
        resolveRealPath(this, data) { _, resolvedPath, _, _ ->
            fileName = file?.name.orEmpty()
            filePath = resolvedPath
            callback(songs)
        }
    } catch (e: Exception) {
        Analytics.logInfo(e.toString())
    }
}

/**
 * Appends a fixed list of 24 languages, English first with the code "Default" and then
 * alphabetical by name with two-letter codes, and marks the ones whose code equals filterString.
 */
fun ArrayList<LanguageOption>.populateLanguages(filterString: String?) {
    add(LanguageOption("English", "Default"))
    add(LanguageOption("Afrikaans", "af"))
    add(LanguageOption("Arabic", "ar"))
    add(LanguageOption("Chinese", "zh"))
    add(LanguageOption("Czech", "cs"))
    add(LanguageOption("Danish", "da"))
    add(LanguageOption("Dutch", "nl"))
    add(LanguageOption("French", "fr"))
    add(LanguageOption("German", "de"))
    add(LanguageOption("Greek", "el"))
    add(LanguageOption("Hindi", "hi"))
    add(LanguageOption("Indonesian", "id"))
    add(LanguageOption("Italian", "it"))
    add(LanguageOption("Japanese", "ja"))
    add(LanguageOption("Korean", "ko"))
    add(LanguageOption("Malay", "ms"))
    add(LanguageOption("Norwegian", "no"))
    add(LanguageOption("Persian", "fa"))
    add(LanguageOption("Portuguese", "pt"))
    add(LanguageOption("Russian", "ru"))
    add(LanguageOption("Spanish", "es"))
    add(LanguageOption("Thai", "th"))
    add(LanguageOption("Turkish", "tr"))
    add(LanguageOption("Vietnamese", "vi"))
    // The selection pass covers the whole list, including any entries that were there before this
    // call. Example: filterString "fr" selects only French, "Default" selects English, and null
    // selects nothing.
    forEach {
        it.selected = it.languageCode == filterString
    }

}

/**
 * Starts or stops an endless slow spin on circleImageView; a new animation is built on every call,
 * and stopping clears whatever animation the view is running.
 */
fun FragmentActivity.setSpinningAnimation(circleImageView: CircleImageView, show: Boolean) {
    try {
        // The pivot is the view's own centre (0.5 of its width and height), so the image turns in
        // place rather than around a corner.
        val animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        // At 15000 ms per turn the speed is 24 degrees per second, and the linear interpolator
        // keeps it constant with no easing at the ends.
        animation.duration = 15000 // Duration for one full rotation in milliseconds
        animation.repeatCount = Animation.INFINITE // Infinite rotation

        if (show) {
            circleImageView.startAnimation(animation)

        } else {
            circleImageView.clearAnimation()

        }
    } catch (e: Exception) {
        Analytics.logInfo(e.toString())
    }
}

/**
 * Bounds-checked get: for a list of 3 items, indices 0 to 2 return elements, while -1 or 3 return
 * null instead of throwing.
 */
fun <T> List<T>.getOrNullAt(index: Int): T? {
    return if (index in indices) {
        this[index]
    } else {
        null
    }
}


/**
 * Shares file through the chooser by delegating to shareFileWithMessage with an empty message.
 */
fun Context.shareFile(file: File) {
    shareFileWithMessage(file, "")
}


/**
 * Shares one file through a FileProvider uri with the app's promo text in EXTRA_TEXT. The
 * authority string must match the provider declared in the manifest, and getUriForFile throws
 * IllegalArgumentException for a file outside its configured paths; the catch below logs that and
 * shows no chooser.
 */
fun Context.shareFileWithMessage(file: File, shareMessage: String) {
    try {
        // Construct the URI to the file
        val uri = FileProvider.getUriForFile(
            this,
            "musicplayer.hdvideoplayer.backgroundmusic.provider",
            file
        )

        // Configure sharing intent
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "application/octet-stream"
            type = "*/*"
            putExtra(
                Intent.EXTRA_TEXT,
                "Enjoy free music everywhere by installing this application.\n-> https://link.example/app"
            )
            // The read grant lets the app picked in the chooser open the content uri in
            // EXTRA_STREAM.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, uri)
        }

        // Start sharing intent
        startActivity(Intent.createChooser(shareIntent, ""))
    } catch (e: Exception) {
        // Log any errors
        Log.e("TAG", "shareAudioEx: $e")
    }
}

/**
 * Shares several items at once, treating each item's composer field as its file path and turning
 * it into a FileProvider uri, and then calls callback after the chooser has been started.
 */
fun FragmentActivity.shareFiles(filesList: java.util.ArrayList<MediaItem2>, callback: () -> Unit) {
    try {
        val share = Intent(Intent.ACTION_SEND_MULTIPLE)
        share.type = "*/*"
        val fileUris: ArrayList<Uri> = ArrayList()
        for (song in filesList) {

            // Items whose path begins with "/data/" are left out of the shared list.
            if (song.composer.orEmpty().startsWith("/data/")){
               continue
            }

            // Every other item must lie under a path the provider exposes; otherwise getUriForFile
            // throws IllegalArgumentException, which is caught below, so nothing is shared and
            // callback is not called.
            fileUris.add(
                FileProvider.getUriForFile(
                    this,
                    "musicplayer.hdvideoplayer.backgroundmusic.provider", File(
                        song.composer
                    )
                )
            )
        }

        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.app_name))
        share.putExtra(
            Intent.EXTRA_TEXT,
            "Enjoy free music everywhere by installing this application.\n-> https://link.example/app"
        )
        // EXTRA_STREAM carries an ArrayList of uris, which is the form ACTION_SEND_MULTIPLE
        // expects.
        share.putExtra(Intent.EXTRA_STREAM, fileUris)

        this.startActivity(Intent.createChooser(share, ""))

        // Only TransactionTooLargeException and IllegalArgumentException are caught below; any
        // other exception still reaches the caller.
        callback.invoke()

    } catch (e: TransactionTooLargeException) {

    } catch (e: IllegalArgumentException) {

    }

}


/**
 * Shares plain text through a chooser titled "choose one": name becomes the subject, and the body
 * is the promo text followed by a video watch address built from songId.
 */
fun FragmentActivity.shareText(name: String, songId: String) {

    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, name)

    sharingIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
    sharingIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

    val songUrl = "https://www.youtube.com/watch?v=$songId"

    sharingIntent.putExtra(
        Intent.EXTRA_TEXT,
        "Enjoy free music everywhere by installing this application.\n-> https://link.example/app \n $songUrl"
    )
    startActivity(Intent.createChooser(sharingIntent, "choose one"))

}


/**
 * Sets the decor view's system UI flags so content is laid out under the status and navigation
 * bars.
 */
fun FragmentActivity.applyImmersiveUi(statusBarColor: Int) {
    Color.parseColor("#20000000")
    window.attributes

    val uiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    } else {
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
    // Masking out LIGHT_STATUS_BAR means the final value on O and later is LAYOUT_FULLSCREEN or
    // LAYOUT_HIDE_NAVIGATION; before O it also keeps LAYOUT_STABLE.
    window.decorView.systemUiVisibility = uiFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()

}

/** Updates Bottom bar of the main activity according to selection icon */
fun FragmentActivity.updateBottomNavigation(
    position: Int,
    bottomView: View,
    svMain: SmartViewPager,
    themeCode: Int
) {

    // The pager is switched first; then every tab's icon, label and underline is reset to its
    // plain look, and only afterwards does the when block restyle the tab at position.
    svMain.currentItem = position

    //reset
    if (bottomView != null) {
        val settingsImage = bottomView.findViewById<ImageView>(R.id.imgTrending)
        if (settingsImage != null) {
            settingsImage.setColorFilter(0)
        }
    }
    // Premium users get a different unselected icon on the trending tab; the same check picks the
    // selected icon in case 1.
    if (isPremium()) {
        if (bottomView != null) {
            val settingsImage = bottomView.findViewById<ImageView>(R.id.imgTrending)
            if (settingsImage != null) {
                settingsImage.setImageResource(R.drawable.ic_iconmy)
            }
        }
    } else {
        if (bottomView != null) {
            val settingsImage = bottomView.findViewById<ImageView>(R.id.imgTrending)
            if (settingsImage != null) {
                settingsImage.setImageResource(R.drawable.ic_iconnot)
            }
        }
    }
    if (bottomView != null) {
        val settingsImage = bottomView.findViewById<ImageView>(R.id.imgAll)
        if (settingsImage != null) {
            settingsImage.setColorFilter(0)
        }
    }
    if (bottomView != null) {
        val settingsImage = bottomView.findViewById<ImageView>(R.id.imgAll)
        if (settingsImage != null) {
            settingsImage.setImageResource(R.drawable.ic_fire12122)
        }
    }
    if (bottomView != null) {
        val settingsImage = bottomView.findViewById<ImageView>(2131362768)
        if (settingsImage != null) {
            settingsImage.setColorFilter(0)
        }
    }
    if (bottomView != null) {
        val settingsImage = bottomView.findViewById<ImageView>(2131362768)
        if (settingsImage != null) {
            settingsImage.setImageResource(R.drawable.ic_music)
        }
    }
    if (bottomView != null) {
        val settingsImage = bottomView.findViewById<ImageView>(R.id.imgAlbums)
        if (settingsImage != null) {
            settingsImage.setColorFilter(0)
        }
    }
    if (bottomView != null) {
        val settingsImage = bottomView.findViewById<ImageView>(R.id.imgAlbums)
        if (settingsImage != null) {
            settingsImage.setImageResource(R.drawable.ic_albumsnavi)
        }
    }
    if (bottomView != null) {
        val label = bottomView.findViewById<TextView>(R.id.lblAll)
        if (label != null) {
            label.setTextColor(ContextCompat.getColor(this, R.color.grayColor))
        }
    }
    if (bottomView != null) {
        val label = bottomView.findViewById<TextView>(R.id.lblTrending)
        if (label != null) {
            label.setTextColor(ContextCompat.getColor(this, R.color.grayColor))
        }
    }
    if (bottomView != null) {
        val label = bottomView.findViewById<TextView>(R.id.lblAlbums)
        if (label != null) {
            label.setTextColor(ContextCompat.getColor(this, R.color.grayColor))
        }
    }
    if (bottomView != null) {
        val label = bottomView.findViewById<TextView>(R.id.lblMyFiles)
        if (label != null) {
            label.setTextColor(ContextCompat.getColor(this, R.color.grayColor))
        }
    }


    if (bottomView != null) {
        val label = bottomView.findViewById<TextView>(R.id.lblMenu)
        if (label != null) {
            label.setTextColor(ContextCompat.getColor(this, R.color.grayColor))
        }
    }
    if (bottomView != null) {
        val view = bottomView.findViewById<View>(R.id.viewTrending)
        if (view != null) {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    this@updateBottomNavigation,
                    R.color.bottomBarBg
                )
            )
        }
    }
    if (bottomView != null) {
        val view = bottomView.findViewById<View>(R.id.viewAlbums)
        if (view != null) {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    this@updateBottomNavigation,
                    R.color.bottomBarBg
                )
            )
        }
    }
    if (bottomView != null) {
        val view = bottomView.findViewById<View>(R.id.viewAll)
        if (view != null) {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    this@updateBottomNavigation,
                    R.color.bottomBarBg
                )
            )
        }
    }
    if (bottomView != null) {
        val view = bottomView.findViewById<View>(R.id.viewMyFiles)
        if (view != null) {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    this@updateBottomNavigation,
                    R.color.bottomBarBg
                )
            )
        }
    }

    if (bottomView != null) {
        val view = bottomView.findViewById<View>(R.id.viewMenu)
        if (view != null) {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    this@updateBottomNavigation,
                    R.color.bottomBarBg
                )
            )
        }
    }

    // Positions 0 to 3 are highlighted with the selected icon, accent tint, theme text colour and
    // bottomSelectedLine underline; any other position leaves every tab in its reset state.
    when (position) {
        0 -> {
            if (bottomView != null) {
                val imgAll = bottomView.findViewById<ImageView>(R.id.imgAll)
                if (imgAll != null) {
                    imgAll.setImageResource(R.drawable.ic_music_select)
                }
            }
            if (bottomView != null) {
                val imgAll = bottomView.findViewById<View>(R.id.imgAll)
                tintImage(imgAll as ImageView, getAccentColorId(themeCode, this))
            }

            if (bottomView != null) {
                val lblAll = bottomView.findViewById<View>(R.id.lblAll)
                setTextThemeColor(lblAll as TextView, themeCode)
            }

            if (bottomView != null) {
                val viewAll = bottomView.findViewById<View>(R.id.viewAll)
                if (viewAll != null) {
                    viewAll.setBackgroundColor(
                        ContextCompat.getColor(
                            this@updateBottomNavigation,
                            R.color.bottomSelectedLine
                        )
                    )
                }
            }

        }

        1 -> {

            if (isPremium()) {
                if (bottomView != null) {
                    val imgCast = bottomView.findViewById<ImageView>(R.id.imgTrending)
                    if (imgCast != null) {
                        imgCast.setImageResource(R.drawable.ic_fire_select)
                    }
                }
            } else {
                if (bottomView != null) {
                    val imgCast = bottomView.findViewById<ImageView>(R.id.imgTrending)
                    if (imgCast != null) {
                        imgCast.setImageResource(R.drawable.ic_fire_black)
                    }
                }
            }

            if (bottomView != null) {
                val imgAll = bottomView.findViewById<View>(R.id.imgTrending)
                tintImage(imgAll as ImageView, getAccentColorId(themeCode, this))
            }

            if (bottomView != null) {
                val lblCast = bottomView.findViewById<View>(R.id.lblTrending)
                setTextThemeColor(lblCast as TextView, themeCode)

            }

            if (bottomView != null) {
                val viewTrending = bottomView.findViewById<View>(R.id.viewTrending)
                if (viewTrending != null) {
                    viewTrending.setBackgroundColor(
                        ContextCompat.getColor(
                            this@updateBottomNavigation,
                            R.color.bottomSelectedLine
                        )
                    )
                }
            }


        }

        2 -> {
            if (bottomView != null) {
                val imgAlbums = bottomView.findViewById<ImageView>(R.id.imgAlbums)
                if (imgAlbums != null) {
                    imgAlbums.setImageResource(R.drawable.ic_albums_selected)
                }
            }
            if (bottomView != null) {
                val imgAll = bottomView.findViewById<View>(R.id.imgAlbums)
                tintImage(imgAll as ImageView, getAccentColorId(themeCode, this))
            }

            // Case 2 switches the albums icon but colours the lblMyFiles label and the viewMyFiles
            // underline, not lblAlbums and viewAlbums.
            if (bottomView != null) {
                val lblAlbums = bottomView.findViewById<View>(R.id.lblMyFiles)
                setTextThemeColor(lblAlbums as TextView, themeCode)
            }
            if (bottomView != null) {
                val viewAlbums = bottomView.findViewById<View>(R.id.viewMyFiles)
                if (viewAlbums != null) {
                    viewAlbums.setBackgroundColor(
                        ContextCompat.getColor(
                            this@updateBottomNavigation,
                            R.color.bottomSelectedLine
                        )
                    )
                }
            }


        }

        // Case 3 sets the menu icon without reset or tint, and it colours the label with the fixed
        // theme code 12 rather than themeCode.
        3 -> {
            if (bottomView != null) {
                val imgAll = bottomView.findViewById<ImageView>(R.id.imgMenu)
                imgAll.setImageResource(R.drawable.ic_groupmy)
            }
            if (bottomView != null) {
                val imgAll = bottomView.findViewById<View>(R.id.lblMenu)
                setTextThemeColor(imgAll as TextView, 12)
            }
            if (bottomView != null) {
                val viewMenu = bottomView.findViewById<View>(R.id.viewMenu)
                if (viewMenu != null) {
                    viewMenu.setBackgroundColor(
                        ContextCompat.getColor(
                            this@updateBottomNavigation,
                            R.color.bottomSelectedLine
                        )
                    )
                }
            }

        }

    }

}

/**
 * Moves svBrowsing to position and gives the matching tab the bg_sel_tab background after clearing
 * both; positions other than 0 and 1 leave both tabs cleared.
 */
fun MainActivity.updateTabSelection(
    position: Int,
    tvSongs: View,
    tvVideos: View,
    svBrowsing: SmartViewPager
) {
    svBrowsing.currentItem = position

    tvSongs.setBackgroundResource(0)
    tvVideos.setBackgroundResource(0)

    when (position) {
        0 -> {
            tvSongs.setBackgroundResource(R.drawable.bg_sel_tab)
        }

        1 -> {
            tvVideos.setBackgroundResource(R.drawable.bg_sel_tab)
        }
    }

}

/**
 * Maps a stored theme choice to the theme code used by the screens: 11 gives 10 and 22 gives 20,
 * while 99 follows the system night mode, giving 30 in day mode and 40 in night mode. Any other
 * input, or 99 with an undefined night mode, returns -1.
 */
fun FragmentActivity.resolveThemeCode(themeCode: Int): Int {
    var currentTheme = -1

    Analytics.logInfo()

    when (themeCode) {

        11 -> {
            currentTheme = 10
        }

        22 -> {
            currentTheme = 20
        }

        99 -> {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    // Night mode is not active
                    Analytics.logInfo()
                    currentTheme = 30
                }

                Configuration.UI_MODE_NIGHT_YES -> {
                    // Night mode is active
                    Analytics.logInfo()
                    currentTheme = 40
                }
            }
        }
    }

    return currentTheme
}

/**
 * Describes this song as a Cast MediaInfo whose stream address is the device's local HTTP server;
 * it returns null if that address cannot be formed as a URL.
 */
fun SongRecord.asCastMediaItem(): MediaInfo? {

    var url: URL?

    try {
        // Port 7070 with an empty file part gives the base address, and the host comes from
        // getLocalIpAddress, so it is the first non-loopback IPv4 address the device reports.
        url = URL("http", getLocalIpAddress(), 7070, "")
    } catch (e: MalformedURLException) {
        return null
    }

    val id = this.timestamp
    val castPath = "$url/song?id=$id&token=${MediaHttpServer.token}"

    val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
    // timestamp is narrowed to Int for the metadata id, and both it and name are asserted
    // non-null, so a record missing either throws here.
    movieMetadata.putInt("metadata_id", this.timestamp!!.toInt())
    movieMetadata.putString(MediaMetadata.KEY_TITLE, this.name!!)
    movieMetadata.addImage(
        WebImage(
            Uri.parse(
                "https://images.example/cast-cover.png"
            )
        )
    )

    // The stream is buffered with the record's duration and a fixed cover image.
    return MediaInfo.Builder(castPath)
        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        .setContentType("videos/mp4")
        .setMetadata(movieMetadata)
        .setStreamDuration(this.duration)
        .build()

}

/**
 * Runs callback only when this activity is a MainActivity that is neither finishing nor destroyed;
 * exceptions thrown by callback are caught and printed.
 */
fun Activity.runIfMainActivity(callback: (MainActivity) -> Unit) {
    try {
        if (!isFinishing && !isDestroyed && this is MainActivity) {
            callback(this)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Runs callback with the host MainActivity only while this fragment is added and not detached,
 * then applies runIfMainActivity's own checks.
 */
fun Fragment.runWhenAttached(callback: (MainActivity) -> Unit) {
    if (this.activity != null && this.isAdded && !this.isDetached) {
        this.activity?.let { act ->
            act.runIfMainActivity { mainActivity ->
                callback(mainActivity)
            }
        }
    }
}

 fun View.setOnClickCallback(onClick: () -> Unit) {
    this.setOnClickListener {
        onClick()
    }
}

/**
 * Formats a Unix time in seconds as short month and year, for example "Jan-1970" for 0 in UTC.
 */
@SuppressLint("SimpleDateFormat")
fun formatMonthYear(timestamp: Long): String {
    // Multiplying by 1000 converts seconds to the milliseconds Date expects; the result uses the
    // device's default locale and time zone.
    val date = Date(timestamp * 1000)
    val formatter = SimpleDateFormat("MMM-yyyy")
    return formatter.format(date)
}


/**
 * Turns a duration given as milliseconds in text into "m:ss" or "h:mm:ss"; minutes and seconds are
 * padded to two digits, hours are not.
 */
fun Context.formatDuration(time: String): String {
    return try {
        // Empty text is treated as 0 ms, which gives "00:00".
        if (time.isEmpty()) {
            var seconds: Long = java.lang.Long.parseLong("00000") / 1000
            val hours = seconds / 3600
            seconds -= hours * 3600
            val minutes = seconds / 60
            seconds -= minutes * 60

            if (hours > 0) {
                if (minutes >= 10) {
                    if (seconds >= 10) {
                        "$hours:$minutes:$seconds"
                    } else "$hours:$minutes:0$seconds"
                } else {
                    if (seconds >= 10) {
                        "$hours:0$minutes:$seconds"
                    } else "$hours:0$minutes:0$seconds"
                }
            } else {
                if (minutes >= 10) {
                    if (seconds >= 10) {
                        "$minutes:$seconds"
                    } else "$minutes:0$seconds"
                } else {
                    if (seconds >= 10) {
                        "0$minutes:$seconds"
                    } else "0$minutes:0$seconds"
                }
            }
        } else {
            // Example: "3725000" is 3725 s, so hours 1, minutes 2 and seconds 5 give "1:02:05";
            // "125000" gives "02:05". Text that is not a number ends in the catch and returns
            // "00".
            var seconds: Long = java.lang.Long.parseLong(time) / 1000
            val hours = seconds / 3600
            seconds -= hours * 3600
            val minutes = seconds / 60
            seconds -= minutes * 60

            if (hours > 0) {
                if (minutes >= 10) {
                    if (seconds >= 10) {
                        "$hours:$minutes:$seconds"
                    } else "$hours:$minutes:0$seconds"
                } else {
                    if (seconds >= 10) {
                        "$hours:0$minutes:$seconds"
                    } else "$hours:0$minutes:0$seconds"
                }
            } else {
                if (minutes >= 10) {
                    if (seconds >= 10) {
                        "$minutes:$seconds"
                    } else "$minutes:0$seconds"
                } else {
                    if (seconds >= 10) {
                        "0$minutes:$seconds"
                    } else "0$minutes:0$seconds"
                }
            }
        }
    } catch (e: Exception) {
        "00"
    }
}

/**
 * Walks the network interfaces and their addresses in the order the system lists them and returns
 * the first address that is not loopback and is IPv4.
 */
fun getLocalIpAddress(): String? {
    try {
        val interfaces: List<NetworkInterface> =
            Collections.list(NetworkInterface.getNetworkInterfaces())
        for (intf in interfaces) {
            val addresses: List<InetAddress> = Collections.list(intf.getInetAddresses())
            for (addr in addresses) {
                if (!addr.isLoopbackAddress) {
                    // A non-loopback address with no text form stops the search and returns null.
                    val sAddr = addr.hostAddress ?: return null
                    // IPv6 text always contains a colon, so a negative index marks an IPv4
                    // address.
                    val isIPv4 = sAddr.indexOf(':')
                    if (isIPv4 < 0) {
                        return sAddr
                    }
                }
            }
        }
    } catch (e: java.lang.Exception) {
        // for now eat exceptions
    }
    // No match, or an exception while listing interfaces, returns an empty string rather than
    // null.
    return ""
}


/**
 * Looks up path in the media store under the collection uri and returns that collection uri with
 * the row's _ID appended, for example .../files/123.
 */
fun Context.getMediaContentUri(
    uri: Uri,
    path: String
): Uri? {
    val projection = arrayOf(MediaStore.Files.FileColumns._ID)
    // The path is passed as a bound argument against the DATA column, so it needs an exact match
    // with the stored path.
    val selection = MediaStore.Files.FileColumns.DATA + "= ?"
    val selectionArgs = arrayOf(path)
    try {
        contentResolver.query(uri, projection, selection, selectionArgs, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex: Int = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                    // A missing _ID column gives -1 and falls through to the null return below, as
                    // do an empty result, a null cursor and any exception.
                    if (columnIndex > -1) {
                        val picId = cursor.getString(columnIndex).toString()
                        return Uri.withAppendedPath(uri, picId)
                    }
                } else {
                    return null
                }
            }

    } catch (ex: Exception) {
        Log.e("TAG", "getMediaContentEx- $ex ")
    }
    return null

}

/**
 * Turns a path or uri string into a content uri for playback: content uris are returned unchanged,
 * file paths are looked up in the media store, and a FileProvider uri is used when the store has
 * no row.
 */
fun FloatingLayoutService.resolveContentUri(
    path: String
): Uri? {
    try {

        var mediaUri: Uri = Uri.parse(path)

        return if (mediaUri.scheme == "content") {
            mediaUri
        } else {
            val fileUri = if (mediaUri.toString().startsWith("/")) {
                mediaUri.toString()
            } else {
                mediaUri.path
            }
            var file = File(fileUri ?: "")
            val absolutePath = file.absolutePath
            // The "external" files collection covers every media type, so both audio and video
            // paths can match.
            val uri = MediaStore.Files.getContentUri("external")
            val contentUri = getMediaContentUri(uri, absolutePath)
            if (contentUri == null) {
                // The provider authority must match the manifest, and a file outside its
                // configured paths throws, which the catch turns into null.
                return FileProvider.getUriForFile(
                    this,
                    "musicplayer.hdvideoplayer.backgroundmusic.provider", file
                )
            }
            contentUri
        }
    } catch (ex: Exception) {
        return null
    }
}


/**
 * Returns a copy of this bitmap, the same size, with corners rounded to a fixed 20 px radius and
 * transparent outside the rounded shape.
 */
fun Bitmap.toRoundedBitmap(): Bitmap {
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint()
    val rect = Rect(0, 0, width, height)
    val rectF = RectF(rect)
    val roundPx = 20f
    paint.isAntiAlias = true
    canvas.drawARGB(0, 0, 0, 0)
    paint.color = Color.BLACK
    // The black rounded rectangle acts as a mask; its colour never shows in the output.
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
    // SRC_IN keeps the bitmap's pixels only where the mask was drawn, so the corners stay
    // transparent.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)
    return output
}

/**
 * Writes a breadcrumb to Crashlytics and records the last section and the receiver's class name as
 * custom keys, so a crash report shows where the code was; failures are printed rather than
 * thrown.
 */
fun Context.logCrashlyticsSection(section: String) {
    try {
        val crashlytics = FirebaseCrashlytics.getInstance()

        // Dynamically get the class name
        val className = this::class.java.simpleName

        // Example: section "closeAnimation" from MainActivity logs "[closeAnimation] - Class:
        // MainActivity".
        val logMessage = "[$section] - Class: $className"
        crashlytics.log(logMessage)
        crashlytics.setCustomKey("last_section", section)
        crashlytics.setCustomKey("class", className)
    } catch (e: Exception) {
        e.stackTraceToString().printIt()
    }
}

/**
 * Reads the platform's navigation_bar_height dimension in pixels; getIdentifier returns 0 when the
 * resource is absent, which leaves the result at 0.
 */
fun AppCompatActivity.getNavigationBarHeight(): Int {
    var navigationBarHeight = 0
    val resourceId =
        this.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    if (resourceId > 0) {
        navigationBarHeight =
            this.resources.getDimensionPixelSize(resourceId)
    }
    return navigationBarHeight
}

/**
 * Same lookup as getNavigationBarHeight, but for status_bar_height; it is 0 when the resource is
 * missing.
 */
fun AppCompatActivity.getStatusBarHeight(): Int {
    var result = 0
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}


 /**
  * Reports whether the active network uses cellular, Wi-Fi or Ethernet transport; a missing
  * connectivity service or no active network returns false.
  */
 fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    // From Android Q the check uses NetworkCapabilities; before that it falls back to the
    // deprecated NetworkInfo connected flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val activeNetwork = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        return activeNetwork?.let {
            when {
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } ?: false
    } else {
        @Suppress("DEPRECATION")
        val activeNetwork = connectivityManager?.activeNetworkInfo
        @Suppress("DEPRECATION")
        return activeNetwork?.isConnected == true
    }
}

/**
 * Matches serviceClass against the running services by fully qualified class name; on recent
 * Android releases getRunningServices lists only the caller's own services, which is enough for
 * checking this app's services.
 */
fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}

/**
 * On Android 13 and later this needs READ_MEDIA_AUDIO; before that both read and write external
 * storage must be granted, matching what requestMediaPermission asks for.
 */
fun Activity.hasAudioPermission(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
    } else {
        ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}


/**
 * Same rule as hasAudioPermission, but with READ_MEDIA_VIDEO on Android 13 and later.
 */
fun Activity.hasVideoPermission() : Boolean {
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VIDEO) == android.content.pm.PackageManager.PERMISSION_GRANTED
    } else {
        androidx.core.content.ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Loads uri into this view through Glide, caching both the source and the transformed image on
 * disk and showing the music placeholder while loading; the load result reaches callback through
 * ImageLoadListener.
 */
fun CircleImageView.loadCircleImage(uri: Uri, callback: (Boolean) -> Unit) {
    Glide.with(context)
        .load(uri)
        .listener(ImageLoadListener(this, this, callback))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.ic_music_placeholder)
        .into(this)
}

/**
 * Reads the audio file that [intent] opens (its data, an audio type) into a one-track queue off the main thread
 * and hands it to [onQueue]; an intent with no audio file, or one whose file can't be found, hands nothing.
 */
suspend fun AppCompatActivity.importIntentFile(intent: Intent?, onQueue: (ArrayList<PlayBucket>) -> Unit) {
    val uri = intent?.data ?: return
    // A missing type, or one without "audio" such as "video/mp4", ends here without calling
    // onQueue.
    if (intent.type?.contains("audio") != true) return
    // The lookup and the existence check run on the IO dispatcher; a null result from this block
    // returns before onQueue is reached.
    val file = withContext(Dispatchers.IO) {
        // A content uri's file is the media store's DATA column, as MainIntentHandler reads it; a file uri's is its path.
        val path = if (uri.scheme == "content") runCatching {
            contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
        }.getOrNull() else uri.path
        // A path whose file does not exist becomes null, so onQueue is never handed a missing
        // file.
        path?.let(::File)?.takeIf { it.exists() }
    } ?: return
    // Example: "/sdcard/Music/song.mp3" gives one bucket titled "song", with the full path stored
    // as its imagePath and songType "audio".
    onQueue(arrayListOf(PlayBucket(title = file.nameWithoutExtension, imagePath = file.path, songType = "audio")))
}
