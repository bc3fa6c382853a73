/*
 * Converts the app info screen's single required appId argument between a typed value and either a
 * Bundle or a SavedStateHandle. Both writers use the same "appId" key that the readers look up.
 * Both readers throw IllegalArgumentException when the key is absent.
 */
package com.alvinix.mdm.repository

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AppInfoFragmentArgs(
  val appId: Long
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("appId", this.appId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("appId", this.appId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AppInfoFragmentArgs {
      // Sets the class loader on the bundle before any value is read from it.
      bundle.setClassLoader(AppInfoFragmentArgs::class.java.getClassLoader())
      val __appId : Long
      if (bundle.containsKey("appId")) {
        __appId = bundle.getLong("appId")
      } else {
        throw IllegalArgumentException("Required argument \"appId\" is missing and does not have an android:defaultValue")
      }
      return AppInfoFragmentArgs(__appId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AppInfoFragmentArgs {
      val __appId : Long?
      if (savedStateHandle.contains("appId")) {
        // The handle stores boxed values, so a key that is present can still map to null, and a
        // Long argument rejects that.
        __appId = savedStateHandle["appId"]
        if (__appId == null) {
          throw IllegalArgumentException("Argument \"appId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"appId\" is missing and does not have an android:defaultValue")
      }
      return AppInfoFragmentArgs(__appId)
    }
  }
}
