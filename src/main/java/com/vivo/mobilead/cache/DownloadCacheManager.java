/*
 * Keeps a disk cache of downloaded files that is bounded by size and age, and records every change
 * as a new line in an append-only index file. A single shared instance holds an in-memory map from
 * URL key to entry. init replays the index into that map, creates the cache directory and trims
 * it. addFile moves a finished temp file into place and records it. trim deletes entries older
 * than maxAge, then the earliest-inserted entries while the total is over maxSize. init and
 * addFile change the map under one static lock, while isFileCached reads it without that lock.
 * Because each change appends a line and reload replays lines in order, the last line for a key
 * decides its state.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.util.UrlKeyUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DownloadCacheManager {
    /**
     * Limit in bytes: 1024 × 3000 = 3,072,000 bytes by default.
     */
    private long maxSize = 1024* 3000;
    /**
     * Limit in milliseconds: 72 h × 3,600,000 = 259,200,000 ms, which still fits in int
     * arithmetic.
     */
    private long maxAge = 72 * 60 * 60 * 1000;
    /**
     * Recomputed on each trim as the summed size of entries that have not expired.
     */
    private long totalSize;
     /**
      * Insertion-ordered, so trim's size pass removes the entries that were first added before the
      * later ones; putting an existing key again keeps its original position.
      */
     private final LinkedHashMap<String,CacheEntry> entries = new LinkedHashMap<>();
    private static DownloadCacheManager instance = new DownloadCacheManager();
    /**
     * Serialises map changes and index appends made by init and addFile.
     */
    private static final byte[] lock = new byte[0];

    private DownloadCacheManager() {
        Collections.synchronizedMap(entries);
    }

    public static DownloadCacheManager getInstance() {
        return instance;
    }

    /**
     * Fixes the download concurrency at 10. The index is loaded before trimming so that trim can
     * see entries saved in earlier runs.
     */
    public void init(Context context) {
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        synchronized (lock) {
            loadIndex(context, entries);
            createCacheDir(context);
            trim(context);
        }
    }

    /**
     * Clamps to the range 1..50, so 0 becomes 1 and 80 becomes 50.
     */
    public void setMaxConcurrentDownloads(int count) {
        if (count < 1) {
            count = 1;
        }
        if (count > 50) {
            count = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(count);
    }

    /**
     * Input is in KB: 500 gives 512,000 bytes, and any negative value gives 1024 bytes. The new
     * limit only takes effect at the next trim.
     */
    public void setMaxSize(int sizeKb) {
        if (sizeKb < 0) {
            maxSize = 1024;
        } else {
            maxSize = sizeKb * 1024L;
        }
    }


    /**
     * Input is in minutes: 60 gives 3,600,000 ms, and zero or a negative value gives one minute.
     */
    public void setMaxAge(int minute) {
        if (minute <= 0) {
            maxAge = 1 * 60 * 1000;
        } else {
            maxAge = minute * 60 * 1000L;
        }
    }

    /**
     * Runs an age pass and then a size pass. Each removal deletes the file, appends a status line
     * to the index and drops the key from the map.
     */
    private void trim(Context context) {
        if (entries==null||entries.size()==0){
            return;
        }
        totalSize = 0;
        Iterator<String> keys = entries.keySet().iterator();
        while (keys.hasNext()){
            String key = keys.next();
            CacheEntry entry = entries.get(key);
            if (entry==null){
                continue;
            }

            // An expired entry whose file cannot be deleted stays in the map, but its size is not
            // added to totalSize.
            if(System.currentTimeMillis()-entry.lastModified>maxAge){
               if(deleteFile(context,entry.fileName)){
                   entry.status = decrypt_string.decrypt(new int[]{10612,48});
                   entry.lastModified = System.currentTimeMillis();
                   saveEntry(context,entry);
                   // Removing through the iterator lets the loop keep going without a
                   // ConcurrentModificationException.
                   keys.remove();
                   continue;
               }
            }else{
                totalSize+=entry.size;
            }
        }

        int count = entries.size();
        // The size pass needs more than one entry, so a single entry larger than maxSize is kept.
        if (totalSize>maxSize&&count>1){
            Set<Map.Entry<String, CacheEntry>> entrySet=entries.entrySet();
            Iterator<Map.Entry<String, CacheEntry>> iterator = entrySet.iterator();
            while (iterator.hasNext()){
                Map.Entry<String, CacheEntry> next = iterator.next();
                CacheEntry entry = next.getValue();
                if (entry==null){
                    continue;
                }
                // An entry whose file cannot be deleted is skipped and stays in the map.
                if (deleteFile(context,entry.fileName)) {
                    iterator.remove();
                    count--;
                    entry.lastModified = System.currentTimeMillis();
                    entry.status = decrypt_string.decrypt(new int[]{49157,87});
                    saveEntry(context,entry);
                    // With a limit of 3,072,000 and entries of 2,000,000, 1,500,000 and 1,000,000
                    // bytes, the total is 4,500,000. Removing the first entry leaves 2,500,000,
                    // which is under the limit, so the loop stops.
                    totalSize -= entry.size;
                    if (totalSize > maxSize && count != 1) {
                        continue;
                    }
                    break;
                }
            }
        }else {
            totalSize = 0;
        }
    }

    /**
     * Stamps the current time; putEntry sets the status later.
     */
    private CacheEntry createEntry(String fileName,String key,long size){
        CacheEntry entry = new CacheEntry();
        entry.fileName = fileName;
        entry.key = key;
        entry.size = size;
        entry.lastModified = System.currentTimeMillis();
        return entry;
    }

    /**
     * Moves the finished temp file to its cache path by rename, or by copy when rename fails.
     * Returns false if there is no temp file, both fail or something throws.
     */
    private boolean commitTempFile(Context context,String url){
        try {
            String filePath = getTempFilePath(context, url);
            File tempFile = new File(filePath);
            String filePath_1 = getFilePath(context, url);
            File file = new File(filePath_1);
            if (tempFile.exists()){
                return tempFile.renameTo(file) || moveByCopy(tempFile, file);
            }else {
                return false;
            }
        }catch (Exception e){
            return false;
        }

    }

    /**
     * Copies in 8 KB chunks. On failure it deletes the partial destination and keeps the source;
     * on success it deletes the source.
     */
    private boolean moveByCopy(File src, File dst) {
        try (FileInputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int len; (len = in.read(buf)) != -1; ) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            dst.delete();
            return false;
        }
        src.delete();
        return true;
    }


    /**
     * Rejects a null context, an empty URL and a size that is not positive. Trimming runs before
     * the new entry is stored, so the new entry is first counted at the next trim.
     */
    public boolean addFile(Context context,String url, long fileSize){
        boolean result = false;
        if (context==null){
            return result;
        }
        if(TextUtils.isEmpty(url)||fileSize<=0){
            return result;
        }
        String encodeFileName = DownloadUtils.encodeName(url);
        String key = UrlKeyUtil.getKey(url);
        CacheEntry entry = createEntry(encodeFileName,key,fileSize);
        synchronized (lock){
            trim(context);
            CacheEntry oldEntry = entries.get(key);
            if (oldEntry!=null){
                // If the recorded size is within 10 bytes, only a new index line is written; no
                // temp file is moved and true is returned.
                if(isNear(oldEntry.size,fileSize)){
                    putEntry(entry, decrypt_string.decrypt(new int[]{56263,146}), key, context);
                    result = true;
                }else {
                    // If the size differs, the old entry is marked, the file named for this URL is
                    // deleted and the change is logged. A failed commit then leaves the old entry
                    // in the map and returns false.
                    oldEntry.status = decrypt_string.decrypt(new int[]{54995,129});
                    oldEntry.lastModified = System.currentTimeMillis();
                    deleteFile(context,encodeFileName);
                    saveEntry(context,oldEntry);
                    if (commitTempFile(context,url)){
                        putEntry(entry, decrypt_string.decrypt(new int[]{33743,142}),key,context);
                        result = true;
                    }
                }
            }else {
                // An unseen key is recorded only after its temp file has been committed.
                if (commitTempFile(context,url)){
                    putEntry(entry, decrypt_string.decrypt(new int[]{33895,38}),key,context);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Needs a recorded size within 10 bytes and DownloadUtils confirming the file is complete;
     * otherwise it returns false.
     */
    public boolean isFileCached(Context context, String url, long fileSize){
        String key = UrlKeyUtil.getKey(url);
        CacheEntry oldEntry = entries.get(key);
        if (oldEntry!=null&&isNear(oldEntry.size,fileSize)){
            return DownloadUtils.isCachedFileComplete(context, url, fileSize);
        }else {
            return false;
        }
    }

    /**
     * On a size mismatch the file is deleted through DownloadUtils and the call returns false.
     */
    public boolean validateFile(Context context, String url, long fileSize){
        if(DownloadUtils.isFileSizeMatch(context, url, fileSize)){
            return  true;
        }
        DownloadUtils.deleteFile(url);
        return false;
    }
    /**
     * Replaces any map value for the key and appends the entry to the index.
     */
    private void putEntry(CacheEntry entry,String status,String key,Context context){
            entry.status = status;
            entries.put(key,entry);
            saveEntry(context,entry);
    }

    // sizes differing by less than 10 bytes count as the same
    private boolean isNear(long oldSize, long size) {
        // With an old size of 1000, a new size of 1009 counts as near and 1010 does not, because
        // both bounds are strict.
        return oldSize > size - 10 && oldSize < size + 10;
    }

    /**
     * Lines are replayed in order, and each one either puts its entry or, for two status values,
     * removes its key. If an exception occurs, the entries read up to that point are kept.
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
        if (context == null || entries == null) {
            return;
        }

        File file = new File(getIndexFilePath(context));
        if (!file.exists()) {
            ensureIndexFile(context);
            return;
        }
        FileReader fileReader = null;

        try {
            fileReader = new FileReader(file);
            BufferedReader br = new BufferedReader(fileReader);
            String line = null;
            int count = 0;
            // Reading stops at end of file or at the first blank line, so any lines after a blank
            // line are ignored.
            while (!TextUtils.isEmpty(line = br.readLine())) {
                count++;
                CacheEntry entry = parseEntry(line);
                if (isValidEntry(entry)) {//数据完整
                    if (decrypt_string.decrypt(new int[]{55575,83}).equals(entry.status)
                            || decrypt_string.decrypt(new int[]{58645,71}).equals(entry.status)) {
                        entries.remove(entry.key);
                    } else {
                        entries.put(entry.key, entry);
                    }
                }
            }
            // After more than 500 lines, the index is compacted: it is deleted, recreated and
            // rewritten with one line for each live entry, all carrying the same status.
            if (count>500&& entries.size()>0){
                if (file.delete()&& ensureIndexFile(context)){
                    Set<String> keys = entries.keySet();
                    for (String key:keys){
                        CacheEntry entry = entries.get(key);
                        if (entry==null){
                            continue;
                        }
                        entry.status = decrypt_string.decrypt(new int[]{20234,75});
                        saveEntry(context,entry);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }


    /**
     * All five fields must be present. A size or time that is missing or not numeric stays 0 and
     * causes rejection.
     */
    private boolean isValidEntry(CacheEntry entry) {
        if (entry == null) {
            return false;
        }

        if (TextUtils.isEmpty(entry.status) || TextUtils.isEmpty(entry.fileName)
                || TextUtils.isEmpty(entry.key) || entry.size <= 0 || entry.lastModified <= 0) {
            return false;
        }
        return true;
    }


    /**
     * Writes the fields in the order status, fileName, key, size, lastModified, which parseEntry
     * reads back as indices 0 to 4. Write errors are ignored.
     */
    private void saveEntry(Context context, CacheEntry entry) {
        if (context == null || entry == null) {
            return;
        }

        File file = new File(getIndexFilePath(context));
        if (!ensureIndexFile(context)) {
            return;
        }
        String separator = decrypt_string.decrypt(new int[]{42409,137,137});
        String entryToString = entry.status
                + separator + entry.fileName
                + separator + entry.key
                + separator + entry.size
                + separator + entry.lastModified;
        FileWriter wr = null;

        try {
            wr = new FileWriter(file, true);
            wr.write(entryToString+ decrypt_string.decrypt(new int[]{11506,248}));
        } catch (Exception e) {
            // ignore
        } finally {
            try {
                if (wr != null) {
                    wr.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private String getIndexFilePath(Context context) {
        return context.getCacheDir() + decrypt_string.decrypt(new int[]{5602,205,131,134,166,141,149,140,142,141,131,134,205}) + decrypt_string.decrypt(new int[]{7366,172,169,179,180,168,167,170,232,170,169,161});
    }

    /**
     * Each piece of the split is assigned by its position. Empty pieces and numbers that fail to
     * parse leave the defaults in place, and pieces beyond the fifth are ignored. Since split
     * never returns null, the method always returns an entry.
     */
    private CacheEntry parseEntry(String line) {
        CacheEntry result = null;

        String[] vals = line.split(decrypt_string.decrypt(new int[]{1783,215,215}));
        if (vals != null) {
            result = new CacheEntry();
            for (int i = 0; i < vals.length; i++) {
                String val = vals[i];
                if (TextUtils.isEmpty(val)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        result.status = val;
                        break;
                    case 1:
                        result.fileName = val;
                        break;
                    case 2:
                        result.key = val;
                        break;
                    case 3:
                        try {
                            result.size = Long.parseLong(val);
                        } catch (Exception e) {
                            // ignore
                        }
                        break;
                    case 4:
                        try {
                            result.lastModified = Long.parseLong(val);
                        } catch (Exception e) {
                            // ignore
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Returns true if the file exists or could be created. createNewFile throws if the parent
     * directory is missing, and that case yields false.
     */
    private boolean ensureIndexFile(Context context) {
        if (context == null) {
            return false;
        }

        File file = new File(getIndexFilePath(context));
        if (file.exists()) {
            return true;
        }
        try {
            return file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The directory goes under the app cache directory, or under external storage on API levels
     * below N. init ignores the result, and mkdirs also returns false when the directory already
     * exists.
     */
    private boolean createCacheDir(Context context) {
        if (context == null) {
            return false;
        }

        String dirName = decrypt_string.decrypt(new int[]{8291,76,2,7,39,12,20,13,15,12,2,7,76});
        String filePath = context.getCacheDir() + dirName;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                filePath = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[]{16904,39,94,97,126,103,73,108}) + dirName;
            }
        } catch (Exception e) {
            filePath = decrypt_string.decrypt(new int[]{1068});
        }
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            try {
                return file.mkdirs();
            } catch (Exception e) {
                // ignore
            }
        }
        return false;
    }



    /**
     * Places the encoded URL name under the app cache directory, or under external storage below
     * API N. An empty context or URL gives a fixed fallback string.
     */
    private String getFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{24703});
        }
        String path = context.getCacheDir() + decrypt_string.decrypt(new int[]{57134,1,79,74,106,65,89,64,66,65,79,74,1}) + DownloadUtils.encodeName(url);
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                path = Environment.getExternalStorageDirectory().getPath() +
                        decrypt_string.decrypt(new int[]{21663,176,201,246,233,240,222,251}) + decrypt_string.decrypt(new int[]{57134,1,79,74,106,65,89,64,66,65,79,74,1}) + DownloadUtils.encodeName(url);
            }
        } catch (Exception e) {
            // ignore
        }
        return path;

    }

    private String getTempFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{56703});
        }
        // The temp path always stays under the app cache directory. On older API levels the commit
        // target is on external storage, where renameTo across file systems fails, so moveByCopy
        // takes over.
        return context.getCacheDir()+decrypt_string.decrypt(new int[]{5161,6,93,76,68,89,104,77,109,70,94,71,69,70,72,77,6}) + DownloadUtils.encodeName(url);
    }

    /**
     * Resolves the path through DownloadUtils.getCachePath rather than getFilePath, and returns
     * false if the file is missing or cannot be deleted.
     */
    private boolean deleteFile(Context context, String fileName) {
        String filePath = DownloadUtils.getCachePath(context, fileName);
        File file = new File(filePath);
        try {
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }
}
