/*
 * Opens the app's Room database, CymefenDatabase, from a Context: it names the file, registers the
 * schema migrations from DbMigrations, allows main-thread queries and builds the instance. Unlike
 * every other provider in this package, it constructs the object itself instead of delegating to a
 * graph object.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import app.db.DbMigrations;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import jp.co.cymefen.database.CymefenDatabase;

/**
 * Provides the app's database. It opens it itself while the app's graph (AppGraph) is not in the
 * build.
 */
public abstract class DatabaseModule implements Factory {
  /**
   * Room opens this file in the app's database directory; renaming it makes the app start on a
   * new, empty database and leave the old file unread.
   */
  static final String DATABASE_NAME = "cymefen.db";

  /**
   * Builds a new instance on each call, so whether the app shares one database depends on how the
   * caller scopes this binding.
   */
  public static CymefenDatabase provideDatabase(Context context) {
    // Room chains these steps from the stored version to the one CymefenDatabase declares. For
    // example, a file at version 57 with 59 declared runs 57To58 and then 58To59, and a fresh
    // install runs none. If no chain links the two versions, Room throws when the database is
    // first opened, so each version bump needs a step added here.
    return Preconditions.checkNotNullFromProvides(Room.databaseBuilder(context, CymefenDatabase.class, DATABASE_NAME)
        .addMigrations(
            DbMigrations.getMigration1To2(), DbMigrations.getMigration2To3(),
            DbMigrations.getMigration3To4(), DbMigrations.getMigration4To5(),
            DbMigrations.getMigration5To6(), DbMigrations.getMigration6To7(),
            DbMigrations.getMigration7To8(), DbMigrations.getMigration8To9(),
            DbMigrations.getMigration9To10(), DbMigrations.getMigration10To12(), DbMigrations.getMigration11To12(),
            DbMigrations.getMigration12To13(), DbMigrations.getMigration13To14(),
            DbMigrations.getMigration14To15(), DbMigrations.getMigration15To16(),
            DbMigrations.getMigration16To17(), DbMigrations.getMigration17To18(),
            DbMigrations.getMigration18To19(), DbMigrations.getMigration19To20(),
            DbMigrations.getMigration20To21(), DbMigrations.getMigration21To22(),
            DbMigrations.getMigration22To23(), DbMigrations.getMigration23To24(),
            DbMigrations.getMigration24To25(), DbMigrations.getMigration25To26(),
            DbMigrations.getMigration26To27(), DbMigrations.getMigration27To28(),
            DbMigrations.getMigration28To29(), DbMigrations.getMigration29To30(),
            DbMigrations.getMigration30To31(), DbMigrations.getMigration31To32(),
            DbMigrations.getMigration32To33(), DbMigrations.getMigration33To34(),
            DbMigrations.getMigration34To35(), DbMigrations.getMigration35To36(),
            DbMigrations.getMigration36To37(), DbMigrations.getMigration37To38(),
            DbMigrations.getMigration38To39(), DbMigrations.getMigration39To40(),
            DbMigrations.getMigration40To41(), DbMigrations.getMigration41To42(),
            DbMigrations.getMigration42To43(), DbMigrations.getMigration43To44(),
            DbMigrations.getMigration44To45(), DbMigrations.getMigration45To46(),
            DbMigrations.getMigration46To47(), DbMigrations.getMigration47To48(),
            DbMigrations.getMigration48To49(), DbMigrations.getMigration49To50(),
            DbMigrations.getMigration50To51(), DbMigrations.getMigration51To52(),
            DbMigrations.getMigration52To53(), DbMigrations.getMigration53To54(),
            DbMigrations.getMigration54To55(), DbMigrations.getMigration55To56(),
            DbMigrations.getMigration56To57(), DbMigrations.getMigration57To58(),
            DbMigrations.getMigration58To59())
        // the view models and map views read the local rows on the main thread
        .allowMainThreadQueries()
        .build());
  }
}
