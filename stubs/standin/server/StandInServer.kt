// Stand-in for the app's API hosts: a local HTTP server answering every ApiService path from the shipped catalog.json.
package standin.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StandInServer private constructor(private val server: HttpServer, private val executor: ExecutorService) {
    private val gson = Gson()
    private val catalog = gson.fromJson(javaClass.getResourceAsStream("catalog.json")!!.reader(), JsonObject::class.java)
    private val mp4 = StandInMedia.mp4(2)
    private val mp3 = StandInMedia.mp3(77)
    private val png = StandInMedia.png(90, 160, 0x3F6FB5)
    private val feedback = Collections.synchronizedList(ArrayList<Map<String, Any?>>())

    fun baseUrl() = "http://127.0.0.1:${server.address.port}/"

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    // The feedback bodies received so far, oldest first.
    fun receivedFeedback(): List<Map<String, Any?>> = synchronized(feedback) { ArrayList(feedback) }

    private class Answer(val status: Int, val type: String, val body: ByteArray)

    private fun json(value: Any?, status: Int = 200) = Answer(status, "application/json; charset=utf-8", gson.toJson(value).toByteArray())

    // GET answers carry no code field in their beans, so a refused GET is an HTTP 400; the POSTs answer code/message in the body.
    private fun refuse(message: String) = json(mapOf("code" to 400, "message" to message), 400)
    private fun ok(data: Any?) = json(mapOf("code" to 200, "message" to "success", "data" to data))

    private fun handle(ex: HttpExchange) {
        val answer = try {
            val path = ex.requestURI.path.trimStart('/')
            val q = query(ex.requestURI.rawQuery)
            if (path.startsWith("appsvc/")) {
                if (ex.requestMethod != "POST") json(mapOf("code" to 405, "message" to "POST only"), 405)
                else post(path, ex.requestBody.reader().readText())
            } else get(path, q)
        } catch (e: Exception) {
            json(mapOf("code" to 500, "message" to e.toString()), 500)
        }
        ex.responseHeaders.add("Content-Type", answer.type)
        ex.sendResponseHeaders(answer.status, answer.body.size.toLong())
        ex.responseBody.use { it.write(answer.body) }
    }

    private fun query(raw: String?): Map<String, String> = (raw ?: "").split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun get(path: String, q: Map<String, String>): Answer {
        val px = q["px"]?.toIntOrNull() ?: 0
        val ps = q["ps"]?.toIntOrNull() ?: 20
        if (px < 0 || ps <= 0) return refuse("px/ps 无效")
        return when (path) {
            "p/q_col_sub" -> subColumns(q["id"])?.let { json(mapOf("code" to 200, "data" to mapOf("cols" to page(it, px, ps)))) }
                ?: refuse("栏目不存在: ${q["id"]}")
            "p/q_colres" -> rings(q["id"])?.let { json(mapOf("code" to 200, "data" to page(it, px, ps))) } ?: refuse("栏目不存在: ${q["id"]}")
            "p/q_colres_vr" -> videos(q["id"])?.let { json(mapOf("code" to 200, "data" to page(it, px, ps))) } ?: refuse("栏目不存在: ${q["id"]}")
            "p/search" -> {
                val w = q["w"]?.trim()
                if (w.isNullOrEmpty()) return refuse("搜索词不能为空")
                val found = catalog["rings"].asJsonObject.keySet().flatMap { rings(it)!! }
                    .filter { it["title"]!!.contains(w, true) || it["aword"]!!.contains(w, true) }
                // No match at all comes back without data; a page past the end is an empty list.
                json(mapOf("code" to 200, "data" to if (found.isEmpty()) null else page(found, px, ps)))
            }
            "p/q_skw" -> json(mapOf("code" to 200, "data" to catalog["hotWords"]))
            "phonearea.php" -> {
                val number = (q["number"] ?: q["mobile"] ?: "").filter { it.isDigit() }.removePrefix("86")
                if (number.length < 3) return refuse("号码无效")
                val prefixes = catalog["phonePrefixes"].asJsonObject
                val prefix = prefixes.keySet().filter { number.startsWith(it) }.maxByOrNull { it.length }
                if (prefix == null) json(mapOf("code" to 404, "message" to "未知号段"))
                else json(mapOf("code" to 200, "data" to prefixes[prefix]))
            }
            else -> if (path.startsWith("pages/")) pageHtml(path.removePrefix("pages/").removeSuffix(".html")) else media(path)
        }
    }

    private fun post(path: String, body: String): Answer {
        val req: Map<String, Any?> = if (body.isBlank()) emptyMap() else gson.fromJson(body, Map::class.java) as Map<String, Any?>
        val base = baseUrl()
        return when (path) {
            "appsvc/agmbrv/protocol/config/getConfig.json" -> ok(catalog["agreements"].asJsonArray.map {
                val a = it.asJsonObject
                mapOf("protocolType" to a["protocolType"].asInt, "protocolUrl" to base + "pages/" + a["page"].asString + ".html")
            })
            "appsvc/agmbrv/configInfo/list.json" -> {
                val version = req["versionName"] as? String
                if (version.isNullOrBlank()) return json(mapOf("code" to 400, "message" to "versionName 不能为空"))
                val latest = catalog["update"].asJsonObject
                val newer = compareVersions(latest["versionName"].asString, version) > 0
                ok(if (!newer) null else mapOf("versionName" to latest["versionName"].asString,
                    "downloadUrl" to base + "pages/" + latest["page"].asString + ".html",
                    "content" to catalog["pages"].asJsonObject[latest["page"].asString].asJsonObject["text"].asString))
            }
            "appsvc/agmbrv/feedback/add.json" -> {
                if ((req["content"] as? String).isNullOrBlank()) return json(mapOf("code" to 400, "message" to "反馈内容不能为空"))
                feedback.add(req)
                ok("感谢您的反馈")
            }
            else -> json(mapOf("code" to 404, "message" to "not found: $path"), 404)
        }
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    private fun <T> page(list: List<T>, px: Int, ps: Int) = list.drop(px * ps).take(ps)

    // Sub-columns of a column; a sub-column that has its own sub-columns carries them in cols.
    private fun subColumns(id: String?): List<Map<String, Any?>>? {
        val cols = catalog["columns"].asJsonObject[id ?: return null]?.asJsonArray ?: return null
        return cols.map {
            val c = it.asJsonObject
            val colId = c["id"].asString
            mapOf("id" to colId, "name" to c["name"].asString,
                "simg" to if (c.has("simg")) baseUrl() + "media/$colId.png" else null, "cols" to subColumns(colId))
        }
    }

    private fun items(kind: String, id: String?): List<List<String>>? =
        catalog[kind].asJsonObject[id]?.asJsonArray?.map { it.asString.split('|') }

    private fun rings(id: String?) = items("rings", id)?.mapIndexed { i, (title, author) ->
        val ringId = id + "%02d".format(i + 1)
        mapOf("id" to ringId, "title" to title, "aword" to author, "audiourl" to baseUrl() + "media/$ringId.mp3")
    }

    private fun videos(id: String?) = items("videos", id)?.mapIndexed { i, (name, song, singer) ->
        val videoId = id + "%02d".format(i + 1)
        mapOf("id" to videoId, "nm" to name, "url" to baseUrl() + "media/$videoId.mp4", "pvurl" to baseUrl() + "media/$videoId.png",
            "song" to mapOf("name" to song, "singer" to singer))
    }

    // Media of the catalog's ids only: <video>.mp4 / <video or column>.png / <ring>.mp3.
    private fun media(path: String): Answer {
        val name = path.removePrefix("media/")
        val id = name.substringBefore('.')
        val columns = catalog["columns"].asJsonObject
        val isVideo = catalog["videos"].asJsonObject.keySet().any { videos(it)!!.any { v -> v["id"] == id } }
        val isColumn = columns.keySet().any { c -> columns[c].asJsonArray.any { it.asJsonObject["id"].asString == id } }
        val isRing = catalog["rings"].asJsonObject.keySet().any { rings(it)!!.any { r -> r["id"] == id } }
        return when {
            !path.startsWith("media/") -> json(mapOf("code" to 404, "message" to "not found: $path"), 404)
            name == "$id.mp4" && isVideo -> Answer(200, "video/mp4", mp4)
            name == "$id.png" && (isVideo || isColumn) -> Answer(200, "image/png", png)
            name == "$id.mp3" && isRing -> Answer(200, "audio/mpeg", mp3)
            else -> json(mapOf("code" to 404, "message" to "not found: $path"), 404)
        }
    }

    private fun pageHtml(name: String): Answer {
        val p = catalog["pages"].asJsonObject[name]?.asJsonObject ?: return json(mapOf("code" to 404, "message" to "not found: $name"), 404)
        val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${p["title"].asString}</title></head>" +
            "<body><h2>${p["title"].asString}</h2><p>${p["text"].asString}</p></body></html>"
        return Answer(200, "text/html; charset=utf-8", html.toByteArray())
    }

    companion object {
        @JvmStatic
        fun start(port: Int): StandInServer {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val executor = Executors.newCachedThreadPool()
            server.executor = executor
            val standIn = StandInServer(server, executor)
            server.createContext("/") { standIn.handle(it) }
            server.start()
            return standIn
        }
    }
}
