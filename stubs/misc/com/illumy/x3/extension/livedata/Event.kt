// Stand-in for the unserved LiveData extension library: a one-shot event wrapper, the members ProvisioningActivity uses.
package com.illumy.x3.extension.livedata

/** Wraps a value that LiveData observers take once: later reads get null. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentOrNullIfUsed(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
