/*
 * Converts the JSON response of the landmark detail query to and from typed Kotlin objects. Data
 * reads the top-level "landmark" value through the Landmark adapter, which hands the nested
 * "coord", "prefectures" and "type" values to the Coord, Prefecture and Type adapters. Landmark
 * also decodes three fragments from the same JSON object by rewinding the reader, so the landmark
 * value must arrive through a buffered reader, which Data requests with obj(true). Each toJson
 * writes its fields in RESPONSE_NAMES order and leaves the surrounding braces to the obj()
 * wrapper. A required field missing from the input makes a !! throw NullPointerException when the
 * result is built.
 */
package jp.co.cymefen.apollo.adapter

import jp.co.cymefen.apollo.GetLandmarkDetailQuery
import jp.co.cymefen.apollo.fragment.PassingActivities
import jp.co.cymefen.apollo.fragment.PassingActivitiesImpl_ResponseAdapter
import jp.co.cymefen.apollo.fragment.SurroundingFieldMemos
import jp.co.cymefen.apollo.fragment.SurroundingFieldMemosImpl_ResponseAdapter
import jp.co.cymefen.apollo.fragment.UserTakenImages
import jp.co.cymefen.apollo.fragment.UserTakenImagesImpl_ResponseAdapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("UNUSED_PARAMETER","RedundantExplicitType","LocalVariableName","RedundantVisibilityModifier","PackageDirectoryMismatch","FunctionName","unused","RedundantUnitReturnType","UnusedPrivateProperty","LocalVariableName","UNUSED_VARIABLE")
public object GetLandmarkDetailQuery_ResponseAdapter {
  /**
   * Adapter for the query root, whose only field is the optional landmark.
   */
  public object Data : Adapter<GetLandmarkDetailQuery.Data> {
    /**
     * List of response names of this object. For instance, for GraphQL selection
     * {
     *   foo
     *   bar {
     *     baz
     *   }
     * }
     * This would be [foo, bar]
     */
    public val RESPONSE_NAMES: List<String> = listOf("landmark")

    /**
     * Loops over the root object's keys and keeps the "landmark" value it reads; if that key never
     * appears, landmark stays null and Data is built with landmark = null rather than failing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetLandmarkDetailQuery.Data {
      var _landmark: GetLandmarkDetailQuery.Landmark? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the landmark object so that Landmark.fromJson can call
          // reader.rewind() and re-read it for its fragments; nullable() turns a JSON null into a
          // Kotlin null instead of passing it on to Landmark.
          0 -> _landmark = Landmark.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetLandmarkDetailQuery.Data(
        landmark = _landmark
      )
    }

    /**
     * Writes only the name/value pair; the braces of the root object are left to whatever wraps
     * this adapter, just as obj() wraps Landmark below.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetLandmarkDetailQuery.Data
    ) {
            writer.name("landmark")
            // A null landmark is written as JSON null by the nullable() wrapper.
            Landmark.obj(true).nullable().toJson(writer, customScalarAdapters, value.landmark)
    }
  }

  /**
   * Adapter for the landmark object, combining its own scalar and nested fields with three
   * fragments read from the same JSON object.
   */
  public object Landmark : Adapter<GetLandmarkDetailQuery.Landmark> {
    /**
     * List of response names of this object. For instance, for GraphQL selection
     * {
     *   foo
     *   bar {
     *     baz
     *   }
     * }
     * This would be [foo, bar]
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "altitude", "coord", "databaseId",
        "name", "description", "isRestrictedArea", "prefectures", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetLandmarkDetailQuery.Landmark {
      // Every field starts as null so that fields absent from the JSON can be detected when the
      // result is built.
      var __typename: String? = null
      var altitude: Double? = null
      var coord: GetLandmarkDetailQuery.Coord? = null
      var databaseId: Long? = null
      var name: String? = null
      var description: String? = null
      var isRestrictedArea: Boolean? = null
      var prefectures: List<GetLandmarkDetailQuery.Prefecture>? = null
      var type: GetLandmarkDetailQuery.Type? = null
      // The fragment results have no entry in RESPONSE_NAMES; they are filled only after the field
      // loop, from the rewound reader.
      var passingActivities: PassingActivities? = null
      var surroundingFieldMemos: SurroundingFieldMemos? = null
      var userTakenImages: UserTakenImages? = null

      // Reads fields until selectName returns an index outside RESPONSE_NAMES, so the loop ends when no
      // known field is left; fields may arrive in any order.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // altitude and description (index 5) use the nullable adapters, so a JSON null leaves
          // them null in the result and a missing key does too; the other scalars use the non-null
          // adapters.
          1 -> altitude = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // Coord and Type are wrapped with obj() unbuffered, since neither of their adapters
          // rewinds the reader.
          2 -> coord = Coord.obj().fromJson(reader, customScalarAdapters)
          3 -> databaseId = LongAdapter.fromJson(reader, customScalarAdapters)
          4 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> isRestrictedArea = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Each element of the prefectures array is decoded by Prefecture, giving a List in array
          // order; an empty array gives an empty list.
          7 -> prefectures =
              Prefecture.obj().list().fromJson(reader, customScalarAdapters)
          8 -> type = Type.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapters each read the same object, so the reader is reset before each one.
      reader.rewind()
      // Each fragment adapter reads the whole landmark object again, which is why reader.rewind()
      // runs before every one of the three calls.
      passingActivities = PassingActivitiesImpl_ResponseAdapter.PassingActivities.fromJson(reader,
          customScalarAdapters)
      reader.rewind()
      surroundingFieldMemos =
          SurroundingFieldMemosImpl_ResponseAdapter.SurroundingFieldMemos.fromJson(reader,
          customScalarAdapters)
      reader.rewind()
      userTakenImages = UserTakenImagesImpl_ResponseAdapter.UserTakenImages.fromJson(reader,
          customScalarAdapters)
      // Every required field is asserted with !!, so a missing non-nullable key throws
      // NullPointerException here; for example {"__typename":"Landmark","name":"X"} passes
      // __typename!! and then fails at coord!!, the first required field that was never set.
      return GetLandmarkDetailQuery.Landmark(
        __typename = __typename!!,
        altitude = altitude,
        coord = coord!!,
        databaseId = databaseId!!,
        name = name!!,
        description = description,
        isRestrictedArea = isRestrictedArea!!,
        prefectures = prefectures!!,
        type = type!!,
        passingActivities = passingActivities!!,
        surroundingFieldMemos = surroundingFieldMemos!!,
        userTakenImages = userTakenImages!!
      )
    }

    /**
     * Writes the landmark's own fields in RESPONSE_NAMES order, then lets each fragment adapter
     * write into the same object, so the output is one flat object like the input.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetLandmarkDetailQuery.Landmark
    ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("altitude")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.altitude)
            writer.name("coord")
            Coord.obj().toJson(writer, customScalarAdapters, value.coord)
            writer.name("databaseId")
            LongAdapter.toJson(writer, customScalarAdapters, value.databaseId)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("description")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
            writer.name("isRestrictedArea")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isRestrictedArea)
            writer.name("prefectures")
            Prefecture.obj().list().toJson(writer, customScalarAdapters, value.prefectures)
            writer.name("type")
            Type.obj().toJson(writer, customScalarAdapters, value.type)
            // No writer.name call precedes these three calls, so whatever each fragment adapter
            // writes lands directly in the landmark object after "type".
            PassingActivitiesImpl_ResponseAdapter.PassingActivities.toJson(writer,
                customScalarAdapters, value.passingActivities)
            SurroundingFieldMemosImpl_ResponseAdapter.SurroundingFieldMemos.toJson(writer,
                customScalarAdapters, value.surroundingFieldMemos)
            UserTakenImagesImpl_ResponseAdapter.UserTakenImages.toJson(writer, customScalarAdapters,
                value.userTakenImages)
    }
  }

  /**
   * Adapter for the landmark's type object, which carries only a databaseId.
   */
  public object Type : Adapter<GetLandmarkDetailQuery.Type> {
    /**
     * List of response names of this object. For instance, for GraphQL selection
     * {
     *   foo
     *   bar {
     *     baz
     *   }
     * }
     * This would be [foo, bar]
     */
    public val RESPONSE_NAMES: List<String> = listOf("databaseId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetLandmarkDetailQuery.Type {
      var _databaseId: Long? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _databaseId = LongAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing "databaseId" leaves _databaseId null and makes the !! throw
      // NullPointerException.
      return GetLandmarkDetailQuery.Type(
        databaseId = _databaseId!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetLandmarkDetailQuery.Type
    ) {
            writer.name("databaseId")
            LongAdapter.toJson(writer, customScalarAdapters, value.databaseId)
    }
  }

  /**
   * Adapter for one entry of the prefectures list, with required name and id strings.
   */
  public object Prefecture : Adapter<GetLandmarkDetailQuery.Prefecture> {
    /**
     * List of response names of this object. For instance, for GraphQL selection
     * {
     *   foo
     *   bar {
     *     baz
     *   }
     * }
     * This would be [foo, bar]
     */
    public val RESPONSE_NAMES: List<String> = listOf("name", "id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetLandmarkDetailQuery.Prefecture {
      var name: String? = null
      var id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both name and id are required; if either key is missing, its !! throws
      // NullPointerException.
      return GetLandmarkDetailQuery.Prefecture(
        name = name!!,
        id = id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetLandmarkDetailQuery.Prefecture
    ) {
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for a landmark's coordinate pair; both values are required doubles.
   */
  public object Coord : Adapter<GetLandmarkDetailQuery.Coord> {
    /**
     * List of response names of this object. For instance, for GraphQL selection
     * {
     *   foo
     *   bar {
     *     baz
     *   }
     * }
     * This would be [foo, bar]
     */
    public val RESPONSE_NAMES: List<String> = listOf("latitude", "longitude")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetLandmarkDetailQuery.Coord {
      var _latitude: Double? = null
      var _longitude: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both coordinates use the non-null DoubleAdapter, unlike altitude in Landmark, which
          // uses NullableDoubleAdapter.
          0 -> _latitude = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _longitude = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example {"latitude": 35.0} with no "longitude" leaves _longitude null, so _longitude!!
      // throws NullPointerException.
      return GetLandmarkDetailQuery.Coord(
        latitude = _latitude!!,
        longitude = _longitude!!
      )
    }

    /**
     * Writes latitude then longitude, matching the order of RESPONSE_NAMES that fromJson reads by.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetLandmarkDetailQuery.Coord
    ) {
            writer.name("latitude")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)
            writer.name("longitude")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
    }
  }
}
