/*
 * Pool of fixed 65536-byte allocations, guarded by the object's lock. releaseAll appends returned
 * buffers, growing the array as needed, lowers targetSize and wakes waiters; trim then drops
 * pooled entries above the count that totalBytes and targetSize allow.
 */
package ads;

import java.util.Arrays;

public final class BufferPool {
    public int availableCount;
    public Allocation[] pool;
    public final Allocation[] singleItemArray;
    public int targetSize;
    public int totalBytes;

    public BufferPool() {
        availableCount = 0;
        pool = new Allocation[100];
        singleItemArray = new Allocation[1];
    }

    public final synchronized void trim() {
        // Rounds totalBytes up to whole 65536-byte units, then subtracts targetSize, never going
        // below 0; e.g. totalBytes 200000 gives 4 units, targetSize 1 leaves 3, so with 5
        // available, slots 3 and 4 are nulled.
        int targetAllocationCount = Math.max(0, (totalBytes + 65536 - 1) / 65536 - targetSize);

        if (targetAllocationCount < availableCount) {
            Arrays.fill(pool, targetAllocationCount, availableCount, null);
            availableCount = targetAllocationCount;
        }
    }

    public final synchronized void release(Allocation buffer) {
        // One reused single-slot array avoids allocating per release; both methods hold the lock,
        // so two calls never share it at once.
        Allocation[] singleton = singleItemArray;
        singleton[0] = buffer;
        releaseAll(singleton);
    }

    public final synchronized void releaseAll(Allocation[] buffers) {
        // Grows to double the length or to the exact need, whichever is larger; e.g. length 100
        // with 99 available and 1 returned grows to 200.
        if (buffers.length + this.availableCount >= pool.length) {
            this.pool = (Allocation[]) Arrays.copyOf(pool, Math.max(pool.length << 1, availableCount + buffers.length));
        }

        for (Allocation buffer : buffers) {
            byte[] data = buffer.data;
            // Each returned buffer must have no data or exactly 65536 bytes.
            Checks.checkArgument(data == null || data.length == 65536);
            Allocation[] pool = this.pool;
            int available = availableCount++;
            pool[available] = buffer;
        }

        this.targetSize -= buffers.length;
        // Wakes any thread waiting on this pool's monitor.
        this.notifyAll();
    }
}
