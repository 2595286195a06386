/*
 * MultiItemEntity row whose itemType tells the adapter which layout to use; the recommend, teacher
 * and course payloads are nullable and default to null.
 */
package com.valdevik.v.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeBean(
    override val itemType: Int,
    var recommend: List<HomeHotRecommendBean>? = null,
    var teacher: List<HomeTeacherBean>? = null,
    var course: HomeCourseBean ?= null,
) : MultiItemEntity {}
