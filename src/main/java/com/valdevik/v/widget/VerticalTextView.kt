/*
 * Rotates through a list of single-line sentences on the main thread. A self-reposting runnable
 * fades the view out, swaps in the next sentence and fades back in, while startAutoScroll and
 * stopAutoScroll add or remove it.
 */
package com.valdevik.v.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** Shows one sentence of its list at a time and moves on to the next while started. */
class VerticalTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val handler = Handler(Looper.getMainLooper())
    private var sentences: List<String> = emptyList()
    private var index = 0
    private var stillTime = 3000L
    private var animTime = 300L
    private val next = object : Runnable {
        override fun run() {
            if (sentences.isEmpty()) return
            // The index wraps around; for example, with three sentences index 2 moves to 0.
            index = (index + 1) % sentences.size
            animate().alpha(0f).setDuration(animTime / 2).withEndAction {
                text = sentences[index]
                animate().alpha(1f).setDuration(animTime / 2)
            }
            // With the defaults, the fade out and fade in take 150 ms each and the next change
            // comes 3300 ms later, so each sentence stays still for 3000 ms.
            handler.postDelayed(this, stillTime + animTime)
        }
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
    }

    fun setTextList(list: ArrayList<String>) {
        sentences = list
        index = 0
        // An empty list shows no text, and the runnable then returns without posting itself again.
        text = list.firstOrNull() ?: ""
    }

    fun setText(textSize: Float, padding: Int, textColor: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        setPadding(padding, padding, padding, padding)
        setTextColor(textColor)
    }

    fun setTextStillTime(time: Long) {
        stillTime = time
    }

    fun setAnimTime(time: Long) {
        animTime = time
    }

    fun startAutoScroll() {
        // Removing any pending run first keeps repeated starts from running two loops at once.
        handler.removeCallbacks(next)
        handler.postDelayed(next, stillTime)
    }

    fun stopAutoScroll() {
        handler.removeCallbacks(next)
    }
}
