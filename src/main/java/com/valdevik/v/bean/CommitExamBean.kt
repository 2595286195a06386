/*
 * Holds a numeric code and a message, with the grade and graded count kept as strings.
 */
package com.valdevik.v.bean

data class CommitExamBean(
    val code: Int,
    val grade: String,
    val gradedCount: String,
    val msg: String
)
