/*
 * Plays a named sound once or looping through one shared MediaPlayer. A file already in the local
 * sound folder is played directly. Otherwise a fallback notification sound plays, and the remote
 * data source can be asked to fetch the named file into that folder. Every playback path calls
 * stop() first, and stop() also resolves the folder. That way the lateinit folder path is set
 * before playSound or cacheSound read it.
 */
package com.solralio.curb.availability

import android.content.ContentResolver
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import app.DispatchLog
import app.shared.common.SoundResources
import app.CurbLogger
import app.core.AppServices
import app.terminal.listeners.MeterService
import app.base.BaseApplication
import java.io.File
import java.io.IOException

object SoundPlayer : app.ride.SoundPlayer {

    private var player: MediaPlayer? = null
    private lateinit var SOUND_ROOT_FOLDER: String

    val soundLoader by lazy { AppServices.remoteDataSource }

    /**
     * Blank names are skipped. The fetched file is written as the target path under the folder,
     * with results ignored through a no-op callback.
     */
    private fun cacheSound(name: String) {
        if (!TextUtils.isEmpty(name)){
            soundLoader.queryAccount(name, "$SOUND_ROOT_FOLDER${File.separator}$name", MeterService.NoopCallback())
        }

    }

    override fun playSound(soundName: String?, looping: Boolean?, loadOnMiss: Boolean) {
        // Must run before File(SOUND_ROOT_FOLDER, ...) below, because stop() is what assigns the
        // lateinit folder path.
        stop()
        if (soundName.isNullOrEmpty()) {
            return
        }
        // A null looping flag means play once.
        val looping = looping ?: false
        val soundFile = File(SOUND_ROOT_FOLDER, soundName)
        if (soundFile.exists()) {
            val uri = Uri.fromFile(soundFile)
            playUri(uri, looping)
        } else {
            // A missing file falls back by mode: looping uses the bundled default resource, and a
            // one-shot uses the system default notification sound.
            val uri = resolveNotificationUri(looping)
            playUri(uri, looping)
            // The fetch starts after the fallback is already playing, so a fetched file only takes
            // effect on a later playSound call.
            if (loadOnMiss) {
                cacheSound(soundName)
            }
        }
    }

    private fun resolveNotificationUri(looping: Boolean) : Uri{
        return if (looping) {
            val appCtx = BaseApplication.getContext()
            getResourceUri(appCtx, SoundResources.DEFAULT_NOTIFICATION)
        } else {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }
    }

    private fun getResourceUri(context: Context, resID: Int): Uri {
        return Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    context.resources.getResourcePackageName(resID) + '/' +
                    context.resources.getResourceTypeName(resID) + '/' +
                    context.resources.getResourceEntryName(resID)
        )
    }

    override fun stop() {
        ensureSoundFolder()
        player?.let {
            it.release()
        }
        player = null
    }

    /**
     * Prefers the app-specific external "sound" directory and uses the internal cache dir when
     * getExternalFilesDir returns null. mkdirs returns false when the folder already exists, so
     * the log records whether it exists.
     */
    fun ensureSoundFolder() {
        var folder = BaseApplication.getContext().getExternalFilesDir("sound")
        if(folder == null){
            folder = BaseApplication.getContext().cacheDir
        }
        SOUND_ROOT_FOLDER = folder.absolutePath
        if (!File(SOUND_ROOT_FOLDER).mkdirs()) {
            CurbLogger.logInfo("ACME: ", "Can't create sound folder, already exists: " +
                    File(SOUND_ROOT_FOLDER).exists())
        }
    }

    /**
     * Replaces the shared player under a lock. When the notification stream volume is 0, the new
     * player gets its data source but is never prepared or started, so nothing is heard.
     */
    @Synchronized
    fun playUri(uri: Uri, isLooping: Boolean) {
        stop()
        try {
            player = MediaPlayer()
            player!!.setDataSource(BaseApplication.getContext(), uri)
            val audioManager: AudioManager = BaseApplication.getContext().getSystemService(
                Context.AUDIO_SERVICE
            ) as AudioManager
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                player!!.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                // When the sound finishes, the player is released.
                player!!.setOnCompletionListener { obj -> obj.release() }
                player!!.isLooping = isLooping
                player!!.prepare()
                player!!.start()
            }
        } catch (e: IOException) {
            // Covers a failed setDataSource or prepare; the partly built player is released.
            DispatchLog.error("Failed to play sound: $e", e)
            player?.release()
        }
    }
}
