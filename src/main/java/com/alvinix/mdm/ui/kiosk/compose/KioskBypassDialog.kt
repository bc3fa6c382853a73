/*
 * Shows KioskBypassDialog in the IDE preview, called with no arguments.
 */
package com.alvinix.mdm.ui.kiosk.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
private fun KioskBypassDialogPreview() = KioskBypassDialog()
