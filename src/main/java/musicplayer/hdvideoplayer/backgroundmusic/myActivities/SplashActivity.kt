/*
 * An empty activity that inherits all behavior from AppCompatActivity unchanged.
 */
package musicplayer.hdvideoplayer.backgroundmusic.myActivities

import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity()
