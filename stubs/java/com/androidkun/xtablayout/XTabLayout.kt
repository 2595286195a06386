/*
 * Stand-in for XTabLayout (not served by any reachable registry): a plain tab strip with one tab
 * per page title of the ViewPager; tapping a tab selects its page, the selected tab is highlighted.
 */
package com.androidkun.xtablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class XTabLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setupWithViewPager(viewPager: ViewPager) {
        removeAllViews()
        val adapter = viewPager.adapter ?: return
        for (i in 0 until adapter.count) {
            addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setOnClickListener { viewPager.currentItem = i }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        val highlight = { selected: Int ->
            for (i in 0 until childCount) (getChildAt(i) as TextView).setTextColor(if (i == selected) Color.parseColor("#2F6FD6") else Color.DKGRAY)
        }
        highlight(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = highlight(position)
        })
    }
}
