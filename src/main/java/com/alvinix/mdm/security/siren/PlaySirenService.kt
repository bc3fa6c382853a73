/*
 * Plays the siren on the alarm stream through a single MediaPlayer. The player lives from the
 * first start command until the service is destroyed, and repeated starts while it exists change
 * nothing.
 */
package com.alvinix.mdm.security.siren

import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.IBinder
import com.alvinix.mdm.Logger
import com.alvinix.mdm.R

/** Plays the siren (res/raw/siren) in a loop at full alarm volume until it is stopped (Siren.stop). */
class PlaySirenService : Service() {
    private var player: MediaPlayer? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (player == null) {
            val audio = getSystemService(AudioManager::class.java)
            // Raises the alarm stream to its maximum before playing. Flags 0 shows no volume
            // panel, and onDestroy leaves the volume as it is.
            audio.setStreamVolume(AudioManager.STREAM_ALARM, audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0)
            val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            player = MediaPlayer.create(this, R.raw.siren, attributes, audio.generateAudioSessionId())?.apply {
                isLooping = true
                start()
            }
            // MediaPlayer.create returns null when the resource cannot be prepared. player then
            // stays null, so the next start tries again.
            if (player == null) Logger.e("PlaySirenService: the siren cannot be played")
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }
}
