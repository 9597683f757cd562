/*
 * Converts between JSON and the PassingActivities fragment's model classes, in both directions.
 * The top-level PassingActivities adapter reads the passingActivities key through
 * PassingActivities1, which reads a nullable list of Activity. Each Activity reads its scalars
 * itself and passes author, coverImage and map to the Author, CoverImage and Map adapters; Map
 * passes each prefecture to Prefecture. Every reader collects fields into nullable locals while
 * selectName matches keys, then builds the model, forcing required fields with !!. Writers emit
 * the same keys in list order and never open or close the enclosing JSON object; the obj() wrapper
 * or the caller does that.
 */
package jp.co.cymefen.apollo.fragment

import java.time.LocalDateTime

import jp.co.cymefen.apollo.type.ISO8601DateTime
import jp.co.cymefen.apollo.type.VisibilityState
import jp.co.cymefen.apollo.type.adapter.VisibilityState_ResponseAdapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// The nested adapter objects shadow the model classes of the same name, so models are referenced by their full names.
object PassingActivitiesImpl_ResponseAdapter {
  object Activity: Adapter<jp.co.cymefen.apollo.fragment.PassingActivities.Activity> {
    /**
     * Keys this adapter reads. Each name's position is its branch number in fromJson, so
     * "databaseId" at index 5 is handled by branch 5. Reordering or inserting names here without
     * renumbering the when branches would put values into the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "title",
        "finishedAt",
        "startedAt",
        "author",
        "coverImage",
        "databaseId",
        "map",
        "imageCount",
        "visibility",
        "isRestrictedAreaPassedThrough")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.PassingActivities.Activity {
      // Every field starts as null so that a key that never appears can be told apart from one
      // that was read. The constructor call below decides which of those gaps are fatal.
      var title: String? = null
      var finishedAt: LocalDateTime? = null
      var startedAt: LocalDateTime? = null
      var author: jp.co.cymefen.apollo.fragment.PassingActivities.Author? = null
      var coverImage: jp.co.cymefen.apollo.fragment.PassingActivities.CoverImage? = null
      var databaseId: Long? = null
      var map: jp.co.cymefen.apollo.fragment.PassingActivities.Map? = null
      var imageCount: Int? = null
      var visibility: VisibilityState? = null
      var isRestrictedAreaPassedThrough: Boolean? = null
      while (true) {
        // Keys may arrive in any order, and each match fills one local. When the result is not a
        // listed index, the else branch leaves the loop and ends the read of this object.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // The ISO8601DateTime adapter is looked up in customScalarAdapters on every call, so one
          // for LocalDateTime must be registered there. The same lookup serves startedAt below and
          // both date writes in toJson.
          1 -> finishedAt = customScalarAdapters.responseAdapterFor<LocalDateTime>(ISO8601DateTime.type).fromJson(reader, customScalarAdapters)
          2 -> startedAt = customScalarAdapters.responseAdapterFor<LocalDateTime>(ISO8601DateTime.type).fromJson(reader, customScalarAdapters)
          // Wrapped with obj(true) rather than obj() because Author.fromJson rewinds the reader to
          // read the same object twice, and the buffered wrapper is what allows that.
          3 -> author = Author.obj(true).fromJson(reader, customScalarAdapters)
          // coverImage and map accept a JSON null and stay null in the model. Unlike the other
          // fields, they reach the constructor without !!.
          4 -> coverImage = CoverImage.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> {
            databaseId = LongAdapter.fromJson(reader, customScalarAdapters)
            continue
          }
          6 -> map = Map.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> imageCount = IntAdapter.fromJson(reader, customScalarAdapters)
          8 -> visibility = VisibilityState_ResponseAdapter.fromJson(reader, customScalarAdapters)
          9 -> isRestrictedAreaPassedThrough = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! on each required field throws a NullPointerException if the response lacked that
      // key. A response missing imageCount, for example, fails here instead of producing a partial
      // Activity.
      return jp.co.cymefen.apollo.fragment.PassingActivities.Activity(
        title = title!!,
        finishedAt = finishedAt!!,
        startedAt = startedAt!!,
        author = author!!,
        coverImage = coverImage,
        databaseId = databaseId!!,
        map = map,
        imageCount = imageCount!!,
        visibility = visibility!!,
        isRestrictedAreaPassedThrough = isRestrictedAreaPassedThrough!!
      )
    }

    /**
     * Keys are written in a fixed order, whatever order they were read in. There is no beginObject
     * or endObject here, because the obj() wrapper used by PassingActivities1 supplies the braces.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.PassingActivities.Activity) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("finishedAt")
      customScalarAdapters.responseAdapterFor<LocalDateTime>(ISO8601DateTime.type).toJson(writer, customScalarAdapters, value.finishedAt)
      writer.name("startedAt")
      customScalarAdapters.responseAdapterFor<LocalDateTime>(ISO8601DateTime.type).toJson(writer, customScalarAdapters, value.startedAt)
      writer.name("author")
      Author.obj(true).toJson(writer, customScalarAdapters, value.author)
      writer.name("coverImage")
      CoverImage.obj().nullable().toJson(writer, customScalarAdapters, value.coverImage)
      writer.name("databaseId")
      LongAdapter.toJson(writer, customScalarAdapters, value.databaseId)
      writer.name("map")
      Map.obj().nullable().toJson(writer, customScalarAdapters, value.map)
      writer.name("imageCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.imageCount)
      writer.name("visibility")
      VisibilityState_ResponseAdapter.toJson(writer, customScalarAdapters, value.visibility)
      writer.name("isRestrictedAreaPassedThrough")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isRestrictedAreaPassedThrough)
    }
  }

  /**
   * Reads and writes one entry of Map.prefectures. Both id and name are required, so an entry
   * lacking either throws at the constructor call.
   */
  object Prefecture: Adapter<jp.co.cymefen.apollo.fragment.PassingActivities.Prefecture> {
    val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.PassingActivities.Prefecture {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return jp.co.cymefen.apollo.fragment.PassingActivities.Prefecture(
        id = id!!,
        name = name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.PassingActivities.Prefecture) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Reads a map's name and its prefecture list. The map itself may be null in an Activity, but
   * once it is present both of its fields are required.
   */
  object Map: Adapter<jp.co.cymefen.apollo.fragment.PassingActivities.Map> {
    val RESPONSE_NAMES: List<String> = listOf(
        "name",
        "prefectures")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.PassingActivities.Map {
      var name: String? = null
      var prefectures: List<jp.co.cymefen.apollo.fragment.PassingActivities.Prefecture>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // No nullable() wrapper is applied to the list or to its elements, unlike the activities
          // list in PassingActivities1. So prefectures is taken as a non-null list of non-null
          // entries.
          1 -> prefectures = Prefecture.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return jp.co.cymefen.apollo.fragment.PassingActivities.Map(
        name = name!!,
        prefectures = prefectures!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.PassingActivities.Map) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("prefectures")
      Prefecture.obj().list().toJson(writer, customScalarAdapters, value.prefectures)
    }
  }

  /**
   * Both caption and imageUrl are required strings. The cover image as a whole may still be
   * absent, because Activity reads it through nullable().
   */
  object CoverImage: Adapter<jp.co.cymefen.apollo.fragment.PassingActivities.CoverImage> {
    val RESPONSE_NAMES: List<String> = listOf(
        "caption",
        "imageUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.PassingActivities.CoverImage {
      var caption: String? = null
      var imageUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> caption = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return jp.co.cymefen.apollo.fragment.PassingActivities.CoverImage(
        caption = caption!!,
        imageUrl = imageUrl!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.PassingActivities.CoverImage) {
      writer.name("caption")
      StringAdapter.toJson(writer, customScalarAdapters, value.caption)
      writer.name("imageUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    }
  }

  /**
   * The model keeps __typename alongside a nested fragment object, and both are built from the
   * same JSON object.
   */
  object Author: Adapter<jp.co.cymefen.apollo.fragment.PassingActivities.Author> {
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.PassingActivities.Author {
      var __typename: String? = null
      // This first pass picks out only __typename. Other keys do not match RESPONSE_NAMES here and
      // are left for the fragment adapter after the rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's own fields
      reader.rewind()
      // Depends on the reader having been buffered by obj(true) in Activity, since the rewind just
      // above must return to the start of this object.
      val author = AuthorImpl_ResponseAdapter.Author.fromJson(reader, customScalarAdapters)
      return jp.co.cymefen.apollo.fragment.PassingActivities.Author(
        __typename = __typename!!,
        author = author
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.PassingActivities.Author) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter is called directly, not through obj(). Its output therefore follows
      // __typename inside the current author object, mirroring how fromJson reads both from one
      // object.
      AuthorImpl_ResponseAdapter.Author.toJson(writer, customScalarAdapters, value.author)
    }
  }

  /**
   * Reads the object under passingActivities, where the activities list and each of its elements
   * may be null.
   */
  object PassingActivities1: Adapter<jp.co.cymefen.apollo.fragment.PassingActivities.PassingActivitiesList> {
    val RESPONSE_NAMES: List<String> = listOf(
        "activities")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.PassingActivities.PassingActivitiesList {
      var activities: List<jp.co.cymefen.apollo.fragment.PassingActivities.Activity?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // For example, [ {…}, null ] yields a two-element list holding an Activity and a null,
          // while a JSON null leaves activities null. An absent key also leaves it null, since no
          // !! is applied below.
          0 -> activities = Activity.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return jp.co.cymefen.apollo.fragment.PassingActivities.PassingActivitiesList(
        activities = activities
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.PassingActivities.PassingActivitiesList) {
      writer.name("activities")
      Activity.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.activities)
    }
  }

  /**
   * Entry adapter for the fragment itself. The passingActivities object is required, so a response
   * without that key fails at the !! below.
   */
  object PassingActivities: Adapter<jp.co.cymefen.apollo.fragment.PassingActivities> {
    val RESPONSE_NAMES: List<String> = listOf(
        "passingActivities")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.PassingActivities {
      var passingActivities: jp.co.cymefen.apollo.fragment.PassingActivities.PassingActivitiesList? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> passingActivities = PassingActivities1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return jp.co.cymefen.apollo.fragment.PassingActivities(
        passingActivities = passingActivities!!
      )
    }

    /**
     * Only a name and its value are written, so the caller must already have opened the enclosing
     * JSON object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.PassingActivities) {
      writer.name("passingActivities")
      PassingActivities1.obj().toJson(writer, customScalarAdapters, value.passingActivities)
    }
  }
}
