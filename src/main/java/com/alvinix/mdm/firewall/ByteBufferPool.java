/*
 * Hands out 16384-byte direct buffers, reusing released ones from a non-blocking queue shared
 * across threads.
 */
package com.alvinix.mdm.firewall;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Reused direct buffers for the tunnel's packets (one packet each). */
class ByteBufferPool {
    private static final int BUFFER_SIZE = 16384;
    private static final ConcurrentLinkedQueue<ByteBuffer> pool = new ConcurrentLinkedQueue<>();

    static ByteBuffer acquire() {
        ByteBuffer buffer = pool.poll();
        return buffer == null ? ByteBuffer.allocateDirect(BUFFER_SIZE) : buffer;
    }

    static void release(ByteBuffer buffer) {
        // Clearing resets position and limit, so the next acquire gets a buffer ready to fill.
        buffer.clear();
        pool.offer(buffer);
    }

    static void clear() {
        pool.clear();
    }
}
