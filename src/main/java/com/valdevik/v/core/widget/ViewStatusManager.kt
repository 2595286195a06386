/*
 * Shows one of four statuses over the content. setStatus records the status, hides the view for
 * success and shows it otherwise, and puts the matching string resource into a centered text. A
 * tap calls the registered listener's ReLoad only while the status is error.
 */
package com.valdevik.v.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import vipexam.zkrg.v.R

/** Covers the content while it loads, failed (tap to reload) or is empty; hidden on success. */
class ViewStatusManager(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class ViewStatus { loading, success, error, empty }

    interface StatusChangeListener {
        fun ReLoad()
    }

    var status = ViewStatus.success
        private set
    private var listener: StatusChangeListener? = null
    private val message = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        setBackgroundResource(R.color.page_bg)
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Taps in any other status do nothing. With no listener set, taps do nothing at all.
        setOnClickListener { if (status == ViewStatus.error) listener?.ReLoad() }
        // Starts hidden, as if the content had already loaded.
        setStatus(ViewStatus.success)
    }

    fun setStatusChangeListener(listener: StatusChangeListener) {
        this.listener = listener
    }

    fun setStatus(status: ViewStatus) {
        this.status = status
        visibility = if (status == ViewStatus.success) GONE else VISIBLE
        when (status) {
            ViewStatus.loading -> message.setText(R.string.status_loading)
            ViewStatus.error -> message.setText(R.string.status_error)
            ViewStatus.empty -> message.setText(R.string.status_empty)
            ViewStatus.success -> message.text = ""
        }
    }
}
