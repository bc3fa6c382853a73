/*
 * Defines fixed tonal colour palettes and builds Material 3 dark and light colour schemes from
 * them, for use when dynamic colour is unavailable or off. Each palette is named by a hue plus a
 * tone number, and the hex values show that the tone runs from dark at 10 to light at 99. The dark
 * scheme mostly takes high tones for colour roles and low tones for their on-colours, and the
 * light scheme mirrors that.
 */
package com.alvinix.mdm.compose

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Colours are packed as 0xAARRGGBB Longs, and the leading FF makes every entry fully opaque.
 */
val Blue10 = Color(0XFF000F5E)
val Blue20 = Color(0XFF001E92)
val Blue30 = Color(0XFF002ECC)
val Blue40 = Color(0XFF1546F6)
val Blue80 = Color(0XFFB8C3FF)
val Blue90 = Color(0XFFDDE1FF)

val DarkBlue10 = Color(0XFF00036B)
val DarkBlue20 = Color(0XFF000BA6)
val DarkBlue30 = Color(0XFF1026D3)
val DarkBlue40 = Color(0XFF3648EA)
val DarkBlue80 = Color(0XFFBBC2FF)
val DarkBlue90 = Color(0XFFDEE0FF)

val Yellow10 = Color(0XFF261900)
val Yellow20 = Color(0XFF402D00)
val Yellow30 = Color(0XFF5C4200)
val Yellow40 = Color(0XFF7A5900)
val Yellow80 = Color(0XFFFABD1B)
val Yellow90 = Color(0XFFFFDE9C)

val Red10 = Color(0XFF410001)
val Red20 = Color(0XFF680003)
val Red30 = Color(0XFF930006)
val Red40 = Color(0XFFBA1B1B)
val Red80 = Color(0XFFFFB4A9)
val Red90 = Color(0XFFFFDAD4)

val Grey10 = Color(0XFF191C1D)
val Grey20 = Color(0XFF2D3132)
val Grey80 = Color(0XFFC4C7C7)
val Grey90 = Color(0XFFE0E3E3)
val Grey95 = Color(0XFFEFF1F1)
val Grey99 = Color(0XFFFBFDFD)

/**
 * Blue-grey tones fill the surfaceVariant, onSurfaceVariant and outline roles in both schemes.
 */
val BlueGrey30 = Color(0XFF45464F)
val BlueGrey50 = Color(0XFF767680)
val BlueGrey60 = Color(0XFF90909A)
val BlueGrey80 = Color(0XFFC6C5D0)
val BlueGrey90 = Color(0XFFE2E1EC)

/**
 * Pairs a light tone with a dark on-colour, for example primary Blue80 with onPrimary Blue20, so
 * text on primary stays readable against the dark Grey10 background.
 */
val DarkColors =  darkColorScheme(
        primary = Blue80,
        onPrimary = Blue20,
        primaryContainer = Blue30,
        onPrimaryContainer = Blue90,
        inversePrimary = Blue40,
        secondary = DarkBlue80,
        onSecondary = DarkBlue20,
        secondaryContainer = DarkBlue30,
        onSecondaryContainer = DarkBlue90,
        tertiary = Yellow80,
        onTertiary = Yellow20,
        tertiaryContainer = Yellow10,
        onTertiaryContainer = Yellow90,
        background = Grey10,
        onBackground = Grey90,
        surface = Grey10,
        onSurface = Grey80,
        surfaceVariant = BlueGrey30,
        onSurfaceVariant = BlueGrey80,
        inverseSurface = Grey90,
        inverseOnSurface = Grey20,
        error = Red80,
        onError = Red20,
        errorContainer = Red30,
        onErrorContainer = Red90,
        outline = BlueGrey60
)

/**
 * Swaps the tones of the dark scheme: primary drops to Blue40 with a white on-colour, while
 * background and surface move up to Grey99.
 */
val LightColors = lightColorScheme(
        primary = Blue40,
        onPrimary = Color.White,
        primaryContainer = Blue90,
        onPrimaryContainer = Blue10,
        inversePrimary = Blue80,
        secondary = DarkBlue40,
        onSecondary = Color.White,
        secondaryContainer = DarkBlue90,
        onSecondaryContainer = DarkBlue10,
        tertiary = Yellow40,
        onTertiary = Color.White,
        tertiaryContainer = Yellow90,
        onTertiaryContainer = Yellow10,
        background = Grey99,
        onBackground = Grey10,
        surface = Grey99,
        onSurface = Grey10,
        surfaceVariant = BlueGrey90,
        onSurfaceVariant = BlueGrey30,
        inverseSurface = Grey20,
        inverseOnSurface = Grey95,
        error = Red40,
        onError = Color.White,
        errorContainer = Red90,
        onErrorContainer = Red10,
        outline = BlueGrey50
)
