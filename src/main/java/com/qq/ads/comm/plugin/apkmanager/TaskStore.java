/*
 * Stores download tasks as rows of one SQLite table through a lazily created singleton helper.
 * Writes build their row with toContentValues, and reads turn cursor rows back into tasks with
 * readTask. Every public call opens the database through the overridden getReadableDatabase or
 * getWritableDatabase and releases it in closeResources. Those three methods share a reference
 * count, so one static connection stays open while any call is still using it. Failures are logged
 * or swallowed and turned into a default result, such as -1, 0, null or an empty list, instead of
 * being thrown.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.db.DatabaseContext;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

class TaskStore extends SQLiteOpenHelper {

	/**
	 * Static connection set by whichever caller raises openCount from 0 to 1; every later caller
	 * receives this same object until the count drops back to zero.
	 */
	private static SQLiteDatabase sharedDatabase;
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly constructed
	 * helper.
	 */
	private static volatile TaskStore instance;
	/**
	 * Number of callers that have opened the database and not yet called closeResources; changed
	 * only inside synchronized blocks on this helper.
	 */
	private AtomicInteger openCount = new AtomicInteger();

	private TaskStore(Context ctx) {
		// The context is wrapped in DatabaseContext before being handed to the helper, no cursor
		// factory is used, and the schema version is 10; onUpgrade only acts when the target
		// version equals 10.
		super(new DatabaseContext(ctx), decrypt_string.decrypt(new int[] { 45565, 186, 185, 169, 174, 185, 182, 211, 153, 159 }), null, 10);
	}

	/**
	 * Double-checked locking: only the context passed on the very first call builds the helper,
	 * and the contexts of later calls are ignored.
	 */
	static TaskStore getInstance(Context ctx) {
		if (instance == null) {
			synchronized (TaskStore.class) {
				if (instance == null) {
					instance = new TaskStore(ctx);
				}
			}
		}
		return instance;
	}

	/**
	 * Maps a task onto column values. isInsert decides whether one long value is written when it
	 * is not positive: an insert with 0 stores 0, while an update with 0 leaves the stored column
	 * unchanged.
	 */
	private ContentValues toContentValues(ApkDownloadTask task, boolean isInsert) {
		ContentValues values = new ContentValues();
		values.put(decrypt_string.decrypt(new int[] { 9445, 145, 132, 151, 130, 128, 145, 186, 140, 129 }), task.getPkgName());
		values.put(decrypt_string.decrypt(new int[] { 10351, 12, 3, 6, 12, 4, 48, 6, 11 }), task.getSignature());
		values.put(decrypt_string.decrypt(new int[] { 7957, 96, 103, 121 }), task.getTitle());
		values.put(decrypt_string.decrypt(new int[] { 21046, 88, 87, 91, 83 }), task.getDescription());
		values.put(decrypt_string.decrypt(new int[] { 32846, 62, 37, 41 }), task.getTrackUrl());
		values.put(decrypt_string.decrypt(new int[] { 50736, 89, 83, 95, 94 }), task.getTicketId());
		values.put(decrypt_string.decrypt(new int[] { 1329, 82, 67, 84, 80, 69, 84, 110, 69, 88, 92, 84 }), task.getCreateTime());
		values.put(decrypt_string.decrypt(new int[] { 63452, 181, 175, 131, 174, 185, 168, 169, 174, 178, 185, 184 }), task.isReady());
		values.put(decrypt_string.decrypt(new int[] { 30651, 207, 210, 207, 215, 222 }), task.getReferer());
		values.put(decrypt_string.decrypt(new int[] { 33449, 205, 204, 218, 202, 219, 192, 217, 221, 192, 198, 199 }), task.getExtraInfo());
		values.put(decrypt_string.decrypt(new int[] { 62819, 13, 6, 23, 20, 12, 17, 8 }), task.getDownloadType());
		values.put(decrypt_string.decrypt(new int[] { 27460, 55, 48, 37, 48, 49, 55 }), task.getStatus());
		// This column is filled from a value kept in the task under a key, not from a dedicated
		// getter.
		values.put(decrypt_string.decrypt(new int[] { 53799, 65, 70, 78, 75, 120, 85, 66, 70, 84, 72, 73 }), task.getString(decrypt_string.decrypt(new int[] { 47534, 200, 207, 199, 194, 252, 203, 207, 221, 193, 192 })));
		String storedString = task.getString(decrypt_string.decrypt(new int[] { 17683, 127, 114, 102, 125, 112, 123, 67, 114, 97, 114, 126 }));
		// A missing stored string is replaced by a fixed constant, so this column is never written
		// as null.
		values.put(decrypt_string.decrypt(new int[] { 14799, 163, 174, 186, 161, 172, 167, 144, 191, 174, 189, 174, 162 }), storedString == null ? decrypt_string.decrypt(new int[] { 47085 }) : storedString);
		values.put(decrypt_string.decrypt(new int[] { 59167, 126, 123, 64, 118, 123 }), task.getAppId());
		values.put(decrypt_string.decrypt(new int[] { 13733, 196, 193, 250, 209, 220, 213, 192 }), task.getChannel());
		values.put(decrypt_string.decrypt(new int[] { 23731, 195, 220, 192, 236, 218, 215 }), task.getApkUrl());
		values.put(decrypt_string.decrypt(new int[] { 13046, 130, 132, 151, 149, 147, 169, 159, 146 }), task.getAppName());
		// A constant 0 is written here on both inserts and updates, so every save resets this
		// column.
		values.put(decrypt_string.decrypt(new int[] { 50101, 209, 208, 217, 212, 204, 234, 209, 218, 194, 219, 217, 218, 212, 209 }), 0);
		values.put(decrypt_string.decrypt(new int[] { 61390, 163, 175, 160, 187, 175, 162, 145, 190, 175, 187, 189, 171, 170 }), task.getInt(decrypt_string.decrypt(new int[] { 19060, 25, 21, 26, 1, 21, 24, 36, 21, 1, 7, 17 })));
		long storedLong = task.getLong(decrypt_string.decrypt(new int[] { 63223, 131, 152, 131, 150, 155, 164, 158, 141, 146 }));
		// Positive values are always written; zero or negative values are written only on insert,
		// as described above.
		if (isInsert || storedLong > 0) {
			values.put(decrypt_string.decrypt(new int[] { 56927, 43, 48, 43, 62, 51, 0, 44, 54, 37, 58 }), storedLong);
		}
		// Config JSON is only written when non-empty, so an update with no config keeps whatever
		// the row already holds.
		if (!TextUtils.isEmpty(task.getConfigJson())) {
			values.put(decrypt_string.decrypt(new int[] { 46390, 66, 68, 87, 85, 83, 68 }), task.getConfigJson());
		}
		// The same decoded string is used both as the task key to read and as the column name to
		// write.
		String intKey = decrypt_string.decrypt(new int[] { 19480, 104, 106, 119, 127, 106, 125, 107, 107 });
		values.put(intKey, task.getInt(intKey));
		return values;
	}

	/**
	 * Inserts a new row and returns its row id cast to int, or -1 if the insert failed or threw.
	 */
	public int insertTask(ApkDownloadTask task) {
		long resultTaskId = -1L;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			resultTaskId = db.insert(decrypt_string.decrypt(new int[] { 46478, 250, 239, 253, 229, 253 }), null, toContentValues(task, true));
			if (resultTaskId > 0) {
				// The new row id becomes the task's version code, which saveTask and deleteTask
				// later use to find the row.
				task.setVersionCode((int) resultTaskId);
			}
			Logger2.logArgs(decrypt_string.decrypt(new int[] { 15915, 127, 110, 120, 127, 116, 111, 105, 17, 69, 78, 92, 11, 95, 74, 88, 64, 98, 111, 22 }) + resultTaskId, new Object[0]);
		} catch (Throwable e) {
			Logger2.log(decrypt_string.decrypt(new int[] { 59659, 74, 111, 111, 43, 69, 110, 124, 43, 95, 106, 120, 96, 43, 78, 121, 121, 100, 121 }));
		} finally {
			// Runs even after a failure, so the reference count taken by getWritableDatabase is
			// always given back. db stays null if opening threw, and then nothing is decremented.
			closeResources(db, null);
		}

		return (int) resultTaskId;
	}

	/**
	 * fieldName is passed as the bound argument of the fixed where clause, not as a column name.
	 * The given value is written to one fixed column of every matching row, and the count of
	 * changed rows is returned, or 0 on error.
	 */
	public int updateIntField(String fieldName, int value) {
		SQLiteDatabase db = null;
		int result = 0;
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(decrypt_string.decrypt(new int[] { 59840, 179, 180, 161, 180, 181, 179 }), value);
			String table = decrypt_string.decrypt(new int[] { 64720, 164, 177, 163, 187, 163 });
			String clumn = decrypt_string.decrypt(new int[] { 62914, 178, 169, 165, 255, 253 });
			result = db.update(table, cv, clumn, new String[] { fieldName });
		} catch (Throwable e) {
			Logger2.logException(decrypt_string.decrypt(new int[] { 64399, 218, 255, 235, 238, 251, 234, 175, 219, 238, 252, 228, 175, 202, 253, 253, 224, 253 }), e);
		} finally {
			closeResources(db, null);
		}
		return result;
	}

	public ApkDownloadTask getTaskById(int id) {
		// Delegates to queryTaskBy with a fixed column, so the id is matched by binding it as a
		// string.
		return queryTaskBy(id, decrypt_string.decrypt(new int[] { 52921, 145, 141, 144 }));
	}

	public ApkDownloadTask getTaskByKey(String key) {
		// Delegates to queryTaskWhere with a fixed column and binds the key as given.
		return queryTaskWhere(decrypt_string.decrypt(new int[] { 26560, 176, 171, 167 }), key);
	}

	/**
	 * The column string is appended to a fixed query and idOrCode is bound as a string. Only the
	 * first matching row is returned; null is returned when there is no match or an error occurs.
	 */
	private ApkDownloadTask queryTaskBy(int idOrCode, String column) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.rawQuery(decrypt_string.decrypt(new int[] { 62032, 35, 53, 60, 53, 51, 36, 112, 122, 112, 54, 34, 63, 61, 112, 36, 49, 35, 59, 35, 112, 39, 56, 53, 34, 53, 112, 57, 52, 112, 109, 111, 112, 49, 62, 52, 112, 35, 36, 49, 36, 37, 35, 112, 57, 62, 112 }) + column, new String[] { String.valueOf(idOrCode) });
			if (hasRows(cursor)) {
				return readTask(cursor);
			}
		} catch (Throwable ignored) {
			Logger2.logException(decrypt_string.decrypt(new int[] { 60615, 128, 162, 179, 231, 160, 162, 179, 147, 166, 180, 172, 133, 190, 147, 166, 181, 160, 162, 179, 146, 181, 171, 134, 148, 179, 166, 179, 178, 180, 231, 130, 181, 181, 168, 181 }), ignored);
		} finally {
			closeResources(db, cursor);
		}
		return null;
	}

	/**
	 * Builds the query as fixed text, then the column, then a fixed suffix, and binds key as the
	 * single argument. It returns the first row or null.
	 */
	private ApkDownloadTask queryTaskWhere(String column, String key) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.rawQuery(decrypt_string.decrypt(new int[] { 53330, 33, 55, 62, 55, 49, 38, 114, 120, 114, 52, 32, 61, 63, 114, 38, 51, 33, 57, 33, 114, 37, 58, 55, 32, 55, 114 }) + column + decrypt_string.decrypt(new int[] { 36203, 86, 84 }), new String[] { key });
			if (hasRows(cursor)) {
				return readTask(cursor);
			}
		} catch (Throwable ignored) {
			Logger2.logException(decrypt_string.decrypt(new int[] { 46128, 119, 85, 68, 16, 100, 81, 67, 91, 114, 73, 115, 95, 92, 69, 93, 94, 16 }) + column + decrypt_string.decrypt(new int[] { 63734, 214, 179, 132, 132, 153, 132 }), ignored);
		} finally {
			closeResources(db, cursor);
		}
		return null;
	}

	public List<ApkDownloadTask> getAllTasks() {
		// Each list method passes a different fixed clause to queryTasks, which decides which
		// tasks are returned and in what order.
		return queryTasks(decrypt_string.decrypt(new int[] { 48260, 172, 188, 168, 181, 173 }));
	}

	/**
	 * The order argument is appended to a fixed query with no bound arguments. The result is an
	 * empty list if nothing matches or the query fails.
	 */
	private List<ApkDownloadTask> queryTasks(String order) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<ApkDownloadTask> tasks = new ArrayList<ApkDownloadTask>();
		try {
			db = getReadableDatabase();
			cursor = db.rawQuery(decrypt_string.decrypt(new int[] { 29939, 128, 150, 159, 150, 144, 135, 211, 217, 211, 149, 129, 156, 158, 211, 135, 146, 128, 152, 128, 211, 132, 155, 150, 129, 150, 211, 128, 135, 146, 135, 134, 128, 211, 154, 157, 211 }) + order, null);
			// hasRows checks the position and readTask moves the cursor forward. With 3 rows the
			// cursor starts before row 0 and isLast stays false until row 2 has been read, so
			// exactly 3 tasks are added. With 0 rows the loop never runs.
			while (hasRows(cursor)) {
				tasks.add(readTask(cursor));
			}
		} catch (Throwable ignored) {
			Logger2.logException(decrypt_string.decrypt(new int[] { 696, 255, 221, 204, 152, 223, 221, 204, 236, 217, 203, 211, 203, 250, 193, 235, 204, 217, 204, 205, 203, 152, 253, 202, 202, 215, 202 }), ignored);
		} finally {
			closeResources(db, cursor);
		}
		return tasks;
	}

	/**
	 * Deletes by the task's version code and returns the deleted row count. Any exception is
	 * swallowed without logging, and 0 is returned.
	 */
	public int deleteTask(ApkDownloadTask task) {
		SQLiteDatabase db = null;
		int count = 0;
		try {
			db = getWritableDatabase();
			count = db.delete(decrypt_string.decrypt(new int[] { 52786, 70, 83, 65, 89, 65 }), decrypt_string.decrypt(new int[] { 29074, 251, 246, 175, 173 }), new String[] { String.valueOf(task.getVersionCode()) });
		} catch (Throwable ignored) {
		} finally {
			closeResources(db, null);
		}
		return count;
	}

	/**
	 * True while at least one unread row remains. Once the cursor sits on the last row, isLast
	 * ends iteration; this relies on readTask being the only code that moves the cursor.
	 */
	private boolean hasRows(Cursor cursor) {
		return cursor.getCount() > 0 && !cursor.isLast();
	}



	public ApkDownloadTask getTaskByPosition(int position) {
		// Same lookup as getTaskById but against another fixed column.
		return queryTaskBy(position, decrypt_string.decrypt(new int[] { 46542, 230, 253, 252, 226, 255, 248, 231 }));
	}

	public List<ApkDownloadTask> getStoredTasks() {
		return queryTasks(decrypt_string.decrypt(new int[] { 26189, 101, 117, 100 }));
	}

	/**
	 * A positive version code means the task was inserted before, so its row is updated and the
	 * updated-row count is returned. Otherwise the task is inserted only when its status is 1, and
	 * the new row id is returned. Any other status returns 0 without writing.
	 */
	public int saveTask(ApkDownloadTask task) {
		int code = task.getVersionCode();
		int numDbInitialized = 0;
		if (code > 0) {
			SQLiteDatabase db = null;
			try {
				db = getWritableDatabase();
				numDbInitialized = db.update(decrypt_string.decrypt(new int[] { 48399, 123, 110, 124, 100, 124 }), toContentValues(task, false), decrypt_string.decrypt(new int[] { 53718, 191, 178, 235, 233 }), new String[] { String.valueOf(code) });
			} catch (Throwable e) {
				Logger2.logException(decrypt_string.decrypt(new int[] { 60397, 184, 157, 137, 140, 153, 136, 205, 185, 140, 158, 134, 205, 168, 159, 159, 130, 159 }), e);
			} finally {
				closeResources(db, null);
			}
		} else if (task.getStatus() == 1) {
			numDbInitialized = insertTask(task);
		}
		return numDbInitialized;
	}

	public ApkDownloadTask getTaskByCode(int code) {
		// A fixed suffix is appended to the code's decimal string before it is bound, so this
		// matches a different form than getTaskById does.
		return queryTaskWhere(decrypt_string.decrypt(new int[] { 15522, 203, 198 }), String.valueOf(code) + decrypt_string.decrypt(new int[] { 62180 }));
	}

	public List<ApkDownloadTask> getUnfinishedTasks() {
		return queryTasks(decrypt_string.decrypt(new int[] { 41654, 158, 130, 154, 133, 132, 154, 135, 128, 159 }));
	}

	/**
	 * Advances the cursor once and builds a task from that row, or returns null when no next row
	 * exists. Columns are looked up by name through getColumnIndex, so column order does not
	 * matter.
	 */
	private ApkDownloadTask readTask(Cursor cursor) {
		String flagKey = decrypt_string.decrypt(new int[] { 3562, 139, 159, 158, 133, 163, 132, 153, 158, 139, 134, 134 });
		if (cursor.moveToNext()) {
			String signature = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 15665, 69, 80, 67, 86, 84, 69, 110, 88, 85 })));
			String ticketId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 28284, 31, 16, 21, 31, 23, 35, 21, 24 })));
			String pkgName = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 9390, 199, 205, 193, 192 })));
			String title = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 27528, 253, 250, 228 })));
			String description = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 45409, 15, 0, 12, 4 })));
			String url = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 47711, 47, 52, 56 })));
			long creatTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 48918, 117, 100, 115, 119, 98, 115, 73, 98, 127, 123, 115 })));
			int ready = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 20064, 9, 19, 63, 18, 5, 20, 21, 18, 14, 5, 4 })));
			String referer = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 18535, 19, 14, 19, 11, 2 })));
			String extraInfo = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 53889, 229, 228, 242, 226, 243, 232, 241, 245, 232, 238, 239 })));
			// The channel id comes from the host's current setting, not from the stored row.
			Integer channel = GlobalSetting.getChannel();
			int channelId = channel == null ? 0 : channel;
			int status = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 28516, 23, 16, 5, 16, 17, 23 })));
			// The task starts with an empty Bundle. The keyed values set below, such as the long,
			// the int and the flag, are added to it afterward.
			ApkDownloadTask task = new ApkDownloadTask(cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 42180, 165, 160, 155, 173, 160 }))), cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 63443, 178, 183, 140, 167, 170, 163, 182 }))), cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 8612, 212, 203, 215, 251, 205, 192 }))), cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 32490, 158, 152, 139, 137, 143, 181, 131, 142 }))), signature, ticketId, pkgName, title, description, url, new Bundle(), channelId, creatTime, status, referer, extraInfo);
			task.setConfigJson(cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 24875, 95, 89, 74, 72, 78, 89 }))));
			// The row's version code is restored here, so a later saveTask updates this same row
			// instead of inserting a new one.
			task.setVersionCode(cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 16820, 221, 208 }))));
			task.setTrackUrl(cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 11453, 219, 220, 212, 209, 226, 207, 216, 220, 206, 210, 211 }))));
			long storedLong = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 64554, 94, 69, 94, 75, 70, 117, 89, 67, 80, 79 })));
			// The stored long goes back under the same key toContentValues reads it from, so a
			// load-then-save round trip keeps it.
			task.putLong(decrypt_string.decrypt(new int[] { 15639, 99, 120, 99, 118, 123, 68, 126, 109, 114 }), storedLong);
			String intKey = decrypt_string.decrypt(new int[] { 18288, 0, 2, 31, 23, 2, 21, 3, 3 });
			task.putInt(intKey, cursor.getInt(cursor.getColumnIndex(intKey)));
			// Any non-zero stored int counts as ready; for example, 1 gives true and 0 gives
			// false.
			task.setReady(ready != 0);
			String jsonText = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 3256, 212, 217, 205, 214, 219, 208, 231, 200, 217, 202, 217, 213 })));
			try {
				// Null or empty text skips parsing. Otherwise the parsed object is passed to
				// reportJson, and the flag is copied from it, defaulting to true when the key is
				// absent.
				JSONObject o = TextUtils.isEmpty(jsonText) ? null : new JSONObject(jsonText);
				if (o != null) {
					task.reportJson(o);
					task.putBoolean(flagKey, o.optBoolean(flagKey, true));
				}
			} catch (JSONException jsonException) {
				// A parse failure is only logged; the task is still returned, just without the
				// JSON-derived values.
				Logger2.logException(decrypt_string.decrypt(new int[] { 18448, 64, 113, 98, 99, 117, 48, 68, 113, 99, 123, 48, 92, 113, 101, 126, 115, 120, 64, 113, 98, 113, 125, 48, 85, 98, 98, 127, 98 }), jsonException);
			}
			return task;
		}
		return null;
	}

	public List<ApkDownloadTask> getFinishedTasks() {
		// Uses a different fixed clause from the other list methods.
		return queryTasks(decrypt_string.decrypt(new int[] { 45977, 177, 173, 176 }));
	}

	// The shared database is opened by the first user and closed by the last one in closeResources.
	@Override
	public SQLiteDatabase getReadableDatabase() {
		// Locked on this helper so the count change and the open happen as one step alongside
		// closeResources. If the first open throws, the increment is undone so the next caller
		// tries again.
		synchronized (this) {
			if (openCount.incrementAndGet() == 1) {
				try {
					sharedDatabase = super.getReadableDatabase();
				} catch (RuntimeException e) {
					openCount.decrementAndGet();
					throw e;
				}
			}
			return sharedDatabase;
		}

	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		// Same counting as getReadableDatabase. Whichever method is first in sets the shared
		// connection, so a later writable request reuses what the first opener got.
		synchronized (this) {
			if (openCount.incrementAndGet() == 1) {
				try {
					sharedDatabase = super.getWritableDatabase();
				} catch (RuntimeException e) {
					openCount.decrementAndGet();
					throw e;
				}
			}
			return sharedDatabase;
		}

	}

	/**
	 * The cursor is always closed. The database is closed only when this release brings openCount
	 * to zero, so a connection another call still holds stays open.
	 */
	private void closeResources(SQLiteDatabase db, Cursor cursor) {
		synchronized (this) {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && openCount.decrementAndGet() == 0) {
				db.close();
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creates the table with a single fixed statement. onUpgrade calls this again as well.
		db.execSQL(decrypt_string.decrypt(new int[] { 8327, 228, 245, 226, 230, 243, 226, 167, 243, 230, 229, 235, 226, 167, 243, 230, 244, 236, 244, 175, 238, 227, 167, 238, 233, 243, 226, 224, 226, 245, 167, 247, 245, 238, 234, 230, 245, 254, 167, 236, 226, 254, 167, 230, 242, 243, 232, 238, 233, 228, 245, 226, 234, 226, 233, 243, 171, 230, 227, 216, 238, 227, 167, 243, 226, 255, 243, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 230, 227, 216, 243, 254, 247, 226, 167, 238, 233, 243, 226, 224, 226, 245, 171, 247, 232, 244, 216, 238, 227, 167, 243, 226, 255, 243, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 243, 245, 230, 228, 226, 216, 238, 227, 167, 243, 226, 255, 243, 171, 243, 230, 245, 224, 226, 243, 216, 238, 227, 167, 243, 226, 255, 243, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 228, 235, 238, 228, 236, 216, 238, 227, 167, 243, 226, 255, 243, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 242, 245, 235, 167, 243, 226, 255, 243, 167, 233, 232, 243, 167, 233, 242, 235, 235, 167, 242, 233, 238, 246, 242, 226, 171, 233, 230, 234, 226, 167, 243, 226, 255, 243, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 247, 236, 224, 167, 243, 226, 255, 243, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 243, 245, 230, 228, 226, 245, 167, 243, 226, 255, 243, 171, 238, 228, 232, 233, 167, 243, 226, 255, 243, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 228, 245, 226, 230, 243, 226, 216, 243, 238, 234, 226, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 238, 244, 216, 245, 226, 243, 242, 245, 233, 226, 227, 167, 238, 233, 243, 226, 224, 226, 245, 171, 243, 238, 243, 235, 226, 167, 243, 226, 255, 243, 171, 227, 226, 244, 228, 245, 238, 247, 243, 238, 232, 233, 167, 243, 226, 255, 243, 171, 233, 226, 243, 240, 232, 245, 236, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 244, 243, 230, 243, 242, 244, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 225, 230, 238, 235, 216, 245, 226, 230, 244, 232, 233, 167, 243, 226, 255, 243, 171, 235, 230, 242, 233, 228, 239, 216, 247, 230, 245, 230, 234, 167, 243, 226, 255, 243, 171, 227, 226, 235, 230, 254, 216, 227, 232, 240, 233, 235, 232, 230, 227, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 234, 230, 233, 242, 230, 235, 216, 247, 230, 242, 244, 226, 227, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 247, 245, 232, 224, 245, 226, 244, 244, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 171, 243, 232, 243, 230, 235, 216, 244, 238, 253, 226, 167, 238, 233, 243, 226, 224, 226, 245, 167, 233, 232, 243, 167, 233, 242, 235, 235, 174 }));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an upgrade whose target version is 10 does anything: one fixed statement runs, then
		// onCreate rebuilds the table. Other version pairs are ignored.
		if (newVersion == 10) {
			db.execSQL(decrypt_string.decrypt(new int[] { 62159, 139, 157, 128, 159, 239, 155, 142, 141, 131, 138, 239, 134, 137, 239, 138, 151, 134, 156, 155, 156, 239, 187, 174, 188, 164, 188 }));
			onCreate(db);
		}
	}
}
