/* The replacement server's course endpoints: home sections, recommendations, lecturers, categories, course lists, the course page, course search. */
package com.valdevik.v.server

import com.google.gson.JsonObject

/**
 * Installs the course handlers on the server passed in, each answering from the course, category,
 * teacher, exam and examinfo lists in server.data. register() must run before requests reach these
 * paths. Each handler reads its form fields and builds its reply with ok or fail. course() ends a
 * handler with ReplacementServer.Refused when courseid matches no course. Videos are not stored:
 * videos() derives them from a course's video count, so a code such as "C1-V03" is found again by
 * rebuilding every course's list. Per-account state lives on the server object: course collections
 * under "course:" plus the account in server.collections, and played videos, newest first, in
 * playedVideos.
 */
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
        route("VideoDetail/VideoDetail.action") { form ->
            val account = user(form)
            val course = course(form)
            ok {
                addProperty("coursename", course.str("coursename"))
                addProperty("courseintro", course.str("courseIntro"))
                addProperty("coursetype", course.str("coursetypename"))
                addProperty("speakername", teacher(course).str("speakername"))
                addProperty("videocount", course.get("videos").asString)
                addProperty("videolength", course.str("videolength"))
                addProperty("iscollect", if (collectedCourses(account).any { it.str("courseid") == course.str("courseid") }) 1 else 0)
                add("videocourselist", com.google.gson.JsonArray())
            }
        }
        route("web/CourseDetails") { form ->
            user(form)
            val videos = videos(course(form))
            ok {
                addProperty("count", videos.size)
                addProperty("hours", videos.size)
                addProperty("period", videos.size)
                add("data", videos.page(form).toJsonArray())
            }
        }
        route("video/NewVideoPlay.action") { form ->
            val account = user(form)
            val code = form.need("videoCode")
            val video = courses.flatMap(::videos).firstOrNull { it.str("videocode") == code } ?: return@route fail("视频不存在")
            playedVideos.getOrPut(account) { ArrayList() }.add(0, copy(video).apply { addProperty("playdate", today()) })
            copy(video).apply {
                addProperty("code", 1)
                addProperty("msg", "成功")
                addProperty("soliciturl", url + "video/" + code)
                add("videoList", remove("segments"))
            }
        }
        route("courseLecture/lecturerIntro.action") { form ->
            user(form)
            ok { add("data", listOf(teacher(course(form))).toJsonArray()) }
        }
        route("VideoDetail/ExamNews") { form ->
            user(form)
            val info = data.list("examinfo").firstOrNull { it.str("typeCode") == course(form).str("courseType") } ?: return@route fail("暂无考试信息")
            copy(info).apply { addProperty("code", 1); addProperty("msg", "成功") }
        }
        route("VideoDetail/getExamListByCourseId") { form ->
            user(form)
            val exams = data.list("exams").filter { it.str("examTypeCode") == course(form).str("courseType") }
            ok {
                addProperty("count", exams.size)
                addProperty("isExam", "1")
                add("data", exams.page(form).map { copy(it).apply { remove("questions") } }.toJsonArray())
            }
        }
        route("coursecollect/addCCollect.action") { form ->
            val list = collectedCourses(user(form))
            val course = course(form)
            if (list.none { it.str("courseid") == course.str("courseid") }) list.add(0, summary(course).apply { addProperty("collectdate", today()) })
            ok("收藏成功") { addProperty("data", course.str("courseid")) }
        }
        route("coursecollect/deleteCCollect.action") { form ->
            val courseid = course(form).str("courseid")
            collectedCourses(user(form)).removeIf { it.str("courseid") == courseid }
            ok("取消成功") { addProperty("data", courseid) }
        }
        route("search/videoSearch.action") { form ->
            user(form)
            val field = form.need("searchfield")
            val videos = field == "videoname"
            val found = (if (videos) courses.flatMap { course -> videos(course).map { copy(it).apply { addProperty("coursetypename", course.str("coursetypename")) } } }
                else courses.map(::summary)).filter { matches(it.str(field), form) }
            ok {
                addProperty("count", found.size)
                addProperty("resourcetype", if (videos) 9 else 8)
                add("data", found.page(form).toJsonArray())
            }
        }
        route("home/classicList.action") { form ->
            user(form)
            ok { add("data", data.getAsJsonArray("categories")) }
        }
    }

    private fun course(form: Map<String, String>) = courses.firstOrNull { it.str("courseid") == form.need("courseid") } ?: throw ReplacementServer.Refused("课程不存在")

    private fun teacher(course: JsonObject) = data.list("teachers").first { it.str("speakercode") == course.str("speakercode") }

    private fun collectedCourses(account: String) = server.collections.getOrPut("course:$account") { ArrayList() }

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
