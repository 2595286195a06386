/*
 * Shows the test-center screen: a list whose header holds an image banner, a vertical text of
 * motto lines and a row of entry buttons, followed by hot-exam items from the network. initView
 * attaches the adapter, header and banner, initData appends the server results to that same
 * adapter, and setListener sends the header and toolbar-title clicks to onClick. While
 * UserSession.courseType is empty, onClick opens the course-type picker instead of any other
 * target. onResume starts the vertical text scroll and refreshes the toolbar title from the
 * session, and onPause stops the scroll.
 */
package com.valdevik.v.main.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.xzwzz.raisebook.core.utils.StatusBarUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.valdevik.v.NetCallback
import com.valdevik.v.UserSession
import com.valdevik.v.addDivider
import com.valdevik.v.api.TestCenterApi
import com.valdevik.v.bean.HotExamBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseFragment
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.activity.ErrorExamActivity
import com.valdevik.v.main.activity.ErrorQuestionActivity
import com.valdevik.v.main.activity.ExamCalendarActivity
import com.valdevik.v.main.activity.HomeClassicActivity
import com.valdevik.v.main.activity.RandomExamActivity
import com.valdevik.v.main.activity.SelfTestActivity
import com.valdevik.v.main.activity.SpecialPracticeActivity
import com.valdevik.v.main.adapter.HomeBannerAdapter
import com.valdevik.v.main.adapter.TestCenterAdapter
import com.valdevik.v.widget.VerticalTextView
import kotlinx.android.synthetic.main.fragment_test_center.*
import org.jetbrains.anko.startActivity
import vipexam.zkrg.v.R

class TestCenterFragment : BaseFragment(), View.OnClickListener {

    /**
     * Lazy, so the Retrofit service is first created when initData calls hotExamAsync.
     */
    private val api by lazy { RetrofitClient.instance.create(TestCenterApi::class.java) }

    private val bannerImageIds = arrayListOf(
        R.mipmap.test_center_banner_11,
        R.mipmap.test_center_banner_22,
        R.mipmap.test_center_banner_33
    )
    override fun getLayoutId(): Int {
        return R.layout.fragment_test_center
    }

    /**
     * Inflated once on first access and reused by initView, setListener, onClick, onPause and
     * onResume, so each findViewById on it reaches the same header views that the adapter shows.
     */
    private val headView by lazy { View.inflate(context, R.layout.head_test_center, null) }

    private val mAdapter by lazy {
        TestCenterAdapter()
    }

    override fun initData() {
        // The request runs in the fragment's scope, and only the success case is handled here: the
        // returned items are appended after the header.
        launchNet(api.hotExamAsync(), object : NetCallback<List<HotExamBean.Data>>() {
            override fun onSuccess(result: List<HotExamBean.Data>) {
                mAdapter.addData(result)
            }
        }, scope)
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(mContext, toolbar)
        // The adapter is the lazy instance that initData also fills, so the loaded items land in
        // the list set here.
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter

        //设置 HeadView
        mAdapter.addHeaderView(headView)
        mRecyclerView.addDivider(mContext, 1f)
        //励志
        fillVerticalText()

        //******************** 加载Banner ********************//

        headView.findViewById<Banner<Int, HomeBannerAdapter>>(R.id.banner)
            .setAdapter(HomeBannerAdapter(bannerImageIds, -1))
            .setIndicator(CircleIndicator(mContext))
        //******************** 加载Banner ********************//

    }


    /************************** 励志句子 **************************/
    private fun fillVerticalText() {
        // These four fixed lines are handed to the header's vertical text view, which cycles
        // through them once auto-scroll is started in onResume.
        val list = ArrayList<String>()
        list.add("莫道桑榆晚，为霞尚满天。")
        list.add("莫待萧萧两鬓丝。")
        list.add("一万年太久，只争朝夕。")
        list.add("时难得而易失也。")
        headView.findViewById<VerticalTextView>(R.id.tv_vertical).setTextList(list)
        headView.findViewById<VerticalTextView>(R.id.tv_vertical).setText(14f, 5, Color.BLACK)
        headView.findViewById<VerticalTextView>(R.id.tv_vertical).setTextStillTime(3000)
        headView.findViewById<VerticalTextView>(R.id.tv_vertical).setAnimTime(300)
    }

    override fun setListener() {
        toolbar_title.setOnClickListener(this)
        headView.findViewById<TextView>(R.id.tv_exam_calendar).setOnClickListener(this)
        headView.findViewById<LinearLayout>(R.id.ll_zclx).setOnClickListener(this)
        headView.findViewById<LinearLayout>(R.id.ll_ctjl).setOnClickListener(this)
        headView.findViewById<LinearLayout>(R.id.ll_ctzj).setOnClickListener(this)
        headView.findViewById<LinearLayout>(R.id.ll_zxlx).setOnClickListener(this)
        headView.findViewById<LinearLayout>(R.id.ll_sjzj).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Every click goes to the course-type picker while no course type is stored, so none of
        // the targets below opens until one has been chosen.
        if (TextUtils.isEmpty(UserSession.courseType)) { // 没有选择课程类别
            HomeClassicActivity.start(mContext, "select_course_type")
        } else {
            // Each branch compares the clicked id with the id of a header view looked up again on
            // every click. The toolbar title opens the same picker as the empty-course case, so a
            // course can be changed later. An id with no branch does nothing.
            when (v.id) {
                toolbar_title.id -> {
                    HomeClassicActivity.start(mContext, "select_course_type")
                }

                headView.findViewById<TextView>(R.id.tv_exam_calendar).id -> { // 考试日历
                    requireActivity().startActivity<ExamCalendarActivity>()
                }

                headView.findViewById<LinearLayout>(R.id.ll_zclx).id -> { // 自测练习
                    requireActivity().startActivity<SelfTestActivity>()
                }

                headView.findViewById<LinearLayout>(R.id.ll_ctjl).id -> { // 错题记录
                    ErrorQuestionActivity.start(mContext, "1")
                }

                headView.findViewById<LinearLayout>(R.id.ll_ctzj).id -> { // 错题总集
                    requireActivity().startActivity<ErrorExamActivity>()
                }

                headView.findViewById<LinearLayout>(R.id.ll_zxlx).id -> { // 专项练习
                    requireActivity().startActivity<SpecialPracticeActivity>()
                }

                headView.findViewById<LinearLayout>(R.id.ll_sjzj).id -> { // 随机抽卷
                    requireActivity().startActivity<RandomExamActivity>()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The scroll stops here and starts again in onResume, so the text only animates while the
        // fragment is in the foreground.
        headView.findViewById<VerticalTextView>(R.id.tv_vertical).stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        headView.findViewById<VerticalTextView>(R.id.tv_vertical).startAutoScroll()
        // Only the part of courseName before the first "-" is shown. For example, "A-B" shows "A",
        // a name without a hyphen is shown whole, and an empty name gives an empty title.
        toolbar_title.text = UserSession.courseName.split("-")[0]
    }

}
