/*
 * Builds the home screen list, where each HomeBean becomes one of three row kinds: a
 * hot-recommendation block, a course block or a teacher block. Each kind has its own layout.
 * convert reads the holder's view type and sends the item to bindRecommend, bindCourse or
 * bindTeacher. The recommendation and teacher rows each host a horizontal nested RecyclerView.
 * That nested list gets its adapter and data only the first time a given item view is bound. The
 * course row fills four fixed cards by index from the course's video list, and its styling
 * alternates with the row's adapter position.
 */
package com.valdevik.v.main.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.ImageLoader
import com.valdevik.v.bean.HomeBean
import com.valdevik.v.bean.HomeCourseBean
import com.valdevik.v.bean.HomeHotRecommendBean
import com.valdevik.v.core.Initial
import com.valdevik.v.core.glide.GlideRoundTransform
import com.valdevik.v.main.activity.ClassicListActivity
import com.valdevik.v.main.activity.TeacherListActivity
import com.valdevik.v.main.activity.VideoActivity

import vipexam.zkrg.v.R

class HomeAdapter: BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder>(null) {
    /**
     * Each HomeBean's reported item type must equal one of these ids to pick a layout, and convert
     * compares the holder's view type against the same values.
     */
    private val viewTypeRecommend = 1 //热门推荐
    private val viewTypeCourse = 2    //课程
    private val viewTypeTeacher = 3   //讲师推荐

    /**
     * Registration runs at construction, so every type id is mapped to its layout before any row
     * is created.
     */
    init {
        //绑定布局
        addItemType(viewTypeRecommend, R.layout.item_home_recommend)
        addItemType(viewTypeCourse, R.layout.item_home_course)
        addItemType(viewTypeTeacher, R.layout.item_home_teacher)
    }

    override fun convert(helper: BaseViewHolder, item: HomeBean) {
        when (helper.itemViewType) {
            viewTypeRecommend -> bindRecommend(helper, item) //推荐
            viewTypeCourse -> {
                // When course is null, only a log line is written and the row's views are left
                // untouched, so a recycled row keeps whatever it showed before.
                item.course?.let {
                    bindCourse(helper, it)   //课程
                } ?: LogUtils.e("首页-课程-数据为空")
            }
            viewTypeTeacher -> bindTeacher(helper, item) //讲师
        }
    }

    /**
     * 热门推荐
     */
    private fun bindRecommend(holder: BaseViewHolder, bean: HomeBean) {
        // With no recommend list, the method returns before touching any view, so the row keeps
        // its previous content.
        if (bean.recommend == null) {
            LogUtils.e("热门推荐，数据null")
            return
        }
        val imgBanner = holder.itemView.findViewById<ImageView>(R.id.img_recommend_big)
        // The first recommendation feeds the large image. Its width is the screen width minus
        // 20dp; for example, a 1080px screen at density 3 gives 1080 − 60 = 1020px, with corners
        // rounded by 4.
        ImageLoader.loadResizedImage(imgBanner, ImageLoader.imageUrl(this, bean.recommend!![0].courseimage),
                ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f), transformation = GlideRoundTransform(4))
        val rvRecommend = holder.itemView.findViewById<RecyclerView>(R.id.rv_recommend)
        // The nested adapter is created once per item view. A later bind of the same view with
        // different recommend data leaves the old list in place, although the large image above is
        // reloaded on every bind.
        if (rvRecommend.adapter == null) {//防止重复加载
            rvRecommend.layoutManager = LinearLayoutManager(Initial.mContext, RecyclerView.HORIZONTAL, false)
            val recommendAdapter = HomeRecommendAdapter()
            rvRecommend.adapter = recommendAdapter
            rvRecommend.setHasFixedSize(true)
            val otherRecommends = arrayListOf<HomeHotRecommendBean>()
            //只需要其他三个展示
            try {// 数据越界
                // Entries 1 to 3 go to the horizontal list. The first missing index throws and
                // ends the loop, so a list of 3 entries yields entries 1 and 2 (size 2), and the
                // exception is only logged.
                for (i in 1..3) {
                    otherRecommends.add(bean.recommend!![i])
                }
            } catch (e: Exception) {
                LogUtils.e("首页-热门推荐数据超出数组下标")
            }
            LogUtils.e("热门推荐数量：${otherRecommends.size}")
            recommendAdapter.addData(otherRecommends)
        }
    }

    /**
     * 讲师
     */
    private fun bindTeacher(holder: BaseViewHolder, bean: HomeBean) {
        // The null check and early return work the same way as in bindRecommend.
        if (bean.teacher == null) {
            LogUtils.e("讲师，数据null")
            return
        }
        val rvTeacher = holder.itemView.findViewById<RecyclerView>(R.id.rv_teacher)
        // The teacher data is added only when the nested list has no adapter yet, so later binds
        // of this view do not refresh it.
        if (rvTeacher.adapter == null) {//防止重复加载
            rvTeacher.layoutManager = LinearLayoutManager(Initial.mContext, RecyclerView.HORIZONTAL, false)
            // Turning off nested scrolling keeps the horizontal list from passing its scroll to
            // the outer list.
            rvTeacher.isNestedScrollingEnabled = false
            val teacherAdapter = HomeTeacherAdapter()
            rvTeacher.adapter = teacherAdapter
            teacherAdapter.addData(bean.teacher!!)
        }
        // Unlike the nested adapter, this listener is reset on every bind and replaces the
        // previous one.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_more_teacher).setOnClickListener {
            context.startActivity(Intent(context, TeacherListActivity::class.java))
        }
    }

    /**
     * 课程推荐
     */
    private fun bindCourse(holder: BaseViewHolder, course: HomeCourseBean) {
        val imgCourseName = holder.itemView.findViewById<ImageView>(R.id.img_course_name)
        // The value goes to setImageResource, so imageUrl holds a drawable resource id here, not a
        // web address.
        imgCourseName.setImageResource(course.imageUrl)

        // Cards, images, titles and tags are matched by index 0–3 to course.videoList. The list
        // needs at least four entries; with fewer, videoList[index] throws.
        val cardViews: ArrayList<CardView> = arrayListOf(
                holder.itemView.findViewById(R.id.cardView1),
                holder.itemView.findViewById(R.id.cardView2),
                holder.itemView.findViewById(R.id.cardView3),
                holder.itemView.findViewById(R.id.cardView4))
        val images: ArrayList<ImageView> = arrayListOf(
                holder.itemView.findViewById(R.id.img_course1),
                holder.itemView.findViewById(R.id.img_course2),
                holder.itemView.findViewById(R.id.img_course3),
                holder.itemView.findViewById(R.id.img_course4))
        val topTexts: ArrayList<TextView> = arrayListOf(
                holder.itemView.findViewById(R.id.tv_course_img_title1),
                holder.itemView.findViewById(R.id.tv_course_img_title2),
                holder.itemView.findViewById(R.id.tv_course_img_title3),
                holder.itemView.findViewById(R.id.tv_course_img_title4))
        val bottomTexts: ArrayList<TextView> = arrayListOf(
                holder.itemView.findViewById(R.id.tv_course_title1),
                holder.itemView.findViewById(R.id.tv_course_title2),
                holder.itemView.findViewById(R.id.tv_course_title3),
                holder.itemView.findViewById(R.id.tv_course_title4))
        val tags: ArrayList<TextView> = arrayListOf(
                holder.itemView.findViewById(R.id.tv_course_class1),
                holder.itemView.findViewById(R.id.tv_course_class2),
                holder.itemView.findViewById(R.id.tv_course_class3),
                holder.itemView.findViewById(R.id.tv_course_class4))
        //图片、文字视图赋值
        images.forEachIndexed { index, item ->
            ImageLoader.loadImage(item, ImageLoader.imageUrl(this, course.videoList[index].courseimage))
        }
        // The same coursename fills both title sets, and the parity branch below makes only one
        // set visible.
        topTexts.forEachIndexed { index, item -> item.text = course.videoList[index].coursename }
        bottomTexts.forEachIndexed { index, item -> item.text = course.videoList[index].coursename }
        tags.forEachIndexed { index, item -> item.text = course.videoList[index].coursetypename }
        // 偶数行与奇数行使用不同样式
        if (holder.adapterPosition % 2 == 0) {
            // Even positions (0, 2, …) show the top titles, flat cards and the layout2 tag colour;
            // odd positions (1, 3, …) show the bottom titles, elevation 1 and layout1. Both
            // branches set every property, so a recycled view never keeps the other style.
            topTexts.forEach {
                it.visibility = View.VISIBLE
            }
            bottomTexts.forEach {
                it.visibility = View.GONE
            }
            cardViews.forEach {
                it.cardElevation = 0f
            }
            tags.forEach {
                it.setBackgroundColor(ContextCompat.getColor(context, R.color.home_course_layout2))
            }
        } else {
            topTexts.forEach {
                it.visibility = View.GONE
            }
            bottomTexts.forEach {
                it.visibility = View.VISIBLE
            }
            cardViews.forEach {
                it.cardElevation = 1F
            }
            tags.forEach {
                it.setBackgroundColor(ContextCompat.getColor(context, R.color.home_course_layout1))
            }
        }
        //视频点击事件
        cardViews.forEachIndexed { index, item ->
            item.setOnClickListener(CourseClickListener(index, this, course))
        }
        // This opens the classic list filtered by the course's typecode and typename, and it is
        // re-set on each bind.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_more).setOnClickListener {
            ClassicListActivity.start(context, course.typecode, course.typename)
        }
    }

    /**
     * Keeps the card index and course captured at bind time. videoList is read at click time, and
     * the matching entry's courseid and courseimage are passed to VideoActivity.
     */
    internal class CourseClickListener(
            private var index: Int,
            private var adapter: HomeAdapter,
            private var bean: HomeCourseBean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            VideoActivity.start(adapter.context, bean.videoList[index].courseid,
                    bean.videoList[index].courseimage)
        }

    }

}
