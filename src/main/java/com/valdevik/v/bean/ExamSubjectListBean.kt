/*
 * Groups a status code, message and isexam value with a list of Exam and a list of Subject
 * entries. These are plain classes, not data classes, so equality is by reference and there is no
 * copy; every property is read-only.
 */
package com.valdevik.v.bean

class ExamSubjectListBean(
    val code: String,
    val examlist: List<Exam>,
    val isexam: Int,
    val msg: String,
    val subjectlist: List<Subject>
) {
    class Exam(
        val examTypeEName: String,
        val examdate: String,
        val examid: String,
        val examname: String,
        val examstyle: Int,
        val examtyleStr: String,
        val examtypeII: Any,
        val examtypecode: String,
        val fullName: String,
        val temlExamtimeLimit: Int,
        val templatecode: String,
        val tid: Int,
        val tmplExamScore: Int
    )

    /**
     * Many properties are non-null Any, so they accept a value of any type and must be checked or
     * cast before use.
     */
    class Subject(
        val courseTypeList: Any,
        val curriculumType: Any,
        val curriculumTypeCode: Any,
        val examCountNum: Any,
        val fineCourseNum: Any,
        val grandTypeCode: String,
        val imageUrl: Any,
        val isFree: Boolean,
        val isLast: Boolean,
        val isOpen: Boolean,
        val isVideo: Any,
        val mapCode: Any,
        val marKid: Any,
        val newExamBeanList: Any,
        val orderNum: String,
        val subjectNum: Any,
        val typecode: String,
        val typename: String,
        val videoCount: Any,
        val videoLength: Any,
        val videoList: Any
    )
}
