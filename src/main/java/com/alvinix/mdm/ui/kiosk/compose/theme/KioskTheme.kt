package com.alvinix.mdm.ui.kiosk.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.alvinix.mdm.compose.MdmTheme

/** The kiosk's theme: the app's own (MdmTheme), which has the same shape. */
@Composable
fun KioskTheme(darkTheme: Boolean = isSystemInDarkTheme(), dynamicColor: Boolean = true, content: @Composable () -> Unit) =
    MdmTheme(darkTheme, dynamicColor, content)
