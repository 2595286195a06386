/* Stand-in for GSYVideoPlayer's callback (a video player is a renderer): the one event the app uses. */
package com.shuyu.gsyvideoplayer.listener

interface VideoAllCallBack {
    /** The player finished the URL it was set up with. */
    fun onAutoComplete(url: String?, vararg objects: Any)
}
