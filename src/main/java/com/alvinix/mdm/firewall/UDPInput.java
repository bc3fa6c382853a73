package com.alvinix.mdm.firewall;

import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Answers to the device's UDP datagrams, addressed back to it as the datagram's destination. */
class UDPInput implements Runnable {
    private static final String TAG = "UDPInput";
    private static final int HEADERS = Packet.IP4_HEADER_SIZE + Packet.UDP_HEADER_SIZE;
    private final ConcurrentLinkedQueue<ByteBuffer> toDevice;
    private final Selector selector;

    UDPInput(ConcurrentLinkedQueue<ByteBuffer> toDevice, Selector selector) {
        this.toDevice = toDevice;
        this.selector = selector;
    }

    @Override
    public void run() {
        try {
            Pumps.select(selector, key -> {
                if (key.isReadable()) read(key);
            });
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, e.toString(), e);
        }
    }

    private void read(SelectionKey key) {
        Packet peer = (Packet) key.attachment();
        ByteBuffer buffer = ByteBufferPool.acquire();
        buffer.position(HEADERS).limit(1500);
        try {
            int read = ((DatagramChannel) key.channel()).read(buffer);
            if (read > 0) {
                Packet.writeUdp(buffer, peer.destinationAddress, peer.destinationPort, peer.sourceAddress, peer.sourcePort, read);
                toDevice.offer(buffer);
                return;
            }
        } catch (IOException e) {
            key.cancel();
        }
        ByteBufferPool.release(buffer);
    }
}
