/*
 * Shows the subject catalogue as a three-column grid. loadData fetches a list of categories, and
 * buildSections flattens each one into a full-width header followed by one-cell course entries,
 * handing the whole list to HomeClassicAdapter in one setNewInstance call. A category with more
 * than six courses shows only five of them; the rest go to the adapter through setAllData and one
 * extra cell is appended. A non-empty "type" extra switches the adapter into select mode during
 * view setup. Pull-to-refresh and load-more are turned off, so the list loads once per screen.
 */
package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.entity.SectionEntity
import com.valdevik.v.NetCallback
import com.valdevik.v.api.HomeApi
import com.valdevik.v.bean.HomeClassicBean
import com.valdevik.v.bean.XSectionBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseListActivity
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.adapter.HomeClassicAdapter
import vipexam.zkrg.v.R

/**
 * @ClassName: HomeClassicActivity
 */
class HomeClassicActivity : BaseListActivity() {

    override var openRefresh: Boolean = false

    override var openloadMore: Boolean = false

    /**
     * Header images are picked by category position, so the first category gets the first image,
     * the second gets the second, and so on.
     */
    private val imgList = arrayListOf(
        R.mipmap.subject_ve01,
        R.mipmap.subject_ve02,
        R.mipmap.subject_ve03,
        R.mipmap.subject_ve04,
        R.mipmap.subject_ve05,
        R.mipmap.subject_ve06,
        R.mipmap.subject_ve07,
        R.mipmap.subject_ve08,
        R.mipmap.subject_ve09,
        R.mipmap.subject_ve10,
        R.mipmap.subject_ve11,
        R.mipmap.subject_ve12
    )

    companion object {
        // An empty type leaves the screen in browsing mode, because initViewAfterView only enables
        // select mode for a non-empty value.
        fun start(context: Context, type: String) {
            val starter = Intent(context, HomeClassicActivity::class.java)
                .putExtra("type", type)
            context.startActivity(starter)
        }
    }

    private val homeApi by lazy {
        RetrofitClient.instance.create(HomeApi::class.java)
    }

    private val mLayoutManager by lazy {
        GridLayoutManager(this, 3).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Headers fill all three columns so each category starts on its own row. Every
                // other view type takes one column, giving three courses per row.
                override fun getSpanSize(position: Int): Int =
                    /**
                     * 标题占三个格子
                     * 课程 1格
                     */
                    if (mAdapter.getItemViewType(position) != SectionEntity.HEADER_TYPE)
                        1
                    else
                        3
            }
        }
    }

    private val mAdapter: HomeClassicAdapter by lazy {
        HomeClassicAdapter()
    }

    /**
     * A missing extra becomes "", which the isEmpty check treats the same as an explicit empty
     * value.
     */
    private val type: String by lazy { intent.getStringExtra("type") ?: "" }

    override fun layoutManager(): RecyclerView.LayoutManager = mLayoutManager

    override fun hasToolbar(): Boolean = true

    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar(getString(R.string.all_the_subjects), false)
        addToolbarButton(
            5, SpanUtils().append(getString(R.string.close))
                .setForegroundColor(Color.WHITE).create(), null, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            }
        )
        recyclerView.setBackgroundColor(Color.parseColor("#F2F2F7"))
        val padding = SizeUtils.dp2px(8f)
        // The left padding is one dp wider than the right, 9 dp against 8 dp.
        recyclerView.setPadding(padding + SizeUtils.dp2px(1f), 0, padding, 0)
        if (!TextUtils.isEmpty(type)) {
            LogUtils.e("选择课程类型")
            mAdapter.enableSelectMode()
        }
    }

    override fun loadData(refresh: Boolean) {
        launchNet(
            homeApi.getHomeClassicData(),
            object : NetCallback<List<HomeClassicBean>>() {
                override fun onSuccess(result: List<HomeClassicBean>) {
                    buildSections(result)
                }
            },
            scope
        )
    }

    override fun getAdapter(): HomeClassicAdapter = mAdapter

    /**
     * Categories keep the order the server returned them in, and each header is added before that
     * category's courses.
     */
    private fun buildSections(list: List<HomeClassicBean>) {
        val sectionList = ArrayList<XSectionBean<*>>()
        list.forEachIndexed { index, item ->
            sectionList.add(
                XSectionBean<HomeClassicBean.CourseTypeBean>(
                    true, item.typename, imgList[index]
                )
            )
            // For example, a category with 9 courses adds its header and courses 0–4 as cells. It
            // then passes courses 5–8, four items, to setAllData and appends one extra cell. With
            // exactly 6 courses, all six are added as ordinary cells.
            if (item.courseTypeList.size > 6) {
                /**
                 * 不超过6个直接全部显示, 超过6个只显示前5个课程
                 * 其余的课程交给adapter保存
                 */
                for (i in 0..4) {
                    val element = item.courseTypeList[i]
                    sectionList.add(
                        XSectionBean(element)
                    )
                }

                mAdapter.setAllData(item.courseTypeList.subList(5, item.courseTypeList.size).map {
                    XSectionBean(it)
                })
                sectionList.add(
                    XSectionBean(
                        HomeClassicBean.CourseTypeBean().also {
                            // The extra cell carries no course data of its own. Its ordernum is
                            // the adapter's stored list size minus one, read right after
                            // setAllData.
                            it.ordernum = (mAdapter.getAllData().size - 1).toString()
                        }
                    )
                )
            } else {
                item.courseTypeList.forEach {
                    sectionList.add(
                        XSectionBean(it)
                    )
                }
            }
        }

        // The adapter contents are replaced in one step after every category is processed, and
        // then loadFinished ends the base list's loading state.
        mAdapter.setNewInstance(sectionList)
        loadFinished()
    }
}
