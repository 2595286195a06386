/*
 * Holds a course's video catalog, alongside a code, count, message, hours and period.
 */
package com.valdevik.v.bean

data class CourseCatalogBean(
    val hours: Int,
    val code: Int,
    val count: Int,
    val data: List<Data>,
    val msg: String,
    val period: Int
) {
    /**
     * type is the only var here, so it can be reassigned after construction.
     */
    data class Data(
        val ordernum: Int,
        val parentcode: String,
        val subject_name: String,
        val updatetime: String,
        val videocode: String,
        val videolength: String,
        val videoname: String,
        var type:Int
    )
}
