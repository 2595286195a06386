/*
 * Pairs a subject's cname with its subjecttypeename, both strings.
 */
package com.valdevik.v.bean

data class Cnameandename(
    val cname: String,
    val subjecttypeename: String
)
