/*
 * Shows a course's lecturers from a single unpaged request. Each load replaces the rows with the
 * whole reply and reports success or failure to BaseListFragment, and load-more is switched off.
 */
package com.valdevik.v.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.v.NetCallback
import com.valdevik.v.api.VideoApi
import com.valdevik.v.bean.TeacherBean
import com.valdevik.v.core.base.BaseListFragment
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.adapter.HomeTeacherAdapter

/** The lecturers of a course. */
class TeacherIntroductionFragment : BaseListFragment<HomeTeacherAdapter>() {
    companion object {
        fun newInstance(courseId: String) = TeacherIntroductionFragment().apply { arguments = bundleOf("courseId" to courseId) }
    }

    override val mAdapter = HomeTeacherAdapter()
    private val api by lazy { apiInit<VideoApi>() }

    override fun layoutManager() = LinearLayoutManager(context)

    override fun initViewAfterView() {
        // The reply is the complete list with no paging, so there is nothing more to load.
        smartRefreshView.setEnableLoadMore(false)
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.teacherInfoAsync(courseId = arguments?.getString("courseId") ?: ""), object : NetCallback<List<TeacherBean>>() {
            override fun onSuccess(result: List<TeacherBean>) {
                // setList replaces rather than appends, so a first load and a refresh behave the
                // same and the refresh flag is not needed.
                mAdapter.setList(result)
                loadFinished(true)
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
            }
        }, scope)
    }
}
