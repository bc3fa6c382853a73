// Stand-in for Firebase Cloud Messaging's service (a Google push service that can't be had here): a plain
// Service whose callbacks the system never calls, as on a device without Google Play services.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
