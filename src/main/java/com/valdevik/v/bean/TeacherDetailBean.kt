/*
 * Holds one teacher detail result: a status code and message, a count, the teacher's course
 * entries and a nested profile record.
 */
package com.valdevik.v.bean

data class TeacherDetailBean(
    val code: Int,
    val count: Int,
    val courselist: List<CourseListBean.Data>,
    val lectureone: Lectureone,
    val msg: String
) {
    /**
     * Every profile field, even classhours and numberofcourses, is a non-null String.
     */
    data class Lectureone(
        val awards: String,
        val classhours: String,
        val hostproject: String,
        val lecturetype: String,
        val numberofcourses: String,
        val positiontitle: String,
        val researchareas: String,
        val researchresults: String,
        val speakercode: String,
        val speakerintrodufirst: String,
        val speakerintrodufirstphoto: String,
        val speakername: String,
        val workunit: String
    )
}
