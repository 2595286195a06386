/*
 * Immutable video record, linked to a parent by parentCode and parentName.
 */
package com.valdevik.v.bean

data class JYVideo(
    val account: String,
    val parentCode: String,
    val parentName: String,
    val productType: String,
    val videoCode: String,
    val videoName: String,
    val videoTime: String
)
