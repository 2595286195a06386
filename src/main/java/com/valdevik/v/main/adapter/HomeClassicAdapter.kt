package com.valdevik.v.main.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.UserSession
import com.valdevik.v.bean.HomeClassicBean
import com.valdevik.v.bean.XSectionBean
import com.valdevik.v.main.activity.ClassicListActivity
import vipexam.zkrg.v.R

/**
 * Categories as headers over their course types. A cell without a type name is the "more" cell:
 * its ordernum is the last index of the kept remainder (setAllData), which a tap shows in its place.
 * In select mode a tap stores the course type in UserSession and closes the screen.
 */
class HomeClassicAdapter : BaseSectionQuickAdapter<XSectionBean<*>, BaseViewHolder>(R.layout.item_classic_header, R.layout.item_classic_type, null) {
    private var selectMode = false
    private val allData = ArrayList<XSectionBean<HomeClassicBean.CourseTypeBean>>()
    private val ends = ArrayList<Int>()

    fun enableSelectMode() {
        selectMode = true
    }

    fun setAllData(list: List<XSectionBean<HomeClassicBean.CourseTypeBean>>) {
        allData.addAll(list)
        ends.add(allData.size - 1)
    }

    fun getAllData(): List<XSectionBean<HomeClassicBean.CourseTypeBean>> = allData

    init {
        setOnItemClickListener { _, _, position ->
            val type = data[position].entity as? HomeClassicBean.CourseTypeBean ?: return@setOnItemClickListener
            when {
                type.typename.isEmpty() -> showRest(position, type.ordernum.toInt())
                selectMode -> {
                    UserSession.courseType = type.typecode
                    UserSession.courseName = type.typename
                    (context as Activity).finish()
                }
                else -> ClassicListActivity.start(context, type.typecode, type.typename)
            }
        }
    }

    /** Replaces the "more" cell by the kept courses that end at index last. */
    private fun showRest(position: Int, last: Int) {
        val first = (ends.lastOrNull { it < last } ?: -1) + 1
        removeAt(position)
        addData(position, allData.subList(first, last + 1))
    }

    override fun convertHeader(helper: BaseViewHolder, item: XSectionBean<*>) {
        helper.itemView.findViewById<TextView>(R.id.tv_header).text = item.header
        helper.itemView.findViewById<ImageView>(R.id.img_header).setImageResource(item.headerImg)
    }

    override fun convert(holder: BaseViewHolder, item: XSectionBean<*>) {
        val type = item.entity as HomeClassicBean.CourseTypeBean
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = type.typename.ifEmpty { context.getString(R.string.more) }
    }
}
