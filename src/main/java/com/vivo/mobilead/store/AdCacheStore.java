/*
 * Keeps cached ad records in a local SQLite table. Writes (insert, update, delete) are posted as
 * tasks to one background handler thread that init creates, while queryAll reads on the caller's
 * own thread and rebuilds AdInfo objects from each row. Every operation gets the connection from
 * openDatabase and releases it with closeDatabase in a finally block. The two share an atomic open
 * counter under the instance lock, so the first holder opens the connection and the last one
 * closes it, whatever thread each runs on. init must run before any write, because each write
 * method returns silently while the handler is still null.
 */
package com.vivo.mobilead.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton. Its fields are shared between the handler thread and any thread that
 * calls queryAll, which is why connection handling goes through the instance lock.
 */
public class AdCacheStore {

	/**
	 * Volatile is needed for the double-checked locking in getInstance, so another thread cannot
	 * see a reference to a partly constructed instance.
	 */
	private volatile static AdCacheStore instance;

	private DatabaseHelper openHelper;
	private SQLiteDatabase database;
	/**
	 * Counts openDatabase calls that no closeDatabase has matched yet. The database field holds a
	 * live connection only while this count is above zero.
	 */
	private AtomicInteger openCount = new AtomicInteger();
	/**
	 * Stays null until init runs. The write methods test it so that requests made before init are
	 * dropped rather than failing.
	 */
	private Handler handler;
	private HandlerThread handlerThread;

	/**
	 * The first null check skips the lock once the instance exists. The second check, inside the
	 * lock, stops two threads that both saw null from each creating an instance.
	 */
	public static AdCacheStore getInstance() {
		if (instance == null) {
			synchronized (AdCacheStore.class) {
				if (instance == null) {
					instance = new AdCacheStore();
				}
			}
		}
		return instance;
	}

	public void init(Context context) {
		synchronized (this) {
			// The helper is built on the application context rather than the passed one, so it
			// does not keep a shorter-lived context such as an activity alive.
			Context application = context.getApplicationContext();
			openHelper = new DatabaseHelper(application);
			handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{12454, 226, 228, 235, 199, 200, 193, 195, 212}));
			handlerThread.start();
			// start must come before this call, because getLooper blocks until the started thread
			// has prepared its looper.
			Looper looper = handlerThread.getLooper();
			// Tasks posted to this handler run one at a time, in the order they were posted, on
			// the background thread. An insert followed by an update of the same object therefore
			// runs in that order.
			handler = new Handler(looper);
		}
	}

	/**
	 * Queues a task that writes the status of info into the row chosen by a condition built from
	 * its expire time, then logs whether any row changed. The caller returns at once and never
	 * sees the outcome.
	 */
	public void update(final AdInfo info) {
		if(handler == null) {
			return;
		}
		handler.post(new SafeRunnable() {
			@Override
			public void safelyRun() {
				final String tag = decrypt_string.decrypt(new int[]{10271, 76, 126, 121, 122, 77, 106, 113, 113, 126, 125, 115, 122});
				// The null check runs inside the task, so a null info still posts a task that
				// simply does nothing.
				if(info == null) {
					return;
				}
				try {
					VADLog.d(tag, decrypt_string.decrypt(new int[]{19155, 166, 163, 183, 178, 167, 182, 129, 182, 167, 161, 170, 135, 186, 190, 182, 160, 255, 243, 166, 161, 191, 233, 243}) + info.getRawUrl()
							+ decrypt_string.decrypt(new int[]{1085, 29, 92, 94, 126, 82, 82, 77, 7, 29}) + info.getRequestId()
							+ decrypt_string.decrypt(new int[]{7079, 135, 213, 200, 208, 238, 227, 157, 135}) + info.getExpireTime()
							+ decrypt_string.decrypt(new int[]{61845, 181, 231, 240, 225, 231, 236, 193, 252, 248, 240, 230, 175, 181}) + info.getStatus());
					// Any failure from here on is caught and logged, including the error that
					// follows when openDatabase returns null because no helper exists.
					SQLiteDatabase db = openDatabase();
					ContentValues values = new ContentValues();
					values.put(decrypt_string.decrypt(new int[]{10481, 131, 148, 133, 131, 136, 174, 133, 152, 156, 148}), info.getStatus());
					// The numeric expire time is concatenated straight into the condition, so no
					// selection arguments are passed.
					String updateStatement = decrypt_string.decrypt(new int[]{55781, 140, 129, 197, 216, 197}) + info.getExpireTime();
					int result = db.update(decrypt_string.decrypt(new int[]{61615, 217, 198, 217, 192, 240, 221, 202, 223, 192, 221, 219, 240, 218, 221, 195}), values, updateStatement, null);
					VADLog.d(tag, decrypt_string.decrypt(new int[]{4109, 120, 125, 105, 108, 121, 104, 95, 104, 121, 127, 116, 89, 100, 96, 104, 126, 33, 45, 108, 105, 45, 127, 98, 122, 45, 100, 105, 45, 48, 45})
							+ info.getExpireTime() + decrypt_string.decrypt(new int[]{21464, 248, 170, 189, 171, 173, 180, 172, 226, 248}) + (result > 0));
				} catch (Exception e) {
					VADLog.e(tag, decrypt_string.decrypt(new int[]{20051, 38, 35, 55, 50, 39, 54, 1, 54, 39, 33, 42, 7, 58, 62, 54, 32, 115, 22, 43, 48, 54, 35, 39, 58, 60, 61, 115, 105, 115}) + e);
				} finally {
					// This runs even when openDatabase threw. In that case openCount was already
					// rolled back and database is still null, so closeDatabase returns early and
					// leaves the counter untouched.
					closeDatabase();
				}
			}
		});
	}

	/**
	 * Queues a task that inserts a full row built by toContentValues. The row id returned by
	 * insert is then stored into info through setExpireTime, and a later update or delete on the
	 * same object builds its condition from that value.
	 */
	public void insert(final AdInfo info) {
		if(handler == null) {
			return;
		}
		handler.post(new SafeRunnable() {
			@Override
			public void safelyRun() {
				final String tag = decrypt_string.decrypt(new int[]{32194, 145, 163, 164, 167, 144, 183, 172, 172, 163, 160, 174, 167});
				// Logs a timestamp here and another after the insert, so the two log lines bracket
				// the time the write took.
				VADLog.w(tag, decrypt_string.decrypt(new int[]{21907, 224, 231, 242, 225, 231, 179, 169}) + System.currentTimeMillis());
				if(info == null) {
					return;
				}
				try {
					VADLog.w(tag, decrypt_string.decrypt(new int[]{61270, 63, 56, 37, 51, 36, 34, 4, 51, 38, 57, 36, 34, 18, 55, 34, 55, 122, 118, 35, 36, 58, 108, 118}) + info.getRawUrl()
							+ decrypt_string.decrypt(new int[]{13329, 49, 112, 114, 82, 126, 126, 97, 43, 49}) + info.getRequestId()
							+ decrypt_string.decrypt(new int[]{46644, 20, 80, 81, 64, 85, 93, 88, 14}) + info.getLandingUrl());
					SQLiteDatabase db = openDatabase();
					// SQLiteDatabase.insert returns the new row id, or -1 when the row could not
					// be inserted, and that value is stored either way.
					long pkId = db.insert(decrypt_string.decrypt(new int[]{56547, 149, 138, 149, 140, 188, 145, 134, 147, 140, 145, 151, 188, 150, 145, 143}), null, toContentValues(info));
					info.setExpireTime(pkId);
					VADLog.w(tag, decrypt_string.decrypt(new int[]{22368, 5, 14, 4, 64, 90})
							+ System.currentTimeMillis());
				}catch (Exception e) {
					VADLog.e(tag, decrypt_string.decrypt(new int[]{61685, 156, 155, 134, 144, 135, 129, 167, 144, 133, 154, 135, 129, 177, 148, 129, 148, 213, 176, 141, 150, 144, 133, 129, 156, 154, 155, 213, 207, 213}) + e);
				} finally {
					closeDatabase();
				}
			}
		});
	}

	/**
	 * Queues a task that removes the rows matched by a condition built from the expire time of
	 * info, then logs whether any row was deleted.
	 */
	public void delete(final AdInfo info) {
		if(handler == null) {
			return;
		}
		handler.post(new SafeRunnable() {
			@Override
			public void safelyRun() {
				final String tag = decrypt_string.decrypt(new int[]{16135, 84, 102, 97, 98, 85, 114, 105, 105, 102, 101, 107, 98});
				if(info == null) {
					return;
				}
				try {
					VADLog.d(tag, decrypt_string.decrypt(new int[]{51509, 81, 80, 89, 80, 65, 80, 103, 80, 69, 90, 71, 65, 113, 84, 65, 84, 25, 21, 64, 71, 89, 15, 21}) + info.getRawUrl()
							+ decrypt_string.decrypt(new int[]{585, 105, 40, 42, 10, 38, 38, 57, 115, 105}) + info.getRequestId()
							+ decrypt_string.decrypt(new int[]{47858, 210, 128, 157, 133, 187, 182, 200, 210}) + info.getExpireTime()
							+ decrypt_string.decrypt(new int[]{11098, 122, 40, 63, 46, 40, 35, 14, 51, 55, 63, 41, 96, 122}) + info.getStatus());
					SQLiteDatabase db = openDatabase();
					ContentValues values = new ContentValues();
					values.put(decrypt_string.decrypt(new int[]{22061, 95, 72, 93, 66, 95, 89, 114, 75, 65, 76, 74}), 2);
					String deleteStatement = decrypt_string.decrypt(new int[]{13875, 90, 87, 19, 14, 19}) + info.getExpireTime();
					// db.delete returns the number of rows removed, so result > 0 means at least
					// one row matched.
					int result = db.delete(decrypt_string.decrypt(new int[]{42363, 13, 18, 13, 20, 36, 9, 30, 11, 20, 9, 15, 36, 14, 9, 23}), deleteStatement, null);
					VADLog.d(tag, new StringBuilder()
							.append(decrypt_string.decrypt(new int[]{7296, 237, 225, 242, 235, 210, 229, 240, 239, 242, 244, 211, 245, 227, 227, 229, 243, 243, 172, 160, 225, 228, 160, 242, 239, 247, 160, 233, 228, 160, 189, 160}))
							.append(info.getExpireTime()).append(decrypt_string.decrypt(new int[]{53858, 66, 16, 7, 17, 23, 14, 22, 88, 66}))
							.append(result > 0).toString());
				} catch (Exception e) {
					VADLog.e(tag, decrypt_string.decrypt(new int[]{50852, 192, 193, 200, 193, 208, 193, 246, 193, 212, 203, 214, 208, 224, 197, 208, 197, 132, 225, 220, 199, 193, 212, 208, 205, 203, 202, 132, 158, 132}) + e);
				} finally {
					closeDatabase();
				}
			}
		});
	}

	/**
	 * Runs synchronously on the caller's thread and can overlap with queued writes. It returns an
	 * empty list, never null, when the cursor is null or the read fails at the start.
	 */
	public List<AdInfo> queryAll() {
		final String closeError = decrypt_string.decrypt(new int[]{38049, 198, 196, 213, 244, 207, 242, 212, 194, 194, 243, 196, 209, 206, 211, 213, 196, 211, 243, 196, 208, 212, 196, 210, 213, 210, 129, 199, 200, 207, 192, 205, 129, 194, 205, 206, 210, 196, 129, 194, 212, 211, 210, 206, 211, 129, 196, 217, 194, 196, 209, 213, 200, 206, 207, 129, 155, 129});
		final String tag = decrypt_string.decrypt(new int[]{64380, 56, 62, 49, 29, 18, 29, 27, 25, 14});
		List<AdInfo> all = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = query(openDatabase());
			if (cursor != null) {
				// Each column is looked up by name, and getColumnIndexOrThrow throws if a column
				// is missing. That ends the loop, and the rows already read stay in the returned
				// list.
				while (cursor.moveToNext()) {
					int loadCount = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{53995, 153, 142, 159, 153, 146, 180, 159, 130, 134, 142})));
					// A negative stored count is replaced by 5 before the increment, so -1 becomes
					// 6. A stored 0 becomes 1 and a stored 3 becomes 4, so every returned AdInfo
					// has a count of at least 1.
					if(loadCount < 0) {
						loadCount = 5;
					}
					loadCount = loadCount + 1;
					long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{47096, 145, 156})));
					String rawUrl = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{51240, 93, 90, 68})));
					String creative = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{24068, 103, 107, 107, 116})));
					long expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{29697, 98, 115, 100, 96, 117, 100, 94, 117, 104, 108, 100})));
					int status = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{24089, 107, 124, 105, 118, 107, 109, 70, 127, 117, 120, 126})));
					String adSource = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{29608, 218, 205, 217, 225, 204})));
					String adId = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{34043, 139, 148, 136, 178, 159})));
					String landingUrl = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{32925, 239, 248, 252, 238, 242, 243})));
					int reCount = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{62433, 141, 132, 151, 132, 141})));
					int failCount = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{10438, 178, 174, 175, 180, 162, 153, 180, 163, 182, 169, 180, 178})));
					// The constructor takes six of the values, and the remaining fields are filled
					// in through setters.
					AdInfo info = new AdInfo(rawUrl, creative, createTime, loadCount, status, expireTime);
					info.setAdSource(adSource);
					info.setAdId(adId);
					info.setLandingUrl(landingUrl);
					info.setRetryCount(reCount);
					info.setFailCount(failCount);
					all.add(info);
				}
			} else {
				VADLog.e(tag, decrypt_string.decrypt(new int[]{38766, 9, 11, 26, 78, 27, 0, 60, 11, 30, 1, 28, 26, 59, 28, 2, 78, 8, 15, 7, 2, 66, 78, 28, 11, 29, 27, 2, 26, 78, 7, 29, 78, 0, 27, 2, 2}));
			}
		} catch (Exception e) {
			VADLog.e(tag, decrypt_string.decrypt(new int[]{30637, 202, 200, 217, 248, 195, 254, 216, 206, 206, 255, 200, 221, 194, 223, 217, 200, 223, 255, 200, 220, 216, 200, 222, 217, 222, 141, 196, 222, 141, 203, 204, 196, 193, 129, 141, 200, 213, 206, 200, 221, 217, 196, 194, 195, 141, 197, 204, 221, 221, 200, 195, 222, 141, 151, 141}), e);
		} finally {
			// The cursor is closed before the connection is released, so it never outlives its
			// database. A failing cursor close is only logged and does not skip closeDatabase.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception closeE) {
					VADLog.e(tag, closeError, closeE);
				}
			}
			closeDatabase();
		}
		// Logged after the finally block, so the size reflects the rows read before any failure.
		VADLog.d(tag, decrypt_string.decrypt(new int[]{50832, 247, 245, 228, 176, 229, 254, 227, 229, 243, 243, 176, 226, 245, 224, 255, 226, 228, 245, 226, 176, 226, 245, 225, 229, 245, 227, 228, 227, 176, 244, 255, 254, 245, 188, 176, 227, 249, 234, 245, 176, 173, 176}) + all.size());
		return all;
	}

	/**
	 * Returns null without touching the counter when init has not run. Otherwise every call raises
	 * openCount, and each call must be paired with one closeDatabase.
	 */
	private SQLiteDatabase openDatabase() {
		synchronized (this) {
			if(openHelper == null) {
				VADLog.w(decrypt_string.decrypt(new int[]{22861, 9, 15, 0, 44, 35, 44, 42, 40, 63}), decrypt_string.decrypt(new int[]{38198, 88, 89, 66, 22, 85, 87, 90, 90, 22, 114, 116, 123, 87, 88, 87, 81, 83, 68, 22, 95, 88, 95, 66, 22, 91, 83, 66, 94, 89, 82, 23, 23}));
				return null;
			}
			// the database is opened only by the first of nested callers
			if (openCount.incrementAndGet() == 1) {
				try {
					database = openHelper.getWritableDatabase();
				} catch (RuntimeException e) {
					// Undoing the increment means the next caller tries to open again, instead of
					// receiving a null database while the count claims it is open.
					openCount.decrementAndGet();
					throw e;
				}
			}
			return database;
		}
	}

	/**
	 * Releases one hold on the connection. When no helper exists or no connection is open, it
	 * returns without decrementing the counter.
	 */
	private void closeDatabase() {
		synchronized (this) {
			if (openHelper == null) {
				VADLog.w(decrypt_string.decrypt(new int[]{39990, 114, 116, 123, 87, 88, 87, 81, 83, 68}), decrypt_string.decrypt(new int[]{2511, 161, 160, 187, 239, 172, 174, 163, 163, 239, 139, 141, 130, 174, 161, 174, 168, 170, 189, 239, 166, 161, 166, 187, 239, 162, 170, 187, 167, 160, 171, 238, 238}));
				return;
			}

			if (database == null) {
				VADLog.w(decrypt_string.decrypt(new int[]{13286, 162, 164, 171, 135, 136, 135, 129, 131, 148}), decrypt_string.decrypt(new int[]{19899, 223, 218, 207, 218, 217, 218, 200, 222, 155, 211, 218, 200, 155, 213, 212, 207, 155, 212, 203, 222, 213, 222, 223, 154, 154}));
				return;
			}

			try {
				// the database is closed only by the last of nested callers
				if (openCount.decrementAndGet() == 0) {
					database.close();
					// Clearing the field lets the null check above catch a close with nothing
					// open. The next opener then raises the count back to 1 and gets a fresh
					// connection.
					database = null;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds the selection from three literal pieces joined in order, with no selection arguments.
	 * Passing a null projection returns every column. The caller owns the returned cursor and must
	 * close it, as queryAll does.
	 */
	private Cursor query(SQLiteDatabase database) {
		String selection = new StringBuffer()
				.append(decrypt_string.decrypt(new int[]{39783, 21, 2, 23, 8, 21, 19, 56, 1, 11, 6, 0}))
				.append(decrypt_string.decrypt(new int[]{49446, 6, 27, 23}))
				.append(decrypt_string.decrypt(new int[]{1824, 0, 76, 73, 77, 73, 84, 0, 17, 16, 16})).toString();
		return database.query(decrypt_string.decrypt(new int[]{37780, 226, 253, 226, 251, 203, 230, 241, 228, 251, 230, 224, 203, 225, 230, 248}), null, selection, null, null, null, null);
	}

	/**
	 * Copies the fields of info into column values for insert, reading each getter once.
	 */
	private ContentValues toContentValues(AdInfo info) {
		ContentValues contentValues = new ContentValues();
		String rawUrl = info.getRawUrl();
		contentValues.put(decrypt_string.decrypt(new int[]{377, 12, 11, 21}), rawUrl);
		Integer loadCount = info.getLoadCount();
		contentValues.put(decrypt_string.decrypt(new int[]{50598, 212, 195, 214, 201, 212, 210, 249, 192, 202, 199, 193}), loadCount);
		Long createTime = info.getCreateTime();
		contentValues.put(decrypt_string.decrypt(new int[]{58104, 155, 138, 157, 153, 140, 157, 167, 140, 145, 149, 157}), createTime);
		Integer status = info.getStatus();
		contentValues.put(decrypt_string.decrypt(new int[]{55895, 37, 50, 35, 37, 46, 8, 35, 62, 58, 50}), status);
		String adId = info.getRequestId();
		contentValues.put(decrypt_string.decrypt(new int[]{34981, 198, 202, 202, 213}), adId);
		String adSource = info.getAdSource();
		contentValues.put(decrypt_string.decrypt(new int[]{3862, 100, 115, 103, 95, 114}), adSource);
		String adKey = info.getAdId();
		contentValues.put(decrypt_string.decrypt(new int[]{47074, 146, 141, 145, 171, 134}), adKey);
		Integer retryCount = info.getRetryCount();
		contentValues.put(decrypt_string.decrypt(new int[]{20693, 185, 176, 163, 176, 185}), retryCount);
		Integer failCount = info.getFailCount();
		contentValues.put(decrypt_string.decrypt(new int[]{11179, 223, 195, 194, 217, 207, 244, 217, 206, 219, 196, 217, 223}), failCount);
		// The landing URL is added only when it is neither null nor empty. Otherwise the column is
		// left out of the insert entirely.
		if(!TextUtils.isEmpty(info.getLandingUrl())) {
			String landingUrl = info.getLandingUrl();
			contentValues.put(decrypt_string.decrypt(new int[]{26153, 91, 76, 72, 90, 70, 71}), landingUrl);
		}
		return contentValues;
	}
}
