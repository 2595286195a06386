/*
 * Loads a course's related exam papers page by page into exam-list rows. BaseListFragment calls
 * loadData with the refresh flag and currentPage. Each reply is appended, or replaces the rows on
 * a refresh, and loadFinished reports success or failure back to the base.
 */
package com.valdevik.v.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.NetCallback
import com.valdevik.v.api.VideoApi
import com.valdevik.v.bean.RelevantPapersBean
import com.valdevik.v.core.base.BaseListFragment
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.activity.exam.PrepareExamAntivity
import com.valdevik.v.main.adapter.bindExamRow
import vipexam.zkrg.v.R

/** The exam papers related to a course, paged; a tap opens the exam. */
class RelevantPapersFragment : BaseListFragment<RelevantPapersFragment.PaperAdapter>() {
    companion object {
        /**
         * The course id travels in the arguments, and loadData sends a missing id as an empty
         * string.
         */
        fun newInstance(courseId: String) = RelevantPapersFragment().apply { arguments = bundleOf("courseId" to courseId) }
    }

    override val mAdapter = PaperAdapter()
    private val api by lazy { apiInit<VideoApi>() }

    override fun layoutManager() = LinearLayoutManager(context)

    override fun loadData(refresh: Boolean) {
        launchNet(api.relevantPapersAsync(courseId = arguments?.getString("courseId") ?: "", page = currentPage), object : NetCallback<RelevantPapersBean>() {
            override fun onSuccess(result: RelevantPapersBean) {
                // The rows are cleared first, so a refresh starts over instead of adding page one
                // after the old rows.
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result.data)
                loadFinished(true)
            }

            override fun onError(e: RequestException) {
                // This keeps NetCallback's own error handling, then tells the base the load
                // failed.
                super.onError(e)
                loadFinished(false)
            }
        }, scope)
    }

    class PaperAdapter : BaseQuickAdapter<RelevantPapersBean.Exam, BaseViewHolder>(R.layout.item_exam_list) {
        init {
            setOnItemClickListener { _, _, position -> PrepareExamAntivity.start(context, data[position].examid) }
        }

        /**
         * Here examstyle arrives as text. For example, "4" becomes 4 and the ic_mo icon, while a
         * non-numeric value becomes 0 and falls to the default icon.
         */
        override fun convert(holder: BaseViewHolder, item: RelevantPapersBean.Exam) =
            holder.bindExamRow(item.examname, item.examdate, item.examstyle.toIntOrNull() ?: 0)
    }
}
