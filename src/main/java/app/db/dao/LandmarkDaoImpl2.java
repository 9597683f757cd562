package app.db.dao;

import android.database.Cursor;

import app.db2.DbLandmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for the DB_LANDMARK table. Every read rebuilds DbLandmark from the same 17 columns the
 * insert writes, so a column added to one side must be added to all five readers and the binder.
 */
public final class LandmarkDaoImpl2 implements MapLayerDao2 {
   /**
    * Every query and write in this class goes through this object. It is also handed to each
    * statement helper built in the constructor.
    */
   private final N2.r_2 database;
   private final N2.j_2 insertionAdapter;
   private final N2.i_2 deletionAdapter;
   private final N2.x_2 deleteAllStatement;

   public LandmarkDaoImpl2(N2.r_2 database) {
      this.database = database;
      // The insert helper binds one DbLandmark per row. Its placeholder order must match the
      // column list in the SQL below.
      this.insertionAdapter = new N2.j_2(database) {
         @Override
         protected String e() {
            // INSERT OR REPLACE means a row whose _id already exists is replaced with the new
            // values, not rejected. A null _id is bound as NULL.
            return "INSERT OR REPLACE INTO `DB_LANDMARK` (`_id`,`NAME`,`DESCRIPTION`,`LATITUDE`,`LONGITUDE`,`ALTITUDE`,`URL`,`USER_JSON`,`CREATED_AT`,`UPDATED_AT`,`ROUTE_NODE_ID`,`IMAGE_URL`,`IMAGE_COPYRIGHT_NAME`,`IMAGE_COPYRIGHT_URL`,`IMAGE_ID`,`LANDMARK_TYPE_ID`,`IS_NO_ENTRY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void i(R2.k_2 statement, Object entity) {
            // The cast means every element of the list passed to insert must be a DbLandmark, or a
            // ClassCastException is thrown here.
            this.bind(statement, (DbLandmark)entity);
         }

         // Each nullable field is bound as SQL NULL when absent, so the readers' isNull checks can
         // map it back to null. Indexes 1 to 17 follow the column order in the INSERT text.
         protected void bind(R2.k_2 statement, DbLandmark landmark) {
            if (landmark.getId() == null) {
               statement.m1(1);
            } else {
               statement.R0(1, landmark.getId());
            }

            if (landmark.getName() == null) {
               statement.m1(2);
            } else {
               statement.E0(2, landmark.getName());
            }

            if (landmark.getDescription() == null) {
               statement.m1(3);
            } else {
               statement.E0(3, landmark.getDescription());
            }

            if (landmark.getLatitude() == null) {
               statement.m1(4);
            } else {
               statement.K(4, landmark.getLatitude());
            }

            if (landmark.getLongitude() == null) {
               statement.m1(5);
            } else {
               statement.K(5, landmark.getLongitude());
            }

            // Altitude is a Float widened to double for binding. Readers narrow it back with
            // getFloat, so the round trip keeps float precision only.
            if (landmark.getAltitude() == null) {
               statement.m1(6);
            } else {
               statement.K(6, (double)landmark.getAltitude());
            }

            if (landmark.getUrl() == null) {
               statement.m1(7);
            } else {
               statement.E0(7, landmark.getUrl());
            }

            if (landmark.getUserJson() == null) {
               statement.m1(8);
            } else {
               statement.E0(8, landmark.getUserJson());
            }

            // Timestamps and id fields are bound as 64-bit integers, matching the getLong reads
            // below.
            if (landmark.getCreatedAt() == null) {
               statement.m1(9);
            } else {
               statement.R0(9, landmark.getCreatedAt());
            }

            if (landmark.getUpdatedAt() == null) {
               statement.m1(10);
            } else {
               statement.R0(10, landmark.getUpdatedAt());
            }

            if (landmark.getRouteNodeId() == null) {
               statement.m1(11);
            } else {
               statement.R0(11, landmark.getRouteNodeId());
            }

            if (landmark.getImageUrl() == null) {
               statement.m1(12);
            } else {
               statement.E0(12, landmark.getImageUrl());
            }

            if (landmark.getImageCopyrightName() == null) {
               statement.m1(13);
            } else {
               statement.E0(13, landmark.getImageCopyrightName());
            }

            if (landmark.getImageCopyrightUrl() == null) {
               statement.m1(14);
            } else {
               statement.E0(14, landmark.getImageCopyrightUrl());
            }

            if (landmark.getImageId() == null) {
               statement.m1(15);
            } else {
               statement.R0(15, landmark.getImageId());
            }

            if (landmark.getLandmarkTypeId() == null) {
               statement.m1(16);
            } else {
               statement.R0(16, landmark.getLandmarkTypeId());
            }

            // IS_NO_ENTRY is never NULL: false is stored as 0 and true as 1. The readers treat any
            // non-zero value as true.
            statement.R0(17, landmark.isNoEntry() ? 1L : 0L);
         }
      };
      // The delete helper matches on _id only. The other fields of the passed entity are ignored.
      this.deletionAdapter = new N2.i_2(database) {
         @Override
         protected String e() {
            return "DELETE FROM `DB_LANDMARK` WHERE `_id` = ?";
         }

         @Override
         protected void i(R2.k_2 statement, Object entity) {
            this.bind(statement, (DbLandmark)entity);
         }

         protected void bind(R2.k_2 statement, DbLandmark landmark) {
            // A null id binds NULL, and `_id = NULL` matches no row, so that entity is silently
            // not deleted.
            if (landmark.getId() == null) {
               statement.m1(1);
            } else {
               statement.R0(1, landmark.getId());
            }

         }
      };
      // This statement clears the whole table with no WHERE clause. It only touches DB_LANDMARK,
      // not the DB_LANDMARK_CYMEFEN link rows.
      this.deleteAllStatement = new N2.x_2(database) {
         @Override
         public String e() {
            return "DELETE FROM DB_LANDMARK";
         }
      };
   }

   @Override
   public void insert(List landmarks) {
      this.database.d();
      // The calls before the try open the unit of work. The call in finally always runs, so it is
      // reached even when an insert throws. The call after the adapter is reached only if every
      // row was written.
      this.database.e();

      try {
         // An empty list runs no INSERT, but the begin and end calls still run.
         this.insertionAdapter.j(landmarks);
         this.database.G();
      } finally {
         this.database.k();
      }

   }

   @Override
   public DbLandmark getById(long id) {
      N2.u_2 query = N2.u_2.e("SELECT * FROM DB_LANDMARK WHERE _id = ? LIMIT 1", 1);
      query.R0(1, id);
      this.database.d();
      // The cursor must be closed and the query released in finally, including when mapping
      // throws.
      Cursor cursor = P2.b_2.b(this.database, query, false, null);

      DbLandmark result;
      try {
         // Column positions are looked up by name once, before the row is read. The reads below
         // therefore do not depend on the column order of SELECT *.
         int idIndex = P2.a_2.d(cursor, "_id");
         int nameIndex = P2.a_2.d(cursor, "NAME");
         int descriptionIndex = P2.a_2.d(cursor, "DESCRIPTION");
         int latitudeIndex = P2.a_2.d(cursor, "LATITUDE");
         int longitudeIndex = P2.a_2.d(cursor, "LONGITUDE");
         int altitudeIndex = P2.a_2.d(cursor, "ALTITUDE");
         int urlIndex = P2.a_2.d(cursor, "URL");
         int userJsonIndex = P2.a_2.d(cursor, "USER_JSON");
         int createdAtIndex = P2.a_2.d(cursor, "CREATED_AT");
         int updatedAtIndex = P2.a_2.d(cursor, "UPDATED_AT");
         int routeNodeIdIndex = P2.a_2.d(cursor, "ROUTE_NODE_ID");
         int imageUrlIndex = P2.a_2.d(cursor, "IMAGE_URL");
         int imageCopyrightNameIndex = P2.a_2.d(cursor, "IMAGE_COPYRIGHT_NAME");
         int imageCopyrightUrlIndex = P2.a_2.d(cursor, "IMAGE_COPYRIGHT_URL");
         int imageIdIndex = P2.a_2.d(cursor, "IMAGE_ID");
         int landmarkTypeIdIndex = P2.a_2.d(cursor, "LANDMARK_TYPE_ID");
         int isNoEntryIndex = P2.a_2.d(cursor, "IS_NO_ENTRY");
         // moveToFirst is false for an empty result, which leads to the null return.
         if (cursor.moveToFirst()) {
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
            // IS_NO_ENTRY is read without an isNull check, unlike every other column.
            if (cursor.getInt(isNoEntryIndex) != 0) {
               isNoEntry = true;
            } else {
               isNoEntry = false;
            }

            result = new DbLandmark(landmarkId, name, description, latitude, longitude, altitude, url, userJson, createdAt, updatedAt, routeNodeId, imageUrl, imageCopyrightName, imageCopyrightUrl, imageId, landmarkTypeId, isNoEntry);
         } else {
            result = null;
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   @Override
   public List getListByIdRange(long mapId, long layerId) {
      // The INNER JOIN drops landmarks with no link row. The parameters bind map id first, then
      // layer id.
      N2.u_2 query = N2.u_2.e("SELECT DB_LANDMARK.* FROM DB_LANDMARK INNER JOIN DB_LANDMARK_CYMEFEN ON DB_LANDMARK._id = DB_LANDMARK_CYMEFEN.DB_LANDMARK_ID WHERE DB_LANDMARK_CYMEFEN.DB_CYMEFEN_ID = ? AND DB_LANDMARK_CYMEFEN.DB_LAYER_ID = ?", 2);
      query.R0(1, mapId);
      query.R0(2, layerId);
      this.database.d();
      Cursor cursor = P2.b_2.b(this.database, query, false, null);

      ArrayList landmarks;
      try {
         int idIndex = P2.a_2.d(cursor, "_id");
         int nameIndex = P2.a_2.d(cursor, "NAME");
         int descriptionIndex = P2.a_2.d(cursor, "DESCRIPTION");
         int latitudeIndex = P2.a_2.d(cursor, "LATITUDE");
         int longitudeIndex = P2.a_2.d(cursor, "LONGITUDE");
         int altitudeIndex = P2.a_2.d(cursor, "ALTITUDE");
         int urlIndex = P2.a_2.d(cursor, "URL");
         int userJsonIndex = P2.a_2.d(cursor, "USER_JSON");
         int createdAtIndex = P2.a_2.d(cursor, "CREATED_AT");
         int updatedAtIndex = P2.a_2.d(cursor, "UPDATED_AT");
         int routeNodeIdIndex = P2.a_2.d(cursor, "ROUTE_NODE_ID");
         int imageUrlIndex = P2.a_2.d(cursor, "IMAGE_URL");
         int imageCopyrightNameIndex = P2.a_2.d(cursor, "IMAGE_COPYRIGHT_NAME");
         int imageCopyrightUrlIndex = P2.a_2.d(cursor, "IMAGE_COPYRIGHT_URL");
         int imageIdIndex = P2.a_2.d(cursor, "IMAGE_ID");
         int landmarkTypeIdIndex = P2.a_2.d(cursor, "LANDMARK_TYPE_ID");
         int isNoEntryIndex = P2.a_2.d(cursor, "IS_NO_ENTRY");
         // The list is presized from the row count. The order of results is whatever the database
         // returns, since there is no ORDER BY.
         landmarks = new ArrayList(cursor.getCount());

         // Starting from before the first row, moveToNext visits each row once. With no rows the
         // loop never runs and an empty list is returned.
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
      // The parenthesised OR keeps the map filter applying to both layer cases. Without the
      // parentheses the NULL-layer branch would match every map.
      N2.u_2 query = N2.u_2.e("SELECT DB_LANDMARK.* FROM DB_LANDMARK INNER JOIN DB_LANDMARK_CYMEFEN ON DB_LANDMARK._id = DB_LANDMARK_CYMEFEN.DB_LANDMARK_ID WHERE DB_LANDMARK_CYMEFEN.DB_CYMEFEN_ID = ? AND (DB_LANDMARK_CYMEFEN.DB_LAYER_ID = ? OR DB_LANDMARK_CYMEFEN.DB_LAYER_ID IS NULL)", 2);
      query.R0(1, mapId);
      query.R0(2, layerId);
      this.database.d();
      Cursor cursor = P2.b_2.b(this.database, query, false, null);

      ArrayList landmarks;
      try {
         int idIndex = P2.a_2.d(cursor, "_id");
         int nameIndex = P2.a_2.d(cursor, "NAME");
         int descriptionIndex = P2.a_2.d(cursor, "DESCRIPTION");
         int latitudeIndex = P2.a_2.d(cursor, "LATITUDE");
         int longitudeIndex = P2.a_2.d(cursor, "LONGITUDE");
         int altitudeIndex = P2.a_2.d(cursor, "ALTITUDE");
         int urlIndex = P2.a_2.d(cursor, "URL");
         int userJsonIndex = P2.a_2.d(cursor, "USER_JSON");
         int createdAtIndex = P2.a_2.d(cursor, "CREATED_AT");
         int updatedAtIndex = P2.a_2.d(cursor, "UPDATED_AT");
         int routeNodeIdIndex = P2.a_2.d(cursor, "ROUTE_NODE_ID");
         int imageUrlIndex = P2.a_2.d(cursor, "IMAGE_URL");
         int imageCopyrightNameIndex = P2.a_2.d(cursor, "IMAGE_COPYRIGHT_NAME");
         int imageCopyrightUrlIndex = P2.a_2.d(cursor, "IMAGE_COPYRIGHT_URL");
         int imageIdIndex = P2.a_2.d(cursor, "IMAGE_ID");
         int landmarkTypeIdIndex = P2.a_2.d(cursor, "LANDMARK_TYPE_ID");
         int isNoEntryIndex = P2.a_2.d(cursor, "IS_NO_ENTRY");
         landmarks = new ArrayList(cursor.getCount());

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
      this.database.d();
      this.database.e();

      try {
         // Entities whose id is not in the table delete nothing and raise no error.
         this.deletionAdapter.k(landmarks);
         this.database.G();
      } finally {
         this.database.k();
      }

   }

   @Override
   public List getAllBaseLayers() {
      // The 0 means there are no bind arguments.
      N2.u_2 query = N2.u_2.e("SELECT * FROM DB_LANDMARK WHERE IMAGE_URL IS NOT NULL", 0);
      this.database.d();
      Cursor cursor = P2.b_2.b(this.database, query, false, null);

      ArrayList landmarks;
      try {
         int idIndex = P2.a_2.d(cursor, "_id");
         int nameIndex = P2.a_2.d(cursor, "NAME");
         int descriptionIndex = P2.a_2.d(cursor, "DESCRIPTION");
         int latitudeIndex = P2.a_2.d(cursor, "LATITUDE");
         int longitudeIndex = P2.a_2.d(cursor, "LONGITUDE");
         int altitudeIndex = P2.a_2.d(cursor, "ALTITUDE");
         int urlIndex = P2.a_2.d(cursor, "URL");
         int userJsonIndex = P2.a_2.d(cursor, "USER_JSON");
         int createdAtIndex = P2.a_2.d(cursor, "CREATED_AT");
         int updatedAtIndex = P2.a_2.d(cursor, "UPDATED_AT");
         int routeNodeIdIndex = P2.a_2.d(cursor, "ROUTE_NODE_ID");
         int imageUrlIndex = P2.a_2.d(cursor, "IMAGE_URL");
         int imageCopyrightNameIndex = P2.a_2.d(cursor, "IMAGE_COPYRIGHT_NAME");
         int imageCopyrightUrlIndex = P2.a_2.d(cursor, "IMAGE_COPYRIGHT_URL");
         int imageIdIndex = P2.a_2.d(cursor, "IMAGE_ID");
         int landmarkTypeIdIndex = P2.a_2.d(cursor, "LANDMARK_TYPE_ID");
         int isNoEntryIndex = P2.a_2.d(cursor, "IS_NO_ENTRY");
         landmarks = new ArrayList(cursor.getCount());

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
      // Testing the join column DB_LANDMARK_ID for NULL identifies unmatched rows. Each unmatched
      // landmark appears exactly once.
      N2.u_2 query = N2.u_2.e("SELECT DB_LANDMARK.* FROM DB_LANDMARK LEFT JOIN DB_LANDMARK_CYMEFEN ON DB_LANDMARK._id = DB_LANDMARK_CYMEFEN.DB_LANDMARK_ID WHERE DB_LANDMARK_CYMEFEN.DB_LANDMARK_ID IS NULL", 0);
      this.database.d();
      Cursor cursor = P2.b_2.b(this.database, query, false, null);

      ArrayList landmarks;
      try {
         int idIndex = P2.a_2.d(cursor, "_id");
         int nameIndex = P2.a_2.d(cursor, "NAME");
         int descriptionIndex = P2.a_2.d(cursor, "DESCRIPTION");
         int latitudeIndex = P2.a_2.d(cursor, "LATITUDE");
         int longitudeIndex = P2.a_2.d(cursor, "LONGITUDE");
         int altitudeIndex = P2.a_2.d(cursor, "ALTITUDE");
         int urlIndex = P2.a_2.d(cursor, "URL");
         int userJsonIndex = P2.a_2.d(cursor, "USER_JSON");
         int createdAtIndex = P2.a_2.d(cursor, "CREATED_AT");
         int updatedAtIndex = P2.a_2.d(cursor, "UPDATED_AT");
         int routeNodeIdIndex = P2.a_2.d(cursor, "ROUTE_NODE_ID");
         int imageUrlIndex = P2.a_2.d(cursor, "IMAGE_URL");
         int imageCopyrightNameIndex = P2.a_2.d(cursor, "IMAGE_COPYRIGHT_NAME");
         int imageCopyrightUrlIndex = P2.a_2.d(cursor, "IMAGE_COPYRIGHT_URL");
         int imageIdIndex = P2.a_2.d(cursor, "IMAGE_ID");
         int landmarkTypeIdIndex = P2.a_2.d(cursor, "LANDMARK_TYPE_ID");
         int isNoEntryIndex = P2.a_2.d(cursor, "IS_NO_ENTRY");
         landmarks = new ArrayList(cursor.getCount());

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

            landmarks.add(new DbLandmark(landmarkId, name, description, latitude, longitude, altitude, url, userJson, createdAt, updatedAt, routeNodeId, imageUrl, imageCopyrightName, imageCopyrightUrl, imageId, landmarkTypeId, isNoEntry));
         }
      } finally {
         cursor.close();
         query.release();
      }

      return landmarks;
   }

   /**
    * Returns the shared immutable empty list, so callers that try to add to it get an
    * UnsupportedOperationException.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }
}
