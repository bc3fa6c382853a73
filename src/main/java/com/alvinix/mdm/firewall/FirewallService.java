/*
 * Runs a device-wide VPN tunnel that routes all IPv4 traffic through this app and drops outgoing
 * TCP packets whose bytes name a restricted domain. onCreate establishes the tunnel, opens one
 * selector for UDP and one for TCP, and starts five tasks on a fixed pool that share three queues.
 * VPNRunnable reads packets from the tunnel into the UDP or TCP outbound queue and writes whatever
 * arrives on the network-to-device queue back into the tunnel. The domain list is static, set
 * through onStartCommand and read on the VPNRunnable thread. onDestroy interrupts the tasks and
 * closes the selectors and tunnel.
 */
package com.alvinix.mdm.firewall;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.alvinix.mdm.Logger;
import com.alvinix.mdm.R;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.Selector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirewallService extends VpnService {
    private static final String VPN_ADDRESS = "10.0.0.2";
    private static final String VPN_ROUTE = "0.0.0.0";
    /**
     * Shared by every instance and replaced as a whole by onStartCommand; while it is empty no
     * packet is blocked.
     */
    private static String[] restrictedDomains = {};
    private ParcelFileDescriptor vpnInterface = null;
    /**
     * Static so callers can check it without a service reference; it is true from the start of
     * onCreate, even when setup fails, until onDestroy.
     */
    private static boolean isRunning = false;
    /**
     * Packets read from the tunnel, split by protocol and handed to the matching Output task.
     */
    private ConcurrentLinkedQueue<Packet> deviceToNetworkUDPQueue;
    private ConcurrentLinkedQueue<Packet> deviceToNetworkTCPQueue;
    /**
     * Buffers bound for the tunnel; both Input tasks and TCPOutput are given this queue, and
     * VPNRunnable writes each one and returns it to the pool.
     */
    private ConcurrentLinkedQueue<ByteBuffer> networkToDeviceQueue;
    private ExecutorService executorService;

    /**
     * Each selector is given to one Input and one Output task of the same protocol.
     */
    private Selector udpSelector;
    private Selector tcpSelector;


    @Override
    public void onCreate() {
        super.onCreate();
        FirewallService.isRunning = true;
        try {
            this.setupVPN();
            // establish() gives null while the user has not allowed the VPN (VpnService.prepare).
            if (this.vpnInterface == null) throw new IOException("VPN not prepared");
            // Selectors and queues are created before any task is submitted, since each task
            // receives them in its constructor.
            this.udpSelector = Selector.open();
            this.tcpSelector = Selector.open();

            this.deviceToNetworkUDPQueue = new ConcurrentLinkedQueue<>();
            this.deviceToNetworkTCPQueue = new ConcurrentLinkedQueue<>();
            this.networkToDeviceQueue = new ConcurrentLinkedQueue<>();

            // Exactly five long-running tasks follow, so a pool of five gives each its own thread;
            // a smaller pool would leave a task queued while the others loop.
            this.executorService = Executors.newFixedThreadPool(5);
            this.executorService.submit(new UDPInput(this.networkToDeviceQueue, this.udpSelector));
            this.executorService.submit(new UDPOutput(this.deviceToNetworkUDPQueue, this.udpSelector,
                    this));
            this.executorService.submit(new TCPInput(this.networkToDeviceQueue, this.tcpSelector));
            this.executorService.submit(new TCPOutput(this.deviceToNetworkTCPQueue,
                    this.networkToDeviceQueue, this.tcpSelector, this));
            this.executorService.submit(
                    new VPNRunnable(this.vpnInterface.getFileDescriptor(),
                            this.deviceToNetworkUDPQueue,
                            this.deviceToNetworkTCPQueue,
                            this.networkToDeviceQueue));
            Logger.INSTANCE.i("Firewall service started");
        } catch (IOException e) {
            Logger.INSTANCE.e("Error starting firewall service");
            // Closes whatever was opened before the failure; closeResources skips a selector or
            // interface that is still null.
            this.cleanup();
            // Stopped, so that the next start creates the service, and its tunnel, anew.
            stopSelf();
        }
    }

    private void setupVPN() throws UnknownHostException {
        // Builds the tunnel only once per instance.
        if (this.vpnInterface == null) {
            Builder builder = new Builder();
            builder.addAddress(InetAddress.getByName(VPN_ADDRESS), 32);
            builder.addRoute(InetAddress.getByName(VPN_ROUTE), 0);

            this.vpnInterface = builder
                    .setSession(getString(R.string.app_name))
                    .establish();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent
        String[] domains = intent != null ? intent.getStringArrayExtra("domains") : null;
        // Without the extra the previous list stays, so a sticky restart in the same process keeps
        // blocking the same domains.
        if (domains != null) {
            restrictedDomains = domains;
        }

        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    public static boolean isRunning() {
        return FirewallService.isRunning;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FirewallService.isRunning = false;
        // shutdownNow interrupts the tasks; VPNRunnable stops at its next loop check or sleep and
        // closes its channels.
        if (this.executorService != null) this.executorService.shutdownNow();
        this.cleanup();
        Logger.INSTANCE.i("Firewall service stopped");
    }

    private void cleanup() {
        this.deviceToNetworkTCPQueue = null;
        this.deviceToNetworkUDPQueue = null;
        this.networkToDeviceQueue = null;
        // Queues are dropped and pooled buffers cleared so a later instance starts empty.
        ByteBufferPool.clear();
        closeResources(this.udpSelector, this.tcpSelector, this.vpnInterface);
    }

    /**
     * An IOException from one close is swallowed, so the remaining resources are still closed. One
     * that was never opened (null) is skipped.
     */
    private static void closeResources(Closeable... resources) {
        for (Closeable resource : resources) {
            try {
                if (resource != null) resource.close();
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    /**
     * Moves packets between the tunnel file descriptor and the three queues on one thread, trying
     * one read and one write on each pass.
     */
    private static class VPNRunnable implements Runnable {
        private static final String TAG = "VPNRunnable";

        private FileDescriptor vpnFileDescriptor;

        private ConcurrentLinkedQueue<Packet> deviceToNetworkUDPQueue;
        private ConcurrentLinkedQueue<Packet> deviceToNetworkTCPQueue;
        private ConcurrentLinkedQueue<ByteBuffer> networkToDeviceQueue;

        public VPNRunnable(FileDescriptor vpnFileDescriptor,
                           ConcurrentLinkedQueue<Packet> deviceToNetworkUDPQueue,
                           ConcurrentLinkedQueue<Packet> deviceToNetworkTCPQueue,
                           ConcurrentLinkedQueue<ByteBuffer> networkToDeviceQueue) {
            this.vpnFileDescriptor = vpnFileDescriptor;
            this.deviceToNetworkUDPQueue = deviceToNetworkUDPQueue;
            this.deviceToNetworkTCPQueue = deviceToNetworkTCPQueue;
            this.networkToDeviceQueue = networkToDeviceQueue;
        }

        @Override
        public void run() {
            Log.i(TAG, "Started");

            FileChannel vpnInput = new FileInputStream(this.vpnFileDescriptor).getChannel();
            FileChannel vpnOutput = new FileOutputStream(this.vpnFileDescriptor).getChannel();

            try {
                ByteBuffer bufferToNetwork = null;
                // Starts true so the first pass takes a buffer from the pool; after an empty read
                // the same buffer is reused instead of acquiring another.
                boolean dataSent = true;
                boolean dataReceived;

                while (!Thread.interrupted()) {
                    if (dataSent) {
                        bufferToNetwork = ByteBufferPool.acquire();
                    }

                    // A result of 0 or less means nothing was waiting, and the buffer is kept for
                    // the next pass.
                    int readBytes = vpnInput.read(bufferToNetwork);
                    if (readBytes > 0) {
                        dataSent = true;
                        bufferToNetwork.flip();
                        // The buffer now belongs to the packet and its queue, so a fresh one is
                        // acquired on the next pass.
                        Packet packet = new Packet(bufferToNetwork);
                        if (packet.isUDP()) {
                            this.deviceToNetworkUDPQueue.offer(packet);
                        } else if (packet.isTCP()) {
                            // Only TCP packets are checked; one that names a restricted domain is
                            // not queued and so never leaves the device.
                            if (!mentionsRestrictedDomain(packet.backingBuffer)) {
                                this.deviceToNetworkTCPQueue.offer(packet);
                            }
                        } else {
                            Log.w(TAG, "Unknown packet type");
                        }
                    } else {
                        dataSent = false;
                    }

                    ByteBuffer bufferFromNetwork = this.networkToDeviceQueue.poll();
                    if (bufferFromNetwork != null) {
                        // Switches the buffer from filling to reading, from position zero up to
                        // what was written, before it goes into the tunnel.
                        bufferFromNetwork.flip();
                        vpnOutput.write(bufferFromNetwork);
                        dataReceived = true;
                        ByteBufferPool.release(bufferFromNetwork);
                    } else {
                        dataReceived = false;
                    }

                    // When neither direction had data the thread sleeps 10 ms rather than
                    // spinning; with traffic it loops again at once.
                    if (!dataSent && !dataReceived) {
                        Thread.sleep(10);
                    }
                }
            } catch (InterruptedException e) {
                Log.i(TAG, "Stopping");
            } catch (IOException e) {
                Log.w(TAG, e.toString(), e);
            } finally {
                // Closes both channels whether the loop ended by interruption or by an I/O error.
                FirewallService.closeResources(vpnInput, vpnOutput);
            }
        }

        /**
         * Works on a duplicate so the position and limit of the packet's buffer stay as they were
         * for the packet that is queued afterwards.
         */
        private boolean mentionsRestrictedDomain(ByteBuffer backingBuffer) {
            final ByteBuffer buffer = backingBuffer.duplicate();

            // Read IP packet length
            final char packetLength = buffer.getChar(2);

            // Read protocol
            final byte protocol = buffer.get(9);

            // Check protocol is TCP
            // Skip IPV4 header
            if (protocol == 0x06 && packetLength >= Packet.IP4_HEADER_SIZE && packetLength <= buffer.limit()) {
                // Copies everything after the IPv4 header up to the total length, so the TCP
                // header is searched along with the payload; a total length of L gives L minus
                // IP4_HEADER_SIZE bytes, and the length check keeps the copy inside the buffer's
                // limit.
                final byte[] data = new byte[packetLength - Packet.IP4_HEADER_SIZE];
                buffer.position(Packet.IP4_HEADER_SIZE);

                buffer.get(data);

                try {
                    final String payload = new String(data, "UTF-8");

                    for (String restrictedDomain : restrictedDomains) {
                        final Pattern pattern = Pattern.compile("[^0-9a-z\\.\\-]+(" + restrictedDomain + ")[^0-9a-z\\.\\-]+", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                        final Matcher matcher = pattern.matcher(payload);

                        if (matcher.find()) {
                            Log.e(TAG, ">>>>>>>>>>>>>>>> Blocked: " + matcher.group(1));
                            // The first matching domain ends the search.
                            return true;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // A protocol byte other than TCP, a length outside the header-to-limit range, or no
            // match lets the packet through.
            return false;
        }
    }
}
