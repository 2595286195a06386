/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (a video player is a renderer and is not
 * rebuilt): it keeps the URL it was set up with and shows it; its startButton "plays" that URL;
 * onAutoCompletion() is what the real player calls when playback ends.
 */
package com.shuyu.gsyvideoplayer.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

open class StandardGSYVideoPlayer(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var url: String? = null
        private set
    var isPlaying = false
        private set
    private var callBack: VideoAllCallBack? = null
    private val urlView = TextView(context).apply { setTextColor(Color.WHITE); gravity = Gravity.CENTER }
    val startButton: View = Button(context).apply {
        text = "▶"
        setOnClickListener { if (url != null) { isPlaying = true; urlView.text = "▶ $url" } }
    }

    init {
        setBackgroundColor(Color.BLACK)
        addView(urlView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(startButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setUp(url: String, cacheWithPlay: Boolean, title: String): Boolean {
        this.url = url
        isPlaying = false
        urlView.text = url
        return true
    }

    fun setThumbImageView(view: View) {
        addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setVideoAllCallBack(callBack: VideoAllCallBack?) {
        this.callBack = callBack
    }

    fun onAutoCompletion() {
        isPlaying = false
        callBack?.onAutoComplete(url)
    }
}
