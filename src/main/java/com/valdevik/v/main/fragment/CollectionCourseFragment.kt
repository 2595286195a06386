/*
 * Shows the user's collected courses in a paged vertical list with dividers, loaded from
 * MineApi.collectionCourse. BaseListFragment calls loadData with a refresh flag and supplies
 * currentPage. Each response either replaces the list on refresh or is appended to it, and
 * loadFinished is then told whether the request succeeded.
 */
package com.valdevik.v.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.v.NetCallback
import com.valdevik.v.addDivider
import com.valdevik.v.api.MineApi
import com.valdevik.v.bean.CollectionCourseBean
import com.valdevik.v.core.base.BaseListFragment
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.adapter.CollectionCourseAdapter

class CollectionCourseFragment : BaseListFragment<CollectionCourseAdapter>() {

    override var openLoading = false

    override val mAdapter = CollectionCourseAdapter()
    private val api by lazy { apiInit<MineApi>() }

    override fun layoutManager() = LinearLayoutManager(context)

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 1f)
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.collectionCourse(page = currentPage), object : NetCallback<List<CollectionCourseBean.Data>>() {
            override fun onSuccess(result: List<CollectionCourseBean.Data>) {
                // A refresh clears the old rows first, so page 1 replaces the list instead of
                // duplicating it; loading more only appends.
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result)
                loadFinished(true)
            }

            // The base observer handles the error first, and loadFinished(false) still has to run
            // so the list records that this page failed.
            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
            }

        }, scope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
