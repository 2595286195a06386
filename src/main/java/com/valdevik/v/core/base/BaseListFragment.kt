/*
 * Fragment counterpart of the list screen base, typed by its adapter, which acts as its own
 * refresh and load-more listener. Unlike the activity, it has no load-more switch, and openLoading
 * can turn off the loading status on the first load. The page rules and the listStatus result are
 * the same.
 */
package com.valdevik.v.core.base

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.widget.ViewStatusManager
import vipexam.zkrg.v.R

/** A paged list page, as BaseListActivity; openLoading shows the loading status on the first load. */
abstract class BaseListFragment<A : BaseQuickAdapter<*, *>> : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    abstract val mAdapter: A
    open var openRefresh = true
    open var openLoading = true
    var currentPage = 1
    /**
     * requireView throws before the view exists, so these accessors only work from initView on.
     */
    val recyclerView: RecyclerView get() = requireView().findViewById(R.id.base_recycler)
    val smartRefreshView: SmartRefreshLayout get() = requireView().findViewById(R.id.base_refresh)
    val viewStatusManager: ViewStatusManager get() = requireView().findViewById(R.id.base_status)

    abstract fun layoutManager(): RecyclerView.LayoutManager
    abstract fun loadData(refresh: Boolean)
    open fun initViewAfterView() {}

    /**
     * Builds a Retrofit service from the interface type, for example apiInit<HomeApi>().
     */
    inline fun <reified T> apiInit(): T = RetrofitClient.instance.create(T::class.java)

    override fun getLayoutId(): Int = R.layout.activity_base_list

    override fun initView() {
        recyclerView.layoutManager = layoutManager()
        recyclerView.adapter = mAdapter
        smartRefreshView.setEnableRefresh(openRefresh)
        smartRefreshView.setOnRefreshListener(this)
        smartRefreshView.setOnLoadMoreListener(this)
        viewStatusManager.setStatusChangeListener(object : ViewStatusManager.StatusChangeListener {
            override fun ReLoad() = initData()
        })
        initViewAfterView()
    }

    override fun initData() {
        currentPage = 1
        // With openLoading false, the previous status stays until loadFinished sets a new one.
        if (openLoading) viewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)
        loadData(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadData(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before loadData(false), which reads currentPage.
        currentPage++
        loadData(false)
    }

    fun loadFinished(success: Boolean = true) {
        smartRefreshView.finishRefresh(success)
        smartRefreshView.finishLoadMore(success)
        // Same status rule as the activity list: any rows mean success.
        viewStatusManager.setStatus(listStatus(success, mAdapter.data.isEmpty()))
    }
}
