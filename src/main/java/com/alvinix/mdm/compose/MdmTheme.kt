/*
 * Wraps content in MaterialTheme, choosing between a wallpaper-derived colour scheme and a fixed
 * one based on system darkness and platform version.
 */
package com.alvinix.mdm.compose

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun MdmTheme(
        darkTheme: Boolean = isSystemInDarkTheme(),
        // Dynamic color is available on Android 12+
        dynamicColor: Boolean = true,
        content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val colorScheme = when {
        // Dynamic schemes need API 31 (S) or newer. On API 30 with dynamicColor true and dark mode
        // on, this branch is skipped and DarkColors is used.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> {
            DarkColors
        }
        else -> {
            LightColors
        }
    }

    MaterialTheme(
            colorScheme = colorScheme,
            content = content
    )
}
