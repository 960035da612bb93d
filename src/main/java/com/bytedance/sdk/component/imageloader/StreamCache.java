package com.bytedance.sdk.component.imageloader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The file cache of images' bytes: one file per key in its directory, the oldest files removed
 * once the directory holds more than maxSize bytes.
 */
public class StreamCache implements ScaleListener {
    private final File directory;
    private final long maxSize;

    public StreamCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public File getDirectory() {
        return directory;
    }

    public byte[] get(String key) {
        File file = new File(directory, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public InputStream open(String key) {
        byte[] bytes = get(key);
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    public boolean contains(String key) {
        return new File(directory, key).isFile();
    }

    public synchronized void put(String key, byte[] bytes) {
        directory.mkdirs();
        File temp = new File(directory, key + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(bytes);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        temp.renameTo(new File(directory, key));
        trimToSize(maxSize);
    }

    @Override
    public void onScale(double t) {
        if (t > 0) {
            trimToSize((long) (maxSize * (1 - Math.min(t, 1))));
        }
    }

    private synchronized void trimToSize(long size) {
        File[] files = directory.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && total > size; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
