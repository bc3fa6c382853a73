package com.alvinix.mdm.helpers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.R

/**
 * The app's notifications: alerts the user sees (sound, on the "alerts" channel) and the quiet ones
 * that foreground services carry (the "services" channel).
 */
class NotificationHelper {
    private val context: Context = ContextHolder.context()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        manager.createNotificationChannel(NotificationChannel(ALERTS, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
        manager.createNotificationChannel(NotificationChannel(SERVICES, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
    }

    fun showNotification(title: Int, text: Int, contentIntent: PendingIntent?, id: Int) =
        showNotification(context.getString(title), context.getString(text), contentIntent, id)

    /** Shows (or replaces) notification [id]; a tap opens [contentIntent] and dismisses it. */
    fun showNotification(title: String, text: String, contentIntent: PendingIntent?, id: Int) {
        manager.notify(id, build(ALERTS, title, text, contentIntent).setAutoCancel(true).build())
    }

    fun getNotification(title: String, text: String, contentIntent: PendingIntent?): Notification =
        build(SERVICES, title, text, contentIntent).setOngoing(true).build()

    fun getSilentNotification(title: String, text: String, contentIntent: PendingIntent?): Notification =
        build(SERVICES, title, text, contentIntent).setOngoing(true).setSilent(true).build()

    fun cancelNotification(id: Int) = manager.cancel(id)

    fun cancelAllNotification() = manager.cancelAll()

    private fun build(channel: String, title: String, text: String, contentIntent: PendingIntent?) =
        NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(contentIntent)

    private companion object {
        const val ALERTS = "alerts"
        const val SERVICES = "services"
    }
}
