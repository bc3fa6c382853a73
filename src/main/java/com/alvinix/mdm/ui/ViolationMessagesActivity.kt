/*
 * Shows the message passed in the intent over a plain alert layout and closes when its button is
 * tapped.
 */
package com.alvinix.mdm.ui

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alvinix.mdm.R

/** Tells the user why something was blocked (the MESSAGE extra), over whatever was tried. */
class ViolationMessagesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_layout)
        // With no MESSAGE extra, getStringExtra returns null and the description is left empty.
        findViewById<TextView>(R.id.alertDescription).text = intent.getStringExtra(MESSAGE)
        findViewById<Button>(R.id.closeButton).setOnClickListener { finish() }
    }

    companion object {
        const val MESSAGE = "message"
    }
}
