/*
 * Runs an external command with a line limit and a buffer name chosen by selectLogBuffer. Two
 * reader threads gather its standard output and error lines into one list. A timed wait and a
 * separate killer thread bound the run to about three seconds, and the result holds whatever was
 * read before the process ended or was destroyed.
 */
package com.bytedance.init.monitor;

import android.os.Build;

import com.bytedance.sdk.component.worker.thread.NamedThread;
import com.bytedance.crash.util.IoUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class ShellCommandRunner {
    public static List<String> collectLogLines(int limit, int buffer) {
        Process process = null;
        // Both collector threads add to this list at the same time, so it needs a thread-safe
        // list; lines from the two streams can interleave in any order.
        CopyOnWriteArrayList<String> output = new CopyOnWriteArrayList<>();
        // The arguments are the program, a flag, the limit as text and the selected buffer name.
        String[] cmd = new String[]{decrypt_string.decrypt(new int[]{14880, 76, 79, 71, 67, 65, 84}), decrypt_string.decrypt(new int[]{2590, 51, 106}), String.valueOf(limit), selectLogBuffer(buffer)};

        try {
            process = Runtime.getRuntime().exec(cmd);
            StreamCollector outCollector = new StreamCollector(process.getInputStream(), output);
            StreamCollector errCollector = new StreamCollector(process.getErrorStream(), output);
            outCollector.start();
            errCollector.start();
            // The killer destroys the process after 3000 ms even if waitFor has not returned,
            // which matters below API level O, where waitFor has no timeout.
            new ProcessKiller(process, 3000).start();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                process.waitFor(3000, TimeUnit.MILLISECONDS);
            } else {
                process.waitFor();
            }
            // Each reader gets up to 3000 ms more to finish. The list is returned even if a reader
            // is still running, so it can keep growing afterwards.
            outCollector.join(3000);
            errCollector.join(3000);
        } catch (Throwable e) {
            // Any failure, including exec itself, is printed, and an empty or partial list is
            // returned.
            e.printStackTrace();
        } finally {
            // Once waiting ends the process is destroyed on every path, whether or not the killer
            // already did so.
            if (process != null) {
                process.destroy();
            }
        }

        return output;
    }

    /**
     * Ids 0 to 5 index the table; ids outside that range, including negatives, get a separate
     * fallback name.
     */
    private static String selectLogBuffer(int id) {
        String[] buffers_name = new String[]{decrypt_string.decrypt(new int[]{29812, 94, 78, 34}), decrypt_string.decrypt(new int[]{55482, 144, 128, 254}), decrypt_string.decrypt(new int[]{4527, 133, 149, 230}), decrypt_string.decrypt(new int[]{8369, 155, 139, 230}), decrypt_string.decrypt(new int[]{44228, 238, 254, 129}), decrypt_string.decrypt(new int[]{38832, 154, 138, 246})};
        return (id >= 0 && id < buffers_name.length) ? buffers_name[id] : decrypt_string.decrypt(new int[]{8132, 238, 254, 146});
    }

    private static class ProcessKiller extends NamedThread {
        private Process process;
        private long timeoutMs;

        public ProcessKiller(Process process, long timeoutMs) {
            super(decrypt_string.decrypt(new int[]{36194, 46, 13, 5, 1, 3, 22, 38, 23, 15, 18, 70, 54, 11, 15, 7, 16, 54, 10, 16, 7, 3, 6}));
            this.process = process;
            this.timeoutMs = timeoutMs;
        }

        @Override
        public void run() {
            try {
                // An interrupt ends the sleep early, and the process is destroyed anyway.
                sleep(timeoutMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static class StreamCollector extends NamedThread {
        private InputStream stream;
        private List<String> lines;

        StreamCollector(InputStream stream1, List<String> lines1) {
            super(decrypt_string.decrypt(new int[]{3734, 218, 249, 241, 245, 247, 226, 210, 227, 251, 230, 178, 218, 249, 241, 210, 227, 251, 230, 243, 228, 194, 254, 228, 243, 247, 242}));
            this.stream = stream1;
            this.lines = lines1;
        }

        @Override
        public void run() {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                // A byte budget of 32768 per stream. Each counted line's byte length in the named
                // charset is subtracted, and the first line that drives the budget below zero
                // stops reading without being added. For example, after 32000 bytes a 1000-byte
                // line ends the loop.
                int i = 32768;
                while ((line = reader.readLine()) != null) {
                    // Lines with this prefix are skipped and not counted against the budget.
                    if (line.startsWith(decrypt_string.decrypt(new int[]{47322, 247, 247, 247, 247, 247, 247, 247, 247, 247}))) {
                        continue;
                    }
                    if ((i -= line.getBytes(decrypt_string.decrypt(new int[]{20641, 244, 245, 231, 140, 153})).length) < 0) {
                        break;
                    } else {
                        lines.add(line);
                    }
                }
            } catch (IOException e) {
                // no-op
            } finally {
                // The reader is closed on every path; an IOException ends collection quietly and
                // keeps the lines gathered so far.
                IoUtils.close(reader);
            }
        }
    }
}
