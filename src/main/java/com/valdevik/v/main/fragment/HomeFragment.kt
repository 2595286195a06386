/*
 * Builds the home screen as one vertical list whose header holds an image banner, a horizontal
 * recommendation strip and four shortcut entries. initView wires the list, header, pull-to-refresh
 * and the status view's reload, and both of these call initData. initData only starts the course
 * request, and only that request's success starts the recommendation and teacher requests, so a
 * course failure leaves both unrequested. The banner plays between onStart and onStop.
 */
package com.valdevik.v.main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.util.BannerUtils
import com.valdevik.v.NetCallback
import com.valdevik.v.api.HomeApi
import com.valdevik.v.bean.HomeBean
import com.valdevik.v.bean.HomeCourseBean
import com.valdevik.v.bean.HomeHotRecommendBean
import com.valdevik.v.bean.HomeTeacherBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseFragment
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.core.extension.uiThread
import com.valdevik.v.core.widget.ViewStatusManager
import com.valdevik.v.main.activity.DataRetrievalActivity
import com.valdevik.v.main.activity.HomeClassicActivity
import com.valdevik.v.main.activity.ResultsAnalysisActivity
import com.valdevik.v.main.activity.StudyPlanActivity
import com.valdevik.v.main.adapter.HomeAdapter
import com.valdevik.v.main.adapter.HomeBannerAdapter
import com.valdevik.v.main.adapter.HomeRecommendAdapter
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.head_home.view.*
import org.jetbrains.anko.startActivity
import vipexam.zkrg.v.R

class HomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Local images given to courses in place of their own image in loadCourseData; the array size
     * is the modulus there, so adding or removing icons shifts which course gets which.
     */
    private val iconIds =
        arrayOf(
            R.mipmap.ve01,
            R.mipmap.ve02,
            R.mipmap.ve03,
            R.mipmap.ve04,
            R.mipmap.ve05,
            R.mipmap.ve06,
            R.mipmap.ve07,
            R.mipmap.ve08,
            R.mipmap.ve09,
            R.mipmap.ve10,
            R.mipmap.ve11,
            R.mipmap.ve12
        )
    /**
     * The banner shows only these local images; no request feeds it.
     */
    private val bannerIds = arrayListOf(R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3)

    private val homeApi by lazy {
        RetrofitClient.instance.create(HomeApi::class.java)
    }
    /**
     * Inflated once and reused. initView adds it to homeAdapter as the header, and setupHeader,
     * setListener, onClick and the banner calls all reach the same instance's child views.
     */
    private val headView by lazy {
        View.inflate(mContext, R.layout.head_home, null)
    }
    private val homeAdapter: HomeAdapter by lazy {
        HomeAdapter()
    }
    private val recommendAdapter: HomeRecommendAdapter by lazy {
        HomeRecommendAdapter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun hasToolbar(): Boolean = true

    override fun initData() {
        loadCourseData()
    }

    override fun initView() {
        setToolbar(getString(R.string.home))
        setupHeader()
        // Stays on loading until the course request succeeds (success after a 100 ms delay) or
        // fails (error).
        mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)
        setupRecyclerView(mRecyclerView, LinearLayoutManager(context))
        mRecyclerView.adapter = homeAdapter
        homeAdapter.addHeaderView(headView)
        // The list has no paging; only pull-to-refresh is enabled.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setOnRefreshListener {
            initData()
        }
        mViewStatusManager.setStatusChangeListener(object : ViewStatusManager.StatusChangeListener {
            override fun ReLoad() {
                initData()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Matches the clicked view against the header's four shortcut ids and starts the matching
     * activity; any other id does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            headView.ll_results_analysis.id -> {
                requireActivity().startActivity<ResultsAnalysisActivity>()
            }
            headView.ll_study_plan.id -> {
                requireActivity().startActivity<StudyPlanActivity>()
            }
            headView.ll_classification.id -> {
                requireActivity().startActivity<HomeClassicActivity>()
            }
            headView.ll_data_retrieval.id -> {
                requireActivity().startActivity<DataRetrievalActivity>()
            }
            else -> {
            }
        }
    }

    /**
     * Banner auto-play runs only while the fragment is started and is stopped again in onStop.
     */
    override fun onStart() {
        super.onStart()
        headView.banner.start()
    }

    override fun onStop() {
        super.onStop()
        headView.banner.stop()
    }

    /**
     * Routes clicks on the four header shortcuts to onClick.
     */
    override fun setListener() {
        headView.ll_results_analysis.setOnClickListener(this)
        headView.ll_classification.setOnClickListener(this)
        headView.ll_data_retrieval.setOnClickListener(this)
        headView.ll_study_plan.setOnClickListener(this)
    }

    /**
     * Nested scrolling is turned off and up to 12 off-screen item views are kept cached.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView, layoutManager: LinearLayoutManager) {
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(12)
        recyclerView.isDrawingCacheEnabled = true
        recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Clears every row, adds one row built with type 2 per course in response order, then requests
     * recommendations and teachers. With three courses the list becomes c0,c1,c2, then the
     * recommendation row is inserted first and the teacher row appended: rec,c0,c1,c2,teachers.
     * That order holds whichever of the two later responses arrives first.
     */
    private fun loadCourseData() {

        launchNet(homeApi.homeCourseAsync(), object :
            NetCallback<List<HomeCourseBean>>() {

            override fun onSuccess(result: List<HomeCourseBean>) {
                LogUtils.e("免费课程数量" + result.size)
                homeAdapter.data.clear()
                // Each course takes the icon at its own position; past the 12 icons they repeat.
                result.forEachIndexed { index, homeCourseListBean ->
                    homeCourseListBean.imageUrl = iconIds[index % iconIds.size]//首页模拟数据
                    val homeBean =
                        HomeBean(
                            2,
                            course = homeCourseListBean
                        )
                    homeAdapter.addData(homeBean)
                }
                loadRecommendAndTeachers()
                // The success status is set 100 ms after the rows are added; the safe call covers
                // the view having gone by then.
                uiThread(100) {
                    mViewStatusManager?.setStatus(ViewStatusManager.ViewStatus.success)
                }
            }

            // Ends the refresh animation after 200 ms, on success or error; the null check covers
            // the view already being gone.
            override fun onComplete() {
                super.onComplete()
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh(200)
                }
            }

            // Only the status changes here; rows from an earlier load stay in homeAdapter.
            override fun onError(e: RequestException) {
                if (mViewStatusManager != null) {
                    mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.error)
                }
            }
        }, scope)
    }

    /** The hot recommendations (the first row and the header strip) and the lecturers (the last row). */
    private fun loadRecommendAndTeachers() {
        launchNet(homeApi.homeRecommendAsync(), object : NetCallback<List<HomeHotRecommendBean>>() {
            override fun onSuccess(result: List<HomeHotRecommendBean>) {
                // Inserting at index 0 puts this row ahead of the course rows, and the same list
                // also fills the header strip.
                homeAdapter.addData(0, HomeBean(1, recommend = result))
                recommendAdapter.setList(result)
            }
        }, scope)
        launchNet(homeApi.teacherListAsync(), object : NetCallback<List<HomeTeacherBean>>() {
            override fun onSuccess(result: List<HomeTeacherBean>) {
                // Appended, so this row lands after all course rows.
                homeAdapter.addData(HomeBean(3, teacher = result))
            }
        }, scope)
    }

    /**
     * Sets up the banner with the local images, a horizontal orientation, a circle indicator whose
     * selected dot is white and 10 dp margins. It also gives the recommendation strip a horizontal
     * layout bound to recommendAdapter, which stays empty until loadRecommendAndTeachers fills it.
     */
    private fun setupHeader() {
        (headView.banner as Banner<Int, HomeBannerAdapter>)
            .setAdapter(HomeBannerAdapter(bannerIds, 0))
            .setOrientation(Banner.HORIZONTAL)
            .setIndicator(CircleIndicator(activity))
            .setIndicatorSelectedColorRes(R.color.white)
            .setIndicatorMargins(IndicatorConfig.Margins(BannerUtils.dp2px(10f).toInt()))
        headView.rv_recommend.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        headView.rv_recommend.adapter = recommendAdapter
    }

}
