package com.alvinix.mdm.firewall;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One TCP connection of the device, proxied through a protected socket: the tunnel side's sequence
 * numbers (mySeq: ours, myAck: the next byte expected from the device).
 */
class TCB {
    static final Map<String, TCB> connections = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    final String key;
    final SocketChannel channel;
    private final InetAddress deviceAddress, remoteAddress;
    private final int devicePort, remotePort;
    long mySeq, myAck;
    boolean finSent;

    TCB(String key, Packet syn, SocketChannel channel) {
        this.key = key;
        this.channel = channel;
        deviceAddress = syn.sourceAddress;
        devicePort = syn.sourcePort;
        remoteAddress = syn.destinationAddress;
        remotePort = syn.destinationPort;
        myAck = (syn.sequenceNumber + 1) & Packet.MASK;
        mySeq = random.nextInt() & Packet.MASK;
    }

    /** Queues a segment to the device with payloadSize bytes already at offset 40 of the buffer. */
    synchronized void send(ConcurrentLinkedQueue<ByteBuffer> toDevice, ByteBuffer buffer, int flags, int payloadSize) {
        Packet.writeTcp(buffer, remoteAddress, remotePort, deviceAddress, devicePort, mySeq, myAck, flags, payloadSize);
        mySeq = (mySeq + payloadSize + ((flags & (Packet.SYN | Packet.FIN)) != 0 ? 1 : 0)) & Packet.MASK;
        if ((flags & Packet.FIN) != 0) finSent = true;
        toDevice.offer(buffer);
    }

    void close() {
        connections.remove(key);
        try {
            channel.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    static void closeAll() {
        for (TCB tcb : connections.values()) tcb.close();
    }
}
