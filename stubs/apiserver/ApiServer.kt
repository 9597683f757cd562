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
 *   an empty body to a collection makes the item `{"memo": {"id": 1}}`. A made item carries `created_at` and
 *   `updated_at`, now in seconds (a date given empty, `..._date: ""`, is none). A POST to a singular setting of
 *   the user (`my/<name>`, not a plural) keeps its body with the signed-in user (with none signed in, at the path
 *   itself, which is then every user's until theirs is made); PUT, PATCH, GET and DELETE of a setting take the user's
 *   own likewise.
 * - PUT and PATCH merge a JSON body into what the path holds (or store it), and answer the result.
 * - GET answers what the path holds; a path that holds nothing itself but items lists them under the name
 *   that the app's response class reads: the API's own name for the list (`my/recommended_users` as `users`,
 *   `tab_sections` as `sections`, the store's `products/recommend` and other product lists as `products`, an
 *   activity's `rest_points` as `activity_rest_points`; see `listedAs`), else
 *   the plural of the one name that they are wrapped in, else its last segment (`{"memos": [...]}`); a collection
 *   that holds nothing answers an empty list under that name (`{"memos": []}`). A record that every signed-in user
 *   or every item held has, not made, is what it is for a new one (`NEW_RECORDS`: `my/contact` null,
 *   `my/function_capacity` a free plan's (3 maps saved, 20 photos an activity), `my/user_notification_setting` the defaults that the app reads,
 *   zero counts, a plan's track null, a referral code made once (six letters that no other user's code is), the
 *   deployment's files `app/terms_version.json` (first versions) and `app/incident.json` (no incident), no
 *   recommended model courses and no municipality at a coordinate (a coordinate's prefecture is the one whose office lies nearest), the phone's points available until a POST to
 *   `my/phone_point_acquisition` claims them, which keeps them unavailable); a setting `my/user_<name>` not made is `{"user_<name>": null}`,
 *   `<collection>/latest` its last item (or null); anything else (an item asked by an id that nothing holds) is a 404
 *   in the servers' error format.
 * - DELETE removes the path and what lies under it (a singular setting of the user even when none is held).
 * - A user posted to `<api>/users` gets a `token` of the server's beside its `id`.
 * - A session posted to `<api>/sessions` signs in: the answer is `{"user": ...}`, the user stored under
 *   `<api>/users` whose email or phone number is the session's `login` and whose password is its
 *   `password`, or whose `provider` and `access_token` (`id_token`) are the session's (the password left
 *   out), else a 422 in the servers' error format (a 401 is an expired token to the app).
 * - The signed-in user is the one under `<api>/users` whose `token` the request's `Authorization`
 *   (`Token token=...`) names; a path's `me` stands for that user's id. A token that names none of the users
 *   held (whether or not any is held) is a 401 on `<api>/my/...`: a token that the server no longer knows. On the API
 *   host's root (no version segment: `/my/appeal_badges`), the user is the one of the API whose users hold the token.
 * - A location-sharing group posted to `<api>/location_sharing_groups` gets a new code of the server's
 *   and its maker as its first member (`<group>/members/<user id>`). A member posted to
 *   `<api>/location_sharing_group_members` adds the signed-in user to the group that its `code` names
 *   (a 404 if none does) or to the group of its `plan_id`, made at the plan's first join. Both need a
 *   signed-in user (a 401 otherwise).
 * - `<api>/users/<login>/login_ways`, where nothing is held there, answers the ways to sign in of the user
 *   held whose email or phone number is `<login>` (none for no such user).
 * - The signed-in user's own: follows and blocks (`my/follows`, `my/unfollows`, `my/blocks`, `my/unblocks`, answered with the
 *   user as they now see it, its `is_block` too; a mute, `my/mutes` and `my/unmutes`, answered likewise and not kept), a phone number
 *   and its code (`my/phone`, `my/phone/authorization`), a password (`my/password`, answered with a new token),
 *   the lists `my/memos`, `my/plans`, `my/journals`, `my/activities`, `my/future_plans`, `my/follows`, `my/blocks` (with their
 *   `meta`'s `total_count`), `my/followers` and
 *   `my/bookmarks` (of a resource, where the query names one; `my/bookmarks/activities`, `.../model_courses` and
 *   `.../mountains` the items held that they bookmarked), `my/allow_users_lists` and `my/location_notification_recipients`
 *   (with those held there with no user, every user's), `my/challenges/badges` (the badges held that they challenge,
 *   `my/challenges/badges/<id>` kept with them, each `is_challenged`, as `badges/<id>` then answers it; `badges/<id>/challengers`
 *   the users held who challenge it, as the signed-in user sees them, and the badge's `challengers_count` their count where it gives none) (and `users/<id>/memos`, `.../journals`, `.../activities` and
 *   `.../followers`; their users as the signed-in user sees them), the records `my/profile`, `my/account`
 *   (with the emergency contact that they posted last, the phone number kept and `has_password`) and `my/statistic_total`
 *   (from the user held, its ascent and days from their activities, its summits and prefectures from their climbs held, `my/summit_climbs`
 *   and `my/prefecture_climbs` being the user's `users/<id>/...`), their home timeline `my/feeds/incomings` (the public activities and
 *   journals of the users they follow), the average pace's public type put for all their activities (set on each),
 *   `my/activity_statistics` (their activities' figures by month and year), the profile badges picked (`/appeal_badges`, answered
 *   by `/users/<id>/appeal_badges` and `/my/appeal_badges`); a friend's referral code (`my/referral`, refused with a 422
 *   unless another user holds it); their insurance (`my/user_popular_insurance_product`, kept with the product that its id
 *   names) and rescue services (`my/user_rescue_support`, kept with the products that their ids name); a PUT or PATCH
 *   to `my/profile` is merged into the user held and answered with its id; the profile and
 *   `users/<id>` carry the counts of the user's activities, memos, journals, follows and followers held; `users/search` the users
 *   held whose name holds its `keyword` (`summits/suggest`, `maps/suggest` and any other `<collection>/search` the items held there whose name holds it); `my/share_auth` the address posted as its `redirect_url`; a click on a
 *   notification (`my/notifications/<id>/click`, answered with the unread count, as `my/notifications/unreads` is);
 *   `my/notifications` of a `type` query lists the notifications of that type. GraphQL at `.../graphql`. See each function.
 * - What the signed-in user posts is kept with them as its `user`: memos, plans and journals, recorded activities
 *   (`activities/finish`, kept under `activities`), comments, replies, emergency contacts, bookmarks, allowed users' lists,
 *   safe-watch recipients and locations (`my/safe_watch_locations`, answered with the latest location held of each other user held), claps (answered in the item's
 *   `clap_aggregations`, one for each user) and messages (a message becomes its conversation's `latest_message`), and a
 *   support project's product offering (`support_projects/<product id>/
 *   product_offerings`, with its project, its points taken from the point account held), which
 *   `my/support_project_product_offerings` lists and its project's `supported_count` and `total_supported_amount_in_yen`
 *   count. A plan made gets a new `code` of the server's; a published item (a journal) its `public_at`. A conversation posted (`my/conversations`) with a user is the one held with them, if any,
 *   else carries the user held; `my/conversations/with/<user id>` is the one held with them, as `my/conversations`
 *   lists it. An activity uploaded with its points answers them as its `tracks` and `regularized_track`,
 *   which its point cuts cut; one whose map's id names no map held (`{"id": 0}`, recorded with no map) has none. A LINE
 *   safe-watch recipient gets its `registration_url` here (`<api>/location_notification_recipients/<id>/registration`) and
 *   `is_registered` false, until a registration is posted there.
 * - A summit held (`summits/<id>`) is every user's to look at: `my/summits/<id>` answers it with the user's bookmark of its
 *   mountain, or none.
 * - A card payment: a support project's payment intent (`my/support_projects/<id>/payment_intents`) is kept as a
 *   Stripe payment intent (`my/stripe_payment_intents/<id>`); no card is charged here, so its confirmation (a PUT
 *   there) is a 402 and the intent stays unpaid.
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
            val authorization = exchange.requestHeaders.getFirst("Authorization")
            val me = signedIn(requested, authorization)
            val path = me?.let { requested.replace(Regex("/me(?=/|$)"), "/${it["id"]?.asString}").replace(Regex("/my(?=/(summit|prefecture)_climbs$)"), "/users/${it["id"]?.asString}") } ?: requested
            val key = kept(path, me)
            if (me == null && path.contains(Regex("^/[^/]+/my/")) && expired(authorization)) notSignedIn() else when (exchange.requestMethod) {
                "GET", "HEAD" -> (me?.let { seenUser(path, it) } ?: ownRecord(path, me) ?: activityStatistics(path, me) ?: clapAggregations(path) ?: supportProjects(path)
                    ?: searchActivities(path, me, exchange.requestURI.rawQuery)
                    ?: challengedBadge(path, me) ?: suggestions(path, exchange.requestURI.rawQuery) ?: held(path, me) ?: myAppealBadges(path, me) ?: ownList(path, me, exchange.requestURI.rawQuery)
                    ?: offerings(path, me) ?: conversationWith(path, me) ?: ofType(path, exchange.requestURI.rawQuery) ?: searchUsers(path, me, exchange.requestURI.rawQuery) ?: read(path)
                    ?: incomings(path, me) ?: prefectureAt(path, exchange.requestURI.rawQuery) ?: challengers(path, me) ?: track(path) ?: mySummit(path, me)
                    ?: loginWays(path) ?: latest(path) ?: unreads(path) ?: emptyList(path) ?: unset(path, me))?.let { 200 to it } ?: notFound(path)
                "POST" -> when {
                    path.endsWith("/point_cuts") -> cutPoints(path, body)
                    path.endsWith("/sessions") -> signIn(path, body)
                    listOf("follows", "blocks", "mutes").any { path.endsWith("/my/$it") || path.endsWith("/my/un$it") } -> me?.let { follow(path, body, it) } ?: notSignedIn()
                    path.endsWith("/my/phone") -> me?.let { 201 to sendPhoneCode(path, body, it) } ?: notSignedIn()
                    path.endsWith("/my/phone/authorization") -> me?.let { authorizePhone(path, body, it) } ?: notSignedIn()
                    path.matches(Regex(".*/my/notifications/\\d+/click")) -> click(path.removeSuffix("/click"))
                    path.endsWith("/graphql") -> graphQl(path, body)
                    path.endsWith("/my/phone_point_acquisition") -> 201 to jsonHeld(JsonObject().apply { addProperty("available", false) }).also { store[key] = it }
                    path.endsWith("/my/referral") -> me?.let { refer(path, body, it) } ?: notSignedIn()
                    path.endsWith("/my/share_auth") -> 201 to jsonHeld(JsonObject().apply { add("url", parse(body)?.takeIf { it.isJsonObject }?.asJsonObject?.get("redirect_url")) })
                    path.matches(Regex(".*/my/support_projects/\\d+/payment_intents")) -> 201 to paymentIntent(path, body)
                    path.endsWith("/my/conversations") -> me?.let { converse(path, body, it) } ?: notSignedIn()
                    me != null && path == "/appeal_badges" -> 201 to appeal(path, type, body, me, authorization)
                    me != null && path.endsWith("/my/safe_watch_locations") -> 201 to safeWatchLocations(path, type, body, me)
                    path.matches(Regex("/[^/]+/location_notification_recipients/\\d+/registration")) -> register(path.removeSuffix("/registration"))
                    me != null && path == "${api(path)}/activities/finish" -> 201 to createOwned(path.removeSuffix("/finish"), type, body, "http://${exchange.requestHeaders.getFirst("Host")}", me)
                    me != null && (OWNED.any { path == "${api(path)}/$it" } || AUTHORED.any { path.endsWith("/$it") }) -> 201 to createOwned(path, type, body, "http://${exchange.requestHeaders.getFirst("Host")}", me)
                    path.endsWith("/location_sharing_groups") -> me?.let { 201 to makeGroup(path, it, null) } ?: notSignedIn()
                    path.endsWith("/location_sharing_group_members") -> me?.let { joinGroup(path, body, it) } ?: notSignedIn()
                    else -> 201 to create(key, type, body, "http://${exchange.requestHeaders.getFirst("Host")}", isSetting(path))
                }
                "PUT", "PATCH" -> if (path.endsWith("/my/password")) me?.let { changePassword(path, body, it) } ?: notSignedIn()
                    else if (me != null && path.endsWith("/my/profile")) 200 to updateProfile(path, type, body, me)
                    else if (me != null && path == "${api(path)}/my/activities/average_pace_public_type") 200 to averagePaceOfAll(path, body, me)
                    else if (path.matches(Regex(".*/my/stripe_payment_intents/\\d+"))) store[path]?.let { 402 to error("The card was not charged") } ?: notFound(path)
                    else 200 to update(key, type, body, held(path, me))
                "DELETE" -> if (delete(key) || isSetting(path)) 204 to null else notFound(path)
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
        return jsonHeld(JsonObject().apply { add(listedAs(path) ?: name ?: listName(path) ?: path.substringAfterLast('/'), gson.toJsonTree(held.map { unwrap(it, path) })) })
    }

    /**
     * The name that the list at a path is answered under when no item names it: the path's last segment, if it names a
     * collection (a plural, not an id, a file or a status), as the API names it ([listedAs]); a `search`, `hot` or
     * `suggest` list is named after the collection before it. Null for a path that names no collection.
     */
    private fun listName(path: String): String? {
        val segments = path.split('/')
        val name = segments.last().let { if (it in QUALIFIERS) segments.dropLast(1).last() else listedAs(path) ?: it }
        return name.takeIf { it.endsWith("s") && !it.endsWith("us") && !it.contains('.') && it.toLongOrNull() == null && it !in NOT_LISTS }
    }

    /**
     * The name that the API gives the list at a path in place of the path's last segment, whether or not its items name
     * it: the name in [LIST_NAMES] of its last two segments or its last one (`my/future_plans/tracks` are `plan_tracks`,
     * `my/recommended_users` `users`), or, for a list named after its owners ([OWNER_NAMED]), the segment with the
     * singular of each collection whose item it lies under before it (`activities/5/images/3/clap_aggregations` are
     * `activity_image_clap_aggregations`). Null for any other path.
     */
    private fun listedAs(path: String): String? {
        val segments = path.split('/')
        LIST_NAMES[segments.takeLast(2).joinToString("/")]?.let { return it }
        LIST_NAMES[segments.last()]?.let { return it }
        val owners = segments.zipWithNext().filter { (_, id) -> id.toLongOrNull() != null }.mapNotNull { singular(it.first) }
        return segments.last().takeIf { it in OWNER_NAMED }?.let { (owners + it).joinToString("_") }
    }

    /** A list that holds nothing: an empty list under the name that its items would be listed under ([listName]). */
    private fun emptyList(path: String): Held? = listName(path)?.let { jsonHeld(JsonObject().apply { add(it, com.google.gson.JsonArray()) }) }

    /** A singular setting of the signed-in user (`<api>/my/<name>`, the name not a collection's, or a badge's challenge `<api>/my/challenges/badges/<id>`): a POST keeps it with the user ([kept]). */
    private fun isSetting(path: String) = path.matches(Regex("/[^/]+/my/([^/]+|challenges/badges/\\d+)")) && listName(path) == null

    /** Where a path's record is kept: a setting of the signed-in user ([isSetting]) with them (`<api>/users/<id>/my/<name>`), any other at the path. */
    private fun kept(path: String, me: JsonObject?) = if (me != null && isSetting(path)) "${api(path)}/users/${me["id"]?.asString}${path.removePrefix(api(path))}" else path

    /** What is held for a path: the signed-in user's own setting, else what the path holds (a setting held with no user is every user's). */
    private fun held(path: String, me: JsonObject?) = store[kept(path, me)] ?: store[path]

    /**
     * A record that every signed-in user or every item held has, not made, where nothing is held at the path: the record
     * of [NEW_RECORDS] that the path names (relative to its API, `*` an id), for `my/...` with a user signed in (the
     * user held's own field of the record's name over it: a user posted with a `user_notification_setting` has that),
     * for `<collection>/<id>/...` with that item held; any other setting `my/user_<name>` is null (`{"user_<name>": null}`).
     * A record named after its owners is named as their lists are ([listedAs]). From what is held: a user may message once
     * their phone is authenticated (`users/<id>/message_capability`); a referral code is made once for the user and kept
     * there; a clap aggregation sum adds the amounts of the aggregations listed beside it. Null for any other path.
     */
    private fun unset(path: String, me: JsonObject?): Held? {
        val relative = path.removePrefix(api(path) + "/")
        val pattern = NEW_RECORDS.keys.firstOrNull { relative.matches(Regex(it.replace("*", "\\d+"))) }
        val held = pattern != null && if (pattern.startsWith("my/")) me != null else !pattern.contains('*') || store.containsKey(api(path) + "/" + relative.split('/').take(2).joinToString("/"))
        if (!held) return path.substringAfterLast('/').takeIf { isSetting(path) && it.startsWith("user_") }
            ?.let { nullsHeld(JsonObject().apply { add(it, com.google.gson.JsonNull.INSTANCE) }) }
        val answer = JsonParser.parseString(NEW_RECORDS.getValue(pattern!!)).asJsonObject
        val name = answer.keySet().first()
        me?.get(name)?.takeIf { pattern.startsWith("my/") }?.let { answer.add(name, it) }
        val record = answer[name].takeIf { it.isJsonObject }?.asJsonObject
        val phone = me?.let { store["${api(path)}/users/${it["id"]?.asString}/phone"] }?.let { json(it).asJsonObject }
        when (name) {
            "message_capability" -> if (phone?.get("status")?.asString == "authenticated") record?.apply { addProperty("can_send_message", true); remove("required_user_action") }
            "referral_code" -> record?.takeIf { !it.has("code") }?.addProperty("code", newCode(referralCodes(path).values.filterNotNull()))
            "clap_aggregation_sum" -> path.replace(Regex("_sum$"), "s").let { list -> (clapAggregations(list) ?: read(list))?.let { json(it).asJsonObject[listedAs(list)]?.asJsonArray } }
                ?.let { list -> record?.addProperty("amount", list.sumOf { it.asJsonObject["amount"]?.asInt ?: 0 }) }
        }
        listedAs(path)?.let { answer.add(it, answer.remove(name)) }
        return nullsHeld(answer).also { if (name == "referral_code") store[kept(path, me)] = it }
    }

    /** `<collection>/latest`, where nothing is held there: the collection's last item, or null, under the singular of its name. */
    private fun latest(path: String): Held? {
        val collection = path.takeIf { it.endsWith("/latest") }?.removeSuffix("/latest") ?: return null
        val item = children(collection).lastOrNull()?.let { unwrap(json(it.value), collection) } ?: com.google.gson.JsonNull.INSTANCE
        return jsonHeld(JsonObject().apply { add(singular(collection.substringAfterLast('/')) ?: "item", item) })
    }

    /**
     * The signed-in user's own records, which every user has: `<api>/my/profile` (`{"user": ...}`), `<api>/my/account` and
     * `<api>/my/statistic_total` are what is held for the user ([held]), else the user held (a count that the user holds none of
     * reads 0); the account carries the emergency contact that the user last posted to `<api>/my/emergency_contacts` and
     * whether the user has a password (`has_password`); the totals, the cumulative ascent (`cumulative_up`) and the days
     * (`cumulative_activity_day_count`, [days]) of the user's activities ([ownList]), and the summits and prefectures
     * (`summit_count`, `prefecture_count`) in their climbs held (`<api>/users/<id>/summit_climbs`, `.../prefecture_climbs`).
     * Null for any other path.
     */
    private fun ownRecord(path: String, me: JsonObject?): Held? {
        val name = path.removePrefix(api(path) + "/my/").takeIf { me != null && it in listOf("profile", "account", "statistic_total") } ?: return null
        val element = held(path, me)?.let { json(it) } ?: JsonObject().apply { add(if (name == "profile") "user" else name, publicUser(me!!)) }
        val contacts = "${api(path)}/my/emergency_contacts"
        children(contacts).map { unwrap(json(it.value), contacts).asJsonObject }.lastOrNull { it.getAsJsonObject("user")?.get("id") == me!!["id"] }
            ?.takeIf { name == "account" }?.let { unwrap(element, "accounts").asJsonObject.add("emergency_contact", it) }
        unwrap(element, "accounts").asJsonObject.takeIf { name == "account" && !it.has("has_password") }?.addProperty("has_password", me!!.has("password"))
        store["${api(path)}/users/${me!!["id"]?.asString}/phone"]?.takeIf { name == "account" }?.let { unwrap(element, "accounts").asJsonObject.add("phone", json(it).asJsonObject.apply { remove("code") }) }
        if (name == "profile") counted(path, unwrap(element, "users").asJsonObject, me)
        if (name == "statistic_total" && held(path, me) == null) element.asJsonObject.getAsJsonObject(name).apply {
            val activities = myActivities(path, me)
            addProperty("cumulative_up", activities.sumOf { it["cumulative_up"]?.asInt ?: 0 })
            addProperty("cumulative_activity_day_count", activities.flatMap { days(it) }.distinct().size)
            listOf("summit" to "summits", "prefecture" to "prefecture_climbs").forEach { (count, list) ->
                addProperty("${count}_count", read("${api(path)}/users/${me["id"]?.asString}/${count}_climbs")?.let { json(it).asJsonObject[list]?.asJsonArray?.size() } ?: 0)
            }
        }
        return jsonHeld(element)
    }

    /** The activities of the signed-in user ([ownList]). */
    private fun myActivities(path: String, me: JsonObject) =
        json(ownList("${api(path)}/my/activities", me, null)!!).asJsonObject.getAsJsonArray("activities").map { it.asJsonObject }

    /** The days of an activity: each from the day of its `start_at` to that of its `finish_at` (in seconds), in this machine's zone. */
    private fun days(activity: JsonObject): List<java.time.LocalDate> {
        val day = { at: String -> java.time.Instant.ofEpochSecond(activity[at]?.asLong ?: 0).atZone(java.time.ZoneId.systemDefault()).toLocalDate() }
        return generateSequence(day("start_at")) { it.plusDays(1) }.takeWhile { !it.isAfter(day("finish_at")) }.toList()
    }

    /**
     * `<api>/my/activity_statistics`, where nothing is held for the signed-in user: the figures of their activities
     * ([myActivities]) month by month, from the month of their first day out to that of their last (`statistics_monthly`,
     * each also summed up to it; `statistics_monthly_pivoted_by_year`, summed within its year), and year by year
     * (`statistics_yearly`), each dated its first day (`yyyyMMdd`): the days out in it (`activity_day_count`, [days]) and
     * the `distance`, ascent (`up`, from `cumulative_up`) and `calorie` of the activities that start in it. Null for any other path.
     */
    private fun activityStatistics(path: String, me: JsonObject?): Held? {
        if (me == null || path != "${api(path)}/my/activity_statistics" || held(path, me) != null) return null
        val activities = myActivities(path, me)
        val out = activities.flatMap { days(it) }.distinct()
        fun figures(from: java.time.LocalDate, until: java.time.LocalDate): Map<String, Double> {
            val within = { day: java.time.LocalDate? -> day != null && !day.isBefore(from) && day.isBefore(until) }
            val started = activities.filter { within(days(it).firstOrNull()) }
            return mapOf("activity_day_count" to out.count(within).toDouble()) +
                listOf("distance" to "distance", "up" to "cumulative_up", "calorie" to "calorie").associate { (name, field) -> name to started.sumOf { it[field]?.asDouble ?: 0.0 } }
        }
        fun listed(starts: List<java.time.LocalDate>, next: (java.time.LocalDate) -> java.time.LocalDate, summedFrom: (java.time.LocalDate) -> java.time.LocalDate) =
            gson.toJsonTree(starts.map { start ->
                JsonObject().apply {
                    addProperty("date", start.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE))
                    figures(start, next(start)).forEach { (name, value) -> addProperty(name, value) }
                    figures(summedFrom(start), next(start)).forEach { (name, value) -> addProperty("cumulative_$name", value) }
                }
            })
        val months = out.minOrNull()?.let { first -> generateSequence(first.withDayOfMonth(1)) { it.plusMonths(1) }.takeWhile { !it.isAfter(out.max()) }.toList() }.orEmpty()
        val years = months.map { it.withDayOfYear(1) }.distinct()
        return jsonHeld(JsonObject().apply {
            add("activity_statistics", JsonObject().apply {
                addProperty("statistics_monthly_has_more", false)
                add("statistics_monthly", listed(months, { it.plusMonths(1) }) { java.time.LocalDate.MIN })
                add("statistics_monthly_pivoted_by_year", listed(months, { it.plusMonths(1) }) { it.withDayOfYear(1) })
                add("statistics_yearly", listed(years, { it.plusYears(1) }) { java.time.LocalDate.MIN })
            })
        })
    }

    private fun create(path: String, type: String, body: ByteArray, origin: String, single: Boolean = false): Held {
        val id = ++lastId
        val element = if (isJson(type)) parse(body) else if (type.startsWith("multipart/form-data")) form(type, body) { field, part ->
            store["$path/$id/$field"] = part
            "$origin$path/$id/$field"
        } else null
        val held = if (element != null && element.isJsonObject) {
            unwrap(element, path).takeIf { it.isJsonObject }?.asJsonObject?.let { made(it, id) }
            if (path.endsWith("/users")) unwrap(element, path).asJsonObject.addProperty("token", java.util.UUID.randomUUID().toString())
            if (path.endsWith("/my/user_popular_insurance_product")) insured(path, unwrap(element, path).asJsonObject)
            if (path.endsWith("/my/user_rescue_support")) rescued(path, unwrap(element, path).asJsonObject)
            if (path.endsWith("/images")) unwrap(element, path).asJsonObject.let { image -> image["data_url"]?.let { file -> IMAGE_URLS.forEach { image.add(it, file) } } }
            jsonHeld(element)
        } else if (body.isEmpty()) {
            val item = made(JsonObject(), id)
            jsonHeld(singular(path.substringAfterLast('/'))?.let { JsonObject().apply { add(it, item) } } ?: item)
        } else {
            Held(type, body)
        }
        store[if (single) path else "$path/$id"] = held
        return held
    }

    /**
     * An item made now: its [id], and its `created_at` and `updated_at`, now in seconds (over any that the body gives), and,
     * published (a `public_type` other than `private`: a journal), its `public_at`; a date (`..._date`) given empty is none.
     */
    private fun made(item: JsonObject, id: Long) = item.apply {
        addProperty("id", id)
        entrySet().filter { (key, value) -> key.endsWith("_date") && value.isJsonPrimitive && value.asString.isEmpty() }.map { it.key }.forEach { remove(it) }
        val published = item["public_type"]?.takeIf { it.isJsonPrimitive }?.asString.let { it != null && it != "private" }
        listOfNotNull("created_at", "updated_at", "public_at".takeIf { published }).forEach { addProperty(it, System.currentTimeMillis() / 1000) }
    }

    private fun signIn(path: String, body: ByteArray): Pair<Int, Held> {
        val session = parse(body)?.let { unwrap(it, path) }?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val login = session["login"]
        val user = users(path).firstOrNull {
            if (login != null) (it["email"] == login || it["phone_number"] == login) && it["password"] == session["password"]
            else session["provider"] != null && it["provider"] == session["provider"] && listOf("access_token", "id_token").any { token -> session.has(token) && it[token] == session[token] }
        } ?: return 422 to error("Invalid login or password")
        return 201 to jsonHeld(JsonObject().apply { add("user", user.deepCopy().apply { remove("password") }) })
    }

    /**
     * The user's insurance posted to `<api>/my/user_popular_insurance_product` (`popular_insurance_product_id` and `name`): kept
     * with the product that the id names, as `<api>/popular_insurance_products` lists it (else named as posted), and the name
     * posted as its `other_name`.
     */
    private fun insured(path: String, item: JsonObject) {
        val id = item.remove("popular_insurance_product_id") ?: return
        val name = item.remove("name")
        val products = "${api(path)}/popular_insurance_products"
        val product = read(products)?.let { json(it).asJsonObject["popular_insurance_products"]?.asJsonArray }?.firstOrNull { it.asJsonObject["id"] == id }
        item.add("popular_insurance_product", product ?: JsonObject().apply { add("id", id); add("name", name) })
        item.add("other_name", name)
    }

    /**
     * The user's rescue services posted to `<api>/my/user_rescue_support` (`user_rescue_support_products`, each a
     * `rescue_support_product_id` and `name`): kept as its `rescue_support_products`, each the product that its id names, as
     * `<api>/rescue_support_products` lists it (else named as posted).
     */
    private fun rescued(path: String, item: JsonObject) {
        val posted = item.remove("user_rescue_support_products")?.takeIf { it.isJsonArray }?.asJsonArray ?: return
        val held = read("${api(path)}/rescue_support_products")?.let { json(it).asJsonObject["rescue_support_products"]?.asJsonArray }
        item.add("rescue_support_products", gson.toJsonTree(posted.map { it.asJsonObject }.map { product ->
            held?.firstOrNull { it.asJsonObject["id"] == product["rescue_support_product_id"] } ?: JsonObject().apply { add("id", product["rescue_support_product_id"]); add("name", product["name"]) }
        }))
    }

    /** The users held under `<api>/users`, `<api>` being the path's first segment. */
    private fun users(path: String) = children("/" + path.split('/')[1] + "/users").map { unwrap(json(it.value), "users") }
        .filter { it.isJsonObject }.map { it.asJsonObject }

    private fun signedIn(path: String, authorization: String?): JsonObject? {
        val token = token(authorization) ?: return null
        return users(home(path, token)).firstOrNull { it["token"]?.asString == token }
    }

    /**
     * The API that a path belongs to: its first segment, or, for a path at the API host's root with no version segment
     * ([ROOT_PATHS]: the profile badges' `/my/appeal_badges`), the API whose users hold the [token].
     */
    private fun home(path: String, token: String?): String = api(path).takeIf { it.removePrefix("/") !in ROOT_PATHS }
        ?: store.keys.mapNotNull { Regex("(/[^/]+)/users/\\d+").matchEntire(it)?.groupValues?.get(1) }.firstOrNull { api -> users(api).any { it["token"]?.asString == token } }
        ?: api(path)

    /**
     * The profile badges that the signed-in user picks (`{"badge_ids": [...]}` posted to `/appeal_badges`): kept as posted,
     * and as the user's `/users/<id>/appeal_badges`, each the badge of its id among those held under `<api>/badges`.
     */
    private fun appeal(path: String, type: String, body: ByteArray, me: JsonObject, authorization: String?): Held {
        val badges = "${home(path, token(authorization))}/badges"
        val held = read(badges)?.let { json(it).asJsonObject["badges"]?.asJsonArray?.toList() }.orEmpty()
        val picked = parse(body)?.asJsonObject?.getAsJsonArray("badge_ids")?.mapNotNull { id -> held.firstOrNull { it.asJsonObject["id"] == id } }.orEmpty()
        store["/users/${me["id"]?.asString}/appeal_badges"] = jsonHeld(JsonObject().apply { add("badges", gson.toJsonTree(picked)) })
        return create(path, type, body, "")
    }

    /** `/my/appeal_badges`, with a user signed in: the badges that they picked ([appeal]), if any. Null for any other path. */
    private fun myAppealBadges(path: String, me: JsonObject?) = me?.takeIf { path == "/my/appeal_badges" }?.let { store["/users/${it["id"]?.asString}/appeal_badges"] }

    /** The token that an `Authorization` header (`Token token=...`) names. */
    private fun token(authorization: String?) = authorization?.substringAfter("token=", "")?.takeIf { it.isNotEmpty() }

    /** Whether a request that names no user held by its token gives one: a token that the server no longer knows. */
    private fun expired(authorization: String?) = token(authorization) != null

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

    /** The referral code of each user held: the one made for them (see [unset]), else the one that they were posted with. */
    private fun referralCodes(path: String) = users(path).associateWith { user ->
        store[kept("${api(path)}/my/referral_code", user)]?.let { json(it).asJsonObject.getAsJsonObject("referral_code") } ?: user.getAsJsonObject("referral_code")
    }

    /**
     * A friend's code posted to `<api>/my/referral` (`{"code": ...}`): the user whose referral code it is becomes the signed-in
     * user's `referrer` (kept as their `my/referral`), and their code counts one referee more; a code that no other user holds
     * (the user's own too) is a 422.
     */
    private fun refer(path: String, body: ByteArray, me: JsonObject): Pair<Int, Held> {
        val code = parse(body)?.takeIf { it.isJsonObject }?.asJsonObject?.get("code")
        val (referrer, record) = referralCodes(path).entries.firstOrNull { code != null && it.value?.get("code") == code && it.key["id"] != me["id"] } ?: return 422 to error("The referral code is not valid")
        record!!.addProperty("referee_count", (record["referee_count"]?.asInt ?: 0) + 1)
        store[kept("${api(path)}/my/referral_code", referrer)] = nullsHeld(JsonObject().apply { add("referral_code", record) })
        return 201 to jsonHeld(JsonObject().apply { add("referral", JsonObject().apply { add("referrer", publicUser(referrer)) }) }).also { store[kept(path, me)] = it }
    }

    /** The location-sharing groups held under `groups`. */
    private fun groupsHeld(groups: String) = children(groups).map { unwrap(json(it.value), groups).asJsonObject }

    private fun notSignedIn() = 401 to error("Not signed in")

    /** A new code of six letters that none of the [held] items' `code` is. */
    private fun newCode(held: List<JsonObject>): String {
        val codes = held.map { it["code"]?.asString }
        return generateSequence { (1..6).map { CODE_LETTERS.random() }.joinToString("") }.first { it !in codes }
    }

    /** A new group with a code that no other group holds (and its plan's id, if given), its maker a member. */
    private fun makeGroup(groups: String, maker: JsonObject, planId: JsonElement?): Held {
        val code = newCode(groupsHeld(groups))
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
     * cut takes the span of its two points (by id) out of the tracks held at `<activity>/tracks`, else out of
     * the points uploaded with the activity ([track]), and the answer is the activity held at `<activity>`, as
     * a saved edit is answered (a 404 if none is held).
     */
    private fun cutPoints(path: String, body: ByteArray): Pair<Int, Held> {
        val activity = path.substringBeforeLast('/')
        val key = "$activity/tracks".takeIf { store.containsKey(it) } ?: activity
        store[key]?.let { held ->
            val element = json(held)
            val tracks = (if (key == activity) unwrap(element, "activities").asJsonObject["points"] else element.asJsonObject["tracks"])?.asJsonArray ?: com.google.gson.JsonArray()
            parse(body)?.asJsonObject?.get("point_cuts")?.asJsonArray?.forEach { cut ->
                val ends = listOf("from", "to").map { end -> tracks.indexOfFirst { it.asJsonObject["id"] == cut.asJsonObject[end]?.asJsonObject?.get("id") } }
                if (ends.all { it >= 0 }) (ends.max() downTo ends.min()).forEach { tracks.remove(it) }
            }
            store[key] = jsonHeld(element)
        }
        return read(activity)?.let { 201 to it } ?: notFound(activity)
    }

    /**
     * `<api>/activities/<id>/tracks` and `<api>/activities/<id>/regularized_track`, where nothing is held there: the points
     * uploaded with the activity held ([createOwned]), as its tracks (each point's `pass_at` its `time`) and as its
     * regularized track (`activity_regularized_track`). Null for any other path, or for an activity held with no points.
     */
    private fun track(path: String): Held? {
        val (activity, name) = Regex("(/[^/]+/activities/\\d+)/(tracks|regularized_track)").matchEntire(path)?.destructured ?: return null
        val item = store[activity]?.let { unwrap(json(it), "activities").asJsonObject } ?: return null
        val points = item.getAsJsonArray("points")?.takeIf { it.size() > 0 } ?: return null
        return jsonHeld(JsonObject().apply {
            if (name == "tracks") add("tracks", gson.toJsonTree(points.map { point ->
                JsonObject().apply { listOf("id", "coord", "altitude").forEach { add(it, point.asJsonObject[it]) }; add("time", point.asJsonObject["pass_at"]) }
            }))
            else add("activity_regularized_track", JsonObject().apply { add("id", item["id"]); add("points", points) })
        })
    }

    /**
     * `<api>/my/summits/<id>`, where nothing is held there: the summit held at `<api>/summits/<id>`, every user's to look at,
     * with the signed-in user's bookmark of its mountain ([ownList]: `resource_type` `mountain`) as its `bookmark`, or
     * none. Null for any other path.
     */
    private fun mySummit(path: String, me: JsonObject?): Held? {
        val element = Regex("(/[^/]+)/my(/summits/\\d+)").matchEntire(path)?.let { store[it.groupValues[1] + it.groupValues[2]] }?.let { json(it) } ?: return null
        val summit = unwrap(element, "summits").asJsonObject
        val mountain = summit.getAsJsonObject("mountain")?.get("id")
        summit.add("bookmark", mountain?.let { ownList("${api(path)}/my/bookmarks", me, "resource_type=mountain&resource_id=${it.asString}") }
            ?.let { json(it).asJsonObject["bookmarks"].asJsonArray.lastOrNull() })
        return jsonHeld(element)
    }

    /**
     * `<api>/badges/<id>`, held: the badge, `is_challenged` where the signed-in user challenges it (`<api>/my/challenges/badges/<id>`,
     * kept with them), and, where it gives none, its `challengers_count`, the users who challenge it ([challengers]). Null otherwise.
     */
    private fun challengedBadge(path: String, me: JsonObject?): Held? {
        val id = Regex("${api(path)}/badges/(\\d+)").matchEntire(path)?.groupValues?.get(1) ?: return null
        val element = store[path]?.let { json(it) } ?: return null
        val badge = unwrap(element, "badges").asJsonObject
        if (me != null && store.containsKey(kept("${api(path)}/my/challenges/badges/$id", me))) badge.addProperty("is_challenged", true)
        if (!badge.has("challengers_count")) badge.addProperty("challengers_count", json(challengers("$path/challengers", me)!!).asJsonObject["users"].asJsonArray.size())
        return jsonHeld(element)
    }

    /** `<api>/badges/<id>/challengers`: the users held whose challenge of the badge is kept with them, as the signed-in user sees them. Null otherwise. */
    private fun challengers(path: String, me: JsonObject?): Held? {
        val id = Regex("${api(path)}/badges/(\\d+)/challengers").matchEntire(path)?.groupValues?.get(1) ?: return null
        val users = users(path).filter { store.containsKey(kept("${api(path)}/my/challenges/badges/$id", it)) }.map { user -> me?.let { seenBy(path, user, it) } ?: publicUser(user) }
        return jsonHeld(JsonObject().apply { add("users", gson.toJsonTree(users)) })
    }

    /** The path's first segment (`/v3`), where the users and the collections of one API are held. */
    private fun api(path: String) = "/" + path.split('/')[1]

    /** A user as others see it: no password, no token. */
    private fun publicUser(user: JsonObject) = user.deepCopy().apply { remove("password"); remove("token") }

    /** Where the follow (or the block, [list] `blocks`) of user [id] by user [by] is kept. */
    private fun followKey(path: String, by: JsonElement?, id: JsonElement?, list: String = "follows") = "${api(path)}/users/${by?.asString}/$list/${id?.asString}"

    /** A user as the signed-in user sees it: whether they follow it, it follows them back and they block it. */
    private fun seenBy(path: String, user: JsonObject, me: JsonObject) = publicUser(user).apply {
        addProperty("is_follow", store.containsKey(followKey(path, me["id"], user["id"])))
        addProperty("is_block", store.containsKey(followKey(path, me["id"], user["id"], "blocks")))
        addProperty("is_follow_back", store.containsKey(followKey(path, user["id"], me["id"])))
    }

    /** A user held under `<api>/users/<id>`, as the signed-in user sees it (null for any other path). */
    private fun seenUser(path: String, me: JsonObject): Held? {
        val id = path.substringAfter("${api(path)}/users/", "").toLongOrNull() ?: return null
        val user = users(path).firstOrNull { it["id"]?.asString == id.toString() } ?: return null
        return jsonHeld(JsonObject().apply { add("user", counted(path, seenBy(path, user, me), me)) })
    }

    /**
     * A user with the counts of what the server holds for them, where the user gives none: `activity_count`, `memo_count`,
     * `journal_count`, `follow_count` (the users they follow) and `follower_count` (the users who follow them) the lengths of
     * their lists (`<api>/users/<id>/<list>`, the signed-in user's `<api>/my/<list>`).
     */
    private fun counted(path: String, user: JsonObject, me: JsonObject): JsonObject = user.apply {
        val id = user["id"]?.asString
        val lists = if (id == me["id"]?.asString) "${api(path)}/my" else "${api(path)}/users/$id"
        listOf("activities", "memos", "journals", "follows", "followers").filter { !has(singular(it) + "_count") }.forEach { name ->
            val list = (store["$lists/$name"] ?: ownList("$lists/$name", me, null) ?: read("$lists/$name"))?.let { json(it) }
            addProperty(singular(name) + "_count", list?.asJsonObject?.entrySet()?.firstOrNull { it.value.isJsonArray }?.value?.asJsonArray?.size() ?: 0)
        }
    }

    /**
     * A follow (`my/follows`) or unfollow (`my/unfollows`), block (`my/blocks`) or unblock (`my/unblocks`), mute or unmute
     * (`my/mutes`, `my/unmutes`) of the user that the post names (`{"follow": {"user": {"id": 7}}}`): the follow or the block
     * is kept once, under the signed-in user (a mute is not kept); the answer is the user as the signed-in user now sees it.
     */
    private fun follow(path: String, body: ByteArray, me: JsonObject): Pair<Int, Held> {
        val post = parse(body)?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.singleOrNull()?.value
        val id = post?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("user")?.get("id")
        val user = users(path).firstOrNull { id != null && it["id"]?.asString == id.asString } ?: return notFound("user ${id?.asString}")
        val list = path.substringAfterLast('/').removePrefix("un")
        val key = followKey(path, me["id"], user["id"], list)
        if (path.contains("/my/un")) store.remove(key) else if (list != "mutes") store[key] = jsonHeld(JsonObject().apply { add("user", publicUser(user)) })
        return 201 to jsonHeld(JsonObject().apply { add("user", seenBy(path, user, me)) })
    }

    /**
     * The average pace's public type put for all the signed-in user's activities (`<api>/my/activities/average_pace_public_type`,
     * `{"activity": {"average_pace_published": true}}`): set on each activity held of theirs; the answer is what was put.
     */
    private fun averagePaceOfAll(path: String, body: ByteArray, me: JsonObject): Held {
        val published = parse(body)?.let { unwrap(it, "activities") }?.takeIf { it.isJsonObject }?.asJsonObject?.get("average_pace_published")
        children("${api(path)}/activities").forEach { (key, held) ->
            val element = json(held)
            unwrap(element, "activities").asJsonObject.takeIf { it.getAsJsonObject("user")?.get("id") == me["id"] }
                ?.let { it.add("average_pace_published", published); store[key] = jsonHeld(element) }
        }
        return jsonHeld(parse(body) ?: JsonObject())
    }

    /**
     * An item posted to `<api>/memos`, `<api>/plans`, `<api>/journals` or `<api>/activities` (a recording uploaded to
     * `<api>/activities/finish` is kept there), or a comment, reply, message, clap or product offering ([AUTHORED]) posted by the
     * signed-in user, who is kept as its `user`. A plan gets a new `code` of the server's (its share link's); an activity its
     * `cumulative_up` and `cumulative_down` from its points' altitudes, where it gives none, and, uploaded with points, each
     * point an `id` (its place), `has_points` and its `checkpoints` (none held: no landmark passed) ([track]), and no `map` where
     * its map's id names none held under `<api>/maps`; a LINE recipient its `registration_url` ([register]) and `is_registered` false; a message becomes its
     * conversation's `latest_message` (`<api>/my/conversations/<id>`); an offering
     * (`<api>/support_projects/<product id>/product_offerings`) carries the support project held whose product it names, and
     * the product's points are taken from the available amount of the user's point account held (`<api>/my/point_account`, [held]).
     */
    private fun createOwned(path: String, type: String, body: ByteArray, origin: String, me: JsonObject): Held {
        val element = json(create(path, type, body, origin))
        val item = unwrap(element, path).takeIf { it.isJsonObject }?.asJsonObject?.apply { add("user", publicUser(me)) }
        if (path == "${api(path)}/plans") item?.addProperty("code", newCode(children(path).map { unwrap(json(it.value), path).asJsonObject }))
        if (path == "${api(path)}/activities" && (item?.get("cumulative_up")?.asInt ?: 0) == 0) {
            val rises = item?.getAsJsonArray("points")?.map { it.asJsonObject["altitude"].asDouble }.orEmpty().zipWithNext { a, b -> b - a }
            item?.addProperty("cumulative_up", rises.filter { it > 0 }.sum().toInt())
            item?.addProperty("cumulative_down", -rises.filter { it < 0 }.sum().toInt())
        }
        item?.get("map")?.takeIf { path == "${api(path)}/activities" && it.isJsonObject && !store.containsKey("${api(path)}/maps/${it.asJsonObject["id"]?.asString}") }?.let { item.remove("map") }
        item?.takeIf { path.endsWith("/my/location_notification_recipients") && it["type"]?.asString == "line" }?.apply {
            addProperty("registration_url", "$origin${api(path)}/location_notification_recipients/${this["id"]}/registration")
            if (!has("is_registered")) addProperty("is_registered", false)
        }
        item?.getAsJsonArray("points")?.takeIf { path == "${api(path)}/activities" && it.size() > 0 }?.let { points ->
            points.forEachIndexed { index, point -> point.asJsonObject.addProperty("id", index + 1) }
            item.addProperty("has_points", true)
            if (!item.has("checkpoints")) item.add("checkpoints", com.google.gson.JsonArray())
        }
        path.removeSuffix("/messages").takeIf { it != path && store.containsKey(it) }?.let { conversation ->
            store[conversation] = jsonHeld(json(store[conversation]!!).apply { unwrap(this, "conversations").asJsonObject.add("latest_message", item) })
        }
        Regex("/[^/]+/support_projects/(\\d+)/product_offerings").matchEntire(path)?.let { offered ->
            val project = read("${api(path)}/support_projects")?.let { json(it).asJsonObject["support_projects"]?.asJsonArray }
                ?.firstOrNull { it.asJsonObject.getAsJsonObject("support_project_product")?.get("id")?.asString == offered.groupValues[1] }
            item?.add("support_project", project)
            item?.add("support_project_product", project?.asJsonObject?.get("support_project_product"))
            val account = "${api(path)}/my/point_account"
            held(account, me)?.let { json(it).asJsonObject }?.also { held ->
                val balance = unwrap(held, account).asJsonObject
                balance.addProperty("available_amount", (balance["available_amount"]?.asInt ?: 0) - (project?.asJsonObject?.getAsJsonObject("support_project_product")?.get("point_amount")?.asInt ?: 0))
                store[kept(account, me)] = jsonHeld(held)
            }
        }
        return jsonHeld(element).also { store["$path/${unwrap(element, path).asJsonObject["id"]}"] = it }
    }

    /**
     * Locations posted to `<api>/my/safe_watch_locations` (`{"locations": [...]}`) by the signed-in user, kept with them
     * ([createOwned]): the answer is the latest location (by `timestamp`) held of each other user held (`safe_watch_locations`),
     * which the app relays to the users nearby.
     */
    private fun safeWatchLocations(path: String, type: String, body: ByteArray, me: JsonObject): Held {
        createOwned(path, type, body, "", me)
        val held = children(path).flatMap { json(it.value).asJsonObject["locations"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }.orEmpty() }
        val latest = users(path).filter { it["id"] != me["id"] }.mapNotNull { user -> held.filter { it["user_id"]?.asString == user["id"]?.asString }.maxByOrNull { it["timestamp"]?.asLong ?: 0 } }
        return jsonHeld(JsonObject().apply { add("safe_watch_locations", gson.toJsonTree(latest)) })
    }

    /** A LINE friend's registration posted to a recipient's `registration_url` ([createOwned]): the recipient held is `is_registered`, and answered. */
    private fun register(recipient: String): Pair<Int, Held> {
        val key = recipient.replace("/location_notification_recipients/", "/my/location_notification_recipients/")
        val element = store[key]?.let { json(it) } ?: return notFound(recipient)
        unwrap(element, "location_notification_recipients").asJsonObject.addProperty("is_registered", true)
        return 201 to jsonHeld(element).also { store[key] = it }
    }

    /**
     * A conversation posted to `<api>/my/conversations` (`{"conversation": {"to_user": {"id": 7}}}`): the signed-in user's
     * one held with that user, else a new one whose `to_user` is the user held (a 404 if none is) and `user` the signed-in user.
     */
    private fun converse(path: String, body: ByteArray, me: JsonObject): Pair<Int, Held> {
        val id = parse(body)?.let { unwrap(it, path) }?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("to_user")?.get("id")
        children(path).firstOrNull { held -> id != null && unwrap(json(held.value), path).asJsonObject.let { it.getAsJsonObject("to_user")?.get("id") == id && it.getAsJsonObject("user")?.get("id") == me["id"] } }
            ?.let { return 201 to it.value }
        val user = users(path).firstOrNull { id != null && it["id"] == id } ?: return notFound("user ${id?.asString}")
        val element = json(create(path, JSON, body, ""))
        unwrap(element, path).asJsonObject.apply { add("to_user", publicUser(user)); add("user", publicUser(me)) }
        return 201 to jsonHeld(element).also { store["$path/${unwrap(element, path).asJsonObject["id"]}"] = it }
    }

    /**
     * `<api>/my/conversations/with/<user id>`: the signed-in user's conversation with that user, as `<api>/my/conversations`
     * lists it ([ownList]: that user its `to_user`). Null for any other path, or where none is held.
     */
    private fun conversationWith(path: String, me: JsonObject?): Held? {
        val id = Regex("${api(path)}/my/conversations/with/(\\d+)").matchEntire(path)?.groupValues?.get(1) ?: return null
        val conversation = ownList(path.substringBefore("/with/"), me, null)?.let { json(it).asJsonObject["conversations"].asJsonArray }
            ?.firstOrNull { it.asJsonObject.getAsJsonObject("to_user")?.get("id")?.asString == id } ?: return null
        return jsonHeld(JsonObject().apply { add("conversation", conversation) })
    }

    /**
     * `<api>/my/support_project_product_offerings`: the product offerings that the signed-in user made (see [createOwned]),
     * as they were made. Null for any other path.
     */
    private fun offerings(path: String, me: JsonObject?): Held? {
        if (me == null || path != "${api(path)}/my/support_project_product_offerings") return null
        val made = Regex("${api(path)}/support_projects/\\d+/product_offerings/\\d+")
        val items = store.entries.filter { it.key.matches(made) }.sortedBy { it.key.substringAfterLast('/').toLong() }
            .map { unwrap(json(it.value), "product_offerings").asJsonObject }.filter { it.getAsJsonObject("user")?.get("id") == me["id"] }
        return jsonHeld(JsonObject().apply { add("support_project_product_offerings", gson.toJsonTree(items)) })
    }

    /**
     * `<api>/support_projects` and `<api>/support_projects/<id>`, where held: each project with its `supported_count` and
     * `total_supported_amount_in_yen` counting the product offerings held for its product ([createOwned]), each its product's
     * `point_amount`, over those that it holds. Null for any other path.
     */
    private fun supportProjects(path: String): Held? {
        val list = "${api(path)}/support_projects"
        if (path != list && !path.matches(Regex("$list/\\d+"))) return null
        val element = read(path)?.let { json(it).asJsonObject } ?: return null
        val projects = element["support_projects"]?.asJsonArray?.map { it.asJsonObject } ?: listOf(unwrap(element, list).asJsonObject)
        projects.forEach { project ->
            val offerings = "$list/${project.getAsJsonObject("support_project_product")?.get("id")?.asString}/product_offerings"
            val made = children(offerings).map { unwrap(json(it.value), offerings).asJsonObject }
            project.addProperty("supported_count", (project["supported_count"]?.asInt ?: 0) + made.size)
            project.addProperty("total_supported_amount_in_yen", (project["total_supported_amount_in_yen"]?.asInt ?: 0) +
                made.sumOf { it.getAsJsonObject("support_project_product")?.get("point_amount")?.asInt ?: 0 })
        }
        return jsonHeld(element)
    }

    /**
     * `<item>/clap_aggregations` (an activity's, an activity image's or a journal's), where claps are posted to `<item>/claps`:
     * the aggregations held there, then one for each user who posted claps ([createOwned]), their amounts
     * (`point_providing.amount`) added up, with the item's id (`activity_id`, `image_id`, `journal_id`). Null otherwise.
     */
    private fun clapAggregations(path: String): Held? {
        val claps = path.takeIf { it.endsWith("/clap_aggregations") }?.replace(Regex("clap_aggregations$"), "claps") ?: return null
        val posted = children(claps).map { unwrap(json(it.value), claps).asJsonObject }.takeIf { it.isNotEmpty() } ?: return null
        val name = listedAs(path)!!
        val segments = path.split('/')
        val held = read(path)?.let { json(it).asJsonObject[name]?.asJsonArray?.toList() }.orEmpty()
        val given = posted.groupBy { it.getAsJsonObject("user")?.get("id") }.values.map { theirs ->
            JsonObject().apply {
                addProperty("${singular(segments[segments.size - 3])}_id", segments[segments.size - 2].toLong())
                addProperty("amount", theirs.sumOf { it["amount"]?.asInt ?: 0 })
                add("user", theirs.first()["user"])
            }
        }
        return jsonHeld(JsonObject().apply { add(name, gson.toJsonTree(held + given)) })
    }

    /** `<api>/users/search` with a `keyword`: the users held whose name holds it (case aside), as the signed-in user sees them. Null otherwise. */
    private fun searchUsers(path: String, me: JsonObject?, query: String?): Held? {
        if (path != "${api(path)}/users/search") return null
        val keyword = java.net.URLDecoder.decode(queryValue(query, "keyword").orEmpty(), "UTF-8")
        val found = users(path).filter { it["name"]?.asString?.contains(keyword, ignoreCase = true) == true }.map { me?.let { seen -> seenBy(path, it, seen) } ?: publicUser(it) }
        return jsonHeld(JsonObject().apply { add("users", gson.toJsonTree(found)) })
    }

    /**
     * `<api>/summits/suggest` and `<api>/maps/suggest` (the items that the path holds, or none) and `<api>/<collection>/search`
     * (the items listed there, where held) with a `keyword`: those whose name (else `title`, else `text`: a community's title,
     * a journal's text) holds it (case aside). Null otherwise.
     */
    private fun suggestions(path: String, query: String?): Held? {
        val search = Regex("${api(path)}/([^/]+)/search").matchEntire(path)?.groupValues?.get(1)
        val name = search ?: listOf("summits", "maps").firstOrNull { path == "${api(path)}/$it/suggest" } ?: return null
        val keyword = java.net.URLDecoder.decode(queryValue(query, "keyword") ?: return null, "UTF-8")
        val held = read(path)?.let { json(it).asJsonObject } ?: if (search == null) JsonObject() else return null
        val items = (held[name] ?: com.google.gson.JsonArray()).takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: return null
        val named = { item: JsonElement -> listOf("name", "title", "text").firstNotNullOfOrNull { item.asJsonObject[it]?.takeIf { e -> e.isJsonPrimitive } }?.asString }
        return jsonHeld(held.apply { add(name, gson.toJsonTree(items.filter { named(it)?.contains(keyword, ignoreCase = true) == true })) })
    }

    /**
     * `<api>/my/feeds/incomings`, where nothing is held there: the public activities and journals held (`<api>/activities`,
     * `<api>/journals`; an activity private and a journal public unless its `public_type` says otherwise, as the app reads
     * them) of the users whom the signed-in user follows, newest first, each a feed of its id, its `feedable_type`
     * (`Activity`, `Journal`) and the item under `activity` or `journal`. Null otherwise.
     */
    private fun incomings(path: String, me: JsonObject?): Held? {
        if (me == null || path != "${api(path)}/my/feeds/incomings") return null
        val followed = children(followKey(path, me["id"], null).substringBeforeLast('/')).map { it.key.substringAfterLast('/') }
        val feeds = listOf("activities" to "private", "journals" to "public").flatMap { (collection, unsaid) ->
            children("${api(path)}/$collection").map { unwrap(json(it.value), collection).asJsonObject }
                .filter { it.getAsJsonObject("user")?.get("id")?.asString in followed && (it["public_type"]?.takeIf { type -> type.isJsonPrimitive }?.asString ?: unsaid) == "public" }
                .map { singular(collection)!! to it }
        }.sortedWith(compareByDescending<Pair<String, JsonObject>> { it.second["created_at"]?.asLong ?: 0 }.thenByDescending { it.second["id"]?.asLong ?: 0 })
        return jsonHeld(JsonObject().apply {
            add("feeds", gson.toJsonTree(feeds.map { (name, item) ->
                JsonObject().apply { add("id", item["id"]); addProperty("feedable_type", name.replaceFirstChar { it.uppercase() }); add(name, item) }
            }))
        })
    }

    /**
     * `<api>/coordinates/prefecture` with a `location` (`<lat>,<lng>`), where nothing is held there: the prefecture whose
     * office lies nearest the point ([PREFECTURE_OFFICES]), as the app's list of prefectures names it. Null otherwise.
     */
    private fun prefectureAt(path: String, query: String?): Held? {
        if (path != "${api(path)}/coordinates/prefecture") return null
        val (lat, lng) = java.net.URLDecoder.decode(queryValue(query, "location") ?: return null, "UTF-8").split(',').mapNotNull { it.trim().toDoubleOrNull() }.takeIf { it.size == 2 } ?: return null
        val offices = PREFECTURE_OFFICES.map { it.split(' ') }
        val nearest = offices.indices.minBy { offices[it].let { (_, a, b) -> (a.toDouble() - lat) * (a.toDouble() - lat) + (b.toDouble() - lng) * (b.toDouble() - lng) } }
        return jsonHeld(JsonObject().apply {
            add("prefecture", JsonObject().apply {
                addProperty("id", nearest + 1)
                addProperty("name", offices[nearest][0])
                addProperty("full_name", offices[nearest][0])
                addProperty("plan_submittable", true)
            })
        })
    }

    /**
     * `<api>/activities/search`: the activities listed there, else those held under `<api>/activities`, that match each filter
     * that its query gives: a `keyword` in the title or description (case aside), `activity_type_ids`, `months` (of `start_at`,
     * in this machine's zone), `start_at` (`from,to` in seconds, 0 no bound), `user_ids`, `mine` (the signed-in user's),
     * `following` (of users they follow), `bookmarked_mountain` (passing the summit of a mountain they bookmarked),
     * `non_private` (a `public_type` other than `private`, which none given is), a suggestion's `map_ids`, `prefecture_ids` (its
     * map's) and `summit_ids` and `landmark_ids` (its checkpoints' landmarks). Null for any other path.
     */
    private fun searchActivities(path: String, me: JsonObject?, query: String?): Held? {
        if (path != "${api(path)}/activities/search") return null
        val given = { name: String -> queryValue(query, name)?.let { java.net.URLDecoder.decode(it, "UTF-8") } }
        val ids = { name: String -> given(name)?.split(',')?.map { it.trim() } }
        val idsOf = { element: JsonElement?, field: String? -> (element?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: listOfNotNull(element?.takeIf { it.isJsonObject }))
            .mapNotNull { (if (field == null) it else it.asJsonObject[field])?.takeIf { e -> e.isJsonObject }?.asJsonObject?.get("id")?.asString } }
        val theirs = { list: String -> me?.let { ownList("${api(path)}/my/$list", it, null) }?.let { json(it).asJsonObject.entrySet().first { e -> e.value.isJsonArray }.value.asJsonArray } }
        val activities = store[path]?.let { json(it).asJsonObject["activities"]?.asJsonArray?.map { it.asJsonObject } }
            ?: children("${api(path)}/activities").map { unwrap(json(it.value), "${api(path)}/activities").asJsonObject }
        val range = given("start_at")?.split(',')?.map { it.toLongOrNull() ?: 0 }
        val followed = if (given("following") == "true") idsOf(theirs("follows"), null) else null
        val bookmarked = if (given("bookmarked_mountain") == "true") idsOf(theirs("bookmarks/mountains"), "landmark") else null
        val found = activities.filter { activity ->
            val text = listOf("title", "description").joinToString(" ") { activity[it]?.takeIf { e -> e.isJsonPrimitive }?.asString.orEmpty() }
            val startAt = activity["start_at"]?.takeIf { it.isJsonPrimitive }?.asLong ?: 0
            val landmarks = idsOf(activity["checkpoints"], "landmark")
            (given("keyword")?.let { text.contains(it, ignoreCase = true) } ?: true)
                && (ids("activity_type_ids")?.contains(idsOf(activity["activity_type"], null).firstOrNull()) ?: true)
                && (ids("months")?.contains(java.time.Instant.ofEpochSecond(startAt).atZone(java.time.ZoneId.systemDefault()).monthValue.toString()) ?: true)
                && (range?.let { startAt >= it[0] && (it.getOrElse(1) { 0 } == 0L || startAt <= it[1]) } ?: true)
                && (ids("user_ids")?.contains(idsOf(activity["user"], null).firstOrNull()) ?: true)
                && (given("mine") != "true" || idsOf(activity["user"], null).firstOrNull() == me?.get("id")?.asString)
                && (followed?.contains(idsOf(activity["user"], null).firstOrNull()) ?: true)
                && (bookmarked?.any { it in landmarks } ?: true)
                && (given("non_private") != "true" || (activity["public_type"]?.takeIf { it.isJsonPrimitive }?.asString ?: "private") != "private")
                && (ids("map_ids")?.contains(idsOf(activity["map"], null).firstOrNull()) ?: true)
                && (ids("prefecture_ids")?.any { it in idsOf(activity["map"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("prefectures"), null) } ?: true)
                && listOf("summit_ids", "landmark_ids").all { name -> ids(name)?.any { it in landmarks } ?: true }
        }
        return jsonHeld(JsonObject().apply { add("activities", gson.toJsonTree(found)) })
    }

    /** `<api>/my/notifications` with a `type` query, where items are held under it: those of that `type`. Null otherwise. */
    private fun ofType(path: String, query: String?): Held? {
        val type = queryValue(query, "type")?.takeIf { path.endsWith("/my/notifications") } ?: return null
        val items = children(path).map { unwrap(json(it.value), path) }.filter { it.isJsonObject && it.asJsonObject["type"]?.asString == type }
        return jsonHeld(JsonObject().apply { add("notifications", gson.toJsonTree(items)) })
    }

    /**
     * A user's own lists: `<api>/my/memos`, `<api>/my/plans`, `<api>/my/journals` and `<api>/my/activities` are the items
     * posted to `<api>/memos`, `<api>/plans`, `<api>/journals` and `<api>/activities` whose `user` is the signed-in user
     * (`<api>/users/<id>/memos`, `.../journals` and `.../activities` those of user `<id>`), `<api>/my/future_plans` those of
     * the plans that end from now on (`finish_at`, in seconds), `<api>/my/follows` the users they follow, `<api>/my/blocks` the users they
     * block (and their count, `meta`'s `total_count`) and `<api>/my/followers`
     * (and `<api>/users/<id>/followers`) the users held who follow them, each as the signed-in user sees them, `<api>/my/conversations`
     * the conversations that they posted or that were posted to them (its `to_user` then the poster), `<api>/my/bookmarks` their
     * bookmarks (of a query's `resource_type` and `resource_id`, where given), `<api>/my/allow_users_lists` and
     * `<api>/my/location_notification_recipients` theirs (and those held there with no user, every user's), `<api>/my/bookmarks/<collection>`
     * ([BOOKMARKED]) the items held under `<api>/<collection>` that their bookmarks of that type name, and `<api>/my/challenges/badges`
     * the badges held under `<api>/badges` whose challenge (`my/challenges/badges/<id>`) is kept with them, `is_challenged`; a query's
     * `completed` keeps the plans of that state. Null for any other path, or for `my/...` with no user signed in.
     */
    private fun ownList(path: String, signedIn: JsonObject?, query: String?): Held? {
        val user = Regex("${api(path)}/users/(\\d+)/(memos|journals|activities|followers)").matchEntire(path)?.groupValues
        val me = user?.let { JsonObject().apply { addProperty("id", it[1].toLong()) } } ?: signedIn
        val name = user?.get(2) ?: path.removePrefix(api(path) + "/my/").takeIf { it in OWNED + listOf("future_plans", "follows", "blocks", "followers", "conversations", "bookmarks", "allow_users_lists", "location_notification_recipients", "challenges/badges") + BOOKMARKED.map { "bookmarks/$it" } } ?: return null
        val completed = queryValue(query, "completed")?.toBooleanStrictOrNull()
        val items = if (name.startsWith("bookmarks/")) {
            val type = name.substringAfter('/')
            json(ownList(path.substringBeforeLast('/'), me, "resource_type=${singular(type)}") ?: return null).asJsonObject["bookmarks"].asJsonArray
                .mapNotNull { bookmark -> store["${api(path)}/$type/${bookmark.asJsonObject["resource_id"]?.asString}"]?.let { unwrap(json(it), type) } }
        } else if (name == "challenges/badges") {
            val badges = read("${api(path)}/badges")?.let { json(it).asJsonObject["badges"]?.asJsonArray?.toList() }.orEmpty()
            children("${api(path)}/users/${(me ?: return null)["id"]?.asString}/my/challenges/badges").mapNotNull { challenge -> badges.firstOrNull { it.asJsonObject["id"]?.asString == challenge.key.substringAfterLast('/') } }
                .map { it.deepCopy().asJsonObject.apply { addProperty("is_challenged", true) } }
        } else if (name == "follows" || name == "blocks") {
            children(followKey(path, me?.get("id") ?: return null, null, name).substringBeforeLast('/')).map { seenBy(path, unwrap(json(it.value), name).asJsonObject, me) }
        } else if (name == "followers") {
            users(path).filter { store.containsKey(followKey(path, it["id"], (me ?: return null)["id"])) }.map { signedIn?.let { seen -> seenBy(path, it, seen) } ?: publicUser(it) }
        } else if (name == "conversations") {
            val id = (me ?: return null)["id"]
            children(path).map { unwrap(json(it.value), path).asJsonObject }.filter { listOf("user", "to_user").any { side -> it.getAsJsonObject(side)?.get("id") == id } }
                .map { if (it.getAsJsonObject("user")?.get("id") == id) it else it.deepCopy().apply { add("to_user", it["user"]); add("user", it["to_user"]) } }
        } else {
            val collection = if (name in AUTHORED) path else api(path) + "/" + name.removePrefix("future_")
            val now = System.currentTimeMillis() / 1000
            children(collection).map { unwrap(json(it.value), collection) }.filter { it.isJsonObject }.map { it.asJsonObject }
                .filter { it.getAsJsonObject("user")?.get("id") == (me ?: return null)["id"] || (collection == path && !it.has("user")) }
                .filter { name != "future_plans" || (it["finish_at"]?.asLong ?: 0) >= now }
                .filter { plan -> completed == null || (plan["completed"]?.asBoolean ?: false) == completed }
                .filter { bookmark -> listOf("resource_type", "resource_id").all { queryValue(query, it).let { value -> value == null || bookmark[it]?.asString == value } } }
        }
        return jsonHeld(JsonObject().apply {
            add(LIST_NAMES[name] ?: name.substringAfter('/'), gson.toJsonTree(items))
            if (name == "blocks") add("meta", JsonObject().apply { addProperty("total_count", items.size) })
        })
    }

    /**
     * A number posted to `<api>/my/phone` (`{"phone": {"number": ..., "force": false}}`) is kept under the signed-in
     * user (`<api>/users/<id>/phone`) with a new code of six digits, the one that an SMS would carry; a code still
     * waiting for the same number is kept unless `force`. The answer is the number, `registered`.
     */
    private fun sendPhoneCode(path: String, body: ByteArray, me: JsonObject): Held {
        val post = parse(body)?.let { unwrap(it, "phones") }?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val key = "${api(path)}/users/${me["id"]?.asString}/phone"
        val held = store[key]?.let { json(it).asJsonObject }
        val keep = held != null && held["number"] == post["number"] && held["status"]?.asString == "registered" && post["force"]?.asBoolean != true
        val phone = if (keep) held!! else JsonObject().apply {
            add("number", post["number"])
            addProperty("status", "registered")
            addProperty("code", (1..6).map { "0123456789".random() }.joinToString(""))
        }
        store[key] = jsonHeld(phone)
        return jsonHeld(JsonObject().apply { add("phone", phone.deepCopy().apply { remove("code") }) })
    }

    /** A code posted to `<api>/my/phone/authorization`: the kept number is `authenticated` if it is its code, else a 422. */
    private fun authorizePhone(path: String, body: ByteArray, me: JsonObject): Pair<Int, Held> {
        val key = "${api(path)}/users/${me["id"]?.asString}/phone"
        val phone = store[key]?.let { json(it).asJsonObject } ?: return notFound("phone")
        val code = parse(body)?.takeIf { it.isJsonObject }?.asJsonObject?.get("code")
        if (phone["code"] == null || phone["code"] != code) return 422 to error("The code is not valid")
        phone.remove("code")
        phone.addProperty("status", "authenticated")
        store[key] = jsonHeld(phone)
        return 201 to jsonHeld(JsonObject().apply { add("phone", phone) })
    }

    /**
     * A password put to `<api>/my/password` (`{"user": {"current_password": ..., "password": ...}}`): with the
     * current password right (or none held and none sent), the user keeps the new one and a new token, and the
     * answer is the user with that token; else a 422.
     */
    private fun changePassword(path: String, body: ByteArray, me: JsonObject): Pair<Int, Held> {
        val post = parse(body)?.let { unwrap(it, "users") }?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val current = me["password"]?.asString.orEmpty()
        if (post["current_password"]?.asString.orEmpty() != current || post["password"]?.asString.isNullOrEmpty()) {
            return 422 to error("Invalid current password")
        }
        val user = changeUser(path, me) {
            add("password", post["password"])
            addProperty("token", java.util.UUID.randomUUID().toString())
        }
        return 200 to jsonHeld(JsonObject().apply { add("user", user.deepCopy().apply { remove("password") }) })
    }

    /**
     * A profile put or patched to `<api>/my/profile` (`{"user": {...}}`): merged into the signed-in user held (and into
     * the record held at the path, if one is); the answer is the profile as a GET reads it, with the user's id.
     */
    private fun updateProfile(path: String, type: String, body: ByteArray, me: JsonObject): Held {
        val post = parse(body)?.let { unwrap(it, "users") }?.takeIf { it.isJsonObject } ?: JsonObject()
        val user = changeUser(path, me) { merge(this, post).asJsonObject.entrySet().forEach { (key, value) -> add(key, value) } }
        held(path, me)?.let { update(kept(path, me), type, body, it) }
        return ownRecord(path, user)!!
    }

    /** The signed-in user held under `<api>/users`, changed by [change] and kept. */
    private fun changeUser(path: String, me: JsonObject, change: JsonObject.() -> Unit): JsonObject {
        val entry = children(api(path) + "/users").first { unwrap(json(it.value), "users").asJsonObject["id"] == me["id"] }
        val element = json(entry.value)
        return unwrap(element, "users").asJsonObject.apply(change).also { store[entry.key] = jsonHeld(element) }
    }

    /**
     * A click on the notification held at [notification] (`<api>/my/notifications/<id>`): it is kept as clicked, and
     * the answer counts the held notifications still unclicked, with the clicked one.
     */
    private fun click(notification: String): Pair<Int, Held> {
        val notifications = notification.substringBeforeLast('/')
        val element = store[notification]?.let { json(it) } ?: return notFound(notification)
        unwrap(element, notifications).asJsonObject.addProperty("clicked", true)
        store[notification] = jsonHeld(element)
        return 201 to unreadCount(notifications, unwrap(element, notifications))
    }

    /** `<api>/my/notifications/unreads`, where nothing is held there: the unread count of the notifications held. */
    private fun unreads(path: String): Held? = path.takeIf { it.endsWith("/my/notifications/unreads") }?.let { unreadCount(it.removeSuffix("/unreads"), null) }

    /** The count of the notifications held under [notifications] still unclicked (with the [clicked] one). */
    private fun unreadCount(notifications: String, clicked: JsonElement?): Held {
        val unread = children(notifications).count { unwrap(json(it.value), notifications).asJsonObject["clicked"]?.asBoolean != true }
        return jsonHeld(JsonObject().apply {
            add("unread_count", JsonObject().apply {
                addProperty("badge_count", unread)
                clicked?.let { add("notification", it) }
            })
        })
    }

    /**
     * A GraphQL request posted to `.../graphql`, answered from the objects held under that path: a root field
     * such as `landmark(databaseId: 5)` is the object held under `<graphql>/landmarks` whose fields equal its
     * arguments, seen through the field's selections (see [GraphQlDocument]). Automatic persisted queries: a
     * request with the hash only is answered `PersistedQueryNotFound` until the document has been sent with
     * its hash once (the hash checked).
     */
    private fun graphQl(path: String, body: ByteArray): Pair<Int, Held> {
        val request = parse(body)?.takeIf { it.isJsonObject }?.asJsonObject ?: return 400 to graphQlError("No GraphQL request")
        val hash = request.getAsJsonObject("extensions")?.getAsJsonObject("persistedQuery")?.get("sha256Hash")?.asString
        val query = request["query"]?.takeUnless { it.isJsonNull }?.asString
        val text = when {
            query != null && hash != null -> {
                val digest = java.security.MessageDigest.getInstance("SHA-256").digest(query.toByteArray(Charsets.UTF_8))
                if (digest.joinToString("") { "%02x".format(it) } != hash) return 200 to graphQlError("provided sha does not match query")
                store["$path/persisted/$hash"] = Held("text/plain", query.toByteArray(Charsets.UTF_8))
                query
            }
            query != null -> query
            hash != null -> store["$path/persisted/$hash"]?.let { String(it.bytes, Charsets.UTF_8) } ?: return 200 to graphQlError("PersistedQueryNotFound")
            else -> return 400 to graphQlError("No query")
        }
        val document = GraphQlDocument(text)
        val variables = request.getAsJsonObject("variables") ?: JsonObject()
        val data = JsonObject()
        document.operation.forEach { field ->
            val held = "$path/${field.name}s"
            val found = children(held).map { unwrap(json(it.value), held) }.firstOrNull { item ->
                field.args.all { (name, value) -> item.asJsonObject[name]?.asString == document.argument(value, variables)?.asString }
            }
            data.add(field.alias, found?.let { document.project(it, field.fields, field.name) } ?: com.google.gson.JsonNull.INSTANCE)
        }
        return 200 to jsonHeld(JsonObject().apply { add("data", data) })
    }

    /**
     * A payment intent posted to `<api>/my/support_projects/<id>/payment_intents` (`{"amount": 1000}`): a Stripe payment
     * intent for the project and amount, kept at `<api>/my/stripe_payment_intents/<new id>` as not yet paid, is the answer.
     */
    private fun paymentIntent(path: String, body: ByteArray): Held {
        val intents = "${api(path)}/my/stripe_payment_intents"
        val intent = unwrap(json(create(intents, JSON, ByteArray(0), "")), intents).asJsonObject.apply {
            add("amount", parse(body)?.takeIf { it.isJsonObject }?.asJsonObject?.get("amount"))
            addProperty("support_project_id", path.split('/').dropLast(1).last().toLong())
            addProperty("client_secret", "pi_${this["id"]}_secret_${java.util.UUID.randomUUID()}")
            addProperty("status", "requires_confirmation")
        }
        return jsonHeld(JsonObject().apply { add("stripe_payment_intent", intent) }).also { store["$intents/${intent["id"]}"] = it }
    }

    private fun graphQlError(message: String) = jsonHeld(JsonObject().apply {
        add("errors", com.google.gson.JsonArray().apply { add(JsonObject().apply { addProperty("message", message) }) })
    })

    private fun update(path: String, type: String, body: ByteArray, old: Held? = store[path]): Held {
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
     * a file part is stored on its own (by [keep], which answers its URL) and named by `<field>_url` (an image posted to
     * `<api>/images` also answers its file as the address of each of its sizes, [IMAGE_URLS]).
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

        /** The collections whose items are kept with the user who posted them (see [ownList]). */
        private val OWNED = listOf("memos", "plans", "journals", "activities")

        /** The addresses of an image's sizes, each the file uploaded as its `data` here. */
        private val IMAGE_URLS = listOf("url", "medium_url", "small_url", "thumb_url", "thumb_square_url")

        /** The last segments of the paths whose posts are kept with the user who posted them (see [createOwned]). */
        private val AUTHORED = listOf("comments", "replies", "journal_comments", "journal_comment_replies", "support_project_comments", "messages",
            "product_offerings", "emergency_contacts", "claps", "bookmarks", "allow_users_lists", "location_notification_recipients")

        /** The collections whose items the user bookmarks (`my/bookmarks/<collection>`, see [ownList]). */
        private val BOOKMARKED = listOf("activities", "model_courses", "mountains")

        /**
         * Lists that the API names after their items, not their path (by the path's last two segments or its last one): a
         * user's follows, followers, blocks and likes, the recommended and recent users and a badge's challengers and
         * recipients are users, as the app's response classes read them.
         */
        private val LIST_NAMES = listOf("follows", "followers", "blocks", "likes", "recommended_users", "recent_interacted_users",
            "challengers", "recipients").associateWith { "users" } + listOf("appeal_badges", "referral_badges").associateWith { "badges" } +
            mapOf("incomings" to "feeds", "summit_activities" to "activities", "summit_climbs" to "summits", "sponsor_journals" to "journals",
                "future_plans" to "plans", "future_plans/tracks" to "plan_tracks", "featured_user_groups" to "groups",
                "featured_search_keywords" to "keywords", "tab_sections" to "sections", "map_categories" to "categories",
                "latest_map_downloads" to "map_downloads", "layers_meta" to "layers", "members" to "location_sharing_group_members") +
            listOf("recommend", "limited", "outlet", "new_arrival", "feature").associate { "products/$it" to "products" }

        /** Lists (and a record) that the API names after the items they lie under ([listedAs]): an activity's rest points are `activity_rest_points`. */
        private val OWNER_NAMED = setOf("clap_aggregations", "clap_aggregation_sum", "rest_points", "daily_sections", "split_sections", "product_offerings")

        /**
         * The records that every signed-in user (`my/...`) and every item (`<collection>/<id>/...`) has, as they stand before
         * any is made (see [unset]), and those that every deployment answers: none (null) where there is none, else the
         * defaults that the app's response classes read (`{}`: all off, zero counts) and empty lists. A user may make plans,
         * may save three maps and add twenty photos to an activity (a free plan's) and may take the phone's points until they have claimed them (see [handle]); a
         * plan's route is connected, as the app made it; the terms are at their first versions and no incident is told.
         */
        private val NEW_RECORDS = mapOf(
            "my/function_capacity" to """{"function_capacity": {"max_count_of_map_save": 3, "max_count_of_activity_image_upload": 20}}""",
            "my/user_notification_setting" to """{"user_notification_setting": {}}""",
            "my/user_badge_visibility" to """{"user_badge_visibility": {}}""",
            "my/contact" to """{"contact": null}""",
            "my/referral" to """{"referral": null}""",
            "my/referral_code" to """{"referral_code": {"referee_count": 0}}""",
            "my/plan_ready" to """{"plan_ready": {"is_ready": true}}""",
            "my/activity_recommendation" to """{"activity_recommendation": {"reason": "", "activities": []}}""",
            "my/insurance_usage_status" to """{"usage_status": {"is_insured": false}}""",
            "my/point_account" to """{"point_account": {"available_amount": 0, "has_sent": false}}""",
            "my/phone_point_acquisition" to """{"available": true}""",
            "my/map_save_limit_info" to """{"map_save_limit_info": null}""",
            "my/payments/customers" to """{"stripe_customer": null}""",
            "my/premium_boost_campaign_status" to """{"icon": "", "title": "", "description": "", "button_title": "", "button_url": ""}""",
            "my/support_projects/*/supported_count" to """{"supported_count": 0}""",
            "referral_incentives" to """{"referrer_incentives": [], "referee_incentives": []}""",
            "terms_version.json" to """{"terms_version": "1", "privacy_policy_version": "1"}""",
            "incident.json" to """{"incident_title_android": ""}""",
            "model_courses/recommended" to """{"model_course_recommended": {"reason": "", "model_courses": [], "strategy": {"category": "", "type": "", "version": 0}}}""",
            "coordinates/municipality" to """{"municipality": null}""",
            "users/*/message_capability" to """{"message_capability": {"can_send_message": false, "required_user_action": {"key": "authenticated_phone_number"}}}""",
            "plans/*/track" to """{"plan_track": null}""",
            "plans/*/route_connection" to """{"route_connection": {}}""",
            "activities/*/model_course" to """{"model_course": null}""",
            "activities/*/clap_aggregation_sum" to """{"clap_aggregation_sum": {"amount": 0}}""",
            "activities/*/images/*/clap_aggregation_sum" to """{"clap_aggregation_sum": {"amount": 0}}""",
            "journals/*/clap_aggregation_sum" to """{"clap_aggregation_sum": {"amount": 0}}""",
        )
        /** The prefectures, by their ids (1 to 47) as the app's list gives them, each with the latitude and longitude of its office. */
        private val PREFECTURE_OFFICES = listOf("Hokkaido 43.064 141.347", "Aomori 40.824 140.740", "Iwate 39.704 141.153",
            "Miyagi 38.269 140.872", "Akita 39.719 140.102", "Yamagata 38.240 140.364", "Fukushima 37.750 140.468", "Ibaraki 36.342 140.447",
            "Tochigi 36.566 139.884", "Gunma 36.391 139.061", "Saitama 35.857 139.649", "Chiba 35.605 140.123", "Tokyo 35.690 139.692",
            "Kanagawa 35.448 139.642", "Niigata 37.902 139.023", "Toyama 36.695 137.211", "Ishikawa 36.594 136.626", "Fukui 36.065 136.222",
            "Yamanashi 35.664 138.568", "Nagano 36.651 138.181", "Gifu 35.391 136.722", "Shizuoka 34.977 138.383", "Aichi 35.180 136.907",
            "Mie 34.730 136.509", "Shiga 35.004 135.868", "Kyoto 35.021 135.756", "Osaka 34.686 135.520", "Hyogo 34.691 135.183",
            "Nara 34.685 135.833", "Wakayama 34.226 135.168", "Tottori 35.504 134.238", "Shimane 35.472 133.051", "Okayama 34.662 133.935",
            "Hiroshima 34.397 132.460", "Yamaguchi 34.186 131.471", "Tokushima 34.066 134.559", "Kagawa 34.340 134.043", "Ehime 33.842 132.766",
            "Kochi 33.560 133.531", "Fukuoka 33.607 130.418", "Saga 33.249 130.299", "Nagasaki 32.745 129.874", "Kumamoto 32.790 130.742",
            "Oita 33.238 131.613", "Miyazaki 31.911 131.424", "Kagoshima 31.560 130.558", "Okinawa 26.212 127.681")
        private val QUALIFIERS = setOf("search", "hot", "suggest")

        /** The first segments of the paths that the API answers at its host's root, with no version segment (BadgeRepository's). */
        private val ROOT_PATHS = setOf("my", "users", "appeal_badges")

        /** Answers that the API gives as one object though their names end as plurals do. */
        private val NOT_LISTS = setOf("activity_statistics", "customers", "hourly_forecasts", "daily_forecasts", "referral_incentives")

        /** The singular of a collection's name (`memos` -> `memo`, `activities` -> `activity`), null for a name that is none. */
        private fun singular(name: String) = if (name.endsWith("ies")) name.dropLast(3) + "y" else name.removeSuffix("s").takeIf { it != name }

        private fun isJson(type: String) = type.startsWith("application/json")

        /** The value of a query's parameter [name], or null. */
        private fun queryValue(query: String?, name: String) = query?.split('&')?.firstOrNull { it.startsWith("$name=") }?.substringAfter('=')

        private fun parse(bytes: ByteArray): JsonElement? =
            runCatching { JsonParser.parseString(String(bytes, Charsets.UTF_8)) }.getOrNull()
                ?.takeUnless { it.isJsonNull }

        private fun json(held: Held): JsonElement = parse(held.bytes) ?: JsonObject()

        private fun jsonHeld(element: JsonElement) = Held(JSON, gson.toJson(element).toByteArray(Charsets.UTF_8))

        /** An answer that keeps its null fields (`{"contact": null}`), as the API writes a record that is none. */
        private fun nullsHeld(element: JsonElement) =
            Held(JSON, com.google.gson.GsonBuilder().serializeNulls().create().toJson(element).toByteArray(Charsets.UTF_8))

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
