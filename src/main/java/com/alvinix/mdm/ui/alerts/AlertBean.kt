package com.alvinix.mdm.ui.alerts

import com.alvinix.mdm.ormlite.domains.Alert

/** One row of the notifications list: its text, a certificate alias as a second line, and the stored alert. */
data class AlertBean(val text: String, val certAlias: String?, val alert: Alert)
