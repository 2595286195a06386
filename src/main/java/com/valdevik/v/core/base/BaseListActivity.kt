/*
 * Base for list screens on the shared activity_base_list layout. initData and refresh request page
 * 1, load-more raises currentPage first, and subclasses fetch the page in loadData(refresh).
 * pageCallback puts a reply's rows into the adapter. loadFinished closes the refresh or load-more
 * spinner and sets the status view through listStatus.
 */
package com.valdevik.v.core.base

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valdevik.v.NetCallback
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.widget.ViewStatusManager
import vipexam.zkrg.v.R

/**
 * A paged list: refresh loads page 1 again, load-more the next page; loadFinished ends either and
 * sets the status view (empty while the list stays empty).
 */
abstract class BaseListActivity : BaseActivity() {
    open var openRefresh: Boolean = true
    open var openloadMore: Boolean = true
    var currentPage = 1
    /**
     * These views are looked up on every access rather than cached.
     */
    val recyclerView: RecyclerView get() = findViewById(R.id.base_recycler)
    val smartRefreshView: SmartRefreshLayout get() = findViewById(R.id.base_refresh)
    val viewStatusManager: ViewStatusManager get() = findViewById(R.id.base_status)

    abstract fun getAdapter(): BaseQuickAdapter<*, *>
    abstract fun layoutManager(): RecyclerView.LayoutManager
    abstract fun loadData(refresh: Boolean)
    open fun initViewAfterView() {}

    override fun getContentView(): Int = R.layout.activity_base_list

    override fun initView() {
        recyclerView.layoutManager = layoutManager()
        recyclerView.adapter = getAdapter()
        smartRefreshView.setEnableRefresh(openRefresh)
        smartRefreshView.setEnableLoadMore(openloadMore)
        smartRefreshView.setOnRefreshListener {
            currentPage = 1
            loadData(true)
        }
        smartRefreshView.setOnLoadMoreListener {
            // currentPage already holds the new page number when loadData(false) runs.
            currentPage++
            loadData(false)
        }
        viewStatusManager.setStatusChangeListener(object : ViewStatusManager.StatusChangeListener {
            // A retry from the status view starts again at page 1 and shows the loading status.
            override fun ReLoad() = initData()
        })
        initViewAfterView()
    }

    override fun initData() {
        currentPage = 1
        viewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)
        loadData(true)
    }

    fun loadFinished(success: Boolean = true) {
        smartRefreshView.finishRefresh(success)
        // Both are finished because loadFinished does not know which gesture started the load.
        smartRefreshView.finishLoadMore(success)
        viewStatusManager.setStatus(listStatus(success, getAdapter().data.isEmpty()))
    }

    /** A page's reply into the adapter (replacing the rows on refresh), then loadFinished. */
    fun <T, Row> pageCallback(refresh: Boolean, adapter: BaseQuickAdapter<Row, *>, rows: (T) -> List<Row>) = object : NetCallback<T>() {
        override fun onSuccess(result: T) {
            // On load-more, the new rows are added after the existing ones.
            if (refresh) adapter.data.clear()
            adapter.addData(rows(result))
            loadFinished(true)
        }

        override fun onError(e: RequestException) {
            super.onError(e)
            loadFinished(false)
        }
    }
}

/**
 * Rows on screen take precedence over errors: a non-empty list shows success even when success is
 * false. Only an empty list shows empty (request succeeded) or error (request failed); for
 * example, listStatus(false, true) gives error.
 */
internal fun listStatus(success: Boolean, empty: Boolean) = when {
    !empty -> ViewStatusManager.ViewStatus.success
    success -> ViewStatusManager.ViewStatus.empty
    else -> ViewStatusManager.ViewStatus.error
}
