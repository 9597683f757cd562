/*
 * Maps DbLandmark objects to and from rows of the DB_LANDMARK table through Room's support
 * classes, all tied to the single RoomDatabase given to the constructor. Writes pass a list
 * through a prepared statement adapter inside one database transaction, so a list either commits
 * whole or rolls back. Reads acquire a pooled RoomSQLiteQuery, bind the long arguments, open a
 * cursor with DBUtil.query, resolve column positions by name, and then turn each row into a
 * DbLandmark; the cursor is closed and the query released in a finally block. Three of the reads
 * filter through the DB_LANDMARK_CYMEFEN link table, either joining on it by map id and layer id
 * or keeping only landmarks that have no link row.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.db2.DbLandmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The four list queries each return a new ArrayList, which is empty rather than null when no row
 * matches. getById returns null when no row has the id. Each read repeats the same
 * seventeen-column decoding block, so a column added to DB_LANDMARK must be added to the insert
 * SQL, to its bind method and to every read block.
 */
public final class LandmarkDaoImpl2 implements MapLayerDao2 {
   /**
    * The one database that every adapter, statement and query here is built on. Transactions in
    * insert and delete are begun and ended on it.
    */
   private final RoomDatabase database;
   /**
    * Built on the same database as the reads. createQuery supplies the INSERT SQL and bind fills
    * its seventeen placeholders from one entity.
    */
   private final EntityInsertionAdapter insertionAdapter;
   /**
    * Used only by delete. Its SQL matches a row by _id alone, so it is the entity's id, not the
    * rest of its fields, that decides which row goes.
    */
   private final EntityDeletionOrUpdateAdapter deletionAdapter;
   private final SharedSQLiteStatement deleteAllStatement;

   /**
    * Only creates the three statement objects. No SQL runs here, so building the DAO does not
    * touch the database.
    */
   public LandmarkDaoImpl2(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter(database) {
         @Override
         protected String createQuery() {
            // INSERT OR REPLACE turns a key conflict into a delete-then-insert, so inserting a
            // landmark whose _id already exists overwrites that row instead of failing. The
            // seventeen placeholders are filled by position, 1 to 17, in exactly this column
            // order, and bind below must keep the same order.
            return "INSERT OR REPLACE INTO `DB_LANDMARK` (`_id`,`NAME`,`DESCRIPTION`,`LATITUDE`,`LONGITUDE`,`ALTITUDE`,`URL`,`USER_JSON`,`CREATED_AT`,`UPDATED_AT`,`ROUTE_NODE_ID`,`IMAGE_URL`,`IMAGE_COPYRIGHT_NAME`,`IMAGE_COPYRIGHT_URL`,`IMAGE_ID`,`LANDMARK_TYPE_ID`,`IS_NO_ENTRY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Object entity) {
            // The raw adapter passes each list element as Object. The cast sends it to the typed
            // overload and throws ClassCastException if the list holds anything other than a
            // DbLandmark.
            this.bind(statement, (DbLandmark)entity);
         }

         // Indexes are 1-based and follow the column list of the INSERT. Each wrapper-typed field
         // is checked first because a null Long or Double cannot be unboxed into bindLong or
         // bindDouble; a null binds SQL NULL instead.
         protected void bind(SupportSQLiteStatement statement, DbLandmark landmark) {
            if (landmark.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, landmark.getId());
            }

            if (landmark.getName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, landmark.getName());
            }

            if (landmark.getDescription() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, landmark.getDescription());
            }

            if (landmark.getLatitude() == null) {
               statement.bindNull(4);
            } else {
               statement.bindDouble(4, landmark.getLatitude());
            }

            if (landmark.getLongitude() == null) {
               statement.bindNull(5);
            } else {
               statement.bindDouble(5, landmark.getLongitude());
            }

            if (landmark.getAltitude() == null) {
               statement.bindNull(6);
            } else {
               // Altitude is a Float widened to double for binding, and the reads bring it back
               // with getFloat. A stored 12.5 round-trips exactly, while any extra precision in
               // the column is lost on reading.
               statement.bindDouble(6, (double)landmark.getAltitude());
            }

            if (landmark.getUrl() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, landmark.getUrl());
            }

            if (landmark.getUserJson() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, landmark.getUserJson());
            }

            if (landmark.getCreatedAt() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, landmark.getCreatedAt());
            }

            if (landmark.getUpdatedAt() == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, landmark.getUpdatedAt());
            }

            if (landmark.getRouteNodeId() == null) {
               statement.bindNull(11);
            } else {
               statement.bindLong(11, landmark.getRouteNodeId());
            }

            if (landmark.getImageUrl() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, landmark.getImageUrl());
            }

            if (landmark.getImageCopyrightName() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, landmark.getImageCopyrightName());
            }

            if (landmark.getImageCopyrightUrl() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, landmark.getImageCopyrightUrl());
            }

            if (landmark.getImageId() == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, landmark.getImageId());
            }

            if (landmark.getLandmarkTypeId() == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, landmark.getLandmarkTypeId());
            }

            // isNoEntry is a primitive boolean, so it cannot be null and is stored as 1 or 0. The
            // reads treat any nonzero value as true.
            statement.bindLong(17, landmark.isNoEntry() ? 1L : 0L);
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         protected String createQuery() {
            // Only the _id placeholder is bound, so two DbLandmark objects with the same id delete
            // the same row whatever their other fields hold.
            return "DELETE FROM `DB_LANDMARK` WHERE `_id` = ?";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Object entity) {
            this.bind(statement, (DbLandmark)entity);
         }

         protected void bind(SupportSQLiteStatement statement, DbLandmark landmark) {
            // A null id binds NULL. The comparison `_id = NULL` is never true in SQL, so a
            // landmark without an id deletes nothing and raises no error.
            if (landmark.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, landmark.getId());
            }

         }
      };
      // This statement clears the whole table with no WHERE clause. It only touches DB_LANDMARK,
      // not the DB_LANDMARK_CYMEFEN link rows.
      this.deleteAllStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM DB_LANDMARK";
         }
      };
   }

   @Override
   public void insert(List landmarks) {
      // Room throws here if the calling thread is inside a suspending (coroutine) transaction.
      // This keeps the blocking transaction below from being opened in that context.
      this.database.assertNotSuspendingTransaction();
      // All inserts in the list share this transaction. If any bind or insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back. An
      // empty list commits an empty transaction.
      this.database.beginTransaction();

      try {
         // Runs the shared INSERT once per element, in list order. With INSERT OR REPLACE, a later
         // element with the same _id as an earlier one wins.
         this.insertionAdapter.insert(landmarks);
         this.database.setTransactionSuccessful();
      } finally {
         // Must run even on failure, otherwise the transaction stays open on this connection.
         this.database.endTransaction();
      }

   }

   @Override
   public DbLandmark getById(long id) {
      // Takes a query object from Room's pool, sized for one argument. It has to be given back
      // with release in the finally block. LIMIT 1 keeps the cursor to at most one row.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DB_LANDMARK WHERE _id = ? LIMIT 1", 1);
      query.bindLong(1, id);
      this.database.assertNotSuspendingTransaction();
      // maybeCopy is false, so the live cursor is returned. A null cancellation signal means the
      // query cannot be cancelled midway.
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      DbLandmark result;
      try {
         // Positions are looked up by column name, so the order in which SELECT * returns columns
         // does not matter. A missing column throws IllegalArgumentException before any row is
         // read.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "NAME");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DESCRIPTION");
         int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LATITUDE");
         int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LONGITUDE");
         int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ALTITUDE");
         int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "URL");
         int userJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "USER_JSON");
         int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CREATED_AT");
         int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UPDATED_AT");
         int routeNodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ROUTE_NODE_ID");
         int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_URL");
         int imageCopyrightNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_COPYRIGHT_NAME");
         int imageCopyrightUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_COPYRIGHT_URL");
         int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_ID");
         int landmarkTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LANDMARK_TYPE_ID");
         int isNoEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IS_NO_ENTRY");
         // moveToFirst returns false on an empty result, which is what makes an unknown id give
         // null rather than an exception.
         if (cursor.moveToFirst()) {
            Long landmarkId;
            // The isNull check is needed because getLong on a NULL column gives 0. Without it, a
            // missing value would come back as the number 0 instead of null.
            if (cursor.isNull(idIndex)) {
               landmarkId = null;
            } else {
               landmarkId = cursor.getLong(idIndex);
            }

            String name;
            if (cursor.isNull(nameIndex)) {
               name = null;
            } else {
               name = cursor.getString(nameIndex);
            }

            String description;
            if (cursor.isNull(descriptionIndex)) {
               description = null;
            } else {
               description = cursor.getString(descriptionIndex);
            }

            Double latitude;
            if (cursor.isNull(latitudeIndex)) {
               latitude = null;
            } else {
               latitude = cursor.getDouble(latitudeIndex);
            }

            Double longitude;
            if (cursor.isNull(longitudeIndex)) {
               longitude = null;
            } else {
               longitude = cursor.getDouble(longitudeIndex);
            }

            // Read with getFloat to match the Float field. A value such as 0.1 written as a double
            // by other code comes back as the nearest float.
            Float altitude;
            if (cursor.isNull(altitudeIndex)) {
               altitude = null;
            } else {
               altitude = cursor.getFloat(altitudeIndex);
            }

            String url;
            if (cursor.isNull(urlIndex)) {
               url = null;
            } else {
               url = cursor.getString(urlIndex);
            }

            String userJson;
            if (cursor.isNull(userJsonIndex)) {
               userJson = null;
            } else {
               userJson = cursor.getString(userJsonIndex);
            }

            Long createdAt;
            if (cursor.isNull(createdAtIndex)) {
               createdAt = null;
            } else {
               createdAt = cursor.getLong(createdAtIndex);
            }

            Long updatedAt;
            if (cursor.isNull(updatedAtIndex)) {
               updatedAt = null;
            } else {
               updatedAt = cursor.getLong(updatedAtIndex);
            }

            Long routeNodeId;
            if (cursor.isNull(routeNodeIdIndex)) {
               routeNodeId = null;
            } else {
               routeNodeId = cursor.getLong(routeNodeIdIndex);
            }

            String imageUrl;
            if (cursor.isNull(imageUrlIndex)) {
               imageUrl = null;
            } else {
               imageUrl = cursor.getString(imageUrlIndex);
            }

            String imageCopyrightName;
            if (cursor.isNull(imageCopyrightNameIndex)) {
               imageCopyrightName = null;
            } else {
               imageCopyrightName = cursor.getString(imageCopyrightNameIndex);
            }

            String imageCopyrightUrl;
            if (cursor.isNull(imageCopyrightUrlIndex)) {
               imageCopyrightUrl = null;
            } else {
               imageCopyrightUrl = cursor.getString(imageCopyrightUrlIndex);
            }

            Long imageId;
            if (cursor.isNull(imageIdIndex)) {
               imageId = null;
            } else {
               imageId = cursor.getLong(imageIdIndex);
            }

            Long landmarkTypeId;
            if (cursor.isNull(landmarkTypeIdIndex)) {
               landmarkTypeId = null;
            } else {
               landmarkTypeId = cursor.getLong(landmarkTypeIdIndex);
            }

            boolean isNoEntry;
            // No isNull check is needed here because the field is primitive: getInt on NULL yields
            // 0, so a NULL IS_NO_ENTRY reads as false.
            if (cursor.getInt(isNoEntryIndex) != 0) {
               isNoEntry = true;
            } else {
               isNoEntry = false;
            }

            // Arguments follow the DbLandmark constructor's parameter order, which is the same
            // order as the INSERT columns. Swapping two same-typed values here would not fail to
            // compile.
            result = new DbLandmark(landmarkId, name, description, latitude, longitude, altitude, url, userJson, createdAt, updatedAt, routeNodeId, imageUrl, imageCopyrightName, imageCopyrightUrl, imageId, landmarkTypeId, isNoEntry);
         } else {
            result = null;
         }
      } finally {
         // Closing the cursor before releasing the query matters, because release returns the
         // query object with its bound id to the pool for reuse. Both steps run even when decoding
         // throws.
         cursor.close();
         query.release();
      }

      return result;
   }

   @Override
   public List getListByIdRange(long mapId, long layerId) {
      // Despite the method name, this matches one exact map and layer pair through the link table,
      // not a range. For example, a landmark linked to map 3 and layer 5 is returned for (3, 5)
      // but not for (3, 6). A landmark with two identical link rows appears twice in the list.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DB_LANDMARK.* FROM DB_LANDMARK INNER JOIN DB_LANDMARK_CYMEFEN ON DB_LANDMARK._id = DB_LANDMARK_CYMEFEN.DB_LANDMARK_ID WHERE DB_LANDMARK_CYMEFEN.DB_CYMEFEN_ID = ? AND DB_LANDMARK_CYMEFEN.DB_LAYER_ID = ?", 2);
      query.bindLong(1, mapId);
      query.bindLong(2, layerId);
      this.database.assertNotSuspendingTransaction();
      // The cursor holds only DB_LANDMARK columns, because of DB_LANDMARK.*, so the name lookups
      // below see no link-table columns.
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ArrayList landmarks;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "NAME");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DESCRIPTION");
         int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LATITUDE");
         int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LONGITUDE");
         int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ALTITUDE");
         int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "URL");
         int userJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "USER_JSON");
         int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CREATED_AT");
         int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UPDATED_AT");
         int routeNodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ROUTE_NODE_ID");
         int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_URL");
         int imageCopyrightNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_COPYRIGHT_NAME");
         int imageCopyrightUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_COPYRIGHT_URL");
         int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_ID");
         int landmarkTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LANDMARK_TYPE_ID");
         int isNoEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IS_NO_ENTRY");
         // The list is sized to the row count so that adding rows does not need to grow it.
         landmarks = new ArrayList(cursor.getCount());

         // The cursor starts before the first row, so moveToNext visits every row. An empty result
         // leaves the list empty and still returns it.
         while(cursor.moveToNext()) {
            Long landmarkId;
            if (cursor.isNull(idIndex)) {
               landmarkId = null;
            } else {
               landmarkId = cursor.getLong(idIndex);
            }

            String name;
            if (cursor.isNull(nameIndex)) {
               name = null;
            } else {
               name = cursor.getString(nameIndex);
            }

            String description;
            if (cursor.isNull(descriptionIndex)) {
               description = null;
            } else {
               description = cursor.getString(descriptionIndex);
            }

            Double latitude;
            if (cursor.isNull(latitudeIndex)) {
               latitude = null;
            } else {
               latitude = cursor.getDouble(latitudeIndex);
            }

            Double longitude;
            if (cursor.isNull(longitudeIndex)) {
               longitude = null;
            } else {
               longitude = cursor.getDouble(longitudeIndex);
            }

            Float altitude;
            if (cursor.isNull(altitudeIndex)) {
               altitude = null;
            } else {
               altitude = cursor.getFloat(altitudeIndex);
            }

            String url;
            if (cursor.isNull(urlIndex)) {
               url = null;
            } else {
               url = cursor.getString(urlIndex);
            }

            String userJson;
            if (cursor.isNull(userJsonIndex)) {
               userJson = null;
            } else {
               userJson = cursor.getString(userJsonIndex);
            }

            Long createdAt;
            if (cursor.isNull(createdAtIndex)) {
               createdAt = null;
            } else {
               createdAt = cursor.getLong(createdAtIndex);
            }

            Long updatedAt;
            if (cursor.isNull(updatedAtIndex)) {
               updatedAt = null;
            } else {
               updatedAt = cursor.getLong(updatedAtIndex);
            }

            Long routeNodeId;
            if (cursor.isNull(routeNodeIdIndex)) {
               routeNodeId = null;
            } else {
               routeNodeId = cursor.getLong(routeNodeIdIndex);
            }

            String imageUrl;
            if (cursor.isNull(imageUrlIndex)) {
               imageUrl = null;
            } else {
               imageUrl = cursor.getString(imageUrlIndex);
            }

            String imageCopyrightName;
            if (cursor.isNull(imageCopyrightNameIndex)) {
               imageCopyrightName = null;
            } else {
               imageCopyrightName = cursor.getString(imageCopyrightNameIndex);
            }

            String imageCopyrightUrl;
            if (cursor.isNull(imageCopyrightUrlIndex)) {
               imageCopyrightUrl = null;
            } else {
               imageCopyrightUrl = cursor.getString(imageCopyrightUrlIndex);
            }

            Long imageId;
            if (cursor.isNull(imageIdIndex)) {
               imageId = null;
            } else {
               imageId = cursor.getLong(imageIdIndex);
            }

            Long landmarkTypeId;
            if (cursor.isNull(landmarkTypeIdIndex)) {
               landmarkTypeId = null;
            } else {
               landmarkTypeId = cursor.getLong(landmarkTypeIdIndex);
            }

            boolean isNoEntry;
            if (cursor.getInt(isNoEntryIndex) != 0) {
               isNoEntry = true;
            } else {
               isNoEntry = false;
            }

            // One new DbLandmark per joined row, in cursor order. No de-duplication is done.
            landmarks.add(new DbLandmark(landmarkId, name, description, latitude, longitude, altitude, url, userJson, createdAt, updatedAt, routeNodeId, imageUrl, imageCopyrightName, imageCopyrightUrl, imageId, landmarkTypeId, isNoEntry));
         }
      } finally {
         cursor.close();
         query.release();
      }

      return landmarks;
   }

   @Override
   public List getListByMapIdAndBaseLayerId(long mapId, long layerId) {
      // Unlike the exact-pair query, this also keeps link rows whose DB_LAYER_ID is NULL. bindLong
      // cannot bind NULL, so only the IS NULL branch can match those rows. For example, a landmark
      // linked to map 3 with a NULL layer is returned for both (3, 5) and (3, 6).
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DB_LANDMARK.* FROM DB_LANDMARK INNER JOIN DB_LANDMARK_CYMEFEN ON DB_LANDMARK._id = DB_LANDMARK_CYMEFEN.DB_LANDMARK_ID WHERE DB_LANDMARK_CYMEFEN.DB_CYMEFEN_ID = ? AND (DB_LANDMARK_CYMEFEN.DB_LAYER_ID = ? OR DB_LANDMARK_CYMEFEN.DB_LAYER_ID IS NULL)", 2);
      query.bindLong(1, mapId);
      query.bindLong(2, layerId);
      this.database.assertNotSuspendingTransaction();
      // Same read path as the other queries. The cursor is owned here and closed in the finally
      // block below.
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ArrayList landmarks;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "NAME");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DESCRIPTION");
         int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LATITUDE");
         int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LONGITUDE");
         int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ALTITUDE");
         int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "URL");
         int userJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "USER_JSON");
         int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CREATED_AT");
         int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UPDATED_AT");
         int routeNodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ROUTE_NODE_ID");
         int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_URL");
         int imageCopyrightNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_COPYRIGHT_NAME");
         int imageCopyrightUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_COPYRIGHT_URL");
         int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_ID");
         int landmarkTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LANDMARK_TYPE_ID");
         int isNoEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IS_NO_ENTRY");
         landmarks = new ArrayList(cursor.getCount());

         // Every row returned by the OR filter is added. A landmark that has both a NULL-layer
         // link and a matching-layer link for the map appears twice.
         while(cursor.moveToNext()) {
            Long landmarkId;
            if (cursor.isNull(idIndex)) {
               landmarkId = null;
            } else {
               landmarkId = cursor.getLong(idIndex);
            }

            String name;
            if (cursor.isNull(nameIndex)) {
               name = null;
            } else {
               name = cursor.getString(nameIndex);
            }

            String description;
            if (cursor.isNull(descriptionIndex)) {
               description = null;
            } else {
               description = cursor.getString(descriptionIndex);
            }

            Double latitude;
            if (cursor.isNull(latitudeIndex)) {
               latitude = null;
            } else {
               latitude = cursor.getDouble(latitudeIndex);
            }

            Double longitude;
            if (cursor.isNull(longitudeIndex)) {
               longitude = null;
            } else {
               longitude = cursor.getDouble(longitudeIndex);
            }

            Float altitude;
            if (cursor.isNull(altitudeIndex)) {
               altitude = null;
            } else {
               // Same narrowing read as in getById, so altitude precision matches what an insert
               // of a Float can hold.
               altitude = cursor.getFloat(altitudeIndex);
            }

            String url;
            if (cursor.isNull(urlIndex)) {
               url = null;
            } else {
               url = cursor.getString(urlIndex);
            }

            String userJson;
            if (cursor.isNull(userJsonIndex)) {
               userJson = null;
            } else {
               userJson = cursor.getString(userJsonIndex);
            }

            Long createdAt;
            if (cursor.isNull(createdAtIndex)) {
               createdAt = null;
            } else {
               createdAt = cursor.getLong(createdAtIndex);
            }

            Long updatedAt;
            if (cursor.isNull(updatedAtIndex)) {
               updatedAt = null;
            } else {
               updatedAt = cursor.getLong(updatedAtIndex);
            }

            Long routeNodeId;
            if (cursor.isNull(routeNodeIdIndex)) {
               routeNodeId = null;
            } else {
               routeNodeId = cursor.getLong(routeNodeIdIndex);
            }

            String imageUrl;
            if (cursor.isNull(imageUrlIndex)) {
               imageUrl = null;
            } else {
               imageUrl = cursor.getString(imageUrlIndex);
            }

            String imageCopyrightName;
            if (cursor.isNull(imageCopyrightNameIndex)) {
               imageCopyrightName = null;
            } else {
               imageCopyrightName = cursor.getString(imageCopyrightNameIndex);
            }

            String imageCopyrightUrl;
            if (cursor.isNull(imageCopyrightUrlIndex)) {
               imageCopyrightUrl = null;
            } else {
               imageCopyrightUrl = cursor.getString(imageCopyrightUrlIndex);
            }

            Long imageId;
            if (cursor.isNull(imageIdIndex)) {
               imageId = null;
            } else {
               imageId = cursor.getLong(imageIdIndex);
            }

            Long landmarkTypeId;
            if (cursor.isNull(landmarkTypeIdIndex)) {
               landmarkTypeId = null;
            } else {
               landmarkTypeId = cursor.getLong(landmarkTypeIdIndex);
            }

            boolean isNoEntry;
            if (cursor.getInt(isNoEntryIndex) != 0) {
               isNoEntry = true;
            } else {
               isNoEntry = false;
            }

            // Built from cursor values only; the layer that matched is not recorded in the
            // DbLandmark.
            landmarks.add(new DbLandmark(landmarkId, name, description, latitude, longitude, altitude, url, userJson, createdAt, updatedAt, routeNodeId, imageUrl, imageCopyrightName, imageCopyrightUrl, imageId, landmarkTypeId, isNoEntry));
         }
      } finally {
         cursor.close();
         query.release();
      }

      return landmarks;
   }

   @Override
   public void delete(List landmarks) {
      // Same thread guard as insert before the blocking transaction.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // Runs the DELETE once per element inside the transaction. The returned count of deleted
         // rows is not passed on. Link rows in DB_LANDMARK_CYMEFEN are left as they are.
         this.deletionAdapter.handleMultiple(landmarks);
         this.database.setTransactionSuccessful();
      } finally {
         // Rolls back every delete in the list if any of them threw, because
         // setTransactionSuccessful was not reached.
         this.database.endTransaction();
      }

   }

   @Override
   public List getAllBaseLayers() {
      // The only filter is a non-null IMAGE_URL, with no join, so the query has zero arguments. A
      // row whose IMAGE_URL is an empty string still counts as not null and is returned.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DB_LANDMARK WHERE IMAGE_URL IS NOT NULL", 0);
      this.database.assertNotSuspendingTransaction();
      // No arguments are bound before this call, matching the count of 0 given to acquire.
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ArrayList landmarks;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "NAME");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DESCRIPTION");
         int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LATITUDE");
         int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LONGITUDE");
         int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ALTITUDE");
         int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "URL");
         int userJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "USER_JSON");
         int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CREATED_AT");
         int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UPDATED_AT");
         int routeNodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ROUTE_NODE_ID");
         int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_URL");
         int imageCopyrightNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_COPYRIGHT_NAME");
         int imageCopyrightUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_COPYRIGHT_URL");
         int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_ID");
         int landmarkTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LANDMARK_TYPE_ID");
         int isNoEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IS_NO_ENTRY");
         landmarks = new ArrayList(cursor.getCount());

         // Rows come back in whatever order SQLite yields, since the query has no ORDER BY.
         while(cursor.moveToNext()) {
            Long landmarkId;
            if (cursor.isNull(idIndex)) {
               landmarkId = null;
            } else {
               landmarkId = cursor.getLong(idIndex);
            }

            String name;
            if (cursor.isNull(nameIndex)) {
               name = null;
            } else {
               name = cursor.getString(nameIndex);
            }

            String description;
            if (cursor.isNull(descriptionIndex)) {
               description = null;
            } else {
               description = cursor.getString(descriptionIndex);
            }

            Double latitude;
            if (cursor.isNull(latitudeIndex)) {
               latitude = null;
            } else {
               latitude = cursor.getDouble(latitudeIndex);
            }

            Double longitude;
            if (cursor.isNull(longitudeIndex)) {
               longitude = null;
            } else {
               longitude = cursor.getDouble(longitudeIndex);
            }

            Float altitude;
            if (cursor.isNull(altitudeIndex)) {
               altitude = null;
            } else {
               altitude = cursor.getFloat(altitudeIndex);
            }

            String url;
            if (cursor.isNull(urlIndex)) {
               url = null;
            } else {
               url = cursor.getString(urlIndex);
            }

            String userJson;
            if (cursor.isNull(userJsonIndex)) {
               userJson = null;
            } else {
               userJson = cursor.getString(userJsonIndex);
            }

            Long createdAt;
            if (cursor.isNull(createdAtIndex)) {
               createdAt = null;
            } else {
               createdAt = cursor.getLong(createdAtIndex);
            }

            Long updatedAt;
            if (cursor.isNull(updatedAtIndex)) {
               updatedAt = null;
            } else {
               updatedAt = cursor.getLong(updatedAtIndex);
            }

            Long routeNodeId;
            if (cursor.isNull(routeNodeIdIndex)) {
               routeNodeId = null;
            } else {
               routeNodeId = cursor.getLong(routeNodeIdIndex);
            }

            String imageUrl;
            if (cursor.isNull(imageUrlIndex)) {
               imageUrl = null;
            } else {
               // Within this query IMAGE_URL is never NULL, but the shared decoding block still
               // checks for it.
               imageUrl = cursor.getString(imageUrlIndex);
            }

            String imageCopyrightName;
            if (cursor.isNull(imageCopyrightNameIndex)) {
               imageCopyrightName = null;
            } else {
               imageCopyrightName = cursor.getString(imageCopyrightNameIndex);
            }

            String imageCopyrightUrl;
            if (cursor.isNull(imageCopyrightUrlIndex)) {
               imageCopyrightUrl = null;
            } else {
               imageCopyrightUrl = cursor.getString(imageCopyrightUrlIndex);
            }

            Long imageId;
            if (cursor.isNull(imageIdIndex)) {
               imageId = null;
            } else {
               imageId = cursor.getLong(imageIdIndex);
            }

            Long landmarkTypeId;
            if (cursor.isNull(landmarkTypeIdIndex)) {
               landmarkTypeId = null;
            } else {
               landmarkTypeId = cursor.getLong(landmarkTypeIdIndex);
            }

            boolean isNoEntry;
            if (cursor.getInt(isNoEntryIndex) != 0) {
               isNoEntry = true;
            } else {
               isNoEntry = false;
            }

            landmarks.add(new DbLandmark(landmarkId, name, description, latitude, longitude, altitude, url, userJson, createdAt, updatedAt, routeNodeId, imageUrl, imageCopyrightName, imageCopyrightUrl, imageId, landmarkTypeId, isNoEntry));
         }
      } finally {
         cursor.close();
         query.release();
      }

      return landmarks;
   }

   @Override
   public List getAllMapLayers() {
      // A LEFT JOIN followed by IS NULL on the joined key keeps only landmarks that have no link
      // row at all. A landmark with any link row gets a non-null DB_LANDMARK_ID and is dropped.
      // For example, if landmark 4 has two link rows and landmark 8 has none, only landmark 8 is
      // returned, and only once.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DB_LANDMARK.* FROM DB_LANDMARK LEFT JOIN DB_LANDMARK_CYMEFEN ON DB_LANDMARK._id = DB_LANDMARK_CYMEFEN.DB_LANDMARK_ID WHERE DB_LANDMARK_CYMEFEN.DB_LANDMARK_ID IS NULL", 0);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ArrayList landmarks;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "NAME");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DESCRIPTION");
         int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LATITUDE");
         int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LONGITUDE");
         int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ALTITUDE");
         int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "URL");
         int userJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "USER_JSON");
         int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CREATED_AT");
         int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UPDATED_AT");
         int routeNodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ROUTE_NODE_ID");
         int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_URL");
         int imageCopyrightNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_COPYRIGHT_NAME");
         int imageCopyrightUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_COPYRIGHT_URL");
         int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_ID");
         int landmarkTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LANDMARK_TYPE_ID");
         int isNoEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IS_NO_ENTRY");
         // Each unlinked landmark yields exactly one joined row, so the count equals the number of
         // landmarks returned.
         landmarks = new ArrayList(cursor.getCount());

         // The same decoding loop as the other list queries. An empty table or a table where every
         // landmark is linked gives an empty list.
         while(cursor.moveToNext()) {
            Long landmarkId;
            if (cursor.isNull(idIndex)) {
               landmarkId = null;
            } else {
               landmarkId = cursor.getLong(idIndex);
            }

            String name;
            if (cursor.isNull(nameIndex)) {
               name = null;
            } else {
               name = cursor.getString(nameIndex);
            }

            String description;
            if (cursor.isNull(descriptionIndex)) {
               description = null;
            } else {
               description = cursor.getString(descriptionIndex);
            }

            Double latitude;
            if (cursor.isNull(latitudeIndex)) {
               latitude = null;
            } else {
               latitude = cursor.getDouble(latitudeIndex);
            }

            Double longitude;
            if (cursor.isNull(longitudeIndex)) {
               longitude = null;
            } else {
               longitude = cursor.getDouble(longitudeIndex);
            }

            Float altitude;
            if (cursor.isNull(altitudeIndex)) {
               altitude = null;
            } else {
               altitude = cursor.getFloat(altitudeIndex);
            }

            String url;
            if (cursor.isNull(urlIndex)) {
               url = null;
            } else {
               url = cursor.getString(urlIndex);
            }

            String userJson;
            if (cursor.isNull(userJsonIndex)) {
               userJson = null;
            } else {
               userJson = cursor.getString(userJsonIndex);
            }

            Long createdAt;
            if (cursor.isNull(createdAtIndex)) {
               createdAt = null;
            } else {
               createdAt = cursor.getLong(createdAtIndex);
            }

            Long updatedAt;
            if (cursor.isNull(updatedAtIndex)) {
               updatedAt = null;
            } else {
               updatedAt = cursor.getLong(updatedAtIndex);
            }

            Long routeNodeId;
            if (cursor.isNull(routeNodeIdIndex)) {
               routeNodeId = null;
            } else {
               routeNodeId = cursor.getLong(routeNodeIdIndex);
            }

            String imageUrl;
            if (cursor.isNull(imageUrlIndex)) {
               imageUrl = null;
            } else {
               imageUrl = cursor.getString(imageUrlIndex);
            }

            String imageCopyrightName;
            if (cursor.isNull(imageCopyrightNameIndex)) {
               imageCopyrightName = null;
            } else {
               imageCopyrightName = cursor.getString(imageCopyrightNameIndex);
            }

            String imageCopyrightUrl;
            if (cursor.isNull(imageCopyrightUrlIndex)) {
               imageCopyrightUrl = null;
            } else {
               imageCopyrightUrl = cursor.getString(imageCopyrightUrlIndex);
            }

            Long imageId;
            if (cursor.isNull(imageIdIndex)) {
               imageId = null;
            } else {
               imageId = cursor.getLong(imageIdIndex);
            }

            Long landmarkTypeId;
            if (cursor.isNull(landmarkTypeIdIndex)) {
               landmarkTypeId = null;
            } else {
               landmarkTypeId = cursor.getLong(landmarkTypeIdIndex);
            }

            boolean isNoEntry;
            if (cursor.getInt(isNoEntryIndex) != 0) {
               isNoEntry = true;
            } else {
               isNoEntry = false;
            }

            // The fields come straight from DB_LANDMARK, since the joined link columns are all
            // NULL for these rows and are not selected.
            landmarks.add(new DbLandmark(landmarkId, name, description, latitude, longitude, altitude, url, userJson, createdAt, updatedAt, routeNodeId, imageUrl, imageCopyrightName, imageCopyrightUrl, imageId, landmarkTypeId, isNoEntry));
         }
      } finally {
         // Frees the cursor and returns the argument-free query to the pool, whether or not
         // decoding finished.
         cursor.close();
         query.release();
      }

      return landmarks;
   }

   /**
    * Returns an empty list, meaning no type converters are declared for this DAO. Every field maps
    * to a plain SQLite integer, real or text column.
    */
   public static List getRequiredConverters() {
      return Collections.EMPTY_LIST;
   }
}
