/*
 * Immutable record for one course category, holding display, count and ordering fields plus a list
 * of nested Video entries.
 */
package com.valdevik.v.bean

data class HomeCourseBean(
    val grandTypeCode: String,
    var imageUrl: Int,
    val isFree: Boolean,
    val isLast: Boolean,
    val isOpen: Boolean,
    val orderNum: String,
    val subjectNum: String,
    val typecode: String,
    val typename: String,
    val videoCount: String,
    val videoLength: String,
    val videoList: List<Video>
) {
    /**
     * Per-video entry: counts and ids are all strings, and free is its only Boolean.
     */
    data class Video(
        val clickCount: String,
        val courseid: String,
        val courseimage: String,
        val courseIntro: String,
        val coursename: String,
        val courseSpeak: String,
        val courseType: String,
        val coursetypename: String,
        val courseYearth: String,
        val free: Boolean
    )
}
