/*
 * Course detail with status code, message and VideoCourse list; only iscollect is var, changeable
 * in place.
 */
package com.valdevik.v.bean

data class VideoDetailBean(
        val courseintro: String,
        val coursename: String,
        val coursetype: String,
        var iscollect: Int,
        val speakername: String,
        val code: Int,
        val msg: String,
        val videocount: String,
        val videocourselist: List<VideoCourse>,
        val videolength: String
)
