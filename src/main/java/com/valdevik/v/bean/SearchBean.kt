/*
 * One row of a multi-type list: itemType gives its row type, and both entries default to null.
 */
package com.valdevik.v.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class SearchBean(override val itemType: Int, var searchExamBean: SearchExamBean.Data? = null, var courseListBean: CourseListBean.Data? = null) : MultiItemEntity {}
