/*
 * Feeds literal JSON to a Gson set up as described and checks that the response classes read
 * nested objects, an enum value and paging. It also checks that ClapAggregationsResponse can be
 * built from an activity clap answer. Keys such as public_type and entered_at map to the camelCase
 * properties, so renaming a property changes the key it reads unless that property has a
 * serialized name of its own.
 */
package jp.co.cymefen.domain.entity

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.ActivityClapAggregationsResponse
import jp.co.cymefen.domain.entity.response.ClapAggregationsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * API answers read into the response classes with the Gson that the app's API client is built
 * with (app.di.AppGraph): snake_case names, lenient parsing.
 */
class ResponseParsingTest {
    /**
     * Lenient strictness accepts input that strict parsing would refuse. The underscore naming
     * policy applies only to fields without an explicit serialized name.
     */
    private val gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setStrictness(Strictness.LENIENT)
        .create()

    @Test
    fun readsAnActivityListPageWithItsNestedEntities() {
        val json = """{"activities": [{"id": 10, "title": "Fuji", "public_type": "limited", "start_at": 1700000000,
            "user": {"id": 3, "name": "yama"}, "map": {"id": 7, "name": "Fuji map"},
            "tags": [{"id": 1, "name": "snow"}], "tag_cautions": [{"body": "icy"}],
            "checkpoints": [{"landmark": {"id": 5, "name": "top", "coord": [138.73, 35.36]}, "entered_at": 1700003600}]}],
            "paging": {"next": "/activities?page=2"}}"""

        val response = gson.fromJson(json, ActivitiesResponse::class.java)

        val activity = response.activities.single()
        // The string limited must come out as PublicType.LIMITED.
        assertEquals(PublicType.LIMITED, activity.publicType)
        assertEquals("yama", activity.user!!.name)
        assertEquals("Fuji map", activity.map!!.name)
        assertEquals(Tag(1, "snow"), activity.tags!!.single())
        assertEquals("icy", activity.tagCautions!!.single().body)
        val checkpoint = activity.checkpoints!!.single()
        // coord is [longitude, latitude], so the latitude is the second number, 35.36.
        assertEquals(35.36, checkpoint.landmark!!.latitude, 0.0)
        assertEquals(1700003600L, checkpoint.enteredAt)
        // A paging.next link, here /activities?page=2, means that another page exists.
        assertTrue(response.hasMore())
    }

    @Test
    fun aPageWithoutANextLinkHasNoMore() {
        // This page has no paging object, only meta with next_page 0, and hasMore is false for it.
        val response = gson.fromJson("""{"activities": [], "meta": {"current_page": 2, "next_page": 0}}""", ActivitiesResponse::class.java)
        assertFalse(response.hasMore())
        assertTrue(response.activities.isEmpty())
    }

    @Test
    fun activityClapsBecomeClapAggregationsKeepingTheirPaging() {
        val json = """{"activity_clap_aggregations": [{"activity_id": 4, "amount": 3, "user": {"id": 8}}],
            "paging": {"next": null}}"""
        val response = gson.fromJson(json, ActivityClapAggregationsResponse::class.java)

        // Each activity clap becomes a ClapAggregation of TYPE_ACTIVITY that keeps its activity
        // id, amount and user, and the paging is carried over.
        val claps = ClapAggregationsResponse.fromActivityClapAggregations(response)

        val clap = claps.clapAggregations.single()
        assertEquals(ClapAggregation.TYPE_ACTIVITY, clap.type)
        assertEquals(4L, clap.activityId)
        assertEquals(3, clap.amount)
        assertEquals(8L, clap.user!!.id)
        // A JSON null for next means there are no more pages.
        assertNull(claps.paging!!.next)
        assertFalse(claps.hasMore())
    }
}
