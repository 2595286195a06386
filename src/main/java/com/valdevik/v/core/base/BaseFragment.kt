/*
 * Base for pages. onCreateView inflates the page layout, nested in the toolbar layout when
 * hasToolbar is true, and onViewCreated then calls initView, setListener and initData. mContext is
 * set in onAttach, so it can be used from initView on. The scope is cancelled in onDestroy, not in
 * onDestroyView.
 */
package com.valdevik.v.core.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import vipexam.zkrg.v.R

/** A page: its layout (under the toolbar when it has one), then initView, setListener, initData. */
abstract class BaseFragment : Fragment() {
    lateinit var mContext: Context
    val scope = MainScope()

    abstract fun getLayoutId(): Int
    open fun initView() {}
    open fun initData() {}
    open fun setListener() {}
    open fun hasToolbar(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!hasToolbar()) return inflater.inflate(getLayoutId(), container, false)
        val root = inflater.inflate(R.layout.layout_base_toolbar, container, false)
        // With a toolbar, the returned root is the toolbar layout, so requireView lookups reach
        // both the toolbar and the page.
        inflater.inflate(getLayoutId(), root.findViewById<ViewGroup>(R.id.base_content), true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
        initData()
    }

    fun setToolbar(title: String) {
        // requireView throws unless the view exists, so call this from initView or later.
        requireView().findViewById<TextView>(R.id.base_title).text = title
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
