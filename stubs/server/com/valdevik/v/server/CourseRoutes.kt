/* The replacement server's course endpoints: home sections, recommendations, lecturers, categories, course lists. */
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
                    addProperty("videoCount", list.sumOf { it.get("videos").asInt }.toString())
                    add("videoList", list.take(4).map(::summary).toJsonArray())
                }
            }.toJsonArray()) }
        }
        route("home/recommend.action") { form ->
            user(form)
            ok { add("data", courses.sortedByDescending { it.get("clickCount").asInt }.take(4).map(::summary).toJsonArray()) }
        }
        route("home/teacherList.action") { form ->
            user(form)
            ok { add("data", data.list("teachers").page(form).toJsonArray()) }
        }
        route("course/courseList.action") { form ->
            user(form)
            val list = courses.filter { it.str("courseType") == form.need("typecode") }
            ok {
                addProperty("count", list.size)
                addProperty("resourcetype", 8)
                add("data", list.page(form).map(::summary).toJsonArray())
            }
        }
        route("home/classicList.action") { form ->
            user(form)
            ok { add("data", data.getAsJsonArray("categories")) }
        }
    }

    /** A course without its videos. */
    fun summary(course: JsonObject) = copy(course).apply { remove("videos") }

    /** A course's videos (the data gives their number), each with its segment names. */
    fun videos(course: JsonObject) = (1..course.get("videos").asInt).map { n ->
        JsonObject().apply {
            addProperty("videocode", "%s-V%02d".format(course.str("courseid"), n))
            addProperty("videoname", "%s 第%d讲".format(course.str("coursename"), n))
            addProperty("videolength", "%02d:00".format(10 + n % 40))
            addProperty("parentcode", course.str("courseid"))
            addProperty("ordernum", n)
            addProperty("updatetime", "2026-03-%02d 10:00:00".format(1 + n % 28))
            add("segments", (1..(2 + n % 2)).map { com.google.gson.JsonPrimitive("seg$it") }.toJsonArray())
        }
    }
}
