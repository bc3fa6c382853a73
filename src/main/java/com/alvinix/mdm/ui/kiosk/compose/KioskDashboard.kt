/*
 * Draws the kiosk home screen from two Compose states, the current config and a preformatted time
 * string, so a change to either recomposes it. A null config shows an empty grid and no bar
 * buttons. App tiles launch their package directly, while the bar's buttons only forward to the
 * IBottomBarHandler. The two dialogs hold no policy: the bypass dialog hands the typed password to
 * its caller, and the usage-access dialog only reports the user's choice.
 */
package com.alvinix.mdm.ui.kiosk.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alvinix.mdm.ui.kiosk.KioskConfig

/** The locked dashboard: the clock, the allowed apps (a tap opens one) and the bottom bar the config allows. */
@Composable
fun Dashboard(kioskConfig: State<KioskConfig?>, time: State<String>, bottomBarHandler: IBottomBarHandler) {
    val context = LocalContext.current
    // The config is read once per recomposition, so every use below sees the same snapshot.
    val config = kioskConfig.value
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            Text(text = time.value)
            // Adaptive cells fit as many 96dp columns as the width allows; a 400dp screen minus
            // 32dp of padding leaves 368dp, which gives three. weight(1f) lets the grid fill the
            // height between the clock and the bar.
            LazyVerticalGrid(columns = GridCells.Adaptive(96.dp), modifier = Modifier.weight(1f).fillMaxWidth()) {
                items(config?.allowedApps.orEmpty()) { app ->
                    Column(
                        modifier = Modifier.padding(8.dp).clickable {
                            // A package without a launcher entry gets a null intent, so the tap
                            // does nothing.
                            context.packageManager.getLaunchIntentForPackage(app.pack)?.let { context.startActivity(it) }
                        },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A missing icon leaves only the label, and a missing name falls back to
                        // the package name.
                        app.icon?.let { Image(it.asImageBitmap(), contentDescription = app.name, modifier = Modifier.size(48.dp)) }
                        Text(text = app.name ?: app.pack, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Comparing with true treats a null config like a disallowed button, so each
                // button shows only when its flag is set.
                if (config?.isMailAgentAllowed == true) TextButton(onClick = bottomBarHandler::onEmailClick) { Text("Email") }
                if (config?.isMessengerAllowed == true) TextButton(onClick = bottomBarHandler::onMessengerClick) { Text("SMS") }
                if (config?.isDialpadAllowed == true) TextButton(onClick = bottomBarHandler::onDialpadClick) { Text("Phone") }
                if (config?.isBypassButtonVisible == true) TextButton(onClick = bottomBarHandler::onBypassClick) { Text("Exit") }
            }
        }
    }
}

/** Asks for the kiosk's bypass password; the caller checks it. */
@Composable
fun KioskBypassDialog(onDismissRequest: () -> Unit = {}, onPasswordConfirm: (String) -> Unit = {}) {
    // remember keeps the typed text across recompositions while the dialog stays shown. The text
    // starts empty each time the dialog enters composition.
    var password by remember { mutableStateOf("") }
    // OK passes the current text but neither closes the dialog nor clears the field. Whether the
    // dialog stays shown is decided by the caller.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text("Administrator password") },
        text = {
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            )
        },
        confirmButton = { Button(onClick = { onPasswordConfirm(password) }) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text("Cancel") } }
    )
}

/** Explains that single-app kiosk needs usage access and offers its settings screen. */
@Composable
fun RequestPermissionDialog(onDismissRequest: () -> Unit = {}, onPermissionRequest: () -> Unit = {}) {
    // Both buttons only call back; opening the settings and hiding the dialog are left to the
    // caller.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text("Usage access") },
        text = { Text("The kiosk needs usage access to keep its app in front.") },
        confirmButton = { Button(onClick = onPermissionRequest) { Text("Settings") } },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text("Cancel") } }
    )
}
