/*
 * Renders the provisioning start screen from the current enrollment state. It shows a logo, a
 * status message and at most one action button, plus a cancel button that is shown in every state.
 * A ConstraintLayout places them: the logo at the top, the status text under it, the cancel button
 * at the bottom and the action button just above cancel. The screen only reads the state and
 * passes clicks to the caller's callbacks, so the state changes and their effects happen
 * elsewhere.
 */
package com.alvinix.mdm.services.dpc.provisioning.start.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.alvinix.mdm.R
import com.alvinix.mdm.services.dpc.provisioning.start.ProvisioningActivity
import com.alvinix.mdm.services.dpc.provisioning.start.ProvisioningActivity.EnrollState.Done
import com.alvinix.mdm.services.dpc.provisioning.start.ProvisioningActivity.EnrollState.Error
import com.alvinix.mdm.services.dpc.provisioning.start.ProvisioningActivity.EnrollState.ErrorMinSdk
import com.alvinix.mdm.services.dpc.provisioning.start.ProvisioningActivity.EnrollState.InProgress
import com.alvinix.mdm.services.dpc.provisioning.start.ProvisioningActivity.EnrollState.Ready
import com.alvinix.mdm.services.dpc.provisioning.start.ProvisioningActivity.EnrollState.Unknown

/**
 * Three previews: default size, 599dp wide, and a 640x360 landscape frame. The state is fixed to
 * ErrorMinSdk, so they show only the status text and the cancel button.
 */
@Composable
@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true, name = "", widthDp = 599)
@Preview(
    backgroundColor = 0xFFFFFFFF,
    showBackground = true,
    name = "",
    widthDp = 640,
    heightDp = 360
)
fun ScreenPreview() {
    Screen(
        modifier = Modifier,
        state = remember { mutableStateOf(ProvisioningActivity.EnrollState.ErrorMinSdk) },
        onStartEnroll = {},
        onContinueEnroll = {},
        onCancelEnroll = {}
    )
}

/**
 * Reading state.value makes this recompose when the state changes. It never writes the state; each
 * button only calls its callback.
 */
@Composable
fun Screen(
    modifier: Modifier,
    state: MutableState<ProvisioningActivity.EnrollState>,
    onStartEnroll: () -> Unit,
    onContinueEnroll: () -> Unit,
    onCancelEnroll: () -> Unit,
) {
    // Intrinsic size gives the ratio on the next lines; for example, a 400x200 drawable gives a
    // ratio of 2.0.
    val painter = painterResource(R.drawable.splash_logo_mdm)
    // Width-to-height ratio of the logo, used to keep its proportions
    val imageRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .padding(36.dp)
    ) {
        // actionButton is shared by the Start Enroll and Continue buttons. Ready and Done cannot
        // both be current, so at most one of them uses the reference.
        val (logo, actionButton, cancelEnrollBtn, statusText) = createRefs()
        // The Box fills the width so the image can be centered horizontally under the parent top.
        Box(modifier = Modifier
            .constrainAs(logo) { top.linkTo(parent.top) }
            .fillMaxWidth()) {
            // aspectRatio sets the height from the width, so a ratio of 2.0 at 300dp wide gives
            // 150dp tall. Fit scales without cropping.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .aspectRatio(imageRatio)
                    .fillMaxWidth()
                    .padding(horizontal = 44.dp),
                contentScale = ContentScale.Fit
            )
        }
        // This when has no else branch, so it must cover every EnrollState value. Any new state
        // needs its own message here.
        val enrollStatus = when (state.value) {
            Error -> "An error of initial data input happened. Please contact to your administrator"
            Ready -> "The application is ready for the enroll process. Click \"Start Enroll\" to continue"
            InProgress -> "provisioning..."
            Done -> "All Done"
            Unknown -> "Checking..."
            ErrorMinSdk -> "The provisioning process cannot continue because the device does not meet the requirements (Low SDK version)"
        }
        // The text is placed 26dp below the logo and fills the width, so centered alignment
        // applies across the screen.
        Text(
            text = enrollStatus,
            modifier = Modifier
                .constrainAs(statusText) { top.linkTo(logo.bottom, 26.dp) }
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 21.sp,
            textAlign = TextAlign.Center
        )
        // Only the Ready state offers Start Enroll. It is placed 10dp above the cancel button
        // instead of below the text.
        if (state.value == Ready)
            OutlinedButton(
                onClick = onStartEnroll,
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(actionButton) { bottom.linkTo(cancelEnrollBtn.top, 10.dp) },
            ) {
                Text(
                    text = "Start Enroll",
                    fontSize = (16.sp),
                    fontWeight = FontWeight.Light
                )
            }
        // Only the Done state offers Continue. It sits in the same spot as Start Enroll through
        // the shared reference.
        if (state.value == Done)
            OutlinedButton(
                onClick = onContinueEnroll,
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(actionButton) { bottom.linkTo(cancelEnrollBtn.top, 10.dp) },
            ) {
                Text(
                    text = "Continue",
                    fontSize = (16.sp),
                    fontWeight = FontWeight.Light
                )
            }
        // The cancel button uses the deleteButtonColor resource as its fill and white for its
        // content.
        val cancelBtnColor = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.deleteButtonColor),
            contentColor = Color.White
        )
        // The cancel button is not tied to any state, so onCancelEnroll can be triggered at any
        // time, even in InProgress. It is pinned to the parent bottom, which sets where the action
        // button goes.
        OutlinedButton(
            onClick = onCancelEnroll,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(cancelEnrollBtn) { bottom.linkTo(parent.bottom) },
            colors = cancelBtnColor
        ) {
            Text(
                text = "Cancel enroll",
                fontSize = (16.sp),
                fontWeight = FontWeight.Light
            )
        }
    }
}
