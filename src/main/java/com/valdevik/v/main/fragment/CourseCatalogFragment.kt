/*
 * Shows a course's video catalog and picks the video to play by posting catalog items on the RxBus
 * Bus. Pages come from VideoApi.courseCatalogAsync, using a JSON body built from UserSession and
 * courseId. Without a requested playCode, the first item of page 1 is posted; with one, pages keep
 * loading until its videocode is found. Taps post the tapped item.
 */
package com.valdevik.v.main.fragment

import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.eightbitlab.rxbus.Bus
import com.google.gson.Gson
import com.valdevik.v.NetCallback
import com.valdevik.v.UserSession
import com.valdevik.v.addDivider
import com.valdevik.v.api.VideoApi
import com.valdevik.v.bean.CourseCatalogBean
import com.valdevik.v.core.base.BaseListFragment
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.adapter.CourseCatalogAdapter

class CourseCatalogFragment : BaseListFragment<CourseCatalogAdapter>() {

    override var openRefresh = false

    override var openLoading = false


    /**
     * This is lateinit, so initView must assign it before loadCatalog reads it. It is cleared once
     * the requested video is found, so later pages load normally.
     */
    private lateinit var playCode: String
    private val courseId by lazy { arguments?.getString("courseId") ?: "" }
    override val mAdapter = CourseCatalogAdapter()
    private val api by lazy { apiInit<VideoApi>() }

    override fun layoutManager() = LinearLayoutManager(context)

    companion object {
        // A null playCode is read back as "" in initView, which means no requested video.
        fun newInstance(courseId: String, playCode: String?) = CourseCatalogFragment().apply {
            arguments = bundleOf("courseId" to courseId, "playCode" to playCode)
        }
    }

    override fun initView() {
        super.initView()
        playCode = arguments?.getString("playCode") ?: ""
        recyclerView.addDivider(mContext, 1f)
    }

    override fun loadData(refresh: Boolean) {
        loadCatalog()
    }

    override fun setListener() {
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.setSelectedPosition(position)
            mAdapter.data[position].apply {
                // Taps send type 1 and automatic selections send type 0, so receivers can tell the
                // two apart.
                type=1
                Bus.send(this)
            }
        }
    }

    private fun loadCatalog() {
        val map = hashMapOf<String, String>()
        map["token"] = UserSession.token
        map["account"] = UserSession.account
        map["collegename"] = UserSession.collegeName
        map["courseid"] = courseId
        map["page"] = currentPage.toString()
        // Each request asks for 20 rows.
        map["limit"] = "20"
        launchNet(api.courseCatalogAsync(Gson().toJson(map)), object : NetCallback<CourseCatalogBean>() {

            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
            }

            override fun onSuccess(result: CourseCatalogBean) {
                // A requested video: select it once its page is loaded, otherwise keep paging
                if (!TextUtils.isEmpty(playCode)) {
                    // An empty page stops the search without selecting anything or calling
                    // loadFinished.
                    if (result.data.isEmpty()) {
                        return
                    }
                    // Rows are added to the list and the whole list is rescanned, so a match gets
                    // its overall index. With 20-row pages, a code at position 3 of page 2 scrolls
                    // to index 23.
                    mAdapter.addData(result.data)
                    var found = false
                    mAdapter.data.forEachIndexed { index, item ->
                        if (playCode == item.videocode) {
                            recyclerView.scrollToPosition(index)
                            mAdapter.setSelectedPosition(index)
                            mAdapter.notifyDataSetChanged()
                            mAdapter.data[index].apply {
                                type=0
                                Bus.send(this)
                            }
                            playCode=""
                            found = true
                        }
                    }

                    // If nothing matched yet, another page is requested through onLoadMore so the
                    // scan repeats on the larger list.
                    if (!found) {
                        onLoadMore(smartRefreshView)
                    }

                } else {
                    mAdapter.addData(result.data)
                    // Only a non-empty first page auto-posts its first item; later pages post
                    // nothing.
                    if (currentPage == 1 && result.data.isNotEmpty()) {
                        LogUtils.e("通知VideoActivity")
                        result.data[0].apply {
                            type=0
                            Bus.send(this)
                        }

                    }
                }

                loadFinished(true)

            }
        }, scope)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
