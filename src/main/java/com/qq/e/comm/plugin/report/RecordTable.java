/*
 * Wraps one table in an Android SQLite database and keeps a running count of its rows. The
 * constructor builds the create statement and a pruning where-clause by joining decrypted
 * fragments around the table name. attach sets the helper that insert, deleteByIds and loadAll all
 * need, then seeds the count from loadAll. insert writes a whole list in one statement and prunes
 * inside the same transaction. Each of those three methods opens and closes its own database
 * handle and logs failures instead of throwing them.
 */
package com.qq.e.comm.plugin.report;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Database table of cached records, pruned to a limited number of rows.
 */

class RecordTable<DataType extends CacheItem> {

	/**
	 * Maps one row, an integer id plus its content string, to an item. Returning null makes
	 * loadAll skip that row, so the row is also left out of the count that attach sets.
	 */
	interface RecordCreator<DataType> {
		DataType create(int id, String content);
	}

	/**
	 * Assigned only by attach. Before that, insert, deleteByIds and loadAll fail inside their try
	 * blocks and only log the exception.
	 */
	private LocalDbHelper dbHelper;
	private RecordCreator<DataType> creator;

	/**
	 * In-memory count of records in the table
	 */
	private int count = 0;

	private final String tableName;
	private final String createSql;
	private final String pruneClause;

	/**
	 * The table name is pasted into the SQL text unescaped, so it must already be a valid
	 * identifier.
	 */
	RecordTable(String tableName, RecordCreator<DataType> creator) {
		this.tableName = tableName;
		this.createSql = decrypt_string.decrypt(new int[]{6058, 201, 216, 207, 203, 222, 207, 138, 222, 203, 200, 198, 207, 138}) + tableName + decrypt_string.decrypt(new int[]{26805, 157, 220, 209, 149, 220, 219, 193, 208, 210, 208, 199, 149, 197, 199, 220, 216, 212, 199, 204, 149, 222, 208, 204, 149, 212, 192, 193, 218, 220, 219, 214, 199, 208, 216, 208, 219, 193, 153, 214, 218, 219, 193, 208, 219, 193, 149, 193, 208, 205, 193, 149, 219, 218, 193, 149, 219, 192, 217, 217, 153, 193, 198, 149, 217, 218, 219, 210, 149, 219, 218, 193, 149, 219, 192, 217, 217, 156});
		// The literal "1000" sits between decrypted fragments; insert passes the result to delete
		// as its where-clause.
		this.pruneClause = decrypt_string.decrypt(new int[]{35862, 127, 114, 54, 120, 121, 98, 54, 127, 120, 54, 62, 101, 115, 122, 115, 117, 98, 54, 127, 114, 54, 112, 100, 121, 123, 54}) + tableName + decrypt_string.decrypt(new int[]{38142, 222, 145, 140, 154, 155, 140, 222, 156, 135, 222, 138, 141, 222, 154, 155, 141, 157, 222, 146, 151, 147, 151, 138, 222}) + "1000" + decrypt_string.decrypt(new int[]{56211, 186});
		this.creator = creator;
	}

	public long getCount() {
		return this.count;
	}

	/**
	 * Uses the caller's database and leaves it open; the count is reset because the table has just
	 * been created.
	 */
	public void createTable(SQLiteDatabase db) throws Throwable {
		db.execSQL(this.createSql);
		this.count = 0;
	}

	/**
	 * The count becomes the size of the list loadAll returns, which is empty if loading fails.
	 */
	public void attach(LocalDbHelper dbHelper) {
		this.dbHelper = dbHelper;
		this.count = loadAll().size();
		Logger2.logArgs(decrypt_string.decrypt(new int[]{16932, 119, 80, 69, 80, 4, 64, 70, 4, 77, 74, 77, 80, 30, 4, 80, 75, 80, 69, 72, 4}) + tableName + decrypt_string.decrypt(new int[]{16173, 13, 78, 66, 88, 67, 89, 16}) + this.count);
	}

	/**
	 * A null or empty list returns at once, before any database is opened.
	 */
	void insert(List<DataType> items) {
		if (items == null || items.size() <= 0) {
			return;
		}

		// Declared outside the try so that finally can end the transaction and close it.
		SQLiteDatabase database = null;
		try {
			// Goes between the escaped content and the extra-column value of every item.
			final String separator = decrypt_string.decrypt(new int[]{29383, 224, 235, 231});
			database = this.dbHelper.getWritableDatabase();
			database.beginTransaction();

			// 连续插入多条数据
			StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{59687, 78, 73, 84, 66, 85, 83, 7, 78, 73, 83, 72, 7}));
			builder.append(this.tableName);
			builder.append(decrypt_string.decrypt(new int[]{13057, 33, 41}));
			builder.append(decrypt_string.decrypt(new int[]{17253, 6, 10, 11, 17, 0, 11, 17}));
			builder.append(decrypt_string.decrypt(new int[]{37228, 64, 76}));
			builder.append(decrypt_string.decrypt(new int[]{20200, 156, 155}));
			builder.append(decrypt_string.decrypt(new int[]{1207, 158, 151}));
			final int size = items.size();
			// The first item follows the statement prefix; every later item is preceded by its own
			// fragment in the loop. Three items therefore give one statement with three value
			// groups.
			DataType logItem = items.get(0);
			builder.append(decrypt_string.decrypt(new int[]{37277, 238, 248, 241, 248, 254, 233, 189, 186}));
			builder.append(escapeValue(logItem.getContent()));
			builder.append(separator);
			builder.append(escapeValue(logItem.getExtraColumnValue()));
			// Starts at 1 because item 0 was appended above.
			for (int i = 1; i < size; i++) {
				DataType item = items.get(i);
				builder.append(decrypt_string.decrypt(new int[]{56426, 74, 31, 4, 3, 5, 4, 74, 11, 6, 6, 74, 25, 15, 6, 15, 9, 30, 74, 77}));
				builder.append(escapeValue(item.getContent()));
				builder.append(separator);
				builder.append(escapeValue(item.getExtraColumnValue()));
			}
			// One execSQL inserts every item at once.
			database.execSQL(builder.toString());

			// 删除超出数量上限的数据
			final int deleted = database.delete(this.tableName, this.pruneClause, null);

			Logger2.logArgs(decrypt_string.decrypt(new int[]{31672, 241, 214, 203, 221, 202, 204, 152, 203, 204, 217, 204, 130}) + items.size() + decrypt_string.decrypt(new int[]{45484, 128, 140, 200, 201, 192, 201, 216, 201, 140, 223, 216, 205, 216, 150, 140}) + deleted + decrypt_string.decrypt(new int[]{28111, 239, 169, 189, 160, 162, 239, 187, 174, 173, 163, 170, 245, 239}) + this.tableName);
			// Marked successful only after both the insert and the prune succeed. If either
			// throws, endTransaction in finally rolls both back and the count stays unchanged.
			database.setTransactionSuccessful();

			// Net change, for example inserting 5 rows while the prune removes 2 raises the count
			// by 3.
			count += items.size() - deleted;

		} catch (Throwable e) {
			Logger2.logException(decrypt_string.decrypt(new int[]{40291, 42, 13, 16, 6, 17, 23, 67, 16, 23, 2, 23, 67, 7, 1, 67, 5, 2, 10, 15, 6, 7}), e);
		} finally {

			// Ends the transaction before closing; failures here are swallowed.
			if (database != null) {
				try {
					database.endTransaction();
					database.close();
				} catch (Throwable e) {
					// ignore
				}
			}

		}

	}

	/**
	 * A null or empty set does nothing.
	 */
	void deleteByIds(Set<Integer> idsToDelete) {
		if (idsToDelete == null || idsToDelete.size() == 0) {
			return;
		}

		Iterator<Integer> idIterator = idsToDelete.iterator();
		StringBuilder idsList = new StringBuilder();
		idsList.append(decrypt_string.decrypt(new int[]{6652, 212}));
		// The first id is written without a separator. For ids 3 and 7 the text becomes the
		// opening fragment, then 3, the separator, 7 and the closing fragment.
		if (idIterator.hasNext()) {
			idsList.append(idIterator.next());
		}
		while (idIterator.hasNext()) {
			idsList.append(decrypt_string.decrypt(new int[]{50339, 143}));
			idsList.append(idIterator.next());
		}
		idsList.append(decrypt_string.decrypt(new int[]{44526, 199}));

		SQLiteDatabase db = null;
		try {
			db = this.dbHelper.getWritableDatabase();
			// Runs without a transaction; delete returns how many rows it removed.
			int deleted = db.delete(this.tableName, decrypt_string.decrypt(new int[]{43405, 228, 233, 173, 228, 227, 173}) + idsList.toString(), null);
			Logger2.logArgs(decrypt_string.decrypt(new int[]{60214, 114, 83, 90, 83, 66, 83, 22, 69, 66, 87, 66, 22, 85, 89, 67, 88, 66, 12, 22}) + deleted + decrypt_string.decrypt(new int[]{25520, 144, 214, 194, 223, 221, 144, 196, 209, 210, 220, 213, 138, 144}) + this.tableName);
			// avoid a negative count
			this.count -= deleted;
			// Clamped at zero because the cached count can be lower than the real row count, for
			// example when loadAll skipped rows.
			if (this.count < 0) {
				this.count = 0;
			}

		} catch (Throwable e) {
			Logger2.logException(decrypt_string.decrypt(new int[]{10564, 0, 33, 40, 33, 48, 33, 100, 55, 48, 37, 48, 100, 32, 38, 100, 34, 37, 45, 40, 33, 32}), e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Throwable t) {
					// ignore
				}
			}
		}

	}

	/**
	 * Reads the id and content columns of every row, ordered by a decrypted clause, and returns
	 * the items the creator builds.
	 */
	List<DataType> loadAll() {
		final String column_content_key = decrypt_string.decrypt(new int[]{52356, 231, 235, 234, 240, 225, 234, 240});
		final String column_id_key = decrypt_string.decrypt(new int[]{58847, 182, 187});

		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<DataType> items = new ArrayList<DataType>();
		try {
			db = this.dbHelper.getReadableDatabase();
			cursor = db.query(this.tableName, new String[]{column_id_key, column_content_key}, null, null, null, null, decrypt_string.decrypt(new int[]{15988, 0, 7}));
			// A null or empty cursor logs the table name and leaves the list empty.
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Column indexes are looked up again for each row.
					int pk = cursor.getInt(cursor.getColumnIndex(column_id_key));
					String content = cursor.getString(cursor.getColumnIndex(column_content_key));
					DataType item = this.creator.create(pk, content);
					if (item != null) {
						items.add(item);
					}
				}
			} else {
				Logger2.logArgs(decrypt_string.decrypt(new int[]{22776, 170, 157, 153, 156, 216, 139, 140, 153, 140, 216, 200, 216, 158, 138, 151, 149, 216, 140, 153, 154, 148, 157, 194, 216}) + this.tableName);
			}

		} catch (Throwable t) {
			Logger2.logException(decrypt_string.decrypt(new int[]{55855, 125, 74, 78, 75, 15, 92, 91, 78, 91, 15, 75, 77, 15, 73, 78, 70, 67, 74, 75}), t);
		} finally {
			// The cursor is closed before the database it reads from.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				try {
					db.close();
				} catch (Throwable ex) {
					// ignore
				}
			}
		}
		// If an exception stopped the loop, the list holds only the items read before it.
		Logger2.logArgs(decrypt_string.decrypt(new int[]{34935, 37, 18, 22, 19, 87, 4, 3, 22, 3, 87, 19, 22, 3, 22, 77, 87}) + items.size() + decrypt_string.decrypt(new int[]{22464, 224, 166, 178, 175, 173, 224, 180, 161, 162, 172, 165, 250, 224}) + this.tableName);
		return items;
	}

	/**
	 * Doubles single quotes so a value fits inside a single-quoted SQL literal: it's becomes
	 * it''s. String.valueOf turns null into the text "null".
	 */
	private static String escapeValue(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Uses the caller's database; the count is reset after the drop statement runs.
	 */
	public void dropTable(SQLiteDatabase db) throws Throwable {
		db.execSQL(decrypt_string.decrypt(new int[]{50736, 84, 66, 95, 64, 16, 68, 81, 82, 92, 85, 16, 89, 86, 16, 85, 72, 89, 67, 68, 67, 16}) + this.tableName);
		this.count = 0;
	}

}
