/*
 * Opens an SQLite database through SQLiteOpenHelper without defining any schema. The two-argument
 * constructor reads the static version field, which starts at 0, and SQLiteOpenHelper rejects
 * versions below 1, so that field must be set first.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
	public static int version;
	public static String databaseName;
	public DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public DatabaseHelper(Context context, String name) {
		super(context, name, null, version);
	}

	/**
	 * Left empty, so a newly created database gets no tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // An upgrade only calls AppConfig.delLogo and changes no tables.
    try {
      AppConfig.delLogo();
    } catch (SQLException e) {
      Logger.e("DatabaseHelper->onCreate", e);
    }
	}

}
