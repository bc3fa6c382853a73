/*
 * Supplies the two fixed button-label contents for the EULA screen, each drawing its text from a
 * string resource.
 */
package com.alvinix.mdm.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alvinix.mdm.R

/**
 * Each lambda is built once, when the object initializes, and then shared.
 */
object `ComposableSingletons$EulaActivityKt` {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.denyEulaButton))
    }

    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.allowEulaButton))
    }
}
