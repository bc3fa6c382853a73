/*
 * Shows the licence page at full height in a WebView above a row of two buttons. It reports the
 * user's choice only through the two callbacks and stores nothing itself.
 */
package com.alvinix.mdm.ui

import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/** The server's licence agreement (its /site/eula page) with Decline and Accept. */
@Composable
fun EulaScreen(httpPath: String, onAllow: () -> Unit, onDeny: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The factory runs once, when the view is created, so the page loads once and a later
        // httpPath is not loaded. weight(1f) gives the page all the height the button row leaves.
        AndroidView(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            factory = { context -> WebView(context).apply { loadUrl("https://$httpPath/site/eula") } }
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Both buttons take weight(1f), so they split the row evenly with 16dp between them.
            // Their labels are prebuilt composable lambdas.
            OutlinedButton(onClick = onDeny, modifier = Modifier.weight(1f), content = `ComposableSingletons$EulaActivityKt`.`lambda-1`)
            Button(onClick = onAllow, modifier = Modifier.weight(1f), content = `ComposableSingletons$EulaActivityKt`.`lambda-2`)
        }
    }
}
