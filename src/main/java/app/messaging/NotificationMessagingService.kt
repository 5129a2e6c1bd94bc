package app.messaging

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService

/** The app's FCM service; every install listens on the topic named after the app's package. */
class NotificationMessagingService : FirebaseMessagingService() {

    companion object {
        @JvmStatic
        fun subscribeToTopic(context: Context) {
            val topic = context.packageName
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener { task ->
                    Log.d("FCM", "subscribeToTopic($topic): ${if (task.isSuccessful) "done" else task.exception?.message}")
                }
        }
    }
}
