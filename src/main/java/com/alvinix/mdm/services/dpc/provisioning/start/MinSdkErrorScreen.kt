/*
 * Renders the shared enrolment Screen in its min-SDK error state inside the app theme. Cancelling
 * returns RESULT_CANCELED and closes the activity. Starting enrolment marks the state as in
 * progress and passes the activity's stored tok and host to its view model, whose result the
 * activity observes.
 */
package com.alvinix.mdm.services.dpc.provisioning.start

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alvinix.mdm.compose.MdmTheme
import com.alvinix.mdm.services.dpc.provisioning.start.compose.Screen

// Screen shown when the device's SDK level is too low
@Composable
private fun MinSdkErrorScreen(activity: ProvisioningActivity) {
    // Sets ErrorMinSdk on every recomposition, so any later state written while this screen is
    // shown is replaced again.
    MdmTheme {
        activity.state.value = ProvisioningActivity.EnrollState.ErrorMinSdk

        // onContinueEnroll does nothing here, so no provisioning mode result is ever returned from this
        // screen; onStartEnroll still sends the stored tok and host.
        Screen(
            modifier = Modifier,
            state = activity.state,
            onCancelEnroll = {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            },
            onStartEnroll = {
                activity.state.value = ProvisioningActivity.EnrollState.InProgress

                activity.vm.processAuthorization(
                    token = activity.tok,
                    host = activity.host,
                )
            },
            onContinueEnroll = {},
        )
    }
}
