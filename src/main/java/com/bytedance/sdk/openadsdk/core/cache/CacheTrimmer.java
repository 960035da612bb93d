/*
 * Deletes cached files when a directory holds more files than a count ceiling, and stops once the
 * remaining count drops to a floor; byte sizes are tracked but never decide anything. FileTrimmer
 * hands the listed files to trim, which chooses one of two passes. The default pass deletes files
 * in list order. When forceFullTrim is set, a pass instead orders files oldest first by
 * last-modified time, swallows every Throwable, and clears the flag afterwards. Both passes use
 * isUnderLimit to decide whether to start and isTrimmed after each file to decide whether to stop.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * CacheTrimmer 类提供了按文件数量清理缓存文件的功能。
 * 它继承了 FileTrimmer 抽象类，根据文件数量的限制来管理文件。
 * <p>
 * 该类的主要功能包括：
 * - 设置最大和最小文件数量限制，以限制缓存目录下的文件数量。
 * - 在文件数量过多时删除文件，直到满足指定的最小文件数量条件。
 * - 在 forceFullTrim 模式下按文件的最后修改时间从旧到新删除文件。
 */
public class CacheTrimmer extends FileTrimmer {
    /**
     * The constructor overwrites both defaults, so the values passed there are the ones in effect.
     */
    private int maxFileCount = 15;//缓存文件的最大数量
    private int minFileCount = 3;//缓存文件的最小数量，用于在清理缓存时选择性地删除文件，直到满足此最小文件数量条件为止
    private volatile boolean forceFullTrim;//为 true 时下一次修剪按最后修改时间顺序删除文件，之后重置为 false

    public CacheTrimmer(int maxFileCount, int minFileCount) {
        // Only the ceiling is validated: zero or below throws. minFileCount is stored unchecked,
        // and a negative value means isTrimmed never returns true, so every listed file is
        // attempted.
        if (maxFileCount <= 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{62845, 48, 28, 5, 93, 30, 18, 8, 19, 9,
                    93, 16, 8, 14, 9, 93, 31, 24, 93, 13, 18, 14, 20, 9, 20, 11, 24, 93, 19, 8, 16, 31, 24, 15, 92}));
        }
        this.maxFileCount = maxFileCount;
        this.minFileCount = minFileCount;
    }


    /**
     * 判断当前文件数量是否在允许的最大文件数量范围内。
     *
     * @param totalSize 当前目录中所有文件的总大小（字节数）。当前实现中未使用。
     * @param totalFile 当前目录中的文件数量。此处用于与最大文件数量进行比较。
     * @return 如果当前文件数量小于或等于允许的最大文件数量，则返回 true；否则返回 false。
     */
    @Override
    protected boolean isUnderLimit(long totalSize, int totalFile) {
        // Equal counts pass: with maxFileCount 15, fifteen files need no trim and sixteen start
        // one.
        return totalFile <= maxFileCount;
    }


    /**
     * 判断当前文件数量是否达到或小于最小文件数量。
     *
     * @param file      文件对象（当前实现中未使用）
     * @param totalSize 当前目录中所有文件的总大小（当前实现中未使用）
     * @param totalFile 当前目录中的文件数量
     * @return 如果当前文件数量小于或等于最小文件数量，则返回 true；否则返回 false。
     */
    @Override
    protected boolean isTrimmed(File file, long totalSize, int totalFile) {
        // The count passed in has already been reduced for the file just deleted. With 16 files
        // and minFileCount 3, a pass stops after the deletion that leaves 3, which is 13
        // successful deletions.
        return totalFile <= minFileCount;
    }


    /**
     * 修剪给定的文件列表，删除多余的文件以防止缓存占用过多空间。
     *
     * @param cachedFiles 缓存文件列表
     *                    <p>
     *                    如果 forceFullTrim 为 true，则调用 trimAndLog 方法执行清理并记录日志，并将 forceFullTrim 重置为 false；
     *                    否则，调用 trimToLimits 方法根据预设的限制修剪文件。
     */
    @Override
    protected void trim(List<File> cachedFiles) {
        // The flag is cleared only after trimAndLog returns, so a forced pass replaces the default
        // pass for this call and runs once per setting of the flag.
        if (forceFullTrim) {
            trimAndLog(cachedFiles);
            forceFullTrim = false;
            return;
        }
        trimToLimits(cachedFiles);
    }


    /**
     * 根据文件列表大小是否在限制以内、最小文件数量是否达到来进行修剪文件列表中多余文件操作
     *
     * @param cachedFiles 包含缓存文件的列表
     *                    <p>
     *                    isUnderLimit 检查当前文件列表是否在指定的限制内
     *                    isTrimmed 判断是否已经修剪到位
     */
    private void trimToLimits(List<File> cachedFiles) {
        // totalSize is kept only to satisfy the isUnderLimit and isTrimmed signatures, since this
        // subclass decides on file counts alone.
        long totalSize = sumLength(cachedFiles);
        int totalFile = cachedFiles.size();

        if (isUnderLimit(totalSize, totalFile)) {
            return;
        }

        // Files are taken in the order the listing returned them, not by age, so which files
        // survive depends on that order.
        for (File file : cachedFiles) {
            // The size is read before deleting, because File.length reports 0 once the file is
            // gone.
            long fileSize = file.length();
            String logTag = decrypt_string.decrypt(new int[]{21426, 230, 221, 198, 211, 222, 241, 221, 199, 220, 198,
                    254, 192, 199, 246, 219, 193, 217, 244, 219, 222, 215});
            // A failed delete leaves both counters unchanged, so the loop moves on to the next
            // file and can run out of files without reaching minFileCount.
            if (file.delete()) {
                totalFile--;
                totalSize -= fileSize;
                LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{49503, 28, 62, 60, 55, 58, 127, 57, 54, 51, 58, 127})
                        + file + decrypt_string.decrypt(new int[]{52281, 25, 80, 74, 25, 93, 92, 85, 92, 77, 92, 93,
                        25, 91, 92, 90, 88, 76, 74, 92, 25, 80, 77, 25, 92, 65, 90, 92, 92, 93, 74, 25, 90, 88, 90,
                        81, 92, 25, 85, 80, 84, 80, 77}));
            } else {
                LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{60660, 177, 134, 134, 155, 134, 212, 144, 145, 152, 145,
                        128, 157, 154, 147, 212, 146, 157, 152, 145, 212}) + file
                        + decrypt_string.decrypt(new int[]{42173, 157, 219, 210, 207, 157, 201, 207, 212, 208, 208,
                        212, 211, 218, 157, 222, 220, 222, 213, 216}));
            }

            // The check runs after every attempt, failed or not, but it can only newly pass after
            // a successful delete.
            if (isTrimmed(file, totalSize, totalFile)) {
                return;
            }
        }
    }


    /**
     * 修剪与记录文件操作
     *
     * @param cachedFiles 一个包含缓存文件的列表，用于根据需要删除指定数量的文件
     *                    功能描述：
     *                    <p>
     *                    该方法首先检查传入的缓存文件列表是否有效，然后计算所有文件的总大小和总文件数量
     *                    如果文件总数在上限范围内，则直接返回；否则开始删除文件，直到 isTrimmed 返回 true
     *                    删除文件时，按最后修改时间从旧到新删除
     */
    private void trimAndLog(List<File> cachedFiles) {
        // Any Throwable from listing sizes, deleting or logging is swallowed, so a forced pass can
        // stop partway without any signal to the caller.
        try {
            // A null or empty list returns at once, whereas the default pass would fail on null
            // when sumLength iterates it.
            if (cachedFiles == null || cachedFiles.size() == 0) {
                return;
            }
            long totalSize = sumLength(cachedFiles);
            int totalFile = cachedFiles.size();
            boolean underLimit = isUnderLimit(totalSize, totalFile);
            String logTag = decrypt_string.decrypt(new int[]{30149, 182, 181, 169, 164, 182, 173, 137, 170, 164, 161, 132, 161});
            if (underLimit) {
                LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{58365, 110064, 101660, 93774, 111069, 95641, 99484, 109835, 72945,
                        110064, 98714, 93105, 111069, 95641, 100144, 109729, 213, 137, 143, 136, 152, 212}) + underLimit);
                return;
            }

            // The TreeMap keeps keys in ascending order, so iteration runs from oldest to newest.
            // Files that share a lastModified value collapse into one entry holding the last one
            // listed, so the others with that time are not deleted in this pass.
            Map<Long, File> fileMapping = new TreeMap<>();
            for (File file : cachedFiles) {
                fileMapping.put(file.lastModified(), file);
            }
            for (Map.Entry<Long, File> entry : fileMapping.entrySet()) {
                // underLimit 只在开始时计算一次，删除过程中不再更新
                if (entry == null || underLimit) {
                    continue;
                }
                long fileKey = entry.getKey();
                LogUtils.info(logTag, decrypt_string.decrypt(new int[]{62656, 140, 146, 149, 132, 165, 172, 165, 180, 165, 134,
                        169, 172, 165, 224, 164, 165, 172, 165, 180, 169, 174, 167, 224, 166, 169, 172, 165, 148, 169,
                        173, 165, 224}) + fileKey);
                File file = entry.getValue();
                long fileSize = file.length();
                // Counters change only on success, matching the default pass, so isTrimmed sees
                // the real remaining count.
                if (file.delete()) {
                    totalFile--;
                    totalSize -= fileSize;
                    LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{65371, 109947, 92479, 123, 110939, 110961, 123, 24, 58,
                            56, 51, 62, 123, 61, 50, 55, 62, 123, 106504, 109846, 106336, 110961, 105003, 65601}) + totalFile);
                } else {
                    LogUtils.info(logTag, decrypt_string.decrypt(new int[]{14260, 241, 198, 198, 219, 198, 148, 208, 209, 216,
                            209, 192, 221, 218, 211, 148, 210, 221, 216, 209, 148}) + file
                            + decrypt_string.decrypt(new int[]{40064, 160, 230, 239, 242, 160, 244, 242, 233, 237,
                            237, 233, 238, 231, 160, 227, 225, 227, 232, 229}));
                }
                // This is the same stop rule as the default pass. With 16 files of distinct times
                // and minFileCount 3, the 13 oldest are removed and the 3 newest remain.
                if (isTrimmed(file, totalSize, totalFile)) {
                    LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{20304, 73484, 74802, 73072, 121140, 112, 69635, 72989,
                            77675, 65914, 76320, 112, 36, 63, 36, 49, 60, 19, 63, 37, 62, 36, 110666}) + totalFile
                            + decrypt_string.decrypt(new int[]{38748, 124, 127068, 118395, 116576, 117764, 116724, 121174,
                            65804, 121206, 127532, 124, 49, 61, 36, 31, 51, 41, 50, 40, 124}) + maxFileCount
                            + decrypt_string.decrypt(new int[]{7761, 113, 96593, 82526, 86139, 97057, 113}) + minFileCount);
                    return;
                }
            }
        } catch (Throwable ignored) {

        }


    }
}
