package musicplayer.hdvideoplayer.backgroundmusic.utils

/** The stores an install may come from, each with the installer package names it reports. */
enum class InstallerID(private vararg val ids: String) {
    GOOGLE_PLAY("com.android.vending", "com.google.android.feedback"),
    GALAXY_APPS("com.sec.android.app.samsungapps"),
    AMAZON("com.amazon.venezia");

    fun toIDs(): List<String> = ids.toList()
}
