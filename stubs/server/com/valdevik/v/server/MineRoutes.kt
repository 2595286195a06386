/* The replacement server's per-account records: wrong answers, results, study record, collections. */
package com.valdevik.v.server

import com.google.gson.JsonObject

class MineRoutes(private val server: ReplacementServer) {
    private val data = server.data

    fun register() = with(server) {
        route("mine/errorQuestions.action") { form ->
            ok { add("data", wrongAnswers[user(form)].orEmpty().page(form).toJsonArray()) }
        }
        route("mine/errorExam.action") { form ->
            ok { add("data", wrongAnswers[user(form)].orEmpty().groupBy { it.str("questiontype") }.map { (type, list) ->
                copy(list[0]).apply {
                    addProperty("num", list.size.toString())
                    addProperty("typecode", type)
                    addProperty("cname", list[0].str("typeName"))
                    addProperty("CName", list[0].str("typeName"))
                    addProperty("typename", list[0].str("typeName"))
                    addProperty("subjecttypeename", list[0].str("ename"))
                }
            }.toJsonArray()) }
        }
        route("mine/results.action") { form ->
            ok { add("data", results[user(form)].orEmpty().page(form).toJsonArray()) }
        }
        route("collect/courseList.action") { form ->
            val account = user(form)
            ok { add("data", collections["course:$account"].orEmpty().page(form).mapIndexed { i, course -> copy(course).apply {
                addProperty("account", account)
                addProperty("ccollectID", i + 1)
                addProperty("fullName", course.str("coursetypename"))
            } }.toJsonArray()) }
        }
        route("collect/examList.action") { form ->
            val account = user(form)
            val type = form["examtype"]?.toIntOrNull() ?: 0
            ok { add("data", collections["exam:$account"].orEmpty().filter { type == 0 || it.get("examstyle").asInt == type }.page(form).mapIndexed { i, exam ->
                copy(exam).apply { addProperty("account", account); addProperty("ecollectid", i + 1) }
            }.toJsonArray()) }
        }
        route("collect/questionList.action") { form ->
            val account = user(form)
            val collected = server.account(account)!!.getAsJsonArray("collectedQuestions")?.map { it.asString }.orEmpty().reversed()
            val questions = data.list("questions")
            ok { add("list", collected.page(form).mapIndexed { i, key ->
                val (examid, code) = key.split(":")
                val parent = questions.first { q -> q.str("questioncode") == code || q.list("children").any { it.str("questioncode") == code } }
                val child = parent.list("children").firstOrNull { it.str("questioncode") == code }
                JsonObject().apply {
                    addProperty("account", account)
                    addProperty("qcollectid", i + 1)
                    addProperty("examid", examid)
                    addProperty("questioncode", code)
                    addProperty("primquestion", parent.str("primquestion"))
                    addProperty("subprimquestion", child?.str("secondquestion") ?: "")
                    addProperty("collectdate", "2026-01-01")
                }
            }.toJsonArray()) }
        }
        route("mine/studyExams.action") { form ->
            ok { add("data", results[user(form)].orEmpty().page(form).toJsonArray()) }
        }
        route("mine/studyVideos.action") { form ->
            val account = user(form)
            ok { add("data", playedVideos[account].orEmpty().page(form).map { copy(it).apply {
                addProperty("account", account)
                addProperty("parentname", courseName(it.str("parentcode")))
                addProperty("videotime", it.str("playdate"))
                addProperty("productType", "video")
            } }.toJsonArray()) }
        }
    }

    private fun courseName(courseid: String) = data.list("courses").first { it.str("courseid") == courseid }.str("coursename")
}
