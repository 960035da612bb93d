/*
 * Models one byte range of a download, with its start, current and end offsets and the minimum
 * length that counts as done. It is persisted to SQLite as ContentValues or as a bound statement,
 * and sent across processes as a Parcel. A root chunk (status -1) can be split into ordered
 * children; after that, its downloaded position and progress are derived from those children.
 * isReadyToStart holds each child back until all earlier siblings are complete. Offsets, status
 * and the cancel flag live in atomic holders.
 */
package com.ss.android.socialbase.downloader.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.executor.ChunkRunner;
import com.ss.android.socialbase.downloader.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载数据块
 * status 等于 -1 时说明是 root Chunk，root Chunk 可以拆分出子 Chunk
 * */
public class DownloadChunk implements Parcelable {

    private static final String TAG = "f";
    private int chunkIndex;
    /**
     * 该数据块在下载文件中的起始 offset
     */
    private long startOffset;
    /**
     * 该数据块当前的下载到的位置
     */
    private AtomicLong currentOffset;
    /**
     * 可选值，如果有则表明该数据块的结束 offset
     */
    private long endOffset;
    /** 该数据块期望下载的最小数据量，达到后认为该数据块下载完毕 */
    private long minProgress;
    /**
     * 值为 -1 时表示当前数据块是 root chunk
     */
    private AtomicInteger status;
    private int downloadId;

    /**
     * Told about a split through onChunkSplit; cancelling drops it.
     */
    private ChunkRunner listener;
    private AtomicBoolean cancelled;
    private List<DownloadChunk> children;
    private DownloadChunk parent;
    /**
     * Downloaded position captured by updateSnapshot, which setListener also calls. A root's
     * completion check and getRemainingBytes measure from it.
     */
    private long snapshotOffset;
    private boolean paused;
    /**
     * Running placeholder counter for bindToStatement, reset to 0 on each call.
     */
    private int bindIndex;

    private DownloadChunk(ChunkBuilder model) {
        if (model == null) {
            return;
        }
        chunkIndex = model.chunkIndex;
        startOffset = model.startOffset;
        currentOffset = new AtomicLong(model.endOffset);
        endOffset = model.currentOffset;
        minProgress = model.length;
        downloadId = model.index;
        snapshotOffset = model.downloadId;
        // Status starts at -1 and setParent replaces it with the parent's thread index, so only a
        // chunk built without a parent begins as root.
        status = new AtomicInteger(-1);
        setParent(model.parent);
        cancelled = new AtomicBoolean(false);
    }

    /**
     * Columns for current offset, status and minimum progress are optional: getColumnIndex gives
     * -1 when absent, which leaves current offset 0, status -1 (root) and minimum progress 0.
     * Snapshot, parent and children start empty.
     */
    public DownloadChunk(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        chunkIndex = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{61019,4,50,63})));
        downloadId = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{1004,143,132,153,130,135,165,130,136,137,148})));
        startOffset = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{9897,218,221,200,219,221,230,207,207,218,204,221})));
        int index = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{51940,135,145,150,171,130,130,151,129,144}));
        if (index != -1) {
            currentOffset = new AtomicLong(cursor.getLong(index));
        } else {
            currentOffset = new AtomicLong(0);
        }
        endOffset = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{37478,3,8,2,41,0,0,21,3,18})));
        index = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{34935,31,24,4,3,52,31,2,25,28,62,25,19,18,15}));
        if (index != -1) {
            status = new AtomicInteger(cursor.getInt(index));
        } else {
            status = new AtomicInteger(-1);
        }
        index = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{47010,193,202,215,204,201,225,205,204,214,199,204,214,238,199,204}));
        if (index != -1) {
            minProgress = cursor.getLong(index);
        }
        cancelled = new AtomicBoolean(false);
    }

    /**
     * Reads must follow writeToParcel's order: int, four longs, int, int. The cancel flag,
     * snapshot, parent and children are not carried, and isCancelled treats the null flag as
     * false.
     */
    protected DownloadChunk(Parcel in) {
        chunkIndex = in.readInt();
        startOffset = in.readLong();
        currentOffset = new AtomicLong(in.readLong());
        endOffset = in.readLong();
        minProgress = in.readLong();
        downloadId = in.readInt();
        status = new AtomicInteger(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chunkIndex);
        dest.writeLong(startOffset);
        // The fallbacks 0 and -1 match what getCurrentOffset and getStatus return when the holders
        // are null.
        dest.writeLong(currentOffset != null ? currentOffset.get() : 0);
        dest.writeLong(endOffset);
        dest.writeLong(minProgress);
        dest.writeInt(downloadId);
        dest.writeInt(status != null ? status.get() : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadChunk> CREATOR =
            new Creator<DownloadChunk>() {
                @Override
                public DownloadChunk createFromParcel(Parcel in) {
                    return new DownloadChunk(in);
                }

                @Override
                public DownloadChunk[] newArray(int size) {
                    return new DownloadChunk[size];
                }
            };

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        Integer chunkIndex = this.chunkIndex;
        values.put(decrypt_string.decrypt(new int[]{50436,91,109,96}), chunkIndex);
        Integer downloadId = this.downloadId;
        values.put(decrypt_string.decrypt(new int[]{25985,226,233,244,239,234,200,239,229,228,249}), downloadId);
        Long startOffset = this.startOffset;
        values.put(decrypt_string.decrypt(new int[]{25182,45,42,63,44,42,17,56,56,45,59,42}), startOffset);
        // getDownloadedBytes is stored rather than the raw field, so a split root persists the
        // position derived from its children.
        Long currentOffset = getDownloadedBytes();
        values.put(decrypt_string.decrypt(new int[]{35056,147,133,130,191,150,150,131,149,132}), currentOffset);
        Long endOffset = this.endOffset;
        values.put(decrypt_string.decrypt(new int[]{37010,247,252,246,221,244,244,225,247,230}), endOffset);
        Long minProgress = this.minProgress;
        values.put(decrypt_string.decrypt(new int[]{10176,163,168,181,174,171,131,175,174,180,165,174,180,140,165,174}), minProgress);
        Integer status = getStatus();
        values.put(decrypt_string.decrypt(new int[]{6059,195,196,216,223,232,195,222,197,192,226,197,207,206,211}), status);
        return values;
    }

    public void bindToStatement(SQLiteStatement statement) {
        if (statement == null) {
            return;
        }
        // Binds the same seven values as toContentValues to placeholders 1 through 7, so the
        // statement's columns must be listed in this order.
        this.bindIndex = 0;
        statement.clearBindings();
        statement.bindLong(++bindIndex, this.chunkIndex);
        statement.bindLong(++bindIndex, this.downloadId);
        statement.bindLong(++bindIndex, this.startOffset);
        statement.bindLong(++bindIndex, getDownloadedBytes());
        statement.bindLong(++bindIndex, this.endOffset);
        statement.bindLong(++bindIndex, this.minProgress);
        statement.bindLong(++bindIndex, getStatus());
    }

    public int getStatus() {
        if (status == null) {
            return -1;
        }
        return status.get();
    }

    public void setStatus(int status) {
        if (this.status == null) {
            this.status = new AtomicInteger(status);
        } else {
            this.status.set(status);
        }
    }

    public boolean isCancelled() {
        return cancelled == null ? false : cancelled.get();
    }

    public void setListener(ChunkRunner listener) {
        this.listener = listener;
        updateSnapshot();
    }

    public void setCancelled(boolean cancelled) {
        if (this.cancelled == null) {
            this.cancelled = new AtomicBoolean(cancelled);
        } else {
            this.cancelled.set(cancelled);
        }
        // Setting the flag either way drops the listener, so a later split sends no callback.
        if (listener != null) {
            listener = null;
        }
    }

    public void setParent(DownloadChunk parent) {
        this.parent = parent;
        if (parent != null) {
            // A child's status becomes the parent's thread index.
            setStatus(parent.getThreadIndex());
        }
    }

    public boolean isRoot() {
        return getStatus() == -1;
    }

    public DownloadChunk getFirstChunk() {
        // A root looks at its own children and a child at its siblings. The result is null when
        // there are none.
        DownloadChunk retChunk = isRoot() ? this : parent;
        if (retChunk != null && retChunk.hasChildren()) {
            return retChunk.getChildren().get(0);
        }
        return null;
    }

    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public void setChildren(List<DownloadChunk> children) {
        this.children = children;
    }

    public List<DownloadChunk> getChildren() {
        return children;
    }

    /**
     * For children [A, B, C], C starts only once A and B are complete, while A starts at once.
     * Null siblings are skipped, a chunk missing from its parent's list returns false, and a chunk
     * with no parent may always start.
     */
    public boolean isReadyToStart() {
        if (parent == null) {
            return true;
        }
        if (!parent.hasChildren()) {
            return false;
        }
        for (int i = 0; i < parent.getChildren().size(); i++) {
            DownloadChunk chunk = parent.getChildren().get(i);
            if (chunk == null) {
                continue;
            }
            int curChunkIndex = parent.getChildren().indexOf(this);
            if (curChunkIndex > i && !chunk.isComplete()) {
                return false;
            }
            if (curChunkIndex == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置暂停状态
     * */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 判断 Chunk 是否下载完毕，下载完毕即认为释放后续 chunk 启动的条件
     * 此处规则是，该分块下载进度是否到达预期位置
     */
    public boolean isComplete() {
        long start = startOffset;
        // For a root, bytes before the snapshot do not count. With start 0, snapshot 100,
        // downloaded 350 and minimum 200, progress is 250, so the chunk is complete.
        if ( isRoot() && snapshotOffset > startOffset) {
            start = snapshotOffset;
        }
        long progress = getDownloadedBytes() - start;
        return progress >= minProgress;
    }

    /**
     * Returns the downloaded position of the next non-null sibling. It returns -1 when there is no
     * parent, when this is the last child, or when this chunk is not in the list.
     */
    public long getNextOffset() {
        if (parent != null && parent.getChildren() != null) {
            int chunkIndex = parent.getChildren().indexOf(this);
            boolean hit = false;
            for (int i = 0; i < parent.getChildren().size(); i++) {
                DownloadChunk chunk = parent.getChildren().get(i);
                if (chunk == null) {
                    continue;
                }
                if (hit) {
                    return chunk.getDownloadedBytes();
                }
                if (chunkIndex == i) {
                    hit = true;
                }
            }
        }
        return -1;
    }

    public void setChunkIndex(int index) {
        this.chunkIndex = index;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setMinProgress(long minProgress) {
        this.minProgress = minProgress;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    /**
     * 该数据块在下载文件中的起始 offset
     */
    public long getStartOffset() {
        return startOffset;
    }

    public long getCurrentOffset() {
        return currentOffset != null ? currentOffset.get() : 0;
    }

    public long getDownloadedBytes() {
        // Walks the children in order and returns the current offset of the first incomplete one.
        // If all are complete, it returns their largest current offset: with A complete at 1000
        // and B incomplete at 1500, the result is 1500.
        if (isRoot() && hasChildren()) {
            long maxOffset = 0;
            for (int i = 0; i < children.size(); i++) {
                DownloadChunk chunk = children.get(i);
                if (chunk == null) {
                    continue;
                }
                if (chunk.isComplete()) {
                    if (maxOffset < chunk.getCurrentOffset()) {
                        maxOffset = chunk.getCurrentOffset();
                    }
                } else {
                    return chunk.getCurrentOffset();
                }
            }
            return maxOffset;
        }
        return getCurrentOffset();
    }

    public void setCurrentOffset(long currentOffset) {
        if (this.currentOffset != null) {
            this.currentOffset.set(currentOffset);
        } else {
            this.currentOffset = new AtomicLong(currentOffset);
        }
    }

    /**
     * 获取该 Chunk 当前下载的数据量
     * 如果没有子 chunk，则为 当前 offset 减去起始 offset
     * 如果有子 chunk，则需要将子 chunk 的已下载大小相加
     */
    public long getProgressBytes() {
        long progress = getDownloadedBytes() - startOffset;
        if (hasChildren()) {
            // With children, their own start-relative progress is summed, and the root's position
            // is ignored.
            progress = 0;
            for (int i = 0; i < children.size(); i++) {
                DownloadChunk chunk = children.get(i);
                if (chunk == null) {
                    continue;
                }
                progress += chunk.getDownloadedBytes() - chunk.getStartOffset();
            }
        }
        return progress;
    }

    /**
     * 该数据块期望下载到文件的结束 offset
     * 为 0 的时候，拆分时以文件总长度为准
     */
    public long getEndOffset() {
        return endOffset;
    }

    /** 该数据块期望下载的最小数据量，此处的数值是相对于起点的长度 */
    public long getChunkLength() {
        return minProgress;
    }

    public void updateSnapshot() {
        snapshotOffset = getDownloadedBytes();
    }

    /**
     * 获取还需要下载的数据量
     *
     * @param reCount 为 false 且当前进度等于 snapshotOffset 时，以 startOffset 为起点计算剩余数据量，
     *                否则以 snapshotOffset 为起点计算
     */
    public long getRemainingBytes(boolean reCount) {
        long downloaded = getDownloadedBytes();
        // With minimum 1000, start 0, snapshot 400 and downloaded 400, reCount true gives 1000 and
        // false gives 600. A negative result is reported as 0.
        long ret = minProgress - (downloaded - snapshotOffset);
        if (!reCount && downloaded == snapshotOffset) {
            ret = minProgress - (downloaded - startOffset);
        }

        String msg = decrypt_string.decrypt(new int[]{51697,146,158,159,133,148,159,133,189,148,159,150,133,153,203})
                + minProgress + decrypt_string.decrypt(new int[]{16779,171,232,254,249,196,237,237,248,238,255,177})
                + getDownloadedBytes() + decrypt_string.decrypt(new int[]{55063,55,120,123,115,88,113,113,100,114,99,45})
                + snapshotOffset + decrypt_string.decrypt(new int[]{13492,148,198,209,192,213,221,218,248,209,218,142}) + ret;
        Logger.debug(decrypt_string.decrypt(new int[]{7512,28,55,47,54,52,55,57,60,27,48,45,54,51}), msg);

        return ret >= 0 ? ret : 0;
    }

    public List<DownloadChunk> split(int splitInto, long totalBytes) {
        // Only an unsplit root is split; anything else gets null. A splitInto of 0 throws
        // ArithmeticException at the division below.
        if (!this.isRoot() || hasChildren()) {
            return null;
        }
        List<DownloadChunk> list = new ArrayList<>();
        long cur = this.getCurrentOffset();
        // 需要下载的剩余数据量
        long remainingBytes = getRemainingBytes(true);
        // 每份分段的长度
        long segmentBytes = remainingBytes / splitInto;
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{19951,157,138,155,142,134,129,163,138,129,213}) + remainingBytes +decrypt_string.decrypt(new int[]{33798,38,98,111,112,111,98,99,69,110,115,104,109,64,105,116,84,99,115,117,99,38,101,110,115,104,109,85,111,124,99,60})+ segmentBytes + decrypt_string.decrypt(new int[]{41951,255,188,170,173,173,186,177,171,255,183,176,172,171,255,187,176,168,177,179,176,190,187,156,183,170,177,180,255,182,177,187,186,167,229}) + downloadId);

        for (int i = 0; i < splitInto; i++) {
            long si = cur, ei = cur + segmentBytes - 1, length = segmentBytes;
            if (i == 0) {
                si = getStartOffset(); // 第一个分段，其 startOffset 与原有的保持不变
                length = segmentBytes;
            } else if (i == splitInto - 1) {
                ei = getEndOffset(); // 最后一个分段的结尾，等于原 chunk 的 endOffset
                if (ei > cur) {
                    length = ei - cur + 1;
                } else {
                    // 否则为剩余数据量减去前面各分段的长度
                    length = remainingBytes - (splitInto - 1) * segmentBytes;
                }
            } else {
                length = segmentBytes;
            }
            // Through the builder constructor's mapping, the child gets -i-1 as its thread index,
            // cur as its current offset and snapshot, and ei as its end offset.
            DownloadChunk chunk = new ChunkBuilder(chunkIndex)
                    .withIndex(-i - 1)
                    .withStartOffset(si)
                    .withEndOffset(cur)
                    .withDownloadId(cur)
                    .withCurrentOffset(ei)
                    .withLength(length)
                    .withParent(this)
                    .build();

            Logger.debug(TAG, decrypt_string.decrypt(new int[]{27068,216,213,202,213,216,217,156,207,201,222,156,223,212,201,210,215,156,134,156}) + i + decrypt_string.decrypt(new int[]{56135,103,52,51,38,53,51,8,33,33,52,34,51,125}) + si + decrypt_string.decrypt(new int[]{23182,174,237,251,252,193,232,232,253,235,250,180}) + cur + decrypt_string.decrypt(new int[]{55950,174,235,224,234,193,232,232,253,235,250,180}) + ei + decrypt_string.decrypt(new int[]{32828,28,95,83,82,72,89,82,72,112,89,82,6}) + length);
            list.add(chunk);
            // cur advances for the first segment too, even though that segment begins at the
            // original startOffset.
            cur += segmentBytes;
        }

        // 累加除第一个分段外各分段的长度，第一个分段的长度为原始 chunk 的长度减去该值
        int lens = list.size();
        long sumLen = 0;
        // Sums the lengths of every child except the first.
        for (int i = lens - 1; i > 0; i--) {
            DownloadChunk pk = list.get(i);
            if (pk == null) {
                continue;
            }
            sumLen += pk.getChunkLength();
        }

        Logger.debug(TAG, decrypt_string.decrypt(new int[]{24192,242,229,245,243,229,195,232,245,238,235,195,239,238,244,229,238,244,204,229,238,186}) + sumLen);

        DownloadChunk pk = list.get(0);
        if (pk != null) {
            // The first child takes the whole range (total minus start when endOffset is 0,
            // otherwise end - start + 1) minus the others. With a total of 1000 and the others
            // summing to 667, it gets 333.
            pk.setMinProgress((getEndOffset() == 0 ? totalBytes - getStartOffset() :
                    getEndOffset() - getStartOffset() + 1) - sumLen);
            // The first child reuses the parent's thread index instead of -1.
            pk.setDownloadId(downloadId);
            if (listener != null) {
                // The listener receives the first child's end offset and this chunk's length minus
                // the other children's lengths.
                listener.onChunkSplit(pk.getEndOffset(), getChunkLength() - sumLen);
            }
        }
        // 设置子 chunk
        setChildren(list);
        return list;
    }

    public int getThreadIndex() {
        return downloadId;
    }

    /**
     * Data chunk builder
     */
    public static class ChunkBuilder {
        private int chunkIndex;
        private long startOffset;
        private long endOffset;
        private long currentOffset;
        private long length;
        private int index;
        private DownloadChunk parent;
        private long downloadId;

        public ChunkBuilder(int chunkIndex) {
            this.chunkIndex = chunkIndex;
        }

        public ChunkBuilder withStartOffset(long startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        public ChunkBuilder withEndOffset(long endOffset) {
            this.endOffset = endOffset;
            return this;
        }

        public ChunkBuilder withCurrentOffset(long currentOffset) {
            this.currentOffset = currentOffset;
            return this;
        }

        public ChunkBuilder withLength(long length) {
            this.length = length;
            return this;
        }

        public ChunkBuilder withIndex(int index) {
            this.index = index;
            return this;
        }

        public ChunkBuilder withParent(DownloadChunk parent) {
            this.parent = parent;
            return this;
        }

        public ChunkBuilder withDownloadId(long downloadId) {
            this.downloadId = downloadId;
            return this;
        }

        public DownloadChunk build() {
            return new DownloadChunk(this);
        }
    }
}
