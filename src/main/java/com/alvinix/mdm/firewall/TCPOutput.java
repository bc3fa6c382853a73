package com.alvinix.mdm.firewall;

import android.net.VpnService;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The device's TCP segments: a SYN opens a protected socket to the destination (TCPInput answers
 * SYN-ACK once it connects), data goes to the socket and is acknowledged, FIN or RST close it.
 * Segments of unknown connections are reset.
 */
class TCPOutput implements Runnable {
    private static final String TAG = "TCPOutput";
    private final ConcurrentLinkedQueue<Packet> fromDevice;
    private final ConcurrentLinkedQueue<ByteBuffer> toDevice;
    private final Selector selector;
    private final VpnService vpnService;

    TCPOutput(ConcurrentLinkedQueue<Packet> fromDevice, ConcurrentLinkedQueue<ByteBuffer> toDevice, Selector selector, VpnService vpnService) {
        this.fromDevice = fromDevice;
        this.toDevice = toDevice;
        this.selector = selector;
        this.vpnService = vpnService;
    }

    @Override
    public void run() {
        try {
            Pumps.drain(fromDevice, this::handle);
        } catch (InterruptedException e) {
            Log.i(TAG, "Stopping");
        } finally {
            TCB.closeAll();
        }
    }

    private void handle(Packet p) {
        String key = p.destinationAddress.getHostAddress() + ":" + p.destinationPort + ":" + p.sourcePort;
        TCB tcb = TCB.connections.get(key);
        int payload = p.backingBuffer.remaining();
        if ((p.tcpFlags & Packet.SYN) != 0) {
            if (tcb == null) open(key, p, payload);
            return;
        }
        if (tcb == null) {
            if ((p.tcpFlags & Packet.RST) == 0) reset(p, payload);
            return;
        }
        if ((p.tcpFlags & Packet.RST) != 0) {
            tcb.close();
            return;
        }
        synchronized (tcb) {
            if (payload > 0 && p.sequenceNumber == tcb.myAck) {
                try {
                    while (p.backingBuffer.hasRemaining()) tcb.channel.write(p.backingBuffer);
                } catch (IOException e) {
                    tcb.send(toDevice, ByteBufferPool.acquire(), Packet.RST, 0);
                    tcb.close();
                    return;
                }
                tcb.myAck = (p.sequenceNumber + payload) & Packet.MASK;
            }
            if ((p.tcpFlags & Packet.FIN) != 0) {
                tcb.myAck = (p.sequenceNumber + payload + 1) & Packet.MASK;
                tcb.send(toDevice, ByteBufferPool.acquire(), tcb.finSent ? Packet.ACK : Packet.FIN | Packet.ACK, 0);
                tcb.close();
            } else if (payload > 0) {
                tcb.send(toDevice, ByteBufferPool.acquire(), Packet.ACK, 0);
            }
        }
    }

    private void open(String key, Packet syn, int payload) {
        try {
            SocketChannel channel = SocketChannel.open();
            channel.configureBlocking(false);
            vpnService.protect(channel.socket());
            TCB tcb = new TCB(key, syn, channel);
            TCB.connections.put(key, tcb);
            boolean connected = channel.connect(new InetSocketAddress(syn.destinationAddress, syn.destinationPort));
            if (connected) tcb.send(toDevice, ByteBufferPool.acquire(), Packet.SYN | Packet.ACK, 0);
            selector.wakeup();
            channel.register(selector, connected ? SelectionKey.OP_READ : SelectionKey.OP_CONNECT, tcb);
        } catch (IOException e) {
            Log.w(TAG, "Connection to " + key + " failed: " + e);
            TCB failed = TCB.connections.get(key);
            if (failed != null) failed.close();
            reset(syn, payload);
        }
    }

    private void reset(Packet p, int payload) {
        long ack = (p.sequenceNumber + payload + ((p.tcpFlags & (Packet.SYN | Packet.FIN)) != 0 ? 1 : 0)) & Packet.MASK;
        ByteBuffer buffer = ByteBufferPool.acquire();
        Packet.writeTcp(buffer, p.destinationAddress, p.destinationPort, p.sourceAddress, p.sourcePort,
                p.acknowledgementNumber, ack, Packet.RST | Packet.ACK, 0);
        toDevice.offer(buffer);
    }
}
