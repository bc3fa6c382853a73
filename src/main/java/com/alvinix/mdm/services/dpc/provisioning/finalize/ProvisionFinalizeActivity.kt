/*
 * Shows a themed "OK" text and, two seconds later on the main looper, reports RESULT_OK and closes
 * itself, so the caller gets its result only after that delay.
 */
package com.alvinix.mdm.services.dpc.provisioning.finalize

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvinix.mdm.compose.MdmTheme

class ProvisionFinalizeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MdmTheme {
                Text(
                    text = "OK",
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)                        .fillMaxWidth(),
                )
            }
        }

        // Finish automatically after a short delay
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // The result is set before finish() so that the calling activity receives
                // RESULT_OK when this activity closes.
                setResult(Activity.RESULT_OK)
                finish()
            },
            2_000,
        )
    }
}
