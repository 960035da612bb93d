package com.bytedance.sdk.openadsdk.core.multipro.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.prefs.PrefsContentProvider;
import com.bytedance.sdk.component.prefs.ProviderConfig;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The provider's calls as the multi-process provider hands them on, in one process. Each call
 * splits the path and names the process with its own hidden strings, so each URI is built from the
 * arrays of the call it goes to.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiProcessProviderTest {
    private static final String TABLE = "ad_event";

    private static Uri uri(int[] separator, int[] process, String tail) {
        return uri("content://host/root", separator, process, tail);
    }

    private static Uri uri(String base, int[] separator, int[] process, String tail) {
        String sep = decrypt_string.decrypt(separator);
        return Uri.parse(base + sep + "sdk" + sep + decrypt_string.decrypt(process) + sep + tail);
    }

    private static int count(ITTProvider provider, String selection, String[] args) {
        try (Cursor cursor = provider.query(uri(new int[]{43072, 111},
                new int[]{27985, 37, 37, 62, 33, 52, 63, 34, 53, 58, 127, 53, 51}, TABLE),
                new String[]{"name"}, selection, args, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void sqlSentThroughTheProviderReachesTheSharedDatabase() {
        ITTProvider provider = new MultiProcessProvider();
        provider.injectContext(RuntimeEnvironment.getApplication());
        provider.init();

        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE + " (name TEXT, times INTEGER)";
        String sep = decrypt_string.decrypt(new int[]{39427, 44});
        Uri execute = uri(new int[]{39427, 44}, new int[]{30031, 59, 59, 32, 63, 42, 33, 60, 43, 36, 97, 43, 45},
                TABLE + sep + decrypt_string.decrypt(new int[]{12848, 85, 72, 85, 83, 99, 97, 124}))
                .buildUpon().appendQueryParameter(decrypt_string.decrypt(new int[]{27327, 204, 206, 211}), Uri.encode(sql)).build();
        assertNull(provider.getType(execute));

        ContentValues values = new ContentValues();
        values.put("name", "show");
        values.put("times", 1);
        provider.insert(uri(new int[]{35394, 109}, new int[]{25973, 1, 1, 26, 5, 16, 27, 6, 17, 30, 91, 17, 23}, TABLE), values);
        assertEquals(1, count(provider, null, null));

        ContentValues update = new ContentValues();
        update.put("times", 2);
        assertEquals(1, provider.update(uri(new int[]{64633, 86},
                new int[]{62890, 222, 222, 197, 218, 207, 196, 217, 206, 193, 132, 206, 200}, TABLE),
                update, "name = ?", new String[]{"show"}));
        assertEquals(1, count(provider, "times = ?", new String[]{"2"}));

        assertEquals(1, provider.delete(uri(new int[]{43575, 24},
                new int[]{31885, 249, 249, 226, 253, 232, 227, 254, 233, 230, 163, 233, 239}, TABLE),
                "name = ?", new String[]{"show"}));
        assertEquals(0, count(provider, null, null));
    }

    @Test
    public void anotherProcessNameOrAShortPathTouchesNothing() {
        ITTProvider provider = new MultiProcessProvider();
        provider.injectContext(RuntimeEnvironment.getApplication());
        assertNull(provider.query(uri(new int[]{43072, 111}, new int[]{1}, TABLE), null, null, null, null));
        assertEquals(0, provider.delete(Uri.parse("content://host/" + TABLE), null, null));
        assertNull(provider.getType(Uri.parse("content://host")));
    }

    /**
     * The app's declared provider hosts this one: a row written through the content resolver under
     * its table name is read back through the resolver, as another process reaches it.
     */
    @Test
    public void theDeclaredProviderHandsItsTableCallsToThisProvider() {
        Robolectric.buildContentProvider(PrefsContentProvider.class).create();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = "content://" + ProviderConfig.authority + "/" + new MultiProcessProvider().getTableName() + "/root";

        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE + " (name TEXT, times INTEGER)";
        String sep = decrypt_string.decrypt(new int[]{39427, 44});
        resolver.getType(uri(base, new int[]{39427, 44}, new int[]{30031, 59, 59, 32, 63, 42, 33, 60, 43, 36, 97, 43, 45},
                TABLE + sep + decrypt_string.decrypt(new int[]{12848, 85, 72, 85, 83, 99, 97, 124}))
                .buildUpon().appendQueryParameter(decrypt_string.decrypt(new int[]{27327, 204, 206, 211}), Uri.encode(sql)).build());
        ContentValues values = new ContentValues();
        values.put("name", "click");
        resolver.insert(uri(base, new int[]{35394, 109}, new int[]{25973, 1, 1, 26, 5, 16, 27, 6, 17, 30, 91, 17, 23}, TABLE), values);

        try (Cursor cursor = resolver.query(uri(base, new int[]{43072, 111},
                new int[]{27985, 37, 37, 62, 33, 52, 63, 34, 53, 58, 127, 53, 51}, TABLE), new String[]{"name"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("click", cursor.getString(0));
        }
    }
}
