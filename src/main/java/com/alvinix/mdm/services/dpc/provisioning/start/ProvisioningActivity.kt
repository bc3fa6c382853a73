/*
 * Reads an enrollment URL from the provisioning intent's admin extras, splits it into a host and a
 * token, and sets a Compose state that Screen renders. When the user starts enrollment, the state
 * moves to InProgress and the view model is asked to process the authorization; its enrollReady
 * LiveData then moves the state to Done or Error. Continuing returns the fully managed mode to the
 * system, and cancelling returns RESULT_CANCELED. The single mutable state is written by the
 * callbacks, by onCreate and by the observer, and is read by the UI.
 */
package com.alvinix.mdm.services.dpc.provisioning.start

import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.Observer
import com.alvinix.mdm.compose.MdmTheme
import com.alvinix.mdm.services.dpc.provisioning.start.compose.Screen
import com.illumy.x3.extension.livedata.Event
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class ProvisioningActivity : Hilt_ProvisioningActivity() {
    enum class EnrollState {
        Error,
        ErrorMinSdk,
        Ready,
        InProgress,
        Done,
        Unknown,
    }

    internal val vm: ProvisioningViewModel by viewModels()

    /**
     * Filled from the enroll URL in onCreate and passed to processAuthorization when enrollment
     * starts; they stay null if the URL is missing or has no host or path segment.
     */
    internal var host: String? = null
    internal var tok: String? = null

    /**
     * Starts as Unknown until onCreate finishes parsing the extras; every write here triggers
     * recomposition of Screen.
     */
    internal val state = mutableStateOf(EnrollState.Unknown)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MdmTheme {
                Screen(
                    modifier = Modifier,
                    state = state,
                    onCancelEnroll = {
                        setResult(RESULT_CANCELED)
                        finish()
                    },
                    onStartEnroll = {
                        state.value = EnrollState.InProgress

                        vm.processAuthorization(
                            token = tok,
                            host = host,
                        )
                    },
                    onContinueEnroll = {
                        val resultIntent =
                            Intent().apply {
                                // Returned to the system on onContinueEnroll so provisioning proceeds as a
                                // fully managed device rather than another mode.
                                putExtra(
                                    DevicePolicyManager.EXTRA_PROVISIONING_MODE,
                                    DevicePolicyManager.PROVISIONING_MODE_FULLY_MANAGED_DEVICE,
                                )
                            }

                        setResult(RESULT_OK, resultIntent)

                        finish()
                    },
                )
            }
        }

        // Stays null unless the admin extras bundle is present and holds an "enroll_url" string.
        var enrollUrl: String? = null

        val adminExtras =
            intent.getParcelableExtra<PersistableBundle>(
                DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE,
            )
        if (adminExtras != null) {
            enrollUrl = adminExtras.getString("enroll_url", null)
        }

        if (!enrollUrl.isNullOrEmpty()) {
            // For a URL with host h and path /a/b, host becomes h and tok becomes b, because only
            // the last path segment is taken.
            val uri = Uri.parse(enrollUrl)
            host = uri.host
            tok = uri.lastPathSegment
            // The state is Ready only when both the token and the host are non-empty; a missing
            // URL, token or host each yields Error.
            if (!tok.isNullOrEmpty()) {
                if (!host.isNullOrEmpty()) {
                    state.value = EnrollState.Ready
                } else {
                    state.value = EnrollState.Error
                }
            } else {
                state.value = EnrollState.Error
            }
        } else {
            state.value = EnrollState.Error
        }

        // The observer is registered after the initial state is set, so a later view model result
        // overwrites Ready or InProgress.
        initModel()
    }

    private fun initModel() {
        // Events whose content comes back null are skipped; otherwise the boolean chooses Done or
        // Error, and the error string is not shown here.
        val observer = Observer<Event<Pair<Boolean, String?>>> { event ->
            event.getContentOrNullIfUsed()?.let { (isProvisioned, error) ->
                if (isProvisioned) {
                    state.value = EnrollState.Done
                } else {
                    state.value = EnrollState.Error
                }
            }
        }

        // Observing with this activity as lifecycle owner stops delivery once the activity is
        // destroyed.
        vm.enrollReady().observe(this, observer)
    }

}
