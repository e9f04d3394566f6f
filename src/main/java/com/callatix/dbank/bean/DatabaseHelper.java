/*
 * Single process-wide ORMLite helper for the SQLite database ucap.db at schema version 11, holding
 * the UploadDb, DownloadDb and MessageDb tables. getInstance creates the helper on first use. Each
 * getter creates its table's Dao on demand and caches it until close() drops the cache.
 */
package com.callatix.dbank.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static DatabaseHelper instance;

	private Dao uploadDao;

	private Dao downloadDao;

	private Dao messageDao;

	private DatabaseHelper(Context context) {
		// Raising this version number triggers onUpgrade, which wipes all three tables.
		super(context, "ucap.db", null, 11);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource) {
		// An exception on one table stops creation of the tables after it and is only printed; the
		// caller sees no error.
		try {
			TableUtils.createTable(connectionSource, UploadDb.class);
			TableUtils.createTable(connectionSource, DownloadDb.class);
			TableUtils.createTable(connectionSource, MessageDb.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// No data is migrated: each upgrade drops all three tables (true ignores a missing table)
		// and recreates them empty, so every stored row is lost.
		if (newVersion > oldVersion) {
			try {
				TableUtils.dropTable(connectionSource, UploadDb.class, true);
				TableUtils.dropTable(connectionSource, DownloadDb.class, true);
				TableUtils.dropTable(connectionSource, MessageDb.class, true);
				onCreate(sqLiteDatabase, connectionSource);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps the context from the first call; contexts passed in later calls are ignored.
	 */
	public synchronized static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null)
					instance = new DatabaseHelper(context);
			}
		}
		return instance;
	}

	/**
	 * Deletes every row but keeps the tables and their schema.
	 */
	public void clearAllTables() {
		try {
			TableUtils.clearTable(getConnectionSource(), UploadDb.class);
			TableUtils.clearTable(getConnectionSource(), DownloadDb.class);
			TableUtils.clearTable(getConnectionSource(), MessageDb.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public Dao getUploadDao() throws SQLException {
		if (uploadDao == null) {
			uploadDao = getDao(UploadDb.class);
		}
		return uploadDao;
	}

	public Dao getMessageDao() throws SQLException {
		if (messageDao == null)
			messageDao = getDao(MessageDb.class);
		return messageDao;
	}

	public Dao getDownloadDao() throws SQLException {
		if (downloadDao == null)
			downloadDao = getDao(DownloadDb.class);
		return downloadDao;
	}

	/**
	 * Dropping the cached Daos makes the getters fetch fresh ones if the helper is used again
	 * after closing.
	 */
	@Override
	public void close() {
		super.close();
		uploadDao = null;
		downloadDao = null;
		messageDao = null;
	}

}
