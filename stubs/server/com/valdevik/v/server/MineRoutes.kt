/* The replacement server's per-account records: wrong answers, results, study record, collections. */
package com.valdevik.v.server

class MineRoutes(private val server: ReplacementServer) {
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

    private fun courseName(courseid: String) = server.data.list("courses").first { it.str("courseid") == courseid }.str("coursename")
}
