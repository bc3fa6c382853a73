/*
 * Provides the one argument-free navigation action that leads from the app info screen back to the
 * repository list.
 */
package com.alvinix.mdm.repository

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alvinix.mdm.R

class AppInfoFragmentDirections private constructor() {
  companion object {
    fun appInfoFragmentToappRepositoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.appInfoFragmentToappRepositoryFragment)
  }
}
