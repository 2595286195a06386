/*
 * Shows the user's collected questions in a paged vertical list with dividers, loaded from
 * MineApi.collectionQuestion. BaseListFragment calls loadData with a refresh flag and supplies
 * currentPage. Each response either replaces the list on refresh or is appended to it, and
 * loadFinished is told whether the request succeeded.
 */
package com.valdevik.v.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.v.NetCallback
import com.valdevik.v.addDivider
import com.valdevik.v.api.MineApi
import com.valdevik.v.bean.CollectionQuestionBean
import com.valdevik.v.core.base.BaseListFragment
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.adapter.CollectionQuestionAdapter

class CollectionQuestionsFragment : BaseListFragment<CollectionQuestionAdapter>() {

    override var openLoading = false

    override val mAdapter = CollectionQuestionAdapter()
    private val api by lazy { apiInit<MineApi>() }

    override fun layoutManager() = LinearLayoutManager(context)

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 1f)
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.collectionQuestion(page = currentPage), object : NetCallback<List<CollectionQuestionBean.Data>>() {
            override fun onSuccess(result: List<CollectionQuestionBean.Data>) {
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result)
                loadFinished(true)
            }

            override fun onError(e: RequestException) {
                // The base observer handles the error first, and loadFinished(false) is still
                // needed so the list learns that this page failed.
                super.onError(e)
                loadFinished(false)
            }

        }, scope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
