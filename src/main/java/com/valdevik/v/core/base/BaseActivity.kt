/*
 * Base for screens. onCreate picks the layout, wrapping the subclass layout inside the shared
 * toolbar layout when hasToolbar is true, and then calls initView, setListener and initData in
 * that order. Subclasses load their data in initData, by which point the views and listeners
 * exist. The coroutine scope runs on the main thread and is cancelled in onDestroy.
 */
package com.valdevik.v.core.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import vipexam.zkrg.v.R

/** A screen: its layout (under the toolbar when it has one), then initView, setListener, initData. */
abstract class BaseActivity : AppCompatActivity() {
    val activity: BaseActivity get() = this
    val scope = MainScope()

    abstract fun getContentView(): Int
    open fun initView() {}
    open fun initData() {}
    open fun setListener() {}
    open fun hasToolbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasToolbar()) {
            setContentView(R.layout.layout_base_toolbar)
            // Inflated into base_content with attachToRoot true, so the layout params come from
            // that container.
            layoutInflater.inflate(getContentView(), findViewById<ViewGroup>(R.id.base_content), true)
        } else {
            setContentView(getContentView())
        }
        // The order matters: listeners may use views set up in initView, and initData may show its
        // results in them.
        initView()
        setListener()
        initData()
    }

    fun setToolbar(title: String, showBack: Boolean) {
        findViewById<TextView>(R.id.base_title).text = title
        findViewById<View>(R.id.base_back).apply {
            visibility = if (showBack) View.VISIBLE else View.GONE
            setOnClickListener { finish() }
        }
    }

    /** A text button at the end of the toolbar; the icon, if any, stands left of the text. */
    fun addToolbarButton(padding: Int, text: CharSequence, icon: Drawable?, listener: View.OnClickListener) {
        val button = TextView(this).apply {
            this.text = text
            // The horizontal padding is three times the given value, and the vertical padding is
            // zero.
            setPadding(padding * 3, 0, padding * 3, 0)
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            setOnClickListener(listener)
        }
        // Each call appends one more button to base_buttons, after any buttons already there.
        findViewById<ViewGroup>(R.id.base_buttons).addView(button)
    }

    fun visible(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

    /** The loading dialog a NetCallback shows while its request runs. */
    fun dialog(message: String): QMUITipDialog = QMUITipDialog.Builder(this)
        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .setTipWord(message)
        .create()

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops launchNet work in this scope before onSuccess or onError runs, though
        // its finally block still calls onComplete.
        scope.cancel()
    }
}
