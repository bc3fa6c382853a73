/*
 * Renders the message list as rows showing the body and a relative time, with optional selection
 * checkboxes, and formats timestamps by how far they lie from today. The caller owns the selection
 * list and the checkbox mode and passes them in as Compose state. Changes made here are therefore
 * visible to the caller and recompose the list. Tapping a row reports the message id through
 * onOpen.
 */
package com.alvinix.mdm.ui.messenger.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvinix.mdm.ui.messenger.MessageEntity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.bson.types.ObjectId

/**
 * The list arrives as plain data; only checkable and checked are observable state that this
 * function reads and writes.
 */
@Composable
@ExperimentalMaterial3Api
fun Thread(list: List<MessageEntity>, checkable: MutableState<Boolean>, checked: SnapshotStateList<MessageEntity>, onOpen:(id: ObjectId) -> Unit) {
    Box(contentAlignment = Alignment.TopStart) {

        // The list state is remembered outside the empty check, so the scroll position survives a
        // list that empties and then fills again.
        val state = rememberLazyListState()

        // An empty list shows a centred placeholder instead of the column.
        if (list.isEmpty()) {
            Text(text = "No messages yet", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
        } else {
            // No key is given to items, so rows are keyed by position, and row state follows the
            // index when the list changes.
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                state = state,
                verticalArrangement = Arrangement.spacedBy(1.dp),
            ) {
                // Each row opens its message through _id, even while checkboxes are shown. Tapping
                // the checkbox toggles the selection instead.
                items(list) { item ->
                    Row(modifier = Modifier
                        .clickable { onOpen(item._id) }
                        .fillMaxWidth().align(Alignment.CenterStart), verticalAlignment = Alignment.Top) {
                        // Checkboxes appear only while checkable is true. Their state lives in
                        // checked, which the caller owns, so it persists when checkable turns off.
                        if (checkable.value) {
                            val isChecked = item in checked
                            // Membership is tested with `in`, so unchecking removes the first
                            // entry equal to item. Checking an item twice adds a duplicate, and a
                            // single uncheck then leaves one copy behind.
                            Checkbox(checked = isChecked, onCheckedChange = { c -> if (c) checked.add(item) else checked.remove(item) }, enabled = true)
                        }
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Unread messages, including those whose isRead is null, are shown in
                            // bold. A null body shows as empty text.
                            Text(
                                text = item.messageBody?:"",
                                modifier = Modifier.padding(top = 10.dp),
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 16.sp,
                                fontWeight = if (item.isRead == true) FontWeight.Normal else FontWeight.Bold
                            )
                            // timeCreated is nullable, so the extension also runs on null and then
                            // shows the current time.
                            Text(
                                text = item.timeCreated.timeAgo(),
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 12.sp,
                            )
                        }
                    }
                    // The divider sits inside the item, so one follows every message, including
                    // the last.
                    HorizontalDivider(modifier = Modifier.padding(top = 10.dp), color = MaterialTheme.colorScheme.onSurface)
                }
            }
        }
    }
}

// Time of day for today, weekday and date within this year, full date otherwise; null means now.
fun Long?.timeAgo(): String {
    // A null timestamp is formatted as the current moment, so it always shows as a time of day.
    val millis = this?:Date().time
    // Locale.US keeps the AM/PM marker and the weekday names in English whatever the device
    // language is. For example, 3:05 PM renders as "3:05 PM".
    val timeFormat = SimpleDateFormat("h:mm a", Locale.US)
    // Weekday abbreviation with month and day, without leading zeros and without a year.
    val dayFormat = SimpleDateFormat("EEE M/d", Locale.US)
    // The same as the day format with a two-digit year appended.
    val fullDateFormat = SimpleDateFormat("EEE M/d/yy", Locale.US)

    val date = Date(millis)
    // Two calendars in the default time zone and locale, one for the timestamp and one for now.
    val then = Calendar.getInstance()
    val now = Calendar.getInstance()
    then.timeInMillis = date.time
    now.timeInMillis = Date().time

    // Year is compared first, so a timestamp with today's month and day in another year gets the
    // full date with a two-digit year. Both calendars use the default time zone, so "today"
    // follows the device clock.
    if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR))
        // DATE is the day of the month, so the month must match too; the same day number in
        // another month gets the weekday format.
        if (then.get(Calendar.DATE) == now.get(Calendar.DATE) && then.get(Calendar.MONTH) == now.get(Calendar.MONTH))
            return timeFormat.format(date)
        else
            return dayFormat.format(date)
    else
        return fullDateFormat.format(date)
}


/**
 * Preview only, showing the list in its default non-checkable state.
 */
@Preview(
    showBackground = true,
)
@ExperimentalMaterial3Api
@Composable
fun ThreadPreview() {
    // A long body shows wrapping, and a current timestamp takes the time-of-day branch of timeAgo.
    // isRead is left null, so the row is bold.
    val messages = listOf(MessageEntity().apply { messageBody = "messageBody messageBody messageBody messageBody messageBody messageBody messageBody messageBody messageBody messageBody messageBody messageBody"
        timeCreated = System.currentTimeMillis()})
    val checkable = remember { mutableStateOf(false) }
    // Remembered, so the preview's selection survives recomposition.
    val list = remember { mutableStateListOf<MessageEntity>() }
    Thread(messages, checkable, list, {})
}
