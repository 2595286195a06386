/*
 * Keeps fragments and tab titles in two parallel lists, which addData keeps the same length and
 * returns the adapter for chaining. Only the current page is resumed; the other pages stay
 * started.
 */
package com.valdevik.v.core.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of fragments with their tab titles, added in order. */
class CommonPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addData(fragment: Fragment, title: String): CommonPagerAdapter {
        fragments.add(fragment)
        titles.add(title)
        return this
    }

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int) = titles[position]
}
