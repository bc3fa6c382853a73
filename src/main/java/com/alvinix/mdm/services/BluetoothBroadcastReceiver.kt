package com.alvinix.mdm.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alvinix.mdm.IPreferenceLookuper
import com.alvinix.mdm.R
import com.alvinix.mdm.di.bluetoothAccessControllerModule
import com.alvinix.mdm.di.preferenceLookuperModule
import com.alvinix.mdm.security.BluetoothAccessController
import com.alvinix.mdm.ui.ViolationMessagesActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * The Bluetooth Broadcast Receiver
 * Performs some actions in case Bluetooth is enabled while it should be disabled.
 */
class BluetoothBroadcastReceiver : BroadcastReceiver(), KodeinAware {
    override val kodein = Kodein.lazy {
        importOnce(bluetoothAccessControllerModule)
        importOnce(preferenceLookuperModule)
    }
    private val controller: BluetoothAccessController by instance(tag = "BluetoothAccessController")
    private val prefs: IPreferenceLookuper by instance(tag = "PreferenceLookuper")

    /**
     * BroadcastReceiver.
     * If Bluetooth is restricted, Bluetooth Access Controller disables it
     * and a violation message is shown to the user.
     * @param context the Context in which the receiver is running.
     * @param intent the Intent being received.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Acts only when the device is authorized and Bluetooth is not permitted; any broadcast
        // reaching this receiver triggers the check, whatever its action.
        if (prefs.authorized && !prefs.bluetoothEnabled) {
            controller.disableBluetooth()
            val newIntent = Intent(context, ViolationMessagesActivity::class.java)
            // The screen shows the Bluetooth-denied text passed under the MESSAGE extra.
            newIntent.putExtra(ViolationMessagesActivity.MESSAGE, context.getString(R.string.userAlertBluetoothDenied))
            // Required because a receiver's context is not an activity, so the violation screen
            // must start in a new task.
            newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(newIntent)
        }
    }
}
