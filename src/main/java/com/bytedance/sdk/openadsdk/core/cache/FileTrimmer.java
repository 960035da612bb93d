/*
 * Runs a trim off the calling thread. trimDirectoryAsync wraps a DeleteTask in a
 * PriorityFutureTask and hands it to ExecutorConfig inside a NamedRunnable that carries the task's
 * priority. On the worker thread, trimFilesIn touches the given file, lists the files of its
 * parent directory, and passes that list to the subclass's trim. The subclass then uses
 * isUnderLimit, isTrimmed and sumLength to choose which files to delete. The class holds no
 * fields, so separate calls share nothing beyond what a subclass keeps.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * FileTrimmer 抽象类提供了对文件进行修剪的方法。
 * <p>
 * 它的主要目的是异步地删除给定文件所在目录中的文件。
 * 此类采用抽象方法的形式来允许子类定制何时触发修剪操作，
 * 以及每次修剪过程中哪些文件被删除。
 * 子类需要实现以下抽象方法：
 * 1、isUnderLimit(long totalSize, int totalFile)：检查当前文件总大小和文件数量是否在限制之内。
 * 2、isTrimmed(File file, long totalSize, int totalFile)：判断是否已经完成修剪。
 * 3、trim(List<File> cachedFiles)：执行实际的文件删除操作。
 */
public abstract class FileTrimmer {
    /**
     * 异步修剪给定文件所在目录中的文件。
     * <p>
     * 该方法创建一个 DeleteTask 实例来执行文件删除操作，并提交给 ExecutorConfig 执行。
     *
     * @param directory 要处理的文件，修剪其所在的目录。
     * @throws IOException 声明的文件操作异常。
     */
    public void trimDirectoryAsync(File directory) throws IOException {
        // The runnable only forwards to task.run, so the listing and deletion happen on the
        // executor thread after this method has returned.
        final PriorityFutureTask task = new PriorityFutureTask<>(new DeleteTask(directory), 1, 2);
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{48702, 74, 81, 75, 93, 86}), task.getPriority()) {
            @Override
            public void run() {
                task.run();
            }
        });

    }

    /**
     * 修剪与给定文件同一目录中的文件。
     * <p>
     * 此方法首先对给定文件调用 FileUtils.touch（失败时只记录日志），然后列出其所在目录中的文件并记录数量，
     * 最后调用抽象方法 trim 来处理文件删除逻辑。
     *
     * @param directory 要处理的文件，修剪其所在的目录。
     * @throws IOException 声明的文件操作异常。
     */
    private void trimFilesIn(File directory) throws IOException {
        try {
            // A touch failure is only logged, and the trim continues with the listing.
            FileUtils.touch(directory);
        } catch (Throwable e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{37689, 117, 75, 76, 125, 80, 74, 82, 127, 80, 85, 92}),
                    decrypt_string.decrypt(new int[]{13842, 97, 119, 102, 94, 115, 97, 102, 95, 125, 118, 123, 116, 123,
                    119, 118, 92, 125, 101, 87, 96, 96, 125, 96}), e);
        }

        // The argument names a file inside the cache directory; it is its parent directory that
        // gets listed and trimmed.
        List<File> cachedFiles = FileUtils.listFiles(directory.getParentFile());
        LogUtils.info(decrypt_string.decrypt(new int[]{32275, 96, 99, 127, 114, 96, 123, 95, 124, 114, 119, 82, 119}),
                decrypt_string.decrypt(new int[]{21067, 7, 57, 62, 15, 34, 56, 32, 13, 34, 39, 46, 107, 63, 36, 62,
                40, 35, 2, 37, 9, 42, 40, 32, 44, 57, 36, 62, 37, 47, 107, 45, 34, 39, 46, 56, 101, 56, 34, 49, 46, 99,
                98, 107}) + cachedFiles.size());

        // The list size has been logged before trim, so the log shows the count before any
        // deletion.
        trim(cachedFiles);
    }

    /**
     * 子类需实现此方法以执行文件删除逻辑。
     *
     * @param cachedFiles 缓存文件列表。
     */
    protected abstract void trim(List<File> cachedFiles);

    /**
     * Returning true means no trim is needed for the given byte total and file count.
     */
    protected abstract boolean isUnderLimit(long totalSize, int totalFile);

    /**
     * Receives totals already reduced for the file just processed, and answers whether deletion
     * can stop.
     */
    protected abstract boolean isTrimmed(File file, long totalSize, int totalFile);


    /**
     * sumLength 方法用于计算指定文件列表中所有文件的总大小（以字节为单位）。
     *
     * @param files 包含文件对象的列表，用于计算其总大小。
     * @return 返回一个 long 类型的值，表示所有文件大小的总和（以字节为单位）。如果文件列表为空，则返回 0。
     * 功能描述：
     * <p>
     * 该方法遍历传入的文件列表，累加每个文件的大小，最终返回这些文件的总大小。
     */
    long sumLength(List<File> files) {
        // A long accumulator is used because byte totals across many files can exceed the int
        // range. An empty list returns 0.
        long totalFileSize = 0;
        for (File file : files) {
            totalFileSize = totalFileSize + file.length();
        }
        return totalFileSize;
    }

    /**
     * 内部删除任务类，用于异步调用 trimFilesIn 方法。
     */
    private class DeleteTask implements Callable<Void> {
        private final File directory;

        private DeleteTask(File directory) {
            this.directory = directory;
        }

        @Override
        public Void call() throws Exception {
            // Callable<Void> requires a return value, so null is returned once the trim finishes.
            trimFilesIn(directory);
            return null;
        }
    }
}
