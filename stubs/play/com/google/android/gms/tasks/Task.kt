// Stand-in for Google Play services' Task (not served on this project's registries): an already finished result,
// with the members that the app calls.
package com.google.android.gms.tasks

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isSuccessful: Boolean get() = exception == null
    val result: T? get() = value

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        // The listener is called at once, where Play services calls it later on the main thread.
        listener.onComplete(this)
        return this
    }

    companion object {
        fun <T> forResult(value: T): Task<T> = Task(value, null)
        fun <T> forException(exception: Exception): Task<T> = Task(null, exception)
    }
}
