package com.alvinix.mdm.firewall;

import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The servers' side of the proxied TCP connections: a finished connect is answered SYN-ACK, data is
 * sent to the device in segments that fit the tunnel's MTU, the server's close becomes a FIN.
 */
class TCPInput implements Runnable {
    private static final String TAG = "TCPInput";
    private static final int HEADERS = Packet.IP4_HEADER_SIZE + Packet.TCP_HEADER_SIZE;
    private static final int MAX_SEGMENT = 1500 - HEADERS;
    private final ConcurrentLinkedQueue<ByteBuffer> toDevice;
    private final Selector selector;

    TCPInput(ConcurrentLinkedQueue<ByteBuffer> toDevice, Selector selector) {
        this.toDevice = toDevice;
        this.selector = selector;
    }

    @Override
    public void run() {
        try {
            Pumps.select(selector, key -> {
                TCB tcb = (TCB) key.attachment();
                if (key.isConnectable()) connect(key, tcb);
                else if (key.isReadable()) read(key, tcb);
            });
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, e.toString(), e);
        }
    }

    private void connect(SelectionKey key, TCB tcb) {
        try {
            if (tcb.channel.finishConnect()) {
                tcb.send(toDevice, ByteBufferPool.acquire(), Packet.SYN | Packet.ACK, 0);
                key.interestOps(SelectionKey.OP_READ);
            }
        } catch (IOException e) {
            tcb.send(toDevice, ByteBufferPool.acquire(), Packet.RST, 0);
            tcb.close();
        }
    }

    private void read(SelectionKey key, TCB tcb) {
        ByteBuffer buffer = ByteBufferPool.acquire();
        buffer.position(HEADERS).limit(HEADERS + MAX_SEGMENT);
        int read;
        try {
            read = tcb.channel.read(buffer);
        } catch (IOException e) {
            tcb.send(toDevice, buffer, Packet.RST, 0);
            tcb.close();
            return;
        }
        if (read > 0) {
            tcb.send(toDevice, buffer, Packet.PSH | Packet.ACK, read);
        } else if (read < 0) {
            key.cancel();
            tcb.send(toDevice, buffer, Packet.FIN | Packet.ACK, 0);
        } else {
            ByteBufferPool.release(buffer);
        }
    }
}
