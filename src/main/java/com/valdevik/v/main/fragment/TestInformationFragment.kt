/*
 * Fetches a course's exam information once and shows it in a sticky-section list. The reply's
 * twelve text fields are paired with fixed titles in a fixed order, and empty fields are dropped.
 * Each remaining field becomes a section whose header is the title and whose single item is the
 * text.
 */
package com.valdevik.v.main.fragment

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout
import com.valdevik.v.NetCallback
import com.valdevik.v.api.VideoApi
import com.valdevik.v.bean.TestInformationBean
import com.valdevik.v.bean.TestInformationHeadBean
import com.valdevik.v.bean.TestInformationSectionBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseFragment
import com.valdevik.v.core.extension.launchNet
import vipexam.zkrg.v.R

/** The exam information of a course's type: one titled section per field. */
class TestInformationFragment : BaseFragment() {
    companion object {
        fun newInstance(courseId: String) = TestInformationFragment().apply { arguments = bundleOf("courseId" to courseId) }
    }

    /**
     * The API is built straight from RetrofitClient.instance on first use, not through a list base
     * class.
     */
    private val api by lazy { RetrofitClient.instance.create(VideoApi::class.java) }
    val adapter = SectionAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_sections

    override fun initView() {
        // The list lives inside QMUIStickySectionLayout, so the layout manager and the adapter are
        // set through that layout's own setters.
        requireView().findViewById<QMUIStickySectionLayout>(R.id.section_layout).apply {
            setLayoutManager(LinearLayoutManager(context))
            setAdapter(adapter)
        }
    }

    override fun initData() {
        // There is no onError override, so after NetCallback's default handling a failed request
        // leaves the list empty.
        launchNet(api.testInformationAsync(courseId = arguments?.getString("courseId") ?: ""), object : NetCallback<TestInformationBean>() {
            override fun onSuccess(result: TestInformationBean) {
                // Only fields with text survive the filter. For example, if just two fields have
                // text, two sections appear, in the order of the pairs.
                adapter.setData(with(result) {
                    listOf("考试介绍" to examintroduction, "报考条件" to enrolmentconditions, "报名方式" to enrolmentmethod, "报名时间" to registrationtime,
                        "考试时间" to testtime, "考试方式" to examinationmethod, "考试科目" to subjectselection, "科目数量" to subjectcount,
                        "考试费用" to examinationcost, "资格要求" to examqualification, "成绩查询" to resultinquiry, "职业规划" to careerPlan)
                }.filter { it.second.isNotEmpty() }.map { (title, text) ->
                    QMUISection(TestInformationHeadBean(title), listOf(TestInformationSectionBean(text)))
                })
            }
        }, scope)
    }

    class SectionAdapter : QMUIStickySectionAdapter<TestInformationHeadBean, TestInformationSectionBean, QMUIStickySectionAdapter.ViewHolder>() {
        /**
         * Every row is a plain TextView made in code, so the bind methods can cast itemView to
         * TextView. Headers use 16sp and all other rows 14sp; the padding is in pixels.
         */
        private fun holder(parent: ViewGroup, size: Float) = ViewHolder(TextView(parent.context).apply {
            textSize = size
            setPadding(32, 16, 32, 16)
        })

        override fun onCreateSectionHeaderViewHolder(viewGroup: ViewGroup) = holder(viewGroup, 16f)

        override fun onCreateSectionItemViewHolder(viewGroup: ViewGroup) = holder(viewGroup, 14f)

        override fun onCreateSectionLoadingViewHolder(viewGroup: ViewGroup) = holder(viewGroup, 14f)

        override fun onCreateCustomItemViewHolder(viewGroup: ViewGroup, type: Int) = holder(viewGroup, 14f)

        override fun onBindSectionHeader(holder: ViewHolder, position: Int, section: QMUISection<TestInformationHeadBean, TestInformationSectionBean>) {
            (holder.itemView as TextView).text = section.header.title
        }

        /**
         * Each section holds exactly one item, so only itemIndex 0 occurs for the content built in
         * initData.
         */
        override fun onBindSectionItem(holder: ViewHolder, position: Int, section: QMUISection<TestInformationHeadBean, TestInformationSectionBean>, itemIndex: Int) {
            (holder.itemView as TextView).text = section.getItemAt(itemIndex).content
        }
    }
}
