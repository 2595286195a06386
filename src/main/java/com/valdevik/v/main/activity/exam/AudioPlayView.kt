package com.valdevik.v.main.activity.exam

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A question's audio: play(url) prepares it, the view is the play/pause button. */
class AudioPlayView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var player: MediaPlayer? = null

    init {
        text = "▶ 音频"
        setPadding(16, 16, 16, 16)
        setOnClickListener {
            val playing = player ?: return@setOnClickListener
            if (playing.isPlaying) playing.pause() else playing.start()
            text = if (playing.isPlaying) "❚❚ 音频" else "▶ 音频"
        }
    }

    /** The position is the caller's (a list row or 0); the view plays one URL at a time. */
    @Suppress("UNUSED_PARAMETER")
    fun play(url: String, position: Int) {
        player?.release()
        player = MediaPlayer().apply {
            try {
                setDataSource(url)
                setOnPreparedListener { text = "▶ 音频" }
                prepareAsync()
            } catch (e: Exception) {
                text = "音频无法播放"
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player?.release()
        player = null
    }
}
