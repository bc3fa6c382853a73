// Stand-in for Firebase Cloud Messaging (a Google push service that can't be had here): getToken gives this install's
// push token, a random one made on the first call and kept in the app's private preferences, so the same install
// always gets the same token; no push message is ever delivered.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {
    @Synchronized
    fun getToken(): Task<String> {
        // The application, as Firebase finds it without being handed a Context.
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        val store = app.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        val token = store.getString("token", null)
            ?: UUID.randomUUID().toString().also { store.edit().putString("token", it).commit() }
        // Returned already complete, where Firebase's token task can still be running when
        // getToken returns.
        return Task.forResult(token)
    }

    companion object {
        private val instance = FirebaseMessaging()
        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
