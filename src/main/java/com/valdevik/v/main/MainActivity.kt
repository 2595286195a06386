/*
 * Adds both page fragments to one container once, then switches pages by showing one and hiding
 * the others, so neither fragment is recreated. The tab at the same index as the shown page gets
 * the primary text color and every other tab gets gray. Tabs and pages are matched only by their
 * list order.
 */
package com.valdevik.v.main

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.valdevik.v.core.base.BaseActivity
import com.valdevik.v.main.fragment.HomeFragment
import com.valdevik.v.main.fragment.TestCenterFragment
import vipexam.zkrg.v.R

/** The main screen after login: the home page and the test center, one shown at a time. */
class MainActivity : BaseActivity() {
    private val pages: List<Fragment> by lazy { listOf(HomeFragment(), TestCenterFragment()) }
    private val tabs by lazy { listOf(findViewById<TextView>(R.id.tab_home), findViewById<TextView>(R.id.tab_test_center)) }

    override fun getContentView(): Int = R.layout.activity_main

    override fun initView() {
        supportFragmentManager.beginTransaction().apply {
            // commitNow finishes the adds before show(0) runs its own transaction on the same
            // fragments.
            pages.forEach { add(R.id.main_container, it) }
        }.commitNow()
        show(0)
    }

    override fun setListener() {
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { show(index) } }
    }

    private fun show(index: Int) {
        supportFragmentManager.beginTransaction().apply {
            pages.forEachIndexed { i, page -> if (i == index) show(page) else hide(page) }
        }.commitNow()
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.colorPrimary else R.color.text_gray))
        }
    }
}
