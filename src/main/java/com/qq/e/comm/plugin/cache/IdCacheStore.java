/*
 * Loads a signed identifier record from one of two files on external storage, or creates a new
 * one, and keeps it in a static field. The record is checked against a caller-supplied JSON list
 * of id/value entries. loadIds tries the primary file, then the secondary file, then builds a
 * fresh record from the last entry, and writes the record to whichever file lacked it. All of this
 * runs under the class lock, and each file access holds a FileLock. The first non-null result is
 * reused for the rest of the process.
 */
package com.qq.e.comm.plugin.cache;

import android.os.Environment;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.DigestUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IdCacheStore {
    /**
     * Immutable pair of a numeric id and a value. The value feeds into the signature but is never
     * written into the stored record.
     */
    private static final class IdEntry {
        private final int id;
        private final String value;

        public IdEntry(int id, String value) {
            super();
            this.id = id;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Once non-null, loadIds returns this immediately and ignores its argument, so a later call
     * with a different entry list still gets the first result. A null result (failure) lets the
     * next call retry.
     */
    private static volatile JSONObject cachedIds;

    /**
     * Formats uuid, id, timestamp and value, in that argument order, into one string, digests it
     * and uppercases the result. Because the value is mixed in, a record only verifies against an
     * entry list with the same value for its id.
     */
    private static String sign(IdEntry entry, String uuid, long timestamp)
            throws Exception {
        String raw = String.format(decrypt_string.decrypt(new int[]{15662,  11, 93, 11, 74, 11, 74, 11, 93}),
                uuid, entry.getId(), timestamp, entry.getValue());
        return DigestUtil.getStringDigest(raw).toUpperCase();
    }

    /**
     * Every call yields a distinct record, with a random UUID and the current time in
     * milliseconds, signed by the given entry.
     */
    private static JSONObject buildEntry(IdEntry entry) throws Exception {
        JSONObject jsonEntry = new JSONObject();
        String uuid = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        int id = entry.getId();
        jsonEntry.put(decrypt_string.decrypt(new int[]{31842,  20}), id);
        jsonEntry.put(decrypt_string.decrypt(new int[]{29180,  137}), uuid);
        jsonEntry.put(decrypt_string.decrypt(new int[]{6557,  233}), timestamp);
        String sign = sign(entry, uuid, timestamp);
        jsonEntry.put(decrypt_string.decrypt(new int[]{20025,  84}), sign);
        return jsonEntry;
    }

    public static JSONObject loadIds(String idsJsonStr) {
        synchronized (IdCacheStore.class) {
            if (cachedIds != null) {
                return cachedIds;
            }
            File primaryDir = new File(Environment.getExternalStorageDirectory(),
                    decrypt_string.decrypt(new int[]{65095,  19, 34, 41, 36, 34, 41, 51, 104, 38, 42, 52, 104, 36, 38, 36, 47, 34}));
            File secondaryDir = new File(Environment.getExternalStorageDirectory(),
                    decrypt_string.decrypt(new int[]{1811,  82, 125, 119, 97, 124, 122, 119, 60, 119, 114, 103, 114, 60, 112, 124,
                            126, 61, 103, 118, 125, 112, 118, 125, 103, 61, 114, 126, 96, 60, 112, 114, 112, 123, 118}));
            // bit 1: write to primaryDir, bit 2: write to secondaryDir
            int flag = 1;
            // Holds the bytes to write back: either the exact bytes read from the valid file or
            // the serialized new record.
            byte[] data = null;
            try {
                List<IdEntry> entries = parseEntries(idsJsonStr);
                try {
                    data = readFile(new File(primaryDir,
                            decrypt_string.decrypt(new int[]{53090,  15, 7, 22, 3, 76, 6, 3, 22})));
                    cachedIds = parseIds(data, entries);
                } catch (Exception e) {
                    Logger2.logException(decrypt_string.decrypt(new int[]{37892,  113, 113, 109, 96, 36, 118, 97, 101, 96, 36, 105, 101,
                                    109, 106, 36, 98, 109, 104, 97, 36, 98, 101, 109, 104, 97, 96, 42}), e);
                }
                if (cachedIds != null) {
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{19862,  228, 243, 247, 242, 182, 227, 227, 255, 242, 182, 240, 228, 249, 251, 182, 251, 247, 255, 248}), new Object[0]);
                    flag = 2;
                } else {
                    try {
                        data = readFile(new File(secondaryDir, decrypt_string.decrypt(new int[]{2408,  5, 13, 28, 9, 70,
                                12, 9, 28})));
                        cachedIds = parseIds(data, entries);
                    } catch (Exception e) {
                        Logger2.logException(decrypt_string.decrypt(new int[]{59514,  15, 15, 19, 30, 90, 8, 31, 27, 30, 90, 24, 27, 25, 17, 15, 10, 90, 28,
                                19, 22, 31, 90, 28, 27, 19, 22, 31, 30, 84}), e);
                    }
                    if (cachedIds != null) {
                        Logger2.logArgs(decrypt_string.decrypt(new int[]{38124,  158, 137, 141, 136, 204, 153, 153, 133,
                                136, 204, 138, 158, 131, 129, 204, 142, 141, 143, 135, 153, 156}), new Object[0]);
                    } else {
                        try {
                            // The last entry signs new records. An empty entry list makes get(-1)
                            // throw, which the catch below turns into flag 0 and a null result.
                            IdEntry entry = entries.get(entries.size() - 1);
                            cachedIds = buildEntry(entry);
                            Logger2.logArgs(decrypt_string.decrypt(new int[]{44228,  182, 161, 165, 160, 228, 177, 177, 173, 160,
                                    228, 162, 182, 171, 169, 228, 170, 161, 179, 228, 163, 161, 170, 161, 182, 165, 176, 161, 228, 177, 177, 173, 160, 254}) + cachedIds + decrypt_string.decrypt(new int[]{39122,  242, 167, 161, 183, 242, 161, 179, 190, 166, 232}) + entry, new Object[0]);
                            data = cachedIds.toString().getBytes(decrypt_string.decrypt(new int[]{35492,  241, 240, 226, 137, 156}));
                            flag = 1 | 2;
                        } catch (Exception e) {
                            Logger2.logException(decrypt_string.decrypt(new int[]{10065,  54, 52, 63, 52, 35, 48, 37, 52, 113, 63, 52, 38, 113, 36, 36, 56, 53, 113, 52, 35, 35, 62, 35}), e);
                            flag = 0;
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed entry JSON aborts before any file is touched, and loadIds returns
                // null.
                Logger2.logException(decrypt_string.decrypt(new int[]{20661,  192, 192, 220, 209, 149, 197, 212, 199, 198, 208, 149, 198, 217, 212, 193, 149, 208, 199, 199, 218, 199, 155}), e);
                flag = 0;
            }
            if (data != null && flag != 0) {
                try {
                    if ((flag & 1) != 0) {
                        writeFile(primaryDir, decrypt_string.decrypt(new int[]{14409,  36, 44, 61, 40, 103, 45, 40, 61}), data);
                    }
                    if ((flag & 2) != 0) {
                        writeFile(secondaryDir, decrypt_string.decrypt(new int[]{27767,  26, 18, 3, 22, 89, 19, 22, 3}), data);
                    }
                } catch (Exception e) {
                    // If persisting a brand-new record fails in either file, an empty object is
                    // cached instead of the unsaved record. That empty object then stays cached,
                    // with no retry. A record read from disk is kept even if copying it fails.
                    if (flag == 3) {
                        cachedIds = new JSONObject();
                    }
                    Logger2.logException(decrypt_string.decrypt(new int[]{14488,  239, 234, 241, 236, 253, 184, 237, 237, 241, 252, 184,
                            236, 247, 184, 254, 241, 244, 253, 184, 253, 234, 234, 247, 234}), e);
                }
            }
            return cachedIds;
        }
    }

    /**
     * Reads four fields from the decoded bytes; a missing field throws. The first entry with the
     * same id re-signs the stored uuid and timestamp, and the result must match the stored
     * signature. An unknown id or a mismatch throws, so the caller moves on to the next source.
     */
    private static JSONObject parseIds(byte[] data, List<IdEntry> entries) throws Exception {
        JSONObject json = new JSONObject(new String(data, 0, data.length, decrypt_string.decrypt(new int[]{14140,  105, 104, 122, 17, 4})));
        int id = json.getInt(decrypt_string.decrypt(new int[]{64867,  21}));
        String uuid = json.getString(decrypt_string.decrypt(new int[]{38781,  8}));
        long timestamp = json.getLong(decrypt_string.decrypt(new int[]{42908,  232}));
        String sign = json.getString(decrypt_string.decrypt(new int[]{4217,  20}));
        for (IdEntry entry : entries) {
            if (entry.getId() == id) {
                String realSign = sign(entry, uuid, timestamp);
                if (!sign.equals(realSign)) {
                    throw new Exception(decrypt_string.decrypt(new int[]{26313,  175, 160, 165, 172, 233, 186, 160, 174, 167, 168, 189, 188, 187, 172, 243}) + sign +
                            decrypt_string.decrypt(new int[]{65239,  247, 185, 184, 163, 247, 186, 182, 163, 180, 191, 247, 180, 182, 187, 180, 162, 187, 182, 163, 178, 247, 164, 190, 176, 185, 182, 163, 162, 165, 178, 237}) + realSign);
                }
                return json;
            }
        }
        throw new Exception(decrypt_string.decrypt(new int[]{54942,  248, 247, 242, 251, 190, 232, 251, 236, 237, 247, 241, 240, 190, 240, 241, 234, 190, 251, 230, 247, 237, 234, 164}) + id);
    }

    private static void writeFile(File dir, String name, byte[] data) throws Exception {
        // A failed mkdirs is only logged; opening the file below then fails and the exception
        // reaches loadIds.
        if (dir.exists() || dir.mkdirs()) {
        } else {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{16884,  151, 134, 145, 149, 128, 145, 212, 144, 157, 134, 212, 145, 134, 134, 155, 134}), new Object[0]);
        }
        RandomAccessFile file = null;
        FileLock lock = null;
        try {
            file = new RandomAccessFile(new File(dir, name), decrypt_string.decrypt(new int[]{4542,  204, 201, 218}));
            // Exclusive lock, blocking until other holders release it, so concurrent readers and
            // writers do not see a partial file.
            lock = file.getChannel().lock();
            // Truncates first, so a shorter record leaves no stale tail from an older, longer one.
            file.setLength(0);
            file.write(data);
        } finally {
            // Release errors are ignored so that the close still runs; close errors propagate.
            try {
                if (lock != null) {
                    lock.release();
                }
            } catch (IOException e) {
            }
            if (file != null) {
                file.close();
            }
        }
    }

    private static byte[] readFile(File file) throws Exception {
        String mode = decrypt_string.decrypt(new int[]{60019,  1, 4, 23});
        RandomAccessFile raf = null;
        FileLock lock = null;
        int fileLength, readRs;
        byte[] data;
        try {
            raf = new RandomAccessFile(file, mode);
            lock = raf.getChannel().lock();
            long rafLength = raf.length();
            // Reads at most 10240 bytes; a 15000-byte file gives a 10240-byte array, which will
            // most likely fail JSON parsing later.
            fileLength = (int) (rafLength > 10240 ? 10240 : rafLength);
            data = new byte[fileLength];
            readRs = raf.read(data, 0, fileLength);
            // A single read call must fill the array; a short read is an error rather than a
            // retry.
            if (readRs != fileLength) {
                throw new Exception(decrypt_string.decrypt(new int[]{52544,  50, 37, 33, 36, 96, 38, 41, 44, 37, 96, 44, 37, 46, 39, 52, 40, 78426}) + readRs +
                        decrypt_string.decrypt(new int[]{5415,  65, 78, 75, 66, 7, 75, 66, 73, 64, 83, 79, 29}) + fileLength +
                        decrypt_string.decrypt(new int[]{15982,  78, 0, 1, 26, 78, 3, 15, 26, 13, 6, 78}) + file.getAbsolutePath());
            }
            return data;
        } finally {
            try {
                if (lock != null) {
                    lock.release();
                }
            } catch (IOException e) {
            }
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Keeps array order. An element lacking the integer or string field throws JSONException and
     * the whole list is rejected.
     */
    private static List<IdEntry> parseEntries(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<IdEntry> entries = new ArrayList<IdEntry>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject config = array.getJSONObject(i);
            int id = config.getInt(decrypt_string.decrypt(new int[]{20844,  26}));
            String value = config.getString(decrypt_string.decrypt(new int[]{16765,  14}));
            entries.add(new IdEntry(id, value));
        }
        return entries;
    }
}
