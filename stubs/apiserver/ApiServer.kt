package apiserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.TreeMap

/**
 * Stand-in for the app's servers (the API, insurance and store hosts that `AppGraph` names, and the
 * hosts of the repositories that build their own client): a small REST store on this machine.
 * The system property `cymefen.api.server` (see `jp.co.cymefen.data.api.ApiServerSetting`) points
 * the app's base URLs at it; each path keeps its own data, whatever host it was meant for.
 *
 * - POST to a path stores its body as a new item under it (`/memos` -> `/memos/1`), with an `id`
 *   set in the object, or in the one object that the body wraps (`{"memo": {...}}`), and answers it;
 *   an empty body to a collection makes the item `{"memo": {"id": 1}}`.
 * - PUT and PATCH merge a JSON body into what the path holds (or store it), and answer the result.
 * - GET answers what the path holds; a path that holds nothing itself but items lists them under
 *   the plural of the one name that they are wrapped in, else its last segment (`{"memos": [...]}`);
 *   anything else is a 404 in the servers' error format.
 * - DELETE removes the path and what lies under it.
 * - A user posted to `<api>/users` gets a `token` of the server's beside its `id`.
 * - A session posted to `<api>/sessions` signs in: the answer is `{"user": ...}`, the user stored under
 *   `<api>/users` whose email or phone number is the session's `login` and whose password is its
 *   `password` (the password left out), else a 401 in the servers' error format.
 * - The signed-in user is the one under `<api>/users` whose `token` the request's `Authorization`
 *   (`Token token=...`) names; a path's `me` stands for that user's id.
 * - A location-sharing group posted to `<api>/location_sharing_groups` gets a new code of the server's
 *   and its maker as its first member (`<group>/members/<user id>`). A member posted to
 *   `<api>/location_sharing_group_members` adds the signed-in user to the group that its `code` names
 *   (a 404 if none does) or to the group of its `plan_id`, made at the plan's first join. Both need a
 *   signed-in user (a 401 otherwise).
 * - `<api>/users/<login>/login_ways`, where nothing is held there, answers the ways to sign in of the user
 *   held whose email or phone number is `<login>` (none for no such user).
 */
class ApiServer(port: Int = 0) {
    private class Held(val type: String, val bytes: ByteArray)

    private val store = TreeMap<String, Held>()
    private var lastId = 0L
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    /** The address to put in `cymefen.api.server`. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): ApiServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val requested = exchange.requestURI.rawPath.trimEnd('/').ifEmpty { "/" }
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: JSON
        val body = exchange.requestBody.readBytes()
        val answer: Pair<Int, Held?> = synchronized(store) {
            val me = signedIn(requested, exchange.requestHeaders.getFirst("Authorization"))
            val path = me?.let { requested.replace(Regex("/me(?=/|$)"), "/${it["id"]?.asString}") } ?: requested
            when (exchange.requestMethod) {
                "GET", "HEAD" -> (read(path) ?: loginWays(path))?.let { 200 to it } ?: notFound(path)
                "POST" -> when {
                    path.endsWith("/point_cuts") -> cutPoints(path, body)
                    path.endsWith("/sessions") -> signIn(path, body)
                    path.endsWith("/location_sharing_groups") -> me?.let { 201 to makeGroup(path, it, null) } ?: notSignedIn()
                    path.endsWith("/location_sharing_group_members") -> me?.let { joinGroup(path, body, it) } ?: notSignedIn()
                    else -> 201 to create(path, type, body, "http://${exchange.requestHeaders.getFirst("Host")}")
                }
                "PUT", "PATCH" -> 200 to update(path, type, body)
                "DELETE" -> if (delete(path)) 204 to null else notFound(path)
                else -> 405 to error("Method not allowed: ${exchange.requestMethod}")
            }
        }
        val (code, held) = answer
        if (held == null || exchange.requestMethod == "HEAD") {
            exchange.sendResponseHeaders(code, -1)
        } else {
            exchange.responseHeaders.add("Content-Type", held.type)
            exchange.sendResponseHeaders(code, held.bytes.size.toLong())
            exchange.responseBody.write(held.bytes)
        }
    }

    private fun read(path: String): Held? {
        store[path]?.let { return it }
        val held = children(path).map { json(it.value) }
        if (held.isEmpty()) return null
        val name = held.map { wrapper(it, path) }.distinct().singleOrNull()?.let { if (it.endsWith("y")) it.dropLast(1) + "ies" else it + "s" }
        return jsonHeld(JsonObject().apply { add(name ?: path.substringAfterLast('/'), gson.toJsonTree(held.map { unwrap(it, path) })) })
    }

    private fun create(path: String, type: String, body: ByteArray, origin: String): Held {
        val id = ++lastId
        val element = if (isJson(type)) parse(body) else if (type.startsWith("multipart/form-data")) form(type, body) { field, part ->
            store["$path/$id/$field"] = part
            "$origin$path/$id/$field"
        } else null
        val held = if (element != null && element.isJsonObject) {
            unwrap(element, path).takeIf { it.isJsonObject }?.asJsonObject?.addProperty("id", id)
            if (path.endsWith("/users")) unwrap(element, path).asJsonObject.addProperty("token", java.util.UUID.randomUUID().toString())
            jsonHeld(element)
        } else if (body.isEmpty()) {
            val item = JsonObject().apply { addProperty("id", id) }
            val name = path.substringAfterLast('/')
            val single = if (name.endsWith("ies")) name.dropLast(3) + "y" else name.removeSuffix("s").takeIf { it != name }
            jsonHeld(single?.let { JsonObject().apply { add(it, item) } } ?: item)
        } else {
            Held(type, body)
        }
        store["$path/$id"] = held
        return held
    }

    private fun signIn(path: String, body: ByteArray): Pair<Int, Held> {
        val session = parse(body)?.let { unwrap(it, path) }?.takeIf { it.isJsonObject }?.asJsonObject
        val login = session?.get("login")
        val user = users(path).firstOrNull { login != null && (it["email"] == login || it["phone_number"] == login) && it["password"] == session?.get("password") }
            ?: return 401 to error("Invalid login or password")
        return 201 to jsonHeld(JsonObject().apply { add("user", user.deepCopy().apply { remove("password") }) })
    }

    /** The users held under `<api>/users`, `<api>` being the path's first segment. */
    private fun users(path: String) = children("/" + path.split('/')[1] + "/users").map { unwrap(json(it.value), "users") }
        .filter { it.isJsonObject }.map { it.asJsonObject }

    private fun signedIn(path: String, authorization: String?): JsonObject? {
        val token = authorization?.substringAfter("token=", "")?.takeIf { it.isNotEmpty() } ?: return null
        return users(path).firstOrNull { it["token"]?.asString == token }
    }

    /**
     * `{"user": {"login_ways": [...]}}` for a path `<api>/users/<login>/login_ways`: the held user's own
     * `login_ways`, else its `provider`, `email` if it has a password, `phone_number` if it has one.
     */
    private fun loginWays(path: String): Held? {
        val parts = path.split('/')
        if (parts.size != 5 || parts[2] != "users" || parts[4] != "login_ways") return null
        val login = java.net.URLDecoder.decode(parts[3], "UTF-8")
        val user = users(path).firstOrNull { it["email"]?.asString == login || it["phone_number"]?.asString == login }
        val ways = user?.get("login_ways") ?: gson.toJsonTree(listOfNotNull(user?.get("provider")?.asString,
            "email".takeIf { user?.has("password") == true }, "phone_number".takeIf { user?.has("phone_number") == true }))
        return jsonHeld(JsonObject().apply { add("user", JsonObject().apply { add("login_ways", ways) }) })
    }

    /** The location-sharing groups held under `groups`. */
    private fun groupsHeld(groups: String) = children(groups).map { unwrap(json(it.value), groups).asJsonObject }

    private fun notSignedIn() = 401 to error("Not signed in")

    /** A new group with a code that no other group holds (and its plan's id, if given), its maker a member. */
    private fun makeGroup(groups: String, maker: JsonObject, planId: JsonElement?): Held {
        val codes = groupsHeld(groups).map { it["code"]?.asString }
        val code = generateSequence { (1..6).map { CODE_LETTERS.random() }.joinToString("") }.first { it !in codes }
        val element = json(create(groups, JSON, ByteArray(0), ""))
        val group = unwrap(element, groups).asJsonObject.apply {
            addProperty("code", code)
            planId?.let { add("plan_id", it) }
        }
        store["$groups/${group["id"]}"] = jsonHeld(element)
        addMember(groups, group, maker)
        return jsonHeld(element)
    }

    private fun joinGroup(path: String, body: ByteArray, user: JsonObject): Pair<Int, Held> {
        val groups = path.substringBeforeLast('/') + "/location_sharing_groups"
        val post = parse(body)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val (key, value) = if (post.has("code")) "code" to post["code"] else "plan_id" to post["plan_id"]
        val group = groupsHeld(groups).firstOrNull { value != null && it[key] == value }
            ?: if (key == "plan_id" && value != null) unwrap(json(makeGroup(groups, user, value)), groups).asJsonObject
            else return 404 to error("Not found: location sharing group of $key ${value?.asString}")
        return 201 to addMember(groups, group, user)
    }

    private fun addMember(groups: String, group: JsonObject, user: JsonObject): Held {
        val member = JsonObject().apply {
            add("user", user.deepCopy().apply { remove("password"); remove("token") })
            add("location_sharing_group_id", group["id"])
        }
        return jsonHeld(JsonObject().apply { add("location_sharing_group_member", member) })
            .also { store["$groups/${group["id"]}/members/${user["id"]?.asString}"] = it }
    }

    /**
     * Point cuts posted to `<activity>/point_cuts` (`{"point_cuts": [{"from": point, "to": point}]}`): each
     * cut takes the span of its two points (by id) out of the tracks held at `<activity>/tracks`, and the
     * answer is the activity held at `<activity>`, as a saved edit is answered (a 404 if none is held).
     */
    private fun cutPoints(path: String, body: ByteArray): Pair<Int, Held> {
        val activity = path.substringBeforeLast('/')
        store["$activity/tracks"]?.let { held ->
            val tracks = json(held).asJsonObject["tracks"]?.asJsonArray?.toMutableList() ?: mutableListOf()
            parse(body)?.asJsonObject?.get("point_cuts")?.asJsonArray?.forEach { cut ->
                val ends = listOf("from", "to").map { end -> tracks.indexOfFirst { it.asJsonObject["id"] == cut.asJsonObject[end]?.asJsonObject?.get("id") } }
                if (ends.all { it >= 0 }) tracks.subList(ends.min(), ends.max() + 1).clear()
            }
            store["$activity/tracks"] = jsonHeld(JsonObject().apply { add("tracks", gson.toJsonTree(tracks)) })
        }
        return read(activity)?.let { 201 to it } ?: notFound(activity)
    }

    private fun update(path: String, type: String, body: ByteArray): Held {
        val old = store[path]
        val element = if (isJson(type)) parse(body) else null
        val held = if (element != null && old != null && isJson(old.type)) {
            jsonHeld(merge(json(old), element))
        } else if (element != null || body.isEmpty()) {
            jsonHeld(element ?: JsonObject())
        } else {
            Held(type, body)
        }
        store[path] = held
        return held
    }

    private fun delete(path: String): Boolean {
        val under = store.subMap("$path/", "$path/\uffff").keys.toList()
        under.forEach { store.remove(it) }
        return store.remove(path) != null || under.isNotEmpty()
    }

    /**
     * A multipart form as one object: a part named `image[taken_at]` becomes `{"image": {"taken_at": ...}}`;
     * a file part is stored on its own (by [keep], which answers its URL) and named by `<field>_url`.
     */
    private fun form(type: String, body: ByteArray, keep: (String, Held) -> String): JsonObject {
        val boundary = "--" + type.substringAfter("boundary=").trim('"')
        val result = JsonObject()
        String(body, Charsets.ISO_8859_1).split(boundary).drop(1).dropLast(1).forEach { part ->
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = head.substringAfter("name=\"").substringBefore('"')
            val target = if (name.contains('[')) {
                val wrapper = name.substringBefore('[')
                result.get(wrapper)?.asJsonObject ?: JsonObject().also { result.add(wrapper, it) }
            } else result
            val field = name.substringAfterLast('[').removeSuffix("]")
            if (head.contains("filename=")) {
                val partType = head.substringAfter("Content-Type:", "application/octet-stream").trim().substringBefore("\r\n")
                target.addProperty(field + "_url", keep(field, Held(partType, content.toByteArray(Charsets.ISO_8859_1))))
            } else {
                val value = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
                target.add(field, runCatching { JsonParser.parseString(value) }.getOrNull()?.takeIf { it.isJsonPrimitive }
                    ?: com.google.gson.JsonPrimitive(value))
            }
        }
        return result
    }

    /** The items stored directly under a path by POST, in the order they were made. */
    private fun children(path: String) = store.subMap("$path/", "$path/\uffff").entries
        .filter { it.key.substring(path.length + 1).toLongOrNull() != null }
        .sortedBy { it.key.substringAfterLast('/').toLong() }

    private fun notFound(path: String) = 404 to error("Not found: $path")

    private fun error(message: String) = jsonHeld(JsonObject().apply {
        add("error", JsonObject().apply { add("full_message", gson.toJsonTree(listOf(message))) })
    })

    companion object {
        private const val JSON = "application/json; charset=UTF-8"
        private const val CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        private val gson = com.google.gson.Gson()

        private fun isJson(type: String) = type.startsWith("application/json")

        private fun parse(bytes: ByteArray): JsonElement? =
            runCatching { JsonParser.parseString(String(bytes, Charsets.UTF_8)) }.getOrNull()
                ?.takeUnless { it.isJsonNull }

        private fun json(held: Held): JsonElement = parse(held.bytes) ?: JsonObject()

        private fun jsonHeld(element: JsonElement) = Held(JSON, gson.toJson(element).toByteArray(Charsets.UTF_8))

        /**
         * The one object that a body such as `{"memo": {...}}` wraps (beside other fields, the object named
         * after the collection: `{"plan": {...}, "dry_run": false}` posted to `/plans`), else the body itself.
         */
        private fun unwrap(element: JsonElement, collection: String): JsonElement =
            wrapper(element, collection)?.let { element.asJsonObject[it] } ?: element

        /** The name of the one object that [unwrap] answers, if the element wraps one. */
        private fun wrapper(element: JsonElement, collection: String): String? {
            val entries = element.takeIf { it.isJsonObject }?.asJsonObject?.entrySet() ?: return null
            val name = collection.substringAfterLast('/')
            val only = entries.singleOrNull() ?: entries.singleOrNull { (key, _) -> name == key + "s" || name == key.removeSuffix("y") + "ies" }
            return only?.takeIf { it.value.isJsonObject }?.key
        }

        private fun merge(old: JsonElement, new: JsonElement): JsonElement {
            if (!old.isJsonObject || !new.isJsonObject) return new
            val result = old.deepCopy().asJsonObject
            new.asJsonObject.entrySet().forEach { (key, value) ->
                result.add(key, result.get(key)?.let { merge(it, value) } ?: value)
            }
            return result
        }

        /** Runs the server on this machine: `ApiServer [port]` (8080 by default). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ApiServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("API server at ${server.url}; run the app with -Dcymefen.api.server=${server.url}")
        }
    }
}
