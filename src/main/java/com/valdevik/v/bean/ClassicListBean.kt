package com.valdevik.v.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Description:精品课列表类型
 */
class ClassicListBean(override val itemType: Int, var courseListBean: CourseListBean.Data? = null, var subjectListBean: ExamSubjectListBean.Subject? = null, var examListBean: ExamSubjectListBean.Exam? = null) : MultiItemEntity {
}
