/*
 * Opens the app's SQLite database through ORMLite and creates one table each for the score,
 * system-setting and board DTO classes when the database is first created. On any version change
 * it drops all three tables and recreates them empty, so stored rows do not survive an upgrade.
 * Any SQLException is only printed and is not rethrown.
 */
package com.kn.loverobot.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.kn.loverobot.dto.SaveBoardDto;
import com.kn.loverobot.dto.SaveScoreDto;
import com.kn.loverobot.dto.SystemSettingDto;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper{

	/**
	 * Raising this number makes the framework call onUpgrade on the next open, which wipes all
	 * three tables.
	 */
	private static final int DATABASE_VERSION = 4;
	private static final String DATABASE_NAME = "dbPikachuNew.db";
	public static String dbName;
	private final String LOG_NAME = getClass().getName();

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void close() {
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, SaveScoreDto.class);
			TableUtils.createTable(connectionSource, SystemSettingDto.class);
			TableUtils.createTable(connectionSource, SaveBoardDto.class);
		} catch (SQLException e) {
			// The failure is only logged, so any tables created before the exception remain and
			// the rest are missing.
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true argument tells ORMLite to ignore drop errors, such as a table absent from
			// the old schema, so the remaining drops and the recreate still run.
			TableUtils.dropTable(connectionSource, SaveScoreDto.class, true);
			TableUtils.dropTable(connectionSource, SystemSettingDto.class, true);
			TableUtils.dropTable(connectionSource, SaveBoardDto.class, true);
			// This rebuilds empty tables, and rows saved under the old version are not copied
			// over.
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
