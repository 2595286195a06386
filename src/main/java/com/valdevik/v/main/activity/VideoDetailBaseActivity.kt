/*
 * Subclasses return their player from getVideoPlayer. This class registers itself as that player's
 * callback in onCreate and clears the callback in onDestroy. Every player call is skipped while
 * the player is null.
 */
package com.valdevik.v.main.activity

import android.os.Bundle
import android.view.View
import com.eightbitlab.rxbus.Bus
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valdevik.v.core.base.BaseActivity

/** A screen with a video player: its cover, the URL it plays, and the end of each playback. */
abstract class VideoDetailBaseActivity<T : StandardGSYVideoPlayer> : BaseActivity(), VideoAllCallBack {
    abstract fun getVideoPlayer(): T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate. A player that is still null at this point never gets the
        // callback.
        getVideoPlayer()?.setVideoAllCallBack(this)
    }

    fun setCoverImage(cover: View) {
        getVideoPlayer()?.setThumbImageView(cover)
    }

    fun setPlayUrl(url: String) {
        getVideoPlayer()?.setUp(url, true, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        getVideoPlayer()?.setVideoAllCallBack(null)
        Bus.unregister(this)
    }
}
