/*
 * Renders the enrollment screen as a ConstraintLayout with a logo pinned to the top, a status
 * message below it, and buttons stacked upward from the bottom edge. The caller owns the
 * MutableState, and reading state.value here makes the screen recompose whenever the caller
 * changes it. Each button only forwards its click to the matching callback, so any state change
 * after a click must come from the caller. ScreenPreview feeds a fixed state with no-op callbacks.
 */
package com.alvinix.mdm.services.dpc.provisioning.success.compose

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.alvinix.mdm.R
import com.alvinix.mdm.services.dpc.provisioning.start.ProvisioningActivity

@Composable
internal fun Screen(
  modifier: Modifier,
  state: MutableState<ProvisioningActivity.EnrollState>,
  onStartEnroll: () -> Unit,
  onContinueEnroll: () -> Unit,
  onCancelEnroll: () -> Unit,
) {
  val painter = painterResource(id = R.drawable.splash_logo_mdm)
  // Width over height of the drawable's intrinsic size, so a 400x200 logo gives 2.0; aspectRatio
  // uses it to size the image without stretching it.
  val imageRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
  ConstraintLayout(
    modifier = modifier
      .fillMaxSize()
      .padding(36.dp),
  ) {
    // primaryButton is shared by the Start Enroll and Continue buttons, since at most one of them
    // is composed for any state.
    val (logo, primaryButton, cancelButton, title) = createRefs()

    Box(
      modifier = Modifier
        .constrainAs(logo) { top.linkTo(parent.top) }
        .fillMaxWidth(),
      contentAlignment = Alignment.TopStart
    ) {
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
    // Used as a value with no else branch, so every EnrollState case needs a message here or the
    // code does not compile.
    val text = when (state.value) {
      ProvisioningActivity.EnrollState.Unknown -> "Checking..."
      ProvisioningActivity.EnrollState.Ready -> "The application is ready for the enroll process. Click \"Start Enroll\" to continue"
      ProvisioningActivity.EnrollState.InProgress -> "provisioning..."
      ProvisioningActivity.EnrollState.Done -> "All Done"
      ProvisioningActivity.EnrollState.ErrorMinSdk -> "The provisioning process cannot continue because the device does not meet the requirements."
      ProvisioningActivity.EnrollState.Error -> "An error of initial data input happened. Please contact to your administrator"
    }
    Text(
      text = text,
      modifier = Modifier
            .constrainAs(title) {
              // Only the top is constrained, so the message sits 26dp under the logo and grows
              // downward as the text wraps.
              top.linkTo(logo.bottom, margin = 26.dp)
            }
            .fillMaxWidth(),
      color = MaterialTheme.colorScheme.onSurface,
      fontSize = 21.sp,
      textAlign = TextAlign.Center
    )

    // Start Enroll is shown only in Ready; linking its bottom to cancelButton's top stacks it 10dp
    // above Cancel.
    if (state.value == ProvisioningActivity.EnrollState.Ready) {
      OutlinedButton(
        modifier = Modifier
          .fillMaxWidth()
          .constrainAs(primaryButton) {
            bottom.linkTo(cancelButton.top, margin = 10.dp)
          },
        onClick = { onStartEnroll() },
        content = {
          Text(
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurface,
            text = "Start Enroll",
          )
        }
      )
    }

    // Continue is shown only in Done and takes the same slot above Cancel as Start Enroll.
    if (state.value == ProvisioningActivity.EnrollState.Done) {
      OutlinedButton(
        modifier = Modifier
          .fillMaxWidth()
          .constrainAs(primaryButton) {
            bottom.linkTo(cancelButton.top, margin = 10.dp)
          },
        onClick = { onContinueEnroll() },
        content = {
          Text(
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurface,
            text = "Continue",
          )
        }
      )
    }

    // Filled-button colors are passed to an OutlinedButton, so Cancel gets the deleteButtonColor
    // background, and its Text, which sets no color, takes the white content color.
    val colors = ButtonDefaults.buttonColors(
      containerColor = colorResource(R.color.deleteButtonColor),
      contentColor = Color.White
    )
    // Cancel is composed in every state and pinned to the bottom. The 25dp padding comes before
    // constrainAs, which leaves that gap inside the layout's 36dp outer padding.
    OutlinedButton(
      modifier = Modifier
        .padding(bottom = 25.dp)
        .fillMaxWidth()
        .constrainAs(cancelButton) {
          bottom.linkTo(parent.bottom)
        },
      onClick = { onCancelEnroll() },
      colors  = colors,
      content = {
        Text(
          textAlign = TextAlign.Center,
          text = "Cancel Enroll",
        )
      }
    )
  }
}

@Preview
@Composable
fun ScreenPreview() {
  // remember keeps one state object across preview recompositions; ErrorMinSdk shows the
  // requirements message with only the Cancel button.
  val state = remember {
    mutableStateOf(ProvisioningActivity.EnrollState.ErrorMinSdk)
  }
  Screen(modifier = Modifier,
    state = state,
    onStartEnroll = {},
    onContinueEnroll = {},
    onCancelEnroll = {}
  )
}
