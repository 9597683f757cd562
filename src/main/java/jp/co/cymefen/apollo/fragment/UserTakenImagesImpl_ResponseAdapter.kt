/*
 * Converts the UserTakenImages fragment between JSON and its Kotlin data classes, with one adapter
 * object for each nested type. Reading goes down from the top adapter, through the images list, to
 * each image and its activity. Each reader loop matches keys against its RESPONSE_NAMES. Writing
 * follows the same path and emits each field in a fixed order. Only takenAt is decoded through an
 * adapter looked up at run time from CustomScalarAdapters, keyed by the ISO8601DateTime type.
 */
package jp.co.cymefen.apollo.fragment

import java.time.LocalDateTime
import jp.co.cymefen.apollo.type.ISO8601DateTime
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UserTakenImagesImpl_ResponseAdapter {
  public object UserTakenImages : Adapter<jp.co.cymefen.apollo.fragment.UserTakenImages> {
    public val RESPONSE_NAMES: List<String> = listOf("userTakenImages")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        jp.co.cymefen.apollo.fragment.UserTakenImages {
      // Stays null until the key is read; if the key never appears, the !! in the return throws
      // NullPointerException.
      var _userTakenImages: jp.co.cymefen.apollo.fragment.UserTakenImages.UserTakenImagesData? = null

      while (true) {
        // selectName gives the index of the current key within RESPONSE_NAMES; any other result,
        // such as at the end of the object, breaks out of the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the adapter so that it also consumes the braces of the nested JSON object.
          0 -> _userTakenImages = UserTakenImages1.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return jp.co.cymefen.apollo.fragment.UserTakenImages(
        userTakenImages = _userTakenImages!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: jp.co.cymefen.apollo.fragment.UserTakenImages,
    ) {
      // Only a name and value are written here; the surrounding object braces must come from the
      // caller, for example through obj().
      writer.name("userTakenImages")
      UserTakenImages1.obj().toJson(writer, customScalarAdapters,
          value.userTakenImages)
    }
  }

  public object UserTakenImages1 : Adapter<jp.co.cymefen.apollo.fragment.UserTakenImages.UserTakenImagesData> {
    public val RESPONSE_NAMES: List<String> = listOf("images")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        jp.co.cymefen.apollo.fragment.UserTakenImages.UserTakenImagesData {
      var _images: List<jp.co.cymefen.apollo.fragment.UserTakenImages.Image?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The wrappers apply inside-out: each entry may be JSON null, and so may the whole list.
          // For example, "images": null gives images = null, while [null, {...}] gives a two-item
          // list whose first item is null.
          0 -> _images =
              Image.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This return has no !!, so a response that lacks the images key still builds, with images =
      // null.
      return jp.co.cymefen.apollo.fragment.UserTakenImages.UserTakenImagesData(
        images = _images
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: jp.co.cymefen.apollo.fragment.UserTakenImages.UserTakenImagesData,
    ) {
      writer.name("images")
      Image.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.images)
    }
  }

  public object Image : Adapter<jp.co.cymefen.apollo.fragment.UserTakenImages.Image> {
    public val RESPONSE_NAMES: List<String> = listOf("databaseId", "baseUrl", "takenAt", "imageUrl",
        "activity", "caption")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        jp.co.cymefen.apollo.fragment.UserTakenImages.Image {
      // Each of the six starts as null, but only takenAt may stay null at the return; a missing
      // key for any other field throws at its !!.
      var _databaseId: Long? = null
      var _baseUrl: String? = null
      var _takenAt: LocalDateTime? = null
      var _imageUrl: String? = null
      var _activity: jp.co.cymefen.apollo.fragment.UserTakenImages.Activity? = null
      var _caption: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _databaseId = LongAdapter.fromJson(reader, customScalarAdapters)
          1 -> _baseUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          // The LocalDateTime conversion comes from the adapter registered for ISO8601DateTime,
          // and nullable() lets a JSON null yield takenAt = null.
          2 -> _takenAt = customScalarAdapters.responseAdapterFor<LocalDateTime>(ISO8601DateTime.type)
              .nullable().fromJson(reader, customScalarAdapters)
          3 -> _imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _activity = Activity.obj().fromJson(reader, customScalarAdapters)
          5 -> _caption = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return jp.co.cymefen.apollo.fragment.UserTakenImages.Image(
        databaseId = _databaseId!!,
        baseUrl = _baseUrl!!,
        takenAt = _takenAt,
        imageUrl = _imageUrl!!,
        activity = _activity!!,
        caption = _caption!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: jp.co.cymefen.apollo.fragment.UserTakenImages.Image,
    ) {
      // Fields are written in the same order as RESPONSE_NAMES, so reading this output back
      // matches indices 0 through 5 in turn.
      writer.name("databaseId")
      LongAdapter.toJson(writer, customScalarAdapters, value.databaseId)
      writer.name("baseUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.baseUrl)
      writer.name("takenAt")
      // When takenAt is null, the nullable() wrapper writes a JSON null rather than leaving out
      // the key.
      customScalarAdapters.responseAdapterFor<LocalDateTime>(ISO8601DateTime.type).nullable().toJson(writer,
          customScalarAdapters, value.takenAt)
      writer.name("imageUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("activity")
      Activity.obj().toJson(writer, customScalarAdapters,
          value.activity)
      writer.name("caption")
      StringAdapter.toJson(writer, customScalarAdapters, value.caption)
    }
  }

  public object Activity : Adapter<jp.co.cymefen.apollo.fragment.UserTakenImages.Activity> {
    public val RESPONSE_NAMES: List<String> = listOf("databaseId")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        jp.co.cymefen.apollo.fragment.UserTakenImages.Activity {
      // If databaseId is missing, the !! at the return throws, so every activity in a parsed image
      // carries an id.
      var _databaseId: Long? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _databaseId = LongAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return jp.co.cymefen.apollo.fragment.UserTakenImages.Activity(
        databaseId = _databaseId!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: jp.co.cymefen.apollo.fragment.UserTakenImages.Activity,
    ) {
      // Writes only the single field that fromJson reads back.
      writer.name("databaseId")
      LongAdapter.toJson(writer, customScalarAdapters, value.databaseId)
    }
  }
}
