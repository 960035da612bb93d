/*
 * Keeps per-code counters in small text files, adds to them when events are recorded, and later
 * harvests them for reporting or deletes the files. Every file operation is wrapped in a
 * DispatchTask with a numeric id and passed through dispatchRequest, which hands it to
 * CrashSession.lockAndRun with the shared fileLock and the file path. handleMessage maps the same
 * ids onto the private workers: 751 increments a counter, 752 and 755 harvest a file, 754 merges
 * harvested counts into another file, and 753 and 756 delete a file. The code-to-name table
 * sFileNames is filled lazily and guarded by its own monitor. The one-time start-up recording in
 * initialize is guarded by sInitialized and stateLock.
 */
package com.uc.crashsdk;

import android.util.SparseArray;

import com.common.decrypt_string;
import com.uc.crashsdk.util.DispatchTask;
import com.uc.crashsdk.util.HandlerPool;
import com.uc.crashsdk.util.Logger;
import com.uc.crashsdk.util.Reporter;
import com.uc.crashsdk.util.SdkUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CrashFileStore {

    private static final boolean $assertionsDisabled;
    /**
     * Passed unchanged with every dispatched task, so all file work in this class goes to
     * lockAndRun with the same lock object plus the target path.
     */
    private static final Object fileLock;
    /**
     * Maps numeric codes to the names that key each counter inside a count file; it is read and
     * filled only while holding its own monitor.
     */
    private static final SparseArray<String> sFileNames;
    /**
     * Serialises the slow path of initialize so the start-up codes are recorded at most once.
     */
    private static final Object stateLock;
    /**
     * Becomes true only after initialize has queued its start-up increments; a skipped attempt
     * leaves it false so a later call can try again.
     */
    private static boolean sInitialized;
    
    static {
        $assertionsDisabled = true;
        fileLock = new Object();
        sFileNames = new SparseArray<>();
        stateLock = new Object();
        sInitialized = false;
    }
    
    static void recordError(int code) {
        // A count of one is the usual case, for example recordError(7) queues code 7 with count 1.
        recordErrorCode(code, 1);
        return;
    }
    
    /**
     * A zero count only logs a warning and never touches a file; any other value, negative
     * included, is queued as task 751 with args {code, cnt}. For example, recordErrorCode(2, 1)
     * queues {2, 1} against the last-crash path.
     */
    static void recordErrorCode(int code, int cnt) {
        if (cnt == 0) {
            Logger.warn(new StringBuilder(decrypt_string.decrypt(new int[]{8784, 17, 52, 52, 112, 35, 36, 49, 36, 112, 54, 63, 34, 112, 36, 41, 32, 53, 112})).append(code).append(decrypt_string.decrypt(new int[]{7884, 236, 187, 165, 184, 164, 236, 175, 163, 185, 162, 184, 236, 252, 237})).toString());
        } else {
            dispatchRequest(CrashSession.getLastCrashPath(), new DispatchTask(751, new Object[]{Integer.valueOf(code), Integer.valueOf(cnt)}));
        }
        return;
    }
    
    /**
     * Runs as task 751: adds cnt to the counter named for code in the last-crash file and returns
     * true only when the rewritten content was written out. A code missing from sFileNames is
     * logged and the file is left as it was.
     */
    private static boolean incrementCountInFile(int code, int cnt) {
        boolean result = false;
        try {
            // A failure to create the directory is only logged; the file creation below may then
            // fail too and is logged in the same way.
            CrashSession.ensureMainDir();
        } catch (Throwable t) {
            SdkUtils.logException(t);
        }
        try {
            String fileName = getFileNameById(code);
            if (fileName != null) {
                String path = CrashSession.getLastCrashPath();
                File file = new File(path);
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                } catch (Throwable t) {
                    SdkUtils.logException(t);
                }
                // Null means the file is missing or no read buffer could be allocated; an empty
                // buffer means the file exists but had no text.
                StringBuffer content = CrashFileStore.readFileContent(file);
                // A new or empty file first gets a header made of CrashEnv.getHeaderInfo() framed
                // by two fixed strings, so counters always follow a header.
                if (SdkUtils.isEmpty(content)) {
                    if (content == null) {
                        content = new StringBuffer();
                    }
                    content.append(decrypt_string.decrypt(new int[]{13669, 62}));
                    content.append(CrashEnv.getHeaderInfo());
                    content.append(decrypt_string.decrypt(new int[]{18884, 153, 206}));
                }
                // findCount yields 0 for a name not yet present, so the first increment stores cnt
                // itself; with a stored 3 and cnt 1, setCount writes 4.
                int oldCount = CrashFileStore.findCount(content, fileName);
                CrashFileStore.setCount(content, fileName, (oldCount + cnt));
                // FileWriter opens without append, so the whole file is replaced by the updated
                // buffer.
                result = CrashFileStore.writeFileContent(file, content);
            } else {
                Logger.error(decrypt_string.decrypt(new int[]{55351, 84, 69, 86, 68, 95, 68, 83, 92}), decrypt_string.decrypt(new int[]{60152, 171, 140, 153, 140, 216, 140, 129, 136, 157, 216, 150, 151, 140, 216, 157, 128, 145, 139, 140, 139, 194, 216}) + code, null);
            }
        } catch (Throwable t) {
            SdkUtils.logException(t);
        }
        return result;
    }
    
    /**
     * Returns the file's text from a single read call into a buffer of at most 1024 chars, so only
     * what that call returns is kept. Returns null when the file does not exist or no buffer can
     * be had, and an empty buffer when opening or reading fails with an Exception.
     */
    private static StringBuffer readFileContent(File file) {
        FileReader reader;
        if(file.exists()) {
            char[] chars = allocateCharBuffer();
            String tag = decrypt_string.decrypt(new int[]{57284, 167, 182, 165, 183, 172, 183, 160, 175});
            if(chars != null) {
                StringBuffer content = new StringBuffer();
                reader = null;
                try {
                    FileReader opened;
                    opened = new FileReader(file);
                    try {
                        // One read is enough for short files; anything beyond the chars this call
                        // returns is not read.
                        int read = opened.read(chars);
                        if(read > 0)
                            content.append(chars, 0, read);
                        // The opened reader is kept in the outer variable so the common close
                        // below releases it.
                        reader = opened;
                    } catch(Exception e) {
                        reader = opened;
                        SdkUtils.logException(e);
                        SdkUtils.closeQuietly(reader);
                        // Text is appended only after a successful read, so this early return
                        // hands back an empty buffer.
                        return content;
                    } catch(Throwable t) {
                        reader = opened;
                        SdkUtils.closeQuietly(reader);
                        // Non-Exception throwables such as errors are closed over and rethrown to
                        // the caller.
                        throw t;
                    }
                } catch(Exception e) {
                    // Reached when the FileReader constructor fails, for example if the file
                    // vanished after the exists check; reader is still null here.
                    SdkUtils.logException(e);
                }
                SdkUtils.closeQuietly(reader);
                return content;
            } else {
                Logger.error(tag, decrypt_string.decrypt(new int[]{33366, 36, 51, 55, 50, 21, 36, 55, 37, 62, 5, 34, 55, 34, 18, 55, 34, 55, 118, 55, 58, 58, 57, 53, 118, 52, 35, 48, 48, 51, 36, 118, 48, 55, 63, 58, 51, 50, 119}), null);
            }
        }
        return null;
    }
    
    /**
     * Returns the text between the first start mark and the next end mark after it, which the
     * harvest methods use as the module name. With marks S and E, the content "S abcE..." yields
     * "abc". A missing mark or empty text is logged and gives null.
     */
    private static String extractValue(StringBuffer content) {
        if (content == null) {
            return null;
        }
        String startMark = decrypt_string.decrypt(new int[]{47203, 56});
        int start = content.indexOf(startMark);
        String tag = decrypt_string.decrypt(new int[]{60031, 28, 13, 30, 12, 23, 12, 27, 20});
        if (start < 0) {
            Logger.error(tag, decrypt_string.decrypt(new int[]{57991, 224, 226, 243, 215, 245, 232, 228, 226, 244, 244, 201, 230, 234, 226, 189, 167, 196, 230, 233, 167, 233, 232, 243, 167, 225, 232, 242, 233, 227, 167, 247, 245, 232, 228, 226, 244, 244, 167, 233, 230, 234, 226, 167, 244, 243, 230, 245, 243, 166}), null);
            return null;
        }
        // The search for the end mark begins after the start mark, so an end mark that appears
        // earlier in the buffer is ignored.
        start += startMark.length();
        String endMark = decrypt_string.decrypt(new int[]{13609, 116});
        int end = content.indexOf(endMark, start);
        if (end < 0) {
            Logger.error(tag, decrypt_string.decrypt(new int[]{40336, 247, 245, 228, 192, 226, 255, 243, 245, 227, 227, 222, 241, 253, 245, 170, 176, 211, 241, 254, 176, 254, 255, 228, 176, 246, 255, 229, 254, 244, 176, 224, 226, 255, 243, 245, 227, 227, 176, 254, 241, 253, 245, 176, 245, 254, 244, 177}), null);
            return null;
        } else {
            String value = content.substring(start, end);
            if (value.length() <= 0) {
                Logger.error(tag, decrypt_string.decrypt(new int[]{60388, 131, 129, 144, 180, 150, 139, 135, 129, 151, 151, 170, 133, 137, 129, 222, 196, 148, 150, 139, 135, 129, 151, 151, 196, 138, 133, 137, 129, 196, 141, 151, 196, 129, 137, 148, 144, 157}), null);
                return null;
            } else {
                return value;
            }
        }
    }
    
    /**
     * Finds the first place name occurs as text anywhere in content, then the value mark after it,
     * and parses the digits up to the end mark. Matching is plain substring search, not by field.
     * Returns 0 when the name or value mark is absent, the text is not an integer, or the parsed
     * value is negative.
     */
    private static int findCount(StringBuffer content, String name) {
        int pos = content.indexOf(name);
        if (pos < 0) {
            return 0;
        }
        pos += name.length();
        String valueMark = decrypt_string.decrypt(new int[]{3220, 169});
        int valueStart = content.indexOf(valueMark, pos);
        if (valueStart < 0) {
            Logger.warn(new StringBuilder().append(name).append(decrypt_string.decrypt(new int[]{60521, 73, 5, 0, 7, 12, 73, 7, 6, 29, 73, 10, 6, 7, 29, 8, 0, 7, 73, 78, 84, 78, 72})).toString());
            return 0;
        } else {
            valueStart += valueMark.length();
            String endMark = decrypt_string.decrypt(new int[]{31534, 36});
            int valueEnd = content.indexOf(endMark, valueStart);
            // With no end mark the value runs to the end of the buffer, which covers a counter
            // written last without its terminator.
            if (valueEnd < 0) {
                valueEnd = content.length();
            }
            String text = content.substring(valueStart, valueEnd);
            int count = 0;
            try {
                // A parse failure is logged and leaves count at 0, so a damaged value counts as
                // zero and is overwritten by the next setCount.
                count = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                SdkUtils.logException(e);
            }
            if (count < 0) {
                count = 0;
            }
            return count;
        }
    }
    
    /**
     * Writes name, value mark, cnt and end mark for a new counter. An absent name with cnt 0 or
     * less adds nothing. A present name has everything from the name up to its next end mark
     * replaced, which keeps that end mark. For example, a stored 3 set to 5 becomes 5 in place,
     * and setting 0 keeps the entry with value 0 rather than removing it.
     */
    private static void setCount(StringBuffer content, String name, int cnt) {
        int pos = content.indexOf(name);
        String valueMark = decrypt_string.decrypt(new int[]{22327, 10});
        String endMark = decrypt_string.decrypt(new int[]{10527, 21});
        if (pos < 0) {
            if (cnt > 0) {
                content.append(name);
                content.append(valueMark);
                content.append(cnt);
                content.append(endMark);
            } else {
                return;
            }
        } else {
            int end = content.indexOf(endMark, pos);
            if (end < 0) {
                // Without an end mark the replacement runs to the end of the buffer, so the
                // rewritten counter is then left without one.
                end = content.length();
            }
            content.replace(pos, end, new StringBuilder().append(name).append(valueMark).append(String.valueOf(cnt)).toString());
        }
        return;
    }
    
    /**
     * Writes the whole buffer in one call and returns true once that call has returned; written is
     * set before the writer is closed.
     */
    private static boolean writeFileContent(File file, StringBuffer content) {
        boolean written = false;
        FileWriter writer = null;
        try {
            FileWriter opened  = new FileWriter(file);
            try {
                String text = content.toString();
                opened.write(text, 0, text.length());
                written = true;
                writer = opened;
            } catch (Exception e) {
                writer = opened;
                SdkUtils.logException(e);
                SdkUtils.closeQuietly(writer);
                return written;
            } catch (Throwable t) {
                writer = opened;
                SdkUtils.closeQuietly(writer);
                throw t;
            }
        } catch (Exception e) {
                // Reached when the FileWriter constructor fails, so writer is still null and false
                // is returned.
                SdkUtils.logException(e);
                SdkUtils.closeQuietly(writer);
                return written;
        }
        SdkUtils.closeQuietly(writer);
        return written;
    }
    
    /**
     * Runs as task 752: reads a count file, takes the module name from its header, and for every
     * known code with a positive count reports it through Reporter.addCount and zeroes it in
     * memory. It returns false when the file is empty or has no module name, and true otherwise,
     * even when no counter was positive.
     */
    private static boolean processPendingFile(String file) {
        File pendingFile = new File(file);
        StringBuffer content = readFileContent(pendingFile);
        if (SdkUtils.isEmpty(content)) return false;
        
        String moduleName = extractValue(content);
        if (moduleName == null || moduleName.length() <= 0) {
            Logger.error(decrypt_string.decrypt(new int[]{1182, 253, 236, 255, 237, 246, 237, 250, 245}), decrypt_string.decrypt(new int[]{48715, 57, 46, 59, 36, 57, 63, 8, 57, 42, 56, 35, 24, 63, 42, 63, 2, 38, 59, 39, 113, 107, 59, 57, 36, 40, 46, 56, 56, 107, 37, 42, 38, 46, 107, 34, 56, 107, 34, 37, 61, 42, 39, 34, 47}), null);
            return false;
        } else {
            boolean isChanged = false;
            // Works on a copy so the loop neither holds the sFileNames monitor nor depends on it
            // afterwards.
            SparseArray<String> fileNames = cloneFileNames();
            HashMap<String,Integer> counts = new HashMap<>();
            boolean isDebug = CrashConfig.isDebug();
            String splitLine = decrypt_string.decrypt(new int[]{49138, 248});
            StringBuffer outMsg = null;
            if (isDebug) {
                outMsg = new StringBuffer();
                outMsg.append(decrypt_string.decrypt(new int[]{44728, 202, 221, 200, 215, 202, 204, 251, 202, 217, 203, 208, 235, 204, 217, 204, 241, 213, 200, 212, 130, 152, 200, 202, 215, 219, 221, 203, 203, 246, 217, 213, 221, 130, 152}));
                outMsg.append(moduleName + splitLine);
            }
            
            // The file is saved even if reporting fails part-way.
            try {
                // SparseArray keeps its keys sorted, so counters are handled in ascending code
                // order.
                for (int i = 0 ; i < fileNames.size() ; i++) {
                    int index = fileNames.keyAt(i);
                    String fileName = fileNames.get(index);
                    int num = CrashFileStore.findCount(content, fileName);
                    // Counters at zero are skipped, so a file whose counters are all zero is
                    // neither rewritten nor forwarded.
                    if (num > 0) {
                        if (isDebug)  {
                            outMsg.append(decrypt_string.decrypt(new int[]{46463, 17, 30, 18, 26, 69, 95}));
                            outMsg.append(fileName);
                            outMsg.append(decrypt_string.decrypt(new int[]{14160, 124, 112, 59, 53, 41, 106, 112}));
                            outMsg.append(index);
                            outMsg.append(decrypt_string.decrypt(new int[]{18892, 224, 236, 175, 163, 185, 162, 184, 246, 236}));
                            outMsg.append(num);
                            outMsg.append(splitLine);
                        }
                        Reporter.addCount(moduleName, index, num);
                        // counts gains each entry at the same moment it is zeroed in the buffer,
                        // so the rewritten file and the forwarded map always match.
                        counts.put(fileName, Integer.valueOf(num));
                        CrashFileStore.setCount(content, fileName, 0);
                        isChanged = true;
                    }
                }
            
                if (isDebug) Logger.debug(outMsg.toString());
            } finally {
                // Nothing is written or forwarded when no counter was positive; the forwarded file
                // is named by the base name of the harvested path.
                if (isChanged) {
                    writeFileContent(pendingFile, content);
                    if (counts.size() > 0)
                        reportEntries(moduleName, counts, CrashSession.toBaseName(file));
                }
            }
            return true;
        }
    }
    
    /**
     * Queues task 754 to merge entries into outFile under that file's name. An empty map returns
     * silently; an empty name or outFile is logged and nothing is queued.
     */
    private static void reportEntries(String name, HashMap<String, Integer> entries, String outFile) {
        String TAG = decrypt_string.decrypt(new int[]{53194, 169, 184, 171, 185, 162, 185, 174, 161});
        if (entries.size() <= 0) {
            return;
        } else if(SdkUtils.isEmpty(name)) {
            Logger.error(TAG, decrypt_string.decrypt(new int[]{54667, 232, 234, 232, 227, 238, 217, 238, 251, 228, 249, 255, 238, 239, 216, 255, 234, 255, 248, 205, 228, 249, 200, 234, 231, 231, 233, 234, 232, 224, 177, 171, 251, 249, 228, 232, 238, 248, 248, 197, 234, 230, 238, 171, 226, 248, 171, 229, 254, 231, 231}), null);
        } else if(SdkUtils.isEmpty(outFile)) {
            Logger.error(TAG, decrypt_string.decrypt(new int[]{1718, 213, 215, 213, 222, 211, 228, 211, 198, 217, 196, 194, 211, 210, 229, 194, 215, 194, 197, 240, 217, 196, 245, 215, 218, 218, 212, 215, 213, 221, 140, 150, 213, 215, 218, 218, 212, 215, 213, 221, 245, 215, 213, 222, 211, 240, 223, 218, 211, 230, 215, 194, 222, 248, 215, 219, 211, 150, 223, 197, 150, 216, 195, 218, 218}), null);
        } else {
            dispatchRequest(outFile, new DispatchTask(754, new Object[]{name, entries, outFile}));
        }
    }
    
    /**
     * Runs as task 754: merges harvested counts into outFile by adding each positive entry to the
     * counter already stored there. For example, a stored 2 plus an entry of 3 is written as 5. A
     * new or empty file first gets a header framing name, which extractValue later reads back as
     * the module name.
     */
    private static void saveEntries(String name, HashMap<String, Integer> entries, String outFile) {
        try {
            CrashSession.ensureMainDir();
        } catch (Throwable t) {
            SdkUtils.logException(t);
        }

        try {
            File file = new File(outFile);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Throwable t) {
                SdkUtils.logException(t);
            }

            boolean isChanged = false;
            StringBuffer content = CrashFileStore.readFileContent(file);
            if (SdkUtils.isEmpty(content)) {
                if (content == null) {
                    content = new StringBuffer();
                }
                content.append(decrypt_string.decrypt(new int[]{13399, 12}));
                content.append(name);
                content.append(decrypt_string.decrypt(new int[]{465, 140, 219}));
            }
            // HashMap iteration order is unspecified, so new names may be appended in any order.
            Iterator<Map.Entry<String, Integer>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                int count = entry.getValue().intValue();
                if (count > 0) {
                    String key = entry.getKey();
                    int oldCount = CrashFileStore.findCount(content, key);
                    CrashFileStore.setCount(content, key, oldCount + count);
                    isChanged = true;
                }
            }

            // If no entry was positive the file is not written, even when a header was just built
            // for an empty file.
            if (isChanged) {
                CrashFileStore.writeFileContent(file, content);
            }
        } catch (Throwable t) {
            SdkUtils.logException(t);
        }
    }
    
    /**
     * At start-up only the pending path is queued, giving 0 or 1. Otherwise each file from
     * listNativeFiles is queued as task 755. The result counts dispatches that returned true, not
     * counters found.
     */
    static int countPendingFiles(boolean isStartup) {
        int count = 0;
        if (isStartup) {
            if (reportFile(CrashSession.getPendingPath())) {
                count = 1;
            }
        } else {
            File[] filelist = CrashSession.listNativeFiles();
            if (filelist != null) {
                int length = filelist.length;
                int cnt = 0;
                while ( cnt < length) {
                    File exFile = filelist[cnt];
                    if (reportFile(exFile.getAbsolutePath())) {
                        ++count;
                    }
                    cnt++;
                }
            }
        }
        return count;
    }
    
    /**
     * An empty name or a missing file returns false without dispatching anything; otherwise the
     * result is whatever lockAndRun returns for task 755.
     */
    private static boolean reportFile(String name) {
        if(SdkUtils.isEmpty(name)) return false;
        
        boolean ret = false;
        if(new File(name).exists()) {
            ret = dispatchRequest(name, new DispatchTask(755, new Object[]{name}));
        }
        return ret;
    }
    
    /**
     * Runs as task 755: harvests like processPendingFile but reports each positive counter through
     * CrashCallbacks.dispatchAddCrashStats and forwards nothing to another file. It returns true
     * only when at least one counter was reported and zeroed, where processPendingFile returns
     * true as soon as a module name is found.
     */
    private static boolean processFileInternal(String name) {
        if (!CrashFileStore.$assertionsDisabled && name == null) {
            throw new AssertionError();
        }
        File file = new File(name);
        boolean isChanged = false;
        StringBuffer fileBuf = readFileContent(file);
        
        if (SdkUtils.isEmpty(fileBuf)) return false;
        
        String moduleName = extractValue(fileBuf);
        if (moduleName == null || moduleName.length() <= 0) {
            Logger.error(decrypt_string.decrypt(new int[]{26939, 88, 73, 90, 72, 83, 72, 95, 80}), decrypt_string.decrypt(new int[]{45282, 140, 141, 150, 139, 132, 155, 177, 150, 131, 150, 145, 166, 135, 150, 131, 139, 142, 171, 143, 146, 142, 216, 194, 146, 144, 141, 129, 135, 145, 145, 194, 140, 131, 143, 135, 194, 139, 145, 194, 139, 140, 148, 131, 142, 139, 134}), null);
            return false;
        } else {
            SparseArray<String> mapFileToIndex = CrashFileStore.cloneFileNames();
            boolean isDebug = CrashConfig.isDebug();
            String splitLine = decrypt_string.decrypt(new int[]{14603, 1});
            StringBuffer outMsg = null;
            if (isDebug) {
                outMsg = new StringBuffer();
                outMsg.append(decrypt_string.decrypt(new int[]{32688, 222, 223, 196, 217, 214, 201, 227, 196, 209, 196, 195, 244, 213, 196, 209, 217, 220, 249, 221, 192, 220, 138, 144, 192, 194, 223, 211, 213, 195, 195, 254, 209, 221, 213, 138, 144}));
                outMsg.append(moduleName + splitLine);
            }
        
            // The file is saved even if dispatching fails part-way.
            try {
                // Iterates a cloned snapshot in ascending key order, as in processPendingFile.
                for (int i = 0 ; i < mapFileToIndex.size() ; i++) {
                    int index = mapFileToIndex.keyAt(i);
                    String fileName = mapFileToIndex.get(index);
                    int num = CrashFileStore.findCount(fileBuf, fileName);
                    if (num > 0) {
                        if (isDebug)  {
                            outMsg.append(decrypt_string.decrypt(new int[]{38783, 17, 30, 18, 26, 69, 95}));
                            outMsg.append(fileName);
                            outMsg.append(decrypt_string.decrypt(new int[]{33822, 50, 62, 117, 123, 103, 36, 62}));
                            outMsg.append(index);
                            outMsg.append(decrypt_string.decrypt(new int[]{21249, 45, 33, 98, 110, 116, 111, 117, 59, 33}));
                            outMsg.append(num);
                            outMsg.append(splitLine);
                        }
                        CrashCallbacks.dispatchAddCrashStats(moduleName, index, num);
                        CrashFileStore.setCount(fileBuf, fileName, 0);
                        isChanged = true;
                    }
                }
            
                if (isDebug) {
                    Logger.debug(outMsg.toString());
                }

                if (isChanged) {
                    // Sent once per file after the loop, with code 1000000 and count 0, and only
                    // when at least one real counter was reported.
                    CrashCallbacks.dispatchAddCrashStats(moduleName, 1000000, 0);
                }
            } finally {
                if (isChanged) {
                    // The zeroed buffer is saved whether the loop finished or threw, so counters
                    // already reported are not sent again.
                    CrashFileStore.writeFileContent(file, fileBuf);
                }
            }
        
            return isChanged;
        }
    }
    
    /**
     * Walks the same files as countPendingFiles: the pending path at start-up, otherwise each
     * native file. Each existing file is queued as task 756, which handleMessage answers by
     * deleting the file. Returns how many dispatches returned true.
     */
    static int countFilesInDir(boolean isStartup) {
        int count = 0;
        if (isStartup) {
            if (reportFileNative(CrashSession.getPendingPath())) {
                count = 1;
            }
        } else {
            File[] nativeFiles = CrashSession.listNativeFiles();
            if (nativeFiles != null) {
                int length = nativeFiles.length;
                
                for (int cnt = 0 ; cnt < length ; cnt++) {
                    File f = nativeFiles[cnt];
                    if (CrashFileStore.reportFileNative(f.getAbsolutePath())) {
                        ++count;
                    }
                }
            
            }
        }
        return count;
    }
    
    /**
     * Missing or empty paths return false before anything is queued.
     */
    private static boolean reportFileNative(String filePath) {
        if (SdkUtils.isEmpty(filePath)) {
            return false;
        } else if (!new File(filePath).exists()) {
            return false;
        } else {
            return CrashFileStore.dispatchRequest(filePath, new DispatchTask(756, new Object[]{filePath}));
        }
    }
    
    // Halves the size when allocation fails, giving up below 512 chars.
    private static char[] allocateCharBuffer() {
        // Traced: 1024 is tried first; if that fails 512 is tried; a second failure makes bufLen
        // 256, which is below 512 and ends the loop with null, so there are at most two attempts.
        int bufLen = 1024;
        char[] chars = null;
        do {
            try {
                chars = new char[bufLen];
            } catch (Throwable t) {
                bufLen = bufLen / 2;
                if (bufLen < 512) {
                    break;
                }
            }
        } while (chars == null && bufLen > 0);
        
        return chars;
    }
    
    /**
     * The single route for every file task: the path and task go to lockAndRun together with the
     * shared fileLock, and its boolean is returned unchanged.
     */
    private static boolean dispatchRequest(String name, DispatchTask task) {
        return CrashSession.lockAndRun(fileLock, name, task);
    }
    
    /**
     * Reporter.shouldSkip may veto the harvest for this phase, in which case nothing is queued and
     * false is returned; otherwise task 752 runs processPendingFile on name.
     */
    static boolean reportSingleFile(String name, boolean isStartup) {
        String msg = decrypt_string.decrypt(new int[]{54317, 78, 95, 76, 94, 69, 13, 73, 72, 89, 76, 68, 65, 13, 95, 72, 93, 66, 95, 89});
        if(Reporter.shouldSkip(isStartup, msg)) return false;
        
        return dispatchRequest(name, new DispatchTask(752, new Object[]{name}));
    }
    
    /**
     * Populates the table first if needed; codes without an entry give null, which
     * incrementCountInFile treats as an unknown code.
     */
    private static String getFileNameById(int index) {
        CrashFileStore.initFileNames();
        synchronized (CrashFileStore.sFileNames) {
            return CrashFileStore.sFileNames.get(index);
        }
    }
    
    /**
     * Returns a snapshot copy taken under the monitor, so callers can iterate it without holding
     * the lock.
     */
    private static SparseArray<String> cloneFileNames() {
        CrashFileStore.initFileNames();
        synchronized (CrashFileStore.sFileNames) {
            return CrashFileStore.sFileNames.clone();
        }
    }
    
    /**
     * Fills the table only while it is empty, and only under its monitor, so readers see either no
     * entries or all 39. The keys are not contiguous, for example 1 to 32 with gaps, 40 to 43, 100
     * to 102, 200 and 201. Every code that initialize records has an entry here.
     */
    private static void initFileNames() {
        synchronized (CrashFileStore.sFileNames) {
            if (CrashFileStore.sFileNames.size() == 0) {
                SparseArray<String> mapFileToIndex = CrashFileStore.sFileNames;
                mapFileToIndex.put(100, decrypt_string.decrypt(new int[]{28417, 114, 117, 96, 115, 117, 94, 113, 119}));
                mapFileToIndex.put(102, decrypt_string.decrypt(new int[]{30130, 193, 198, 211, 192, 198, 237, 218, 194, 196}));
                mapFileToIndex.put(1, decrypt_string.decrypt(new int[]{42466, 131, 142, 142, 189, 131, 142, 142}));
                mapFileToIndex.put(2, decrypt_string.decrypt(new int[]{50567, 230, 235, 235, 216, 225, 224}));
                mapFileToIndex.put(101, decrypt_string.decrypt(new int[]{38030, 239, 226, 226, 209, 236, 233}));
                mapFileToIndex.put(3, decrypt_string.decrypt(new int[]{39849, 195, 200, 223, 200, 246, 207, 206}));
                mapFileToIndex.put(4, decrypt_string.decrypt(new int[]{56873, 67, 72, 95, 72, 118, 75, 78}));
                mapFileToIndex.put(7, decrypt_string.decrypt(new int[]{52212, 154, 149, 128, 157, 130, 145, 171, 146, 147}));
                mapFileToIndex.put(8, decrypt_string.decrypt(new int[]{45002, 164, 171, 190, 163, 188, 175, 149, 168, 173}));
                mapFileToIndex.put(27, decrypt_string.decrypt(new int[]{13024, 142, 129, 148, 137, 150, 133, 191, 129, 142, 146, 191, 134, 135}));
                mapFileToIndex.put(28, decrypt_string.decrypt(new int[]{56385, 47, 32, 53, 40, 55, 36, 30, 32, 47, 51, 30, 35, 38}));
                mapFileToIndex.put(9, decrypt_string.decrypt(new int[]{26123, 101, 106, 127, 98, 125, 110, 84, 100, 96}));
                mapFileToIndex.put(10, decrypt_string.decrypt(new int[]{38848, 181, 174, 165, 184, 176, 159, 161, 174, 178}));
                mapFileToIndex.put(29, decrypt_string.decrypt(new int[]{56349, 104, 115, 120, 101, 109, 66, 113, 114, 106, 112, 120, 112}));
                mapFileToIndex.put(30, decrypt_string.decrypt(new int[]{8079, 250, 225, 234, 247, 255, 208, 228, 230, 227, 227, 234, 235}));
                mapFileToIndex.put(31, decrypt_string.decrypt(new int[]{14283, 190, 165, 174, 179, 187, 148, 174, 179, 162, 191}));
                mapFileToIndex.put(32, decrypt_string.decrypt(new int[]{16712, 61, 38, 45, 48, 56, 23, 58, 45, 59, 60, 41, 58, 60}));
                mapFileToIndex.put(11, decrypt_string.decrypt(new int[]{47766, 227, 248, 243, 238, 230, 201, 240, 241}));
                mapFileToIndex.put(12, decrypt_string.decrypt(new int[]{38021, 240, 235, 224, 253, 245, 218, 231, 226}));
                mapFileToIndex.put(40, decrypt_string.decrypt(new int[]{36011, 202, 197, 217, 244, 205, 204}));
                mapFileToIndex.put(41, decrypt_string.decrypt(new int[]{4384, 65, 78, 82, 127, 66, 71}));
                mapFileToIndex.put(42, decrypt_string.decrypt(new int[]{27530, 235, 228, 248, 213, 233, 248, 213, 236, 237}));
                mapFileToIndex.put(43, decrypt_string.decrypt(new int[]{15584, 129, 142, 146, 191, 131, 146, 191, 130, 135}));
                mapFileToIndex.put(13, decrypt_string.decrypt(new int[]{54014, 146, 145, 153, 161, 139, 142, 161, 141, 139, 157, 157}));
                mapFileToIndex.put(14, decrypt_string.decrypt(new int[]{17624, 180, 183, 191, 135, 173, 168, 135, 190, 185, 177, 180}));
                mapFileToIndex.put(15, decrypt_string.decrypt(new int[]{11111, 11, 8, 0, 56, 2, 10, 23, 19, 30}));
                mapFileToIndex.put(200, decrypt_string.decrypt(new int[]{63932, 208, 211, 219, 227, 200, 209, 204}));
                mapFileToIndex.put(16, decrypt_string.decrypt(new int[]{42409, 197, 198, 206, 246, 200, 203, 205, 246, 200, 197, 197}));
                mapFileToIndex.put(22, decrypt_string.decrypt(new int[]{29112, 212, 215, 223, 231, 217, 218, 220, 231, 218, 205, 209, 212, 204, 209, 214}));
                mapFileToIndex.put(23, decrypt_string.decrypt(new int[]{16107, 135, 132, 140, 180, 138, 137, 143, 180, 136, 158, 152, 159, 132, 134}));
                mapFileToIndex.put(17, decrypt_string.decrypt(new int[]{23964, 240, 243, 251, 195, 240, 253, 238, 251, 249}));
                mapFileToIndex.put(18, decrypt_string.decrypt(new int[]{58846, 178, 177, 185, 129, 171, 174, 129, 191, 178, 178}));
                mapFileToIndex.put(19, decrypt_string.decrypt(new int[]{41261, 65, 66, 74, 114, 88, 93, 114, 79, 84, 89, 72, 94}));
                mapFileToIndex.put(20, decrypt_string.decrypt(new int[]{28574, 242, 241, 249, 193, 235, 238, 193, 253, 236, 255, 237, 246}));
                mapFileToIndex.put(21, decrypt_string.decrypt(new int[]{18246, 42, 41, 33, 25, 51, 54, 25, 37, 51, 53, 50, 41, 43}));
                mapFileToIndex.put(24, decrypt_string.decrypt(new int[]{22379, 7, 4, 12, 52, 17, 2, 27, 27, 14, 15}));
                mapFileToIndex.put(201, decrypt_string.decrypt(new int[]{14981, 233, 234, 226, 218, 224, 235, 230, 224, 225}));
                mapFileToIndex.put(25, decrypt_string.decrypt(new int[]{40731, 119, 116, 124, 68, 105, 126, 117, 122, 118, 126, 127}));
                mapFileToIndex.put(26, decrypt_string.decrypt(new int[]{10161, 221, 222, 214, 238, 194, 208, 215, 212, 238, 194, 218, 216, 193}));
            }
        }
    }
    
    /**
     * Does nothing unless stat reporting is enabled and the uid is not a system one. Environment
     * and Reporter are prepared in every process, but only the main process records start-up
     * codes, harvests the last-crash file and flushes.
     */
    static void checkAndReport(boolean isStartup) {
        if (!CrashConfig.isEnableStatReport()) {
            return;
        } else if (CrashSession.isSystemUid()) {
            return;
        } else {
            CrashEnv.prepare();
            if (!Reporter.isPrepared()) {
                Reporter.prepare(isStartup);
            }

            if (CrashSession.isMainProcess()) {
                // initialize is called before reportSingleFile so its increments to the last-crash
                // file are dispatched ahead of that file's harvest.
                CrashFileStore.initialize(isStartup);
                CrashFileStore.reportSingleFile(CrashSession.getLastCrashPath(), isStartup);
                Reporter.flush(isStartup);
            }
            return;
        }
    }
    
    /**
     * Queues a harvest (task 752) for each dump file with isStartup false and returns how many
     * dispatches returned true; a null listing gives 0.
     */
    static int countAllFiles() {
        int count = 0;
        File[] dumpFiles = CrashSession.listDumpFiles();
        if (dumpFiles != null) {
            int length = dumpFiles.length;

            for (int cnt = 0; cnt < length; ++cnt) {
                File dumpFile = dumpFiles[cnt];
                if (CrashFileStore.reportSingleFile(dumpFile.getAbsolutePath(), false)) {
                    ++count;
                }
            }

        }
        return count;
    }
    
    /**
     * Queues task 753, which deletes name if it exists; the result is what lockAndRun returns.
     */
    static boolean deleteFile(String name) {
        return CrashFileStore.dispatchRequest(name, new DispatchTask(753, new Object[]{name}));
    }
    
    /**
     * Counts the dump files whose delete task dispatched with a true result; a null listing gives
     * 0.
     */
    static int deleteAllFiles() {
        int deleted = 0;
        File[] dumpFiles = CrashSession.listDumpFiles();
        if (dumpFiles != null) {
            int length = dumpFiles.length;
            int cnt = 0;
            while ( cnt < length) {
                File dumpFile = dumpFiles[cnt];
                if (CrashFileStore.deleteFile(dumpFile.getAbsolutePath())) {
                    ++deleted;
                }
                ++cnt;
            }

        }
        return deleted;
    }
    
    static void scheduleRetry() {
        // Posts task id 700 on handler 1 after 3000 ms; 700 is the id onMessage answers by calling
        // initialize(false).
        HandlerPool.postDelayed(1, new DispatchTask(700), 3000L);
        return;
    }
    
    /**
     * Records start-up codes once per process. The unlocked check is a fast path and the check
     * under stateLock decides. If shouldSkip vetoes, sInitialized stays false so a later call can
     * retry.
     */
    static void initialize(boolean isStartup) {
        if(CrashFileStore.sInitialized)
            return;
        synchronized (CrashFileStore.stateLock) {
            if (!CrashFileStore.sInitialized) {
                String msg = decrypt_string.decrypt(new int[]{13524, 183, 166, 181, 167, 188, 244, 176, 177, 160, 181, 189, 184});
                if(!Reporter.shouldSkip(isStartup, msg)) {
                    boolean hasError = true;
                    // Token A gives code 2 and token B, checked only without A, gives 101; with
                    // either, a true checkNativeState adds 42 or 43, and code 1 is added. For
                    // example, token A with native state true records 2, 42, 1 and 100, each by
                    // one.
                    if (CrashSession.hasTokenA()) {
                        recordErrorCode(2, 1);
                        if (CrashSession.checkNativeState()) {
                            recordErrorCode(42, 1);
                        }
                    } else {
                        if (CrashSession.hasTokenB()) {
                            recordErrorCode(101, 1);
                            if (CrashSession.checkNativeState()) {
                                recordErrorCode(43, 1);
                            }
                        } else {
                            hasError = false;
                        }
                    }
                    if (hasError) {
                        recordErrorCode(1, 1);
                    }
                    // Code 100 is recorded on every successful initialisation, with or without a
                    // token.
                    recordErrorCode(100, 1);
                    CrashFileStore.sInitialized = true;
                }
            }
        }
    }
    
    public static void onMessage(int report) {
        // Any other value is ignored.
        if(report == 700)
            initialize(false);
    }
    
    /**
     * Runs the worker for a task id with its args: 751 takes {Integer code, Integer count}, 754
     * takes {name, HashMap, outFile}, and 752, 753, 755 and 756 take {path}. Unknown ids return
     * false.
     */
    public static boolean handleMessage(int what, Object[] args) {
        File file;
        switch (what) {
            case 751: {
                if (!CrashFileStore.$assertionsDisabled && args == null) {
                    throw new AssertionError();
                }
                return CrashFileStore.incrementCountInFile(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
            }
            case 752: {
                if (!CrashFileStore.$assertionsDisabled && args == null) {
                    throw new AssertionError();
                }
                return CrashFileStore.processPendingFile((String) args[0]);
            }
            case 753: {
                if (!$assertionsDisabled && args == null) {
                    throw new AssertionError();
                }
                // Returns true whenever the file existed; the result of delete itself is not
                // checked.
                file = new File((String) args[0]);
                if (file.exists()) {
                    file.delete();
                    return true;
                }
                return false;
            }
            case 754: {
                if (!CrashFileStore.$assertionsDisabled && args == null) {
                    throw new AssertionError();
                }
                // args[1] is cast back to the HashMap that reportEntries put there; the task
                // always returns true because saveEntries only logs its failures.
                CrashFileStore.saveEntries((String) args[0], (HashMap<String, Integer>) args[1], (String) args[2]);
                return true;
            }
            case 755: {
                if (!CrashFileStore.$assertionsDisabled && args == null) {
                    throw new AssertionError();
                }
                return CrashFileStore.processFileInternal((String) args[0]);
            }
            case 756: {
                if (!$assertionsDisabled && args == null) {
                    throw new AssertionError();
                }
                // Same delete rule as task 753, reached through countFilesInDir for pending and
                // native files.
                file = new File((String) args[0]);
                if (file.exists()) {
                    file.delete();
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
