/*
 * Holds the fields of one video entry: its codes, name, length, update time, URLs and a list of
 * strings.
 */
package com.valdevik.v.bean

data class VideoPlayBean (
    val ordernum: Int,
    val parentcode: String,
    val subject_name: String,
    val updatetime: String,
    val videocode: String,
    val videolength: String,
    val videoList : List<String>,
    val soliciturl: String,
    val videoname: String,
    val url: String
)
