/*
 * Renders Dashboard in the IDE preview with fixed sample data: four apps, messenger and dialpad
 * allowed, a fixed clock string, and a bottom-bar handler whose callbacks do nothing.
 */
package com.alvinix.mdm.ui.kiosk.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.alvinix.mdm.R
import com.alvinix.mdm.ui.kiosk.KioskConfig

@Preview(showBackground = true)
@Composable
private fun DashboardPreview() {
    val context = LocalContext.current
    val defaultSize = 124
    // Draws the kiosk icon into a 124 by 124 bitmap; if the drawable lookup returns null, the safe
    // call leaves iconBitmap null.
    val iconBitmap = ResourcesCompat.getDrawable(context.resources, R.drawable.kiosk_icon, null)
        ?.toBitmap(width = defaultSize, height = defaultSize)
    // The sample list mixes long and short names and includes one entry with no icon; all four
    // share one package string.
    val apps = listOf(
        KioskConfig.AppInfo(iconBitmap, "App loooooooong name", "ddd.ddd.ddd"),
        KioskConfig.AppInfo(iconBitmap, "App", "ddd.ddd.ddd"),
        KioskConfig.AppInfo(null, "App loooooooong name", "ddd.ddd.ddd"),
        KioskConfig.AppInfo(iconBitmap, "App loooooooong name", "ddd.ddd.ddd")
    )
    // Config and time are wrapped in remembered MutableState because Dashboard takes state holders
    // for both.
    val fakeKioskConfig = remember { mutableStateOf(KioskConfig(
        allowedApps = apps.toMutableList(),
        isMessengerAllowed = true,
        isDialpadAllowed = true))
    }
    val fakeTime = remember { mutableStateOf("12.33") }
    Dashboard(kioskConfig = fakeKioskConfig, time = fakeTime, bottomBarHandler = object :
        IBottomBarHandler {
        override fun onMessengerClick() {
        }

        override fun onEmailClick() {
        }

        override fun onDialpadClick() {
        }

        override fun onBypassClick() {
        }

    })
}
