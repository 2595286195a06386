/* The replacement server's course endpoints: home sections, subject categories, hot exams. */
package com.valdevik.v.server

import com.google.gson.JsonObject

class CourseRoutes(private val server: ReplacementServer) {
    private val data = server.data
    private val courses = data.list("courses")
    /** Course type code -> name, from the categories. */
    private val typeNames = data.list("categories").flatMap { it.list("courseTypeList") }.associate { it.str("typecode") to it.str("typename") }

    fun register() = with(server) {
        route("home/homeCourse.action") { form ->
            user(form)
            ok { add("data", courses.groupBy { it.str("courseType") }.filterValues { it.size >= 4 }.map { (type, list) ->
                JsonObject().apply {
                    addProperty("typecode", type)
                    addProperty("typename", typeNames[type])
                    addProperty("videoCount", list.sumOf { it.list("videos").size }.toString())
                    add("videoList", list.take(4).map(::summary).toJsonArray())
                }
            }.toJsonArray()) }
        }
        route("home/classicList.action") { form ->
            user(form)
            ok { add("data", data.getAsJsonArray("categories")) }
        }
        route("testCenter/hotExam.action") { form ->
            user(form)
            ok { add("data", data.list("exams").filter { it.str("examTypeCode") == form["typecode"] }.sortedByDescending { it.get("clickcount").asInt }.toJsonArray()) }
        }
    }

    /** A course without its videos. */
    fun summary(course: JsonObject) = copy(course).apply { remove("videos") }
}
