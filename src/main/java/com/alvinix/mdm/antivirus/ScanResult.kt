package com.alvinix.mdm.antivirus

import com.alvinix.mdm.VirusAction

/**
 * One infected file that a scan found. isFile is true for a file outside /data/ (a file on the
 * storage rather than an installed app's package); packageName is "" for such a file.
 */
class ScanResult(
    val isFound: Boolean,
    val signName: String?,
    val sigId: String?,
    val fileName: String?,
    val appName: String,
    val packageName: String,
    val isFile: Boolean = false,
    var virusAction: VirusAction = VirusAction.UNDEFINED
)
