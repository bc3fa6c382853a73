/*
 * Builds the navigation action from the repository screen to the app info screen, carrying the
 * app's id.
 */
package com.alvinix.mdm.repository

import android.os.Bundle

import androidx.navigation.NavDirections

import com.alvinix.mdm.R

class AppRepositoryFragmentDirections private constructor() {
  companion object {
    fun appRepositoryFragmentToAppInfoFragment(appId: Long): NavDirections =
        AppRepositoryFragmentToAppInfoFragment(appId)
  }

  private data class AppRepositoryFragmentToAppInfoFragment(
    val appId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.appRepositoryFragmentToAppInfoFragment

    override val arguments: Bundle
      get() {
        // Each read creates a new Bundle holding the id under the "appId" key.
        val result = Bundle()
        result.putLong("appId", this.appId)
        return result
      }
  }
}
