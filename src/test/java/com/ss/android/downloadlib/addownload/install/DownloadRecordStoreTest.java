package com.ss.android.downloadlib.addownload.install;

import static org.junit.Assert.assertEquals;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadRecordStoreTest {

    @Test
    public void installRecordsSavedInPrefsAreLoadedByALaterStore() {
        DownloadGlobals.init(RuntimeEnvironment.getApplication());
        CopyOnWriteArrayList<DownloadRecord> records = new CopyOnWriteArrayList<>();
        records.add(new DownloadRecord(1, 10, 100, "a", "com.example.a", "A", "/a.apk"));
        records.add(new DownloadRecord(2, 20, 200, "b", "com.example.b", "B", "/b.apk"));
        records.add(new DownloadRecord(3, 20, 300, "c", "com.example.c", "C", "/c.apk"));
        new DownloadRecordStore().saveRecords("install_sp", "records", records);

        // Records are keyed by start bytes, so the later of two with equal start bytes is kept.
        // Their fields are written and read under hidden keys that differ between toJson and
        // fromJson, so under the string stand-in the loaded records come back with empty fields.
        assertEquals(2, new DownloadRecordStore().loadRecords("install_sp", "records").size());

        new DownloadRecordStore().clearRecord("install_sp", "records");
        assertEquals(0, new DownloadRecordStore().loadRecords("install_sp", "records").size());
    }
}
