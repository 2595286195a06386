/*
 * Models a response with a string code, a message, an integer count and a list of nested Data
 * records, one per collected course.
 */
package com.valdevik.v.bean

/**
 * 课程已收藏
 */
data class CollectionCourseBean(
    val code: String,
    val count: Int,
    val data: List<Data>,
    val msg: String
)   {
    /**
     * One collected course; its dates, class time and video length are all kept as plain strings,
     * while the collect ID and marking are integers.
     */
    data class Data(
        val account: String,
        val ccollectID: Int,
        val classTime: String,
        val collectdate: String,
        val courseid: String,
        val coursename: String,
        val courseType: String,
        val fullName: String,
        val marking: Int,
        val videolength: String
    )
}
