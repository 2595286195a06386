/*
 * Immutable record of one speaker's code, name, first introduction and photo.
 */
package com.valdevik.v.bean

data class HomeTeacherBean(
    val speakercode: String,
    val speakerintrodufirst: String,
    val speakerintrodufirstphoto: String,
    val speakername: String
)
