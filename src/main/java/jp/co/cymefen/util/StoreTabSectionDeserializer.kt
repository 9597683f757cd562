/*
 * Turns one JSON store-tab section into a StoreTabSection. It reads the "type" string, dispatches
 * to a parser for that shape of "content", then reads "index". Several types share a parser, while
 * the middle banner and Undefined types get fixed content with no parsing. Nested entities and UTM
 * maps go through Gson's deserialization context, so the adapters registered on that Gson instance
 * apply to them. Any exception along the way, from a missing key to a wrong JSON kind, is caught
 * in deserialize and turned into a fallback value.
 */
package jp.co.cymefen.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.StoreBrand
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.StoreRanking
import jp.co.cymefen.domain.entity.StoreRankingContent
import jp.co.cymefen.domain.entity.StoreTabSection
import logging.Logger

/**
 * StoreTabSection をデシリアライズし、失敗した場合は StoreTabSection(-1, Undefined, Undefined) を返す
 */
class StoreTabSectionDeserializer : JsonDeserializer<StoreTabSection> {
    /**
     * Parses the shape shared by Collection, Products and Recommend sections. "content",
     * "products" and "title" are required: if one is missing, a call on null throws, and
     * deserialize catches it. Description, related button title and related URL become null only
     * when their key is absent.
     */
    private fun deserializeCollection(obj: JsonObject, context: JsonDeserializationContext): StoreTabSection.Content.Collection {
        val content = obj["content"].asJsonObject
        val products = content["products"].asJsonArray.map {
            context.deserialize<StoreProduct>(it, StoreProduct::class.java)
        }
        // An anonymous TypeToken subclass keeps the Map<String, String> type arguments that
        // erasure would otherwise drop. Unlike itemUtmParams, this map has no fallback and may
        // stay null.
        val relatedUrlUtmParams = context.deserialize<Map<String, String>>(
            content["related_url_utm_params"],
            object : TypeToken<Map<String, String>>() {}.type
        )
        // Falls back to an empty map when deserialization yields null, so callers can read it
        // without a null check.
        val itemUtmParams = context.deserialize<Map<String, String>>(
            content["item_utm_params"],
            object : TypeToken<Map<String, String>>() {}.type
        ) ?: mapOf()

        val title = content["title"].asString
        val description = content["description"]?.asString
        val relatedButtonTitle = content["related_button_title"]?.asString
        val relatedUrl = content["related_url"]?.asString
        return StoreTabSection.Content.Collection(
            title = title,
            description = description,
            relatedButtonTitle = relatedButtonTitle,
            relatedUrl = relatedUrl,
            relatedUrlUtmParams = relatedUrlUtmParams,
            itemUtmParams = itemUtmParams,
            products = products
        )
    }

    /**
     * Uses the same layout and required keys as the collection parser, with an "articles" array of
     * StoreArticle in place of products.
     */
    private fun deserializeArticles(obj: JsonObject, context: JsonDeserializationContext): StoreTabSection.Content.Articles {
        val content = obj["content"].asJsonObject
        val articles = content["articles"].asJsonArray.map {
            context.deserialize<StoreArticle>(it, StoreArticle::class.java)
        }
        val relatedUrlUtmParams = context.deserialize<Map<String, String>>(
            content["related_url_utm_params"],
            object : TypeToken<Map<String, String>>() {}.type
        )
        val itemUtmParams = context.deserialize<Map<String, String>>(
            content["item_utm_params"],
            object : TypeToken<Map<String, String>>() {}.type
        ) ?: mapOf()

        val title = content["title"].asString
        val description = content["description"]?.asString
        val relatedButtonTitle = content["related_button_title"]?.asString
        val relatedUrl = content["related_url"]?.asString
        return StoreTabSection.Content.Articles(
            title = title,
            description = description,
            articles = articles,
            relatedButtonTitle = relatedButtonTitle,
            relatedUrl = relatedUrl,
            relatedUrlUtmParams = relatedUrlUtmParams,
            itemUtmParams = itemUtmParams
        )
    }

    /**
     * Category content has no related button, related URL or related UTM map. Inside "content",
     * only "categories" and "title" are required.
     */
    private fun deserializeCategory(obj: JsonObject, context: JsonDeserializationContext): StoreTabSection.Content.Category {
        val content = obj["content"].asJsonObject
        val categories = content["categories"].asJsonArray.map {
            context.deserialize<StoreCategory>(it, StoreCategory::class.java)
        }

        val itemUtmParams = context.deserialize<Map<String, String>>(
            content["item_utm_params"],
            object : TypeToken<Map<String, String>>() {}.type
        ) ?: mapOf()

        val title = content["title"].asString
        val description = content["description"]?.asString
        return StoreTabSection.Content.Category(
            title = title,
            description = description,
            itemUtmParams = itemUtmParams,
            categories = categories
        )
    }

    /**
     * Mirrors the collection parser, with a "brands" array of StoreBrand.
     */
    private fun deserializeBrand(obj: JsonObject, context: JsonDeserializationContext): StoreTabSection.Content.Brand {
        val content = obj["content"].asJsonObject
        val brands = content["brands"].asJsonArray.map {
            context.deserialize<StoreBrand>(it, StoreBrand::class.java)
        }
        val relatedUrlUtmParams = context.deserialize<Map<String, String>>(
            content["related_url_utm_params"],
            object : TypeToken<Map<String, String>>() {}.type
        )
        val itemUtmParams = context.deserialize<Map<String, String>>(
            content["item_utm_params"],
            object : TypeToken<Map<String, String>>() {}.type
        ) ?: mapOf()

        val title = content["title"].asString
        val description = content["description"]?.asString
        val relatedButtonTitle = content["related_button_title"]?.asString
        val relatedUrl = content["related_url"]?.asString
        return StoreTabSection.Content.Brand(
            title = title,
            description = description,
            relatedButtonTitle = relatedButtonTitle,
            relatedUrl = relatedUrl,
            relatedUrlUtmParams = relatedUrlUtmParams,
            itemUtmParams = itemUtmParams,
            brands = brands
        )
    }

    /**
     * Unlike the other parsers, this one requires "description", and both "mens" and "womens" must
     * be objects under "ranking". Title and description come from "content", not from "ranking".
     */
    private fun deserializeRanking(obj: JsonObject, context: JsonDeserializationContext): StoreTabSection.Content.Ranking {
        val content = obj["content"].asJsonObject
        val ranking = content["ranking"].asJsonObject
        val mens = ranking["mens"].asJsonObject
        val womens = ranking["womens"].asJsonObject

        val mensContent: StoreRankingContent = context.deserialize<StoreRankingContent>(
            mens,
            StoreRankingContent::class.java
        )

        val womensContent: StoreRankingContent = context.deserialize<StoreRankingContent>(
            womens,
            StoreRankingContent::class.java
        )

        val title = content["title"].asString
        val description = content["description"].asString

        val storeRanking = StoreRanking(
            title = title,
            description = description,
            mens = mensContent,
            womens = womensContent
        )
        return StoreTabSection.Content.Ranking(storeRanking)
    }

    /**
     * Reads "type" first because it picks the parser. "index" is read last, so a missing or
     * non-numeric index discards the content already parsed and yields the fallback.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    )
    : StoreTabSection {
        try {
            val obj = json.asJsonObject
            // A missing "type" key makes this line throw, which leads to the -1 fallback in the
            // catch.
            val rawType = obj["type"].asString
            Logger.log("StoreTabSectionDeserializer type: $rawType")
            val type = StoreTabSection.Type.fromRawValue(rawType)
            // Used as an expression with no else branch, so every Type value needs a branch here
            // for the code to compile.
            val content = when (type) {
                // These three types share one JSON shape and produce the same Collection content;
                // only the Type stored beside the content tells them apart.
                StoreTabSection.Type.Collection,
                StoreTabSection.Type.Products,
                StoreTabSection.Type.Recommend -> {
                    deserializeCollection(obj, context)
                }
                StoreTabSection.Type.Articles -> {
                    deserializeArticles(obj, context)
                }
                // Both category kinds produce Category content, and the stored Type distinguishes
                // them.
                StoreTabSection.Type.ArticleCategory,
                StoreTabSection.Type.ProductCategory -> {
                    deserializeCategory(obj, context)
                }
                StoreTabSection.Type.StoreMiddleBanner -> {
                    // コンテンツが無い
                    StoreTabSection.Content.StoreMiddleBanner
                }
                StoreTabSection.Type.Ranking -> {
                    deserializeRanking(obj, context)
                }
                StoreTabSection.Type.Brand -> {
                    deserializeBrand(obj, context)
                }
                // Undefined still goes on to read "index", so such a section keeps its position.
                // For example, index 3 yields StoreTabSection(3, Undefined, Undefined) rather than
                // the -1 fallback.
                StoreTabSection.Type.Undefined -> {
                    StoreTabSection.Content.Undefined
                }
            }
            val index = obj["index"].asInt
            return StoreTabSection(index, type, content)
        } catch (e: Exception) {
            // Catching every Exception, including failures inside nested context.deserialize
            // calls, means a malformed section returns a value instead of propagating an exception
            // out of Gson.
            Logger.log("StoreTabSectionDeserializer e: $e")
            return StoreTabSection(-1, StoreTabSection.Type.Undefined, StoreTabSection.Content.Undefined)
        }
    }

    companion object
}
