/*
 * Immutable record bundling a cnameandename list with code and msg strings; as a data class it
 * compares by value.
 */
package com.valdevik.v.bean

data class ExamTypeBean(
    val cnameandename: List<Cnameandename>,
    val code: String,
    val msg: String
)
