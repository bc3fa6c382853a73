package com.alvinix.mdm.firewall;

import android.net.VpnService;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The device's UDP datagrams, sent on through one protected channel per (destination, source port);
 * UDPInput reads the answers. The 50 channels used last are kept open.
 */
class UDPOutput implements Runnable {
    private static final String TAG = "UDPOutput";
    private final ConcurrentLinkedQueue<Packet> fromDevice;
    private final Selector selector;
    private final VpnService vpnService;
    private final Map<String, DatagramChannel> channels = new LinkedHashMap<String, DatagramChannel>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, DatagramChannel> eldest) {
            if (size() <= 50) return false;
            close(eldest.getValue());
            return true;
        }
    };

    UDPOutput(ConcurrentLinkedQueue<Packet> fromDevice, Selector selector, VpnService vpnService) {
        this.fromDevice = fromDevice;
        this.selector = selector;
        this.vpnService = vpnService;
    }

    @Override
    public void run() {
        try {
            Pumps.drain(fromDevice, this::send);
        } catch (InterruptedException e) {
            Log.i(TAG, "Stopping");
        } finally {
            for (DatagramChannel channel : channels.values()) close(channel);
            channels.clear();
        }
    }

    private void send(Packet p) {
        String key = p.destinationAddress.getHostAddress() + ":" + p.destinationPort + ":" + p.sourcePort;
        DatagramChannel channel = channels.get(key);
        try {
            if (channel == null) {
                channel = DatagramChannel.open();
                vpnService.protect(channel.socket());
                channel.connect(new InetSocketAddress(p.destinationAddress, p.destinationPort));
                channel.configureBlocking(false);
                selector.wakeup();
                // The packet's addresses and ports (not its buffer, which goes back to the pool) address the replies.
                channel.register(selector, SelectionKey.OP_READ, p);
                channels.put(key, channel);
            }
            channel.write(p.backingBuffer);
        } catch (IOException e) {
            Log.w(TAG, "Datagram to " + key + " failed: " + e);
            if (channel != null) {
                channels.remove(key);
                close(channel);
            }
        }
    }

    private static void close(DatagramChannel channel) {
        try {
            channel.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
