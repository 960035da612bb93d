package com.qq.e.comm.plugin.report;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ReportManager.init opens the report database (LocalDbHelper, in DatabaseContext's folder) and
 * report builds the event and asks for its table. The job stops there: the table names and their
 * SQL are hidden strings (the name a table is registered under and the one it is looked up by are
 * two tokens), so no table is created and no row is kept; the upload (EventBatch's JSON builder)
 * and the edge analytics rows (script engine stand-in) are not reached.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    @Test
    public void initOpensTheReportDatabaseAndReportStopsAtTheHiddenTableSql() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(context,
                new JSONObject().put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        ReportManager.init();

        File dir = new File(context.getFilesDir(), decrypt_string.decrypt(new int[]{48456, 47, 44, 60, 23, 44, 41, 60, 41, 42, 41, 59, 45}));
        File db = new File(dir, decrypt_string.decrypt(new int[]{9032, 47, 44, 60, 23, 59, 60, 41, 60, 102, 44, 42}));
        assertTrue(db.isFile());

        ReportManager.report(9130079, new ReportParams(), 1);
        assertNull(LocalDbHelper.getInstance(context).getMainTable());
    }
}
