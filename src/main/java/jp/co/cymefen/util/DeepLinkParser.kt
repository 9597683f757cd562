/*
 * Turns web links on the site's own host into app-scheme deep links. It also splits any URL into a
 * flat map of scheme, host, query values and fragment, and builds community and forum web URLs
 * from such a map. parseDeepLink checks only the host, then hands the parsed Uri to
 * convertToAppScheme. That function picks an app screen from the first path segment and the
 * segment count, and returns null for every link it does not map. The object holds no state, so
 * its functions can be called in any order.
 */
package jp.co.cymefen.util

import android.net.Uri
import java.util.HashMap
import java.util.Locale

object DeepLinkParser {
    
    /**
     * Null or empty input, a URI without a host (such as a bare relative path) and any other host
     * all give null. Scheme and path are not checked here, so http and https links on the site
     * host both reach convertToAppScheme.
     */
    fun parseDeepLink(url: String?): String? {
        if (url.isNullOrEmpty()) return null

        val uri: Uri? = Uri.parse(url)

        // ホストがない場合は対象外
        if (uri!!.host == null) return null

        if (uri.host == Uri.parse("https://trailapp.example").host) {
            return convertToAppScheme(uri)
        }

        return null
    }

    /**
     * Returns an empty map unless the URL has both a scheme and a host. Query values that are
     * empty are left out, and for a repeated key getQueryParameter gives its first value. Query
     * values are written after scheme and host, and the fragment after them. So a query key named
     * scheme or host replaces that entry, and a real fragment replaces a query key named fragment.
     */
    fun parseUrlParams(url: String?): Map<String, String> {
        val results = HashMap<String, String>()

        if (url.isNullOrEmpty()) return results

        // A # right after keyword= would otherwise start the fragment and leave keyword empty. As
        // %23 it decodes back, so search?keyword=#tag gives keyword #tag. A # anywhere else still
        // begins the fragment.
        val uriString = url.replace("keyword=#", "keyword=%23") // URLに#が含まれているケース
        val uri: Uri? = Uri.parse(uriString)

        val scheme = uri!!.scheme

        if (scheme.isNullOrEmpty()) return results

        val host = uri.host

        if (host.isNullOrEmpty()) return results
        results["scheme"] = scheme
        results["host"] = host

        // If an exception is thrown here, the entries collected so far are kept, the rest of the
        // query is skipped, and the fragment is still read below.
        try {
            uri.queryParameterNames?.forEach { key ->
                val value: String? = uri.getQueryParameter(key)

                if (!value.isNullOrEmpty()) results[key] = value
            }
        } catch (ignored: UnsupportedOperationException) {
        } catch (ignored: NullPointerException) {
        }

        val fragment = uri.fragment

        if (!fragment.isNullOrEmpty()) results["fragment"] = fragment

        return results
    }

    /**
     * The comment anchor is used only when commentid is set and replyid is empty, and the reply
     * anchor only in the opposite case. Both or neither give the plain page. For example, id 12
     * with commentid 5 gives the site base followed by /communities/12#comment-5. A missing id is
     * formatted by %s as the text null.
     */
    fun buildCommunityUrl(params: Map<String, String>): String {
        val id = params["id"]
        val commentid = params["commentid"]
        val replyid = params["replyid"]

        return when {
            !commentid.isNullOrEmpty() && replyid.isNullOrEmpty() -> String.format(Locale.US, "%s/communities/%s#comment-%s", "https://trailapp.example", id, commentid)
            commentid.isNullOrEmpty() && !replyid.isNullOrEmpty() -> String.format(Locale.US, "%s/communities/%s#reply-%s", "https://trailapp.example", id, replyid)
            else -> String.format(Locale.US, "%s/communities/%s", "https://trailapp.example", id)
        }
    }

    /**
     * Adds the comment anchor whenever commentid is non-empty, so id 8 with commentid 3 ends in
     * /forums/8#comment-3.
     */
    fun buildForumUrl(params: Map<String, String>): String {
        val id = params["id"]
        val commentid = params["commentid"]

        return when {
            !commentid.isNullOrEmpty() -> String.format(Locale.US, "%s/forums/%s#comment-%s", "https://trailapp.example", id, commentid)
            else -> String.format(Locale.US, "%s/forums/%s", "https://trailapp.example", id)
        }
    }

    /**
     * True for any scheme whose host part is exactly friend_referral_open.
     */
    fun isFriendReferralLink(url: String?): Boolean {
        return Uri.parse(url).host == "friend_referral_open"
    }

    /**
     * @param uri アプリのディープリンク形式に変換するWebのuri
     * @return ディープリンク url or null
     */
    fun convertToAppScheme(uri: Uri): String? {
        // The first segment picks the target screen. One segment maps top-level pages, and two or
        // more map detail pages, reading the second segment as the key. A URL with no path, such
        // as the bare site root, yields null.
        val path = uri.pathSegments

        if (path == null || path.isEmpty()) return null

        val toApp = StringBuilder("trailapp://")

        // 1. パスが一つ(つまり一番上のレベルのページ)
        if (path.size == 1) {
            when (path[0]) {
                "mypage" -> // マイページ
                    return toApp.append("home_open").append("?tab=mypage").toString()

                "moment_new_open" -> // momentの投稿ページ
                    try {
                        // getQueryParameter returns decoded text, so it is encoded again with
                        // Uri.encode before going into the app link; text a b&c becomes
                        // text=a%20b%26c.
                        toApp.append("moment_new_open")
                        val textParam = uri.getQueryParameter("text")

                        if (!textParam.isNullOrEmpty()) {
                            toApp.append("?")
                            toApp.append("text=").append(Uri.encode(textParam))
                        }
                        return toApp.toString()
                    } catch (e: java.lang.Exception) {
                        return null
                    }

                "statistics" -> // 統計ページ
                    return toApp.append("dashboard_open").toString()

                "domo" -> // マイドモ
                    return toApp.append("domo_my_domo_open").toString()

                "premium" -> { // プレミアムページ

                    // NOTE: リンク内がプレミアムページ、かつ InAppフラグがtrueの場合にだけ例外とする
                    if (uri.query != null && uri.query!!.contains("inapp=true")) {
                        // This is a plain substring match on the query, so any query containing
                        // inapp=true leaves the premium link unconverted.
                        return null
                    }

                    toApp.append("premium_open")

                    // The whole query is forwarded, so ?plan=yearly&ref=mail becomes
                    // premium_open?plan=yearly&ref=mail. uri.query is the decoded form, so percent
                    // escapes are already decoded when copied.
                    if (!uri.query.isNullOrEmpty()) {
                        toApp.append("?")
                        toApp.append(uri.query)
                    }
                    return toApp.toString()
                }

                "recommended-activities" -> // おすすめの登山記録ページ
                    return toApp.append("recommended_activities_open").toString()
                else -> return null
            }
        }

        // 2. パスが二つ(2階層目のページ)
        if (path.size >= 2) {
            // Segments after the second are not read, except by the trails check in the maps case,
            // so /users/123/followers still opens user 123.
            when (path[0]) {
                // users or officials
                "users", "officials" -> // ユーザーページ
                    try {
                        // toLong accepts only a whole decimal number in Long range, so /users/abc
                        // gives null and /users/007 gives id=7.
                        return toApp.append("user_open")
                            .append("?id=").append(path[1].toLong()).toString()
                    } catch (e: NumberFormatException) {
                        return null
                    }

                "moments" -> {
                    // new is tested before any numeric parse, so /moments/new opens the composer
                    // while other values must be numeric ids.
                    if ((path[1]) == "new") {
                        try {
                            toApp.append("moment_new_open")
                            val textParam = uri.getQueryParameter("text")

                            if (!textParam.isNullOrEmpty()) {
                                toApp.append("?")
                                toApp.append("text=").append(Uri.encode(textParam))
                            }
                            return toApp.toString()
                        } catch (e: java.lang.Exception) {
                            return null
                        }
                    } else {
                        // moment詳細(one-column)ページ
                        try {
                            return toApp.append("moment_open")
                                .append("?id=").append(path[1].toLong()).toString()
                        } catch (e: NumberFormatException) {
                            return null
                        }
                    }
                }

                "maps" ->
                    try {
                        // trailsを含むパスは対象外
                        if (path.contains("trails")) return null

                        // Reached only when no path segment equals trails, so /maps/5 opens map 5
                        // while /maps/5/trails gives null.
                        return toApp.append("map_open")
                            .append("?id=").append(path[1].toLong()).toString()
                    } catch (e: NumberFormatException) {
                        return null
                    }

                "mountains" ->
                    try {
                        return toApp.append("mountain_open")
                            .append("?id=").append(path[1].toLong()).toString()
                    } catch (e: NumberFormatException) {
                        return null
                    }

                "activities" ->
                    try {
                        return toApp.append("activity_open")
                            .append("?id=").append(path[1].toLong()).toString()
                    } catch (e: NumberFormatException) {
                        return null
                    }

                "model-courses" ->
                    try {
                        // Unlike the other cases, the segment is trimmed first, so a decoded value
                        // with spaces around 42 still gives id=42.
                        return toApp.append("model_course_open")
                            .append("?id=").append(path[1].trim().toLong()).toString()
                    } catch (e: NumberFormatException) {
                        return null
                    }

                "support-projects" ->
                    try {
                        return toApp.append("domo_support_projects")
                            .append("?id=").append(path[1].toLong()).toString()
                    } catch (e: NumberFormatException) {
                        return null
                    }

                "forums" ->
                    try {
                        return toApp.append("topic_open")
                            .append("?id=").append(path[1].toLong()).toString()
                    } catch (e: NumberFormatException) {
                        return null
                    }


                "badges" ->
                    try {
                        return toApp.append("badge_detail_open")
                            .append("?id=").append(path[1].toLong()).toString()
                    } catch (e: NumberFormatException) {
                        return null
                    }

                "conversations" ->
                    if (path[1] == "new") {
                        try {
                            // A missing user_id gives null. A present one is copied as decoded
                            // text, without a numeric check or re-encoding.
                            val userIdParam = uri.getQueryParameter("user_id") ?: return null
                            return toApp.append("conversation_open")
                                .append("?user_id=").append(userIdParam).toString()
                        } catch (ignored: Exception) {
                        }
                    } else {
                        // A non-numeric id is caught without returning here, so control leaves the
                        // when and reaches the final return null.
                        try {
                            return toApp.append("message_open")
                                .append("?id=").append(path[1].toLong()).toString()
                        } catch (ignored: NumberFormatException) {
                        }
                    }

                "settings" ->
                    if ("profile" == path[1]) {
                        return toApp.append("mypage_open").toString()
                    } else {
                        return null
                    }

                "search" -> {

                    // The second segment becomes the tab value, so only maps and moments pass;
                    // /search/maps?keyword=x gives search_open?tab=maps&keyword=x.
                    if ("maps" != path[1] && "moments" != path[1]) return null

                    toApp.append("search_open")
                    toApp.append("?tab=")
                    toApp.append(path[1])

                    val keywordParam = uri.getQueryParameter("keyword")

                    if (!keywordParam.isNullOrEmpty()) {
                        toApp.append("&keyword=")
                        // Like the text parameter, the keyword is re-encoded so "&" or spaces in it
                        // stay inside the keyword value of the app link.
                        toApp.append(Uri.encode(keywordParam))
                    }

                    return toApp.toString()
                }

                "plans" -> {
                    if ("new" == path[1]) {

                        toApp.append("activity_plan_new_open")

                        // map_id is appended as given, without a numeric check or encoding. An
                        // empty one leaves the link without a query.
                        val mapIdParam = uri.getQueryParameter("map_id")

                        if (!mapIdParam.isNullOrEmpty()) {
                            toApp.append("?map_id=")
                            toApp.append(mapIdParam)
                        }

                        return toApp.toString()
                    }
                    return null
                }
                else -> return null
            }
        }
        return null
    }
}
