package app.di;

import android.content.Context;

import database.Database;

public abstract class DatabaseModule implements ca.d_2 {
  /**
   * Opens the Database from a Context, not the Application directly.
   */
  public static Database provideDatabase(AppGraph appGraph, Context context) {
    return (Database) ca.c_2.c(appGraph.provideDatabase(context));
  }
}
