/*
 * Immutable holder of one video entry, every field a non-null String.
 */
package com.valdevik.v.bean

data class VEVideo(
    val account: String,
    val parentcode: String,
    val parentname: String,
    val productType: String,
    val videocode: String,
    val videoname: String,
    val videotime: String
)
