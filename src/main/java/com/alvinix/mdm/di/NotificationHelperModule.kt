/*
 * Provides one NotificationHelper through Kodein, built lazily on first retrieval and reached by
 * its type plus the tag "NotificationHelper".
 */
package com.alvinix.mdm.di

import com.alvinix.mdm.helpers.NotificationHelper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

val notificationHelperModule = Kodein.Module("NotificationHelper") {
    bind<NotificationHelper>("NotificationHelper") with singleton { NotificationHelper() }
}
