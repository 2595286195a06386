/*
 * Lists the user's collected exam items of one exam type in a paged vertical list with dividers,
 * loaded from MineApi.collectionExam. The type comes from the arguments that newInstance sets.
 * BaseListFragment calls loadData with a refresh flag and supplies currentPage. Results replace or
 * extend the list, and loadFinished then gets the success flag.
 */
package com.valdevik.v.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.v.NetCallback
import com.valdevik.v.addDivider
import com.valdevik.v.api.MineApi
import com.valdevik.v.bean.CollectionExamBean
import com.valdevik.v.core.base.BaseListFragment
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.adapter.CollectionExamAdapter

class CollectionExamFragment : BaseListFragment<CollectionExamAdapter>() {

    override var openLoading = false

    override val mAdapter = CollectionExamAdapter()
    private val api by lazy { apiInit<MineApi>() }
    /**
     * Read once on first use; missing arguments or a missing key give 0, which is then sent as
     * examtype.
     */
    private val mType by lazy { arguments?.getInt("type", 0) ?: 0 }

    override fun layoutManager() = LinearLayoutManager(context)

    companion object {
        // Keeping the type in the arguments bundle lets it survive when the fragment is recreated.
        fun newInstance(type: Int) = CollectionExamFragment().apply {
            arguments = bundleOf("type" to type)
        }
    }


    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addDivider(mContext, 1f)
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.collectionExam(examtype = mType, page = currentPage), object : NetCallback<List<CollectionExamBean.Data>>() {
            override fun onSuccess(result: List<CollectionExamBean.Data>) {
                // On refresh the old rows are dropped before the new page is added, so the list
                // never shows both.
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result)
                loadFinished(true)
            }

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
