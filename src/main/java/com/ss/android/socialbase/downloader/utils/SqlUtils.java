package com.ss.android.socialbase.downloader.utils;

/**
 * Builds statements whose values are all '?' parameters.
 */
public class SqlUtils {

    /** prefix + table (columns) VALUES (?, ...). */
    public static String createSqlWithPrefix(String prefix, String table, String[] columns) {
        StringBuilder sb = new StringBuilder(prefix).append(table).append(" (");
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(columns[i]);
            values.append(i == 0 ? "?" : ", ?");
        }
        return sb.append(") VALUES (").append(values).append(')').toString();
    }

    public static String createSelectSql(String table, String[] whereColumns) {
        return "SELECT * FROM " + table + where(whereColumns);
    }

    public static String createUpdateSql(String table, String[] columns, String[] whereColumns) {
        StringBuilder sb = new StringBuilder("UPDATE ").append(table).append(" SET ");
        for (int i = 0; i < columns.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(columns[i]).append(" = ?");
        }
        return sb.append(where(whereColumns)).toString();
    }

    /** The columns only name the statement's shape; the rows go by the where columns. */
    public static String createDeleteSql(String table, String[] columns, String[] whereColumns) {
        return "DELETE FROM " + table + where(whereColumns);
    }

    private static String where(String[] whereColumns) {
        if (whereColumns == null || whereColumns.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" WHERE ");
        for (int i = 0; i < whereColumns.length; i++) {
            sb.append(i == 0 ? "" : " AND ").append(whereColumns[i]).append(" = ?");
        }
        return sb.toString();
    }
}
