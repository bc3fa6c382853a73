// Stand-in for Firebase Cloud Messaging (a Google push service that can't be had here): the device gets no push
// token, as one without Google Play services; getToken's task fails.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.io.IOException

class FirebaseMessaging private constructor() {
    fun getToken(): Task<String> = Task.forException(IOException("SERVICE_NOT_AVAILABLE"))

    companion object {
        private val instance = FirebaseMessaging()
        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
