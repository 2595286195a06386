/*
 * Immutable course record; fields typed Any hold values of unchecked type, so readers must cast
 * them.
 */
package com.valdevik.v.bean

data class VideoCourse(
    val clickcount: Any,
    val courseid: String,
    val courseimage: String,
    val courseintro: Any,
    val coursename: String,
    val coursespeak: Any,
    val coursetype: String,
    val coursetypename: Any,
    val courseyearth: Any,
    val free: Boolean
)
