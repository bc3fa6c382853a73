// Stand-in for Firebase Cloud Messaging's push message (a Google push service that can't be had here).
package com.google.firebase.messaging

/**
 * Firebase's public constructor takes a Bundle, not a map.
 */
class RemoteMessage(val data: Map<String, String> = emptyMap())
