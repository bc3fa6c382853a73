package com.alvinix.mdm.firewall;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

/** The loops that the tunnel's TCP and UDP workers share, run on the worker's thread until it is interrupted. */
final class Pumps {
    private Pumps() {}

    /** Hands each packet from the device to the handler and then releases its buffer; an empty queue is polled every 10 ms. */
    static void drain(ConcurrentLinkedQueue<Packet> fromDevice, Consumer<Packet> handler) throws InterruptedException {
        while (!Thread.interrupted()) {
            Packet packet = fromDevice.poll();
            if (packet == null) {
                Thread.sleep(10);
                continue;
            }
            handler.accept(packet);
            ByteBufferPool.release(packet.backingBuffer);
        }
    }

    /** Hands each valid selected key to the handler. */
    static void select(Selector selector, Consumer<SelectionKey> handler) throws IOException {
        while (!Thread.interrupted()) {
            // A timeout, so the output worker's registrations get in even without a wakeup.
            if (selector.select(100) == 0) continue;
            Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
            while (keys.hasNext()) {
                SelectionKey key = keys.next();
                keys.remove();
                if (key.isValid()) handler.accept(key);
            }
        }
    }
}
