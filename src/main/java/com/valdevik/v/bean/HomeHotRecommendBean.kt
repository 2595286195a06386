/*
 * Plain class holding four strings; because it is not a data class, equality compares references.
 */
package com.valdevik.v.bean

class HomeHotRecommendBean(
    val clickcount: String,
    val courseid: String,
    val courseimage: String,
    val coursename: String
)
