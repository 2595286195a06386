/* The replacement server's exam endpoints: hot exams, exam subjects and exams of a course type, exam search. */
package com.valdevik.v.server

import com.google.gson.JsonObject

class ExamRoutes(private val server: ReplacementServer) {
    private val data = server.data
    val exams = data.list("exams")

    fun register() = with(server) {
        route("testCenter/hotExam.action") { form ->
            user(form)
            ok { add("data", exams.filter { it.str("examTypeCode") == form["typecode"] }.sortedByDescending { it.get("clickcount").asInt }.map(::summary).toJsonArray()) }
        }
        route("search/examSearch.action") { form ->
            ok { add("data", exams.filter { matches(it.str(form.need("fields")), form) }.page(form).map(::summary).toJsonArray()) }
        }
        route("exam/examSubjectList.action") { form ->
            user(form)
            val typecode = form.need("typecode")
            val subjects = data.list("subjects").filter { it.str("parent") == typecode }
            val exams = exams.filter { it.str("subject") == typecode || it.str("examTypeCode") == typecode && it.str("subject").isEmpty() }
            ok {
                addProperty("isexam", if (subjects.isEmpty()) 1 else 0)
                add("subjectlist", subjects.page(form).toJsonArray())
                add("examlist", (if (subjects.isEmpty()) exams else emptyList()).page(form).map(::summary).toJsonArray())
            }
        }
    }

    /** An exam without its questions. */
    fun summary(exam: JsonObject) = copy(exam).apply { remove("questions") }
}
