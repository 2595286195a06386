/*
 * Holds a course listing: a status code and message, totals, and course entries in two lists of
 * nested Data. As a plain class, instances compare by identity, not by field values.
 */
package com.valdevik.v.bean

/**
 * Both data and list may be null, so callers must null-check each before iterating.
 */
class CourseListBean(  val Hours: Int,
                       val code: String,
                       val count: Int,
                       val data: List<Data>?,
                       val list: List<Data>?,
                       val msg: String,
                       val period: Int,
                       val resourcetype: Int){


    /**
     * clickCount is typed Any, so its runtime type must be checked before it is used as a number.
     */
    class Data(  val clickCount: Any,
                 val courseid: String,
                 val courseimage: String,
                 val courseIntro: String,
                 val coursename: String,
                 val courseSpeak: String,
                 val courseType: String,
                 val coursetypename: String,
                 val courseYearth: String,
                 val free: Boolean,
                 val videoname: String,
                 val parentcode: String,
                 val updatetime: String,
                 val videocode: String,
                 val subject_Name: String,
                 val orderNum: Int,
                 val videolength: String)
}
