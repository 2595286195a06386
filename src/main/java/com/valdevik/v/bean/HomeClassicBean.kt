package com.valdevik.v.bean

/** A subject category with its course types. */
class HomeClassicBean(val typecode: String, val typename: String, val courseTypeList: List<CourseTypeBean>) {
    class CourseTypeBean(var typecode: String = "", var typename: String = "", var ordernum: String = "")
}
