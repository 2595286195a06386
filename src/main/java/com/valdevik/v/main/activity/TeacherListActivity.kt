/*
 * Pages the lecturers from teacherListAsync into HomeTeacherAdapter. The reply is already the row
 * list, so the mapper passed to pageCallback returns it unchanged.
 */
package com.valdevik.v.main.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.v.addDivider
import com.valdevik.v.api.HomeApi
import com.valdevik.v.bean.HomeTeacherBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseListActivity
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.adapter.HomeTeacherAdapter

/** The lecturers, paged. */
class TeacherListActivity : BaseListActivity() {
    private val api by lazy { RetrofitClient.instance.create(HomeApi::class.java) }
    private val adapter = HomeTeacherAdapter()

    override fun getAdapter() = adapter

    override fun layoutManager() = LinearLayoutManager(this)

    override fun hasToolbar() = true

    override fun initViewAfterView() {
        // Runs the base setup before setting the title and the divider.
        super.initViewAfterView()
        setToolbar("讲师", true)
        recyclerView.addDivider(activity, 1f)
    }

    override fun loadData(refresh: Boolean) {
        // The base list's currentPage is the page sent.
        launchNet(api.teacherListAsync(page = currentPage), pageCallback(refresh, adapter) { teachers: List<HomeTeacherBean> -> teachers }, scope)
    }
}
