package com.valdevik.v.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Item type is fixed at construction; both payloads default to null.
 */
class SearchBean(private val itemType: Int, var searchExamBean: SearchExamBean.Data? = null, var courseListBean: CourseListBean.Data? = null) : MultiItemEntity {

    override fun getItemType(): Int {
        return itemType
    }
}
