/*
 * Stand-in for the status bar helper of another project (not served by any registry): init keeps
 * the status bar colour, setPaddingSmart pads a view by the status bar height.
 */
package com.xzwzz.raisebook.core.utils

import android.content.Context
import android.view.View

object StatusBarUtil {
    var color = 0

    fun init(color: Int) {
        this.color = color
    }

    fun setPaddingSmart(context: Context, view: View) {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
