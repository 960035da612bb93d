/*
 * Exposes typed key-value storage backed by a ContentResolver. Each operation builds a URI from
 * ProviderConfig.authority, fixed segments, a type segment, a key and a name, then calls update to
 * write, getType to read one value, delete to remove and query to list everything. Reads parse the
 * getType reply into the requested type and fall back to the caller's default when no Context or
 * resolver exists, when the reply is null, empty or a sentinel, or when anything throws. Writes
 * share the class lock and swallow every exception.
 */
package com.bytedance.sdk.component.prefs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.ContextHolder;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ProviderStore {
    /**
     * Every public operation checks this first and either does nothing or returns its default when
     * it is false.
     */
    public static boolean isContextAvailable() {
        return ContextHolder.getContext() != null;
    }

    /**
     * Returns null instead of throwing when no Context is held or fetching the resolver fails, so
     * every caller tests the result for null.
     */
    private static ContentResolver getResolver() {
        try {
            if (!isContextAvailable()) {
                return null;
            }
            return ContextHolder.getContext().getContentResolver();
        } catch (Throwable th) {
            return null;
        }
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }

    /**
     * Reads ProviderConfig.authority on every call, so URIs built after a later initPackageName
     * run use the new authority; the first and third appended literals come from the same input.
     */
    private static String getBaseUri() {
        return ProviderConfig.authority + decrypt_string.decrypt(new int[]{11637, 90}) + decrypt_string.decrypt(new int[]{26521, 237, 198, 234, 233}) + decrypt_string.decrypt(new int[]{11637, 90});
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so both map to one fixed
     * decrypt_string literal; any other name is appended after a fixed prefix.
     */
    private static String toPath(String str) {
        if (TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{28457});
        }
        return decrypt_string.decrypt(new int[]{21695, 128, 204, 207, 224, 217, 214, 211, 218, 224, 209, 222, 210, 218, 130}) + str;
    }

    /**
     * Argument order here is (type, key, name): the public methods pass their second parameter as
     * key and their first as name, so the order is reversed relative to their signatures.
     */
    private static String buildUri(String str, String str2, String str3) {
        return getBaseUri() + str + decrypt_string.decrypt(new int[]{33839, 0}) + str2 + toPath(str3);
    }

    public static void putBoolean(String str, String str2, Boolean bool) {
        // The class lock serializes writers within this process; the getters, remove and clear
        // take no lock, so a read can run between two writes.
        synchronized (ProviderStore.class) {
            if (isContextAvailable()) {
                try {
                    // Fetched on every call rather than cached, so a Context registered after
                    // class loading is picked up.
                    ContentResolver resolve = getResolver();
                    if (resolve == null) {
                        return;
                    }
                    Uri parse = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{51333, 231, 234, 234, 233, 224, 228, 235}), str2, str));
                    ContentValues contentValues = new ContentValues();
                    // The value travels as a single ContentValues entry under a fixed column name;
                    // a null Boolean is stored as a null entry.
                    contentValues.put(decrypt_string.decrypt(new int[]{31894, 224, 247, 250, 227, 243}), bool);
                    // Uses update with no selection; the returned count is ignored and the empty
                    // catch drops any exception, so the caller gets no signal either way.
                    resolve.update(parse, contentValues, null, null);
                } catch (Throwable th) {
                }
            }
        }
    }

    public static void putString(String str, String str2, String str3) {
        synchronized (ProviderStore.class) {
            if (isContextAvailable()) {
                try {
                    ContentResolver resolve = getResolver();
                    if (resolve == null) {
                        return;
                    }
                    // Same flow as putBoolean with its own type segment; a null str3 is passed on
                    // as a null value.
                    Uri parse = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{56037, 150, 145, 151, 140, 139, 130}), str2, str));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(decrypt_string.decrypt(new int[]{31906, 212, 195, 206, 215, 199}), str3);
                    resolve.update(parse, contentValues, null, null);
                } catch (Throwable th) {
                }
            }
        }
    }

    public static void putInt(String str, String str2, Integer num) {
        synchronized (ProviderStore.class) {
            if (isContextAvailable()) {
                try {
                    ContentResolver resolve = getResolver();
                    if (resolve == null) {
                        return;
                    }
                    // Only the type segment and the boxed Integer differ from the other put
                    // methods.
                    Uri parse = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{20814, 39, 32, 58}), str2, str));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(decrypt_string.decrypt(new int[]{35161, 47, 56, 53, 44, 60}), num);
                    resolve.update(parse, contentValues, null, null);
                } catch (Throwable th) {
                }
            }
        }
    }

    public static void putLong(String str, String str2, Long l) {
        synchronized (ProviderStore.class) {
            if (isContextAvailable()) {
                try {
                    ContentResolver resolve = getResolver();
                    if (resolve == null) {
                        return;
                    }
                    // A null Long passes through to ContentValues as a null value, as with the
                    // other boxed types.
                    Uri parse = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{33736, 164, 167, 166, 175}), str2, str));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(decrypt_string.decrypt(new int[]{20108, 250, 237, 224, 249, 233}), l);
                    resolve.update(parse, contentValues, null, null);
                } catch (Throwable th) {
                }
            }
        }
    }

    public static void putFloat(String str, String str2, Float f) {
        synchronized (ProviderStore.class) {
            if (isContextAvailable()) {
                try {
                    ContentResolver resolve = getResolver();
                    if (resolve == null) {
                        return;
                    }
                    // Float values are sent as they are; the reader later gets them back through
                    // Float.parseFloat on the provider's text reply.
                    Uri parse = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{35060, 146, 152, 155, 149, 128}), str2, str));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(decrypt_string.decrypt(new int[]{29428, 130, 149, 152, 129, 145}), f);
                    resolve.update(parse, contentValues, null, null);
                } catch (Throwable th) {
                }
            }
        }
    }

    public static void putStringSet(String str, String str2, Set<String> set) {
        synchronized (ProviderStore.class) {
            if (isContextAvailable()) {
                try {
                    ContentResolver resolve = getResolver();
                    if (resolve == null) {
                        return;
                    }
                    Uri parse = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{45141, 38, 33, 39, 60, 59, 50, 10, 38, 48, 33}), str2, str));
                    ContentValues contentValues = new ContentValues();
                    HashSet hashSet = new HashSet();
                    // A null set throws here; the catch drops the exception and nothing is
                    // written.
                    Iterator<String> it = set.iterator();
                    // escape the separator inside each element before the set is flattened to a string
                    while (it.hasNext()) {
                        hashSet.add(it.next().replace(decrypt_string.decrypt(new int[]{18983, 11}), decrypt_string.decrypt(new int[]{389, 218, 218, 198, 202, 200, 200, 196, 218, 218})));
                    }
                    // AbstractCollection.toString wraps the elements in square brackets separated
                    // by a comma and a space, so a set of a and b becomes "[a, b]" in hash order;
                    // getStringSet reverses this.
                    contentValues.put(decrypt_string.decrypt(new int[]{38650, 140, 155, 150, 143, 159}), hashSet.toString());
                    resolve.update(parse, contentValues, null, null);
                } catch (Throwable th) {
                }
            }
        }
    }

    public static String getString(String str, String str2, String str3) {
        if (!isContextAvailable()) {
            return str3;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return str3;
            }
            // Reads go through getType, not query: the provider's type reply carries the stored
            // value as text.
            String type = contentResolver.getType(Uri.parse(buildUri(decrypt_string.decrypt(new int[]{473, 170, 173, 171, 176, 183, 190}), str2, str)));
            if (type == null) {
                return str3;
            }
            // A reply equal to the sentinel literal or an empty reply yields str3; any other reply
            // is returned unchanged.
            return type.equals(decrypt_string.decrypt(new int[]{60232, 38, 61, 36, 36})) ? str3 : TextUtils.isEmpty(type) ? str3 : type;
        } catch (Throwable th) {
            return str3;
        }
    }

    public static int getInt(String str, String str2, int i) {
        if (!isContextAvailable()) {
            return i;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return i;
            }
            Uri parse = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{11668, 253, 250, 224}), str2, str));
            String type = contentResolver.getType(parse);
            if (type == null) {
                return i;
            }
            // Integer.parseInt throws on text such as "1.5" or "3000000000", which is past int
            // range; the catch then returns i.
            return type.equals(decrypt_string.decrypt(new int[]{62590, 16, 11, 18, 18})) ? i : TextUtils.isEmpty(type) ? i : Integer.parseInt(type);
        } catch (Throwable th) {
            return i;
        }
    }

    public static float getFloat(String str, String str2, float f) {
        if (!isContextAvailable()) {
            return f;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return f;
            }
            Uri parse = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{21091, 5, 15, 12, 2, 23}), str2, str));
            String type = contentResolver.getType(parse);
            if (type == null) {
                return f;
            }
            // Float.parseFloat accepts forms such as "1.5" or "2e3"; text it rejects throws and
            // the catch returns f.
            return type.equals(decrypt_string.decrypt(new int[]{64534, 120, 99, 122, 122})) ? f : TextUtils.isEmpty(type) ? f : Float.parseFloat(type);
        } catch (Throwable th) {
            return f;
        }
    }

    public static boolean getBoolean(String str, String str2, boolean z) {
        if (!isContextAvailable()) {
            return z;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return z;
            }
            Uri parse = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{55369, 43, 38, 38, 37, 44, 40, 39}), str2, str));
            String type = contentResolver.getType(parse);
            if (type == null) {
                return z;
            }
            // Boolean.parseBoolean never throws: only "true" in any letter case gives true, so a
            // reply such as "1" yields false, not z.
            return type.equals(decrypt_string.decrypt(new int[]{32178, 220, 199, 222, 222})) ? z : TextUtils.isEmpty(type) ? z : Boolean.parseBoolean(type);
        } catch (Throwable th) {
            return z;
        }
    }

    public static long getLong(String str, String str2, long j) {
        if (!isContextAvailable()) {
            return j;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return j;
            }
            Uri parse = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{53977, 181, 182, 183, 190}), str2, str));
            String type = contentResolver.getType(parse);
            if (type == null) {
                return j;
            }
            // Long.parseLong accepts the full 64-bit range but rejects decimals, so a reply of
            // "12.0" falls back to j.
            return type.equals(decrypt_string.decrypt(new int[]{17138, 156, 135, 158, 158})) ? j : TextUtils.isEmpty(type) ? j : Long.parseLong(type);
        } catch (Throwable th) {
            return j;
        }
    }

    public static Set<String> getStringSet(String str, String str2, Set<String> set) {
        // The element separator, used both to split the reply and to restore escaped separators
        // inside elements.
        String str4 = decrypt_string.decrypt(new int[]{39263, 115, 127});
        if (!isContextAvailable()) {
            return set;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return set;
            }
            Uri parse = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{8619, 216, 223, 217, 194, 197, 204, 244, 216, 206, 223}), str2, str));
            String type = contentResolver.getType(parse);
            if (type == null) {
                return set;
            }
            if (type.equals(decrypt_string.decrypt(new int[]{33065, 71, 92, 69, 69}))) {
                return set;
            }
            if (TextUtils.isEmpty(type)) {
                return set;
            }
            String decrypt = decrypt_string.decrypt(new int[]{48011, 215, 208, 165, 161, 215, 214});
            // The reply must match a fixed pattern before it is taken as a bracketed set; a
            // mismatch returns the caller's default rather than an empty set.
            if (!type.matches(decrypt)) {
                return set;
            }
            // strip the surrounding brackets, split the elements and restore escaped separators
            HashSet hashSet = new HashSet();
            // substring(1, length - 1) drops the first and last characters, the brackets added by
            // HashSet.toString, before splitting the inner text.
            for (String str6 : type.substring(1, type.length() - 1).split(str4)) {
                hashSet.add(str6.replace(decrypt_string.decrypt(new int[]{8895, 224, 224, 252, 240, 242, 242, 254, 224, 224}), str4));
            }
            // On success a new HashSet is returned, never the caller's default set.
            return hashSet;
        } catch (Throwable th) {
            return set;
        }
    }

    /**
     * Deletes one key through the same (type, key, name) URI layout with its own type segment;
     * unlike the put methods it takes no lock.
     */
    public static void remove(String str, String str2) {
        if (!isContextAvailable()) {
            return;
        }
        try {
            ContentResolver resolve = getResolver();
            if (resolve == null) {
                return;
            }
            resolve.delete(Uri.parse(buildUri(decrypt_string.decrypt(new int[]{63181, 161, 162, 163, 170}), str2, str)), null, null);
        } catch (Throwable th) {
        }
    }

    public static void clear(String str) {
        if (!isContextAvailable()) {
            return;
        }
        try {
            ContentResolver resolve = getResolver();
            if (resolve == null) {
                return;
            }
            // The URI carries a fixed segment and toPath(name) but no key, so the delete addresses
            // a whole name rather than one entry.
            StringBuilder append = new StringBuilder().append(getBaseUri());
            resolve.delete(Uri.parse(append.append(decrypt_string.decrypt(new int[]{12037, 102, 105, 96, 100, 107})).append(toPath(str)).toString()), null, null);
        } catch (Throwable th) {
        }
    }

    /**
     * Returns null when no Context or resolver exists or any step throws, and an empty map when
     * the query returns a null cursor or no rows.
     */
    public static Map<String, ?> getAll(String str) {
        String str6 = decrypt_string.decrypt(new int[]{45038, 194, 206});
        // The escaped form of the separator, the same token putStringSet substitutes inside
        // elements.
        String decrypt = decrypt_string.decrypt(new int[]{18881, 158, 158, 130, 142, 140, 140, 128, 158, 158});
        if (!isContextAvailable()) {
            return null;
        }
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return null;
            }
            StringBuilder append = new StringBuilder().append(getBaseUri());
            // Query with no projection, selection or sort order; the provider decides which rows
            // and columns come back.
            cursor = contentResolver.query(Uri.parse(append.append(decrypt_string.decrypt(new int[]{9902, 201, 203, 218, 241, 207, 194, 194})).append(toPath(str)).toString()), null, null, null, null);
            HashMap hashMap = new HashMap();
            // moveToFirst is false for an empty cursor, so the loop is skipped and the empty map
            // is returned.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 for a missing column; a read at -1 throws and the
                // catch makes the method return null.
                int columnIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{55550, 157, 139, 140, 141, 145, 140, 161, 144, 159, 147, 155}));
                int columnIndex2 = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{9723, 152, 142, 137, 136, 148, 137, 164, 143, 130, 139, 158}));
                int columnIndex3 = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{45236, 215, 193, 198, 199, 219, 198, 235, 194, 213, 216, 193, 209}));
                // each row holds a key, its type name and the value, which is read according to that type
                do {
                    String string = cursor.getString(columnIndex);
                    Object obj;
                    String string2 = cursor.getString(columnIndex2);
                    // Text of this type becomes a HashSet only if it holds the escape token and
                    // matches the set pattern; otherwise it stays a String, which is stricter than
                    // getStringSet, where the pattern alone suffices.
                    if (string2.equalsIgnoreCase(decrypt_string.decrypt(new int[]{25902, 93, 90, 92, 71, 64, 73}))) {
                        String string3 = cursor.getString(columnIndex3);
                        obj = string3;
                        if (string3.contains(decrypt) && string3.matches(decrypt_string.decrypt(new int[]{53821, 97, 102, 19, 23, 97, 96}))) {
                            String[] split = string3.substring(1, string3.length() - 1).split(str6);
                            HashSet hashSet = new HashSet();
                            for (String element : split) {
                                hashSet.add(element.replace(decrypt, str6));
                            }
                            obj = hashSet;
                        }
                    } else if (string2.equalsIgnoreCase(decrypt_string.decrypt(new int[]{29775, 45, 32, 32, 35, 42, 46, 33}))) {
                        obj = cursor.getString(columnIndex3);
                    } else if (string2.equalsIgnoreCase(decrypt_string.decrypt(new int[]{10559, 86, 81, 75}))) {
                        obj = Integer.valueOf(cursor.getInt(columnIndex3));
                    } else if (string2.equalsIgnoreCase(decrypt_string.decrypt(new int[]{48439, 91, 88, 89, 80}))) {
                        obj = Long.valueOf(cursor.getLong(columnIndex3));
                    } else if (string2.equalsIgnoreCase(decrypt_string.decrypt(new int[]{13734, 192, 202, 201, 199, 210}))) {
                        obj = Float.valueOf(cursor.getFloat(columnIndex3));
                    } else if (string2.equalsIgnoreCase(decrypt_string.decrypt(new int[]{35955, 0, 7, 1, 26, 29, 20, 44, 0, 22, 7}))) {
                        // Values of this type are also returned as raw bracketed text, without the
                        // splitting done in the first branch.
                        obj = cursor.getString(columnIndex3);
                    } else {
                        // An unrecognised type name keeps the key but maps it to null.
                        obj = null;
                    }
                    // Rows are applied in cursor order, so when a key repeats, its last row wins.
                    hashMap.put(string, obj);
                } while (cursor.moveToNext());
            }
            return hashMap;
        } catch (Throwable th) {
            return null;
        } finally {
            // Runs on every exit, including the early returns and the catch, so the cursor is
            // closed whenever it was opened.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
