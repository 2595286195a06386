/*
 * Shows a course's detail screen and plays its videos. The course id, cover image and an optional
 * play code come from the launching intent. loadVideoDetail fills the header texts and the collect
 * icon, and setupTabs builds four tabs that each receive the course id. Playback starts when the
 * catalog tab posts a selected entry on the bus: that sets videoCode and calls startPlay, which
 * fetches the segment list and builds one m3u8 URL per segment. onAutoComplete then steps through
 * those URLs, and the collect button toggles the favourite according to the last loaded iscollect
 * flag.
 */
package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.xzwzz.raisebook.core.utils.StatusBarUtil
import com.valdevik.v.ImageLoader
import com.valdevik.v.NetCallback
import com.valdevik.v.UserSession
import com.valdevik.v.api.VideoApi
import com.valdevik.v.bean.CourseCatalogBean
import com.valdevik.v.bean.VideoDetailBean
import com.valdevik.v.bean.VideoPlayBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.CommonPagerAdapter
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.core.widget.ViewStatusManager
import com.valdevik.v.main.fragment.CourseCatalogFragment
import com.valdevik.v.main.fragment.RelevantPapersFragment
import com.valdevik.v.main.fragment.TeacherIntroductionFragment
import com.valdevik.v.main.fragment.TestInformationFragment

import kotlinx.coroutines.ExperimentalCoroutinesApi

import vipexam.zkrg.v.R

/***
 * description: 视频播放界面
 ***/
class VideoActivity : VideoDetailBaseActivity<StandardGSYVideoPlayer>() {

    /**
     * Created on first use and reused for every request made by this screen.
     */
    private val api by lazy { RetrofitClient.instance.create(VideoApi::class.java) }
    private val courseId by lazy { intent.getStringExtra("courseId") }
    private val videoImg by lazy { intent.getStringExtra("videoImg") }
    /**
     * Only startWithPlayCode puts this extra, so it is null when the screen is opened through
     * start.
     */
    private val playCode by lazy { intent.getStringExtra("playCode") }
    /**
     * The cast requires the drawable of img_playing to be an AnimationDrawable, and it throws
     * otherwise; it is first read in initView, after the layout exists.
     */
    private val animationDrawable by lazy {
        val imgPlaying = findViewById<ImageView>(R.id.img_playing)
        imgPlaying.drawable as AnimationDrawable
    }
    private val mAdapter by lazy { CommonPagerAdapter(supportFragmentManager) }
    /**
     * Stays null until loadVideoDetail succeeds, and the collect button ignores clicks until then.
     */
    private var videoDetail: VideoDetailBean? = null


    override fun getContentView(): Int {
        return R.layout.activity_video
    }

    override fun getVideoPlayer(): StandardGSYVideoPlayer? {
        return findViewById(R.id.detailPlayer)
    }

    override fun initData() {

        loadVideoDetail()
    }

    override fun initView() {

        StatusBarUtil.setPaddingSmart(this, findViewById<View>(R.id.black_view))

        // With no course id, the tabs, animation, cover, loading state and bus subscription are
        // all skipped, so nothing on this screen can start playback.
        if (TextUtils.isEmpty(courseId)) {
            return
        }
        LogUtils.e("课程ID：" + courseId)
        setupTabs()
        animationDrawable.start()
        setCoverImage(ImageLoader.loadImage(this, videoImg))
        // Shows the loading state until the callbacks in loadVideoDetail switch it to success or
        // error.
        findViewById<ViewStatusManager>(R.id.mViewStatusManager).setStatus(ViewStatusManager.ViewStatus.loading)

        // 接收课程目录中选中的视频
        Bus.bus.ofType(CourseCatalogBean.Data::class.java).subscribe { data ->
            LogUtils.e("收到CourseCatlogFragment传递的数据，数据类型：" + data.type)

            findViewById<TextView>(R.id.tv_playing_title).text = data.videoname

            // videoCode must be assigned before startPlay, which reads it; data.type decides
            // whether playback starts on its own.
            videoCode = data.videocode
            LogUtils.e("videoCode：$videoCode")
            startPlay(data.type)
        }.registerInBus(this)
    }

    @ExperimentalCoroutinesApi
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback stops the drawable from referring back to its host view once the
        // screen is gone.
        animationDrawable.stop()
        animationDrawable.callback = null
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.img_collect).setOnClickListener {
            if (videoDetail == null) return@setOnClickListener
            videoDetail?.run {
                // A value of 0 means not collected and leads to an add; any other value leads to a
                // cancel.
                if (iscollect == 0) {
                    addCollect()
                } else {
                    cancelCollect()
                }
            }
        }
    }

    /**
     * Index into videoUrls of the segment now loaded; it is reset to 0 whenever startPlay builds a
     * new list.
     */
    private var playIndex = 0
    private val videoUrls = ArrayList<String>()
    /**
     * Assigned only by the bus subscriber, which sets it before its call to startPlay.
     */
    private lateinit var videoCode: String
    /**
     * Moves to the next segment and presses start. Past the end, the list access throws, so the
     * index wraps to 0 and the first URL is only loaded, not started. For example, with 3 URLs,
     * finishing index 2 makes playIndex 3, which throws, so playback stops on segment 0.
     */
    override fun onAutoComplete(url: String?, vararg objects: Any) {
        LogUtils.e("onAutoComplete")
        try {
            playIndex += 1
            setPlayUrl(videoUrls[playIndex])
            findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).startButton.performClick()
        } catch (e: Exception) {
            playIndex = 0
            setPlayUrl(videoUrls[playIndex])
        }
        LogUtils.e("准备播放：$playIndex")
    }


    companion object Launcher {
        fun start(context: Context, courseId: String, videoImg: String) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("courseId", courseId)//课程id
            intent.putExtra("videoImg", videoImg)//封面图片id
            context.startActivity(intent)
        }

        /**
         * @param parentId 父课id
         * @param videoId 视频id
         */
        fun startWithPlayCode(context: Context, parentId: String, videoImg: String, videoId: String) {
            // Adds the play code on top of what start sends; setupTabs passes it on to the catalog
            // tab.
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("courseId", parentId)//父课ID
            intent.putExtra("videoImg", videoImg)//封面图片id
            intent.putExtra("playCode", videoId)//视频ID
            context.startActivity(intent)
        }
    }

    /**
     * 在线收藏课程
     */
    private fun addCollect() {
        // Shows the "收藏中" dialog during the request. On success it sets the local iscollect to 1,
        // so the next click cancels instead of adding again.
        launchNet(api.addCCollectAsync(courseId = courseId), object : NetCallback<String>(dialog = dialog("收藏中")) {
            override fun onSuccess(result: String) {
                videoDetail?.run {
                    iscollect = 1
                }
                findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_collect_red)
                ToastUtils.showShort("收藏成功")
            }
        }, scope)
    }

    /**
     * 取消收藏课程
     */
    private fun cancelCollect() {
        // Mirrors addCollect: on success it resets iscollect to 0 and shows the gray icon.
        launchNet(api.deleteCCollectAsync(courseId = courseId), object : NetCallback<String>(dialog = dialog("取消收藏")) {
            override fun onSuccess(result: String) {
                videoDetail?.run {
                    iscollect = 0
                }
                findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_collect_gray)
                ToastUtils.showShort("取消成功")
            }
        }, scope)
    }

    private fun setupTabs() {
        // The adapter is attached first and filled afterwards, so notifyDataSetChanged is called
        // once, after all four pages are added.
        findViewById<ViewPager>(R.id.mViewPager).adapter = mAdapter
        mAdapter.addData(
                CourseCatalogFragment.newInstance(courseId, playCode),
                getString(R.string.course_catalog)
        ).addData(
                TeacherIntroductionFragment.newInstance(courseId),
                getString(R.string.teacher_introduction)
        ).addData(
                TestInformationFragment.newInstance(courseId),
                getString(R.string.test_information)
        ).addData(
                RelevantPapersFragment.newInstance(courseId),
                getString(R.string.relevant_papers)
        ).notifyDataSetChanged()
        // Linked after the adapter is filled, so the tab titles come from the four titles just
        // added.
        findViewById<XTabLayout>(R.id.xTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))
    }

    /**
     * 加载视频详情
     */
    private fun loadVideoDetail() {
        // Repeats the guard in initView, because initData can reach this method on its own.
        if (TextUtils.isEmpty(courseId)) {
            ToastUtils.showShort("视频不存在")
            return
        }
        // Request body holding the session token, account, college name and course id as one JSON
        // object.
        val json = Gson().toJson(HashMap<String, String>().apply {
            put("token", UserSession.token)
            put("account", UserSession.account)
            put("collegename", UserSession.collegeName)
            put("courseid", courseId)
        })
        launchNet(api.videoDetailAsync(json), object : NetCallback<VideoDetailBean>() {
            override fun onSuccess(result: VideoDetailBean) {
                // The header texts are filled before the success state is shown, so no empty
                // fields appear.
                showVideoDetail(result)
                findViewById<ViewStatusManager>(R.id.mViewStatusManager).setStatus(ViewStatusManager.ViewStatus.success)
                if (result.iscollect == 0) {
                    findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_collect_gray)
                } else {
                    findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_collect_red)
                }
                // Stored last; from here on the collect button uses this object's iscollect.
                videoDetail = result
            }

            override fun onError(e: RequestException) {
                super.onError(e)
                // Switches the status view to error, in addition to the default handling done by
                // super.onError.
                findViewById<ViewStatusManager>(R.id.mViewStatusManager).setStatus(ViewStatusManager.ViewStatus.error)
            }

        }, scope)
    }

    private fun showVideoDetail(videoDetailBean: VideoDetailBean) {
        findViewById<TextView>(R.id.tv_title).text = videoDetailBean.coursename
        findViewById<TextView>(R.id.tv_desc).text = videoDetailBean.courseintro
        // Each of these format strings takes exactly one argument taken from the detail bean.
        findViewById<TextView>(R.id.tv_course_type).text = String.format(getString(R.string.course_type), videoDetailBean.coursetype)
        findViewById<TextView>(R.id.tv_course_num).text = String.format(getString(R.string.course_num), videoDetailBean.videocount)
        findViewById<TextView>(R.id.tv_course_time).text = String.format(getString(R.string.course_times), videoDetailBean.videolength)
        findViewById<TextView>(R.id.tv_course_teacher).text = String.format(getString(R.string.teachers), videoDetailBean.speakername)
    }


    private fun startPlay(type: Int) {
        // An empty code gives a toast and sends no request.
        if (videoCode.isEmpty()) {
            ToastUtils.showShort("暂无视频资源")
            return
        }
        // Unlike the detail request, this body carries the video code instead of the college name
        // and course id.
        val json = Gson().toJson(HashMap<String, String>().apply {
            put("token", UserSession.token)
            put("account", UserSession.account)
            put("videoCode", videoCode)
        })
        launchNet(api.startPlayAsync(json), object : NetCallback<VideoPlayBean>() {
            override fun onSuccess(result: VideoPlayBean) {
                // An empty list leaves nothing to play, and the current URL list as it is.
                if (result.videoList.isEmpty()) {
                    ToastUtils.showShort("暂无视频资源")
                    return
                }
                // The old list is cleared only after a non-empty list arrives, so a failed or
                // empty response keeps the previous URLs.
                videoUrls.clear()
                playIndex = 0
                for (item in result.videoList) {
                    // With soliciturl "B" and an item "x", the URL becomes "B/x/index.m3u8".
                    videoUrls.add(result.soliciturl + String.format("/%s/index.m3u8", item))
                }
                LogUtils.e("播放链接：" + videoUrls[0])
                setPlayUrl(videoUrls[0])
                // Only type 1 starts playback on its own; for other types the first URL is just
                // loaded and waits for the user.
                if (type == 1) {
                    findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).startButton.performClick()
                }
            }
        }, scope)
    }

}
