/*
 * Parses an IPv4 packet in place from a tunnel buffer and builds IPv4 TCP or UDP replies in a
 * buffer. Parsing reads fields by absolute index and moves only position and limit. The writers
 * fill headers around a payload already placed, then compute checksums.
 */
package com.alvinix.mdm.firewall;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

/**
 * An IPv4 packet read from the tunnel: its addresses, ports and TCP fields. The buffer's position is
 * left at the payload and its limit at the packet's end. Anything but IPv4 TCP/UDP is neither TCP
 * nor UDP. The static writers build the replies sent back into the tunnel.
 */
class Packet {
    static final int IP4_HEADER_SIZE = 20, TCP_HEADER_SIZE = 20, UDP_HEADER_SIZE = 8;
    static final int FIN = 0x01, SYN = 0x02, RST = 0x04, PSH = 0x08, ACK = 0x10;
    static final long MASK = 0xFFFFFFFFL;
    private static final int TCP = 6, UDP = 17;

    public final ByteBuffer backingBuffer;
    /**
     * The field stays -1 unless the constructor runs to its end, so a short, truncated or non-IPv4
     * packet is neither TCP nor UDP.
     */
    private int protocol = -1;
    InetAddress sourceAddress, destinationAddress;
    int sourcePort, destinationPort, tcpFlags;
    long sequenceNumber, acknowledgementNumber;

    Packet(ByteBuffer buffer) throws UnknownHostException {
        backingBuffer = buffer;
        int ihl = (buffer.get(0) & 0x0F) * 4;
        // The low nibble of byte 0 counts 4-byte words, so 0x45 gives version 4 and a 20-byte
        // header. The packet must hold that header plus 8 bytes to read the ports.
        if ((buffer.get(0) >> 4 & 0x0F) != 4 || ihl < IP4_HEADER_SIZE || buffer.limit() < ihl + UDP_HEADER_SIZE) return;
        int totalLength = buffer.getShort(2) & 0xFFFF;
        // The limit is only ever shrunk, cutting bytes past the stated length; a larger stated
        // length is ignored.
        if (totalLength < buffer.limit()) buffer.limit(totalLength);
        sourceAddress = address(buffer, 12);
        destinationAddress = address(buffer, 16);
        sourcePort = buffer.getShort(ihl) & 0xFFFF;
        destinationPort = buffer.getShort(ihl + 2) & 0xFFFF;
        int protocol = buffer.get(9) & 0xFF;
        int headers = ihl + UDP_HEADER_SIZE;
        if (protocol == TCP) {
            // A truncated TCP header leaves protocol at -1, although the ports above are already
            // set.
            if (buffer.limit() < ihl + TCP_HEADER_SIZE) return;
            sequenceNumber = buffer.getInt(ihl + 4) & MASK;
            acknowledgementNumber = buffer.getInt(ihl + 8) & MASK;
            tcpFlags = buffer.get(ihl + 13) & 0x3F;
            // The data offset is the high nibble of byte 12, in words: 0x50 gives 20 bytes, and
            // 0x80 gives 32 with options.
            headers = ihl + (buffer.get(ihl + 12) >> 4 & 0x0F) * 4;
        }
        // The position is capped at the limit because a data offset past the end would otherwise
        // make position throw.
        buffer.position(Math.min(headers, buffer.limit()));
        this.protocol = protocol;
    }

    boolean isTCP() { return protocol == TCP; }

    boolean isUDP() { return protocol == UDP; }

    /** Writes IPv4 and TCP headers before payloadSize bytes already at offset 40; the position ends after them. */
    static void writeTcp(ByteBuffer b, InetAddress src, int srcPort, InetAddress dst, int dstPort,
                         long seq, long ack, int flags, int payloadSize) {
        int length = TCP_HEADER_SIZE + payloadSize;
        writeIp(b, src, dst, TCP, length);
        // 0x50 declares a 20-byte header with no options and 0xFFFF is the window. The last putInt
        // zeroes the checksum and urgent pointer, so the checksum is taken over a zero field.
        b.putShort(20, (short) srcPort).putShort(22, (short) dstPort).putInt(24, (int) seq).putInt(28, (int) ack)
                .put(32, (byte) 0x50).put(33, (byte) flags).putShort(34, (short) 0xFFFF).putInt(36, 0);
        // The pseudo-header sum adds both addresses as 16-bit words, the protocol number and the
        // TCP length.
        long pseudo = sum(src.getAddress()) + sum(dst.getAddress()) + TCP + length;
        b.putShort(36, checksum(pseudo, b, IP4_HEADER_SIZE, length));
        // The position ends at the packet's end: a 100-byte payload gives 20 + 20 + 100 = 140,
        // ready for flip.
        b.position(IP4_HEADER_SIZE + length);
    }

    /** Writes IPv4 and UDP headers (no UDP checksum) before payloadSize bytes already at offset 28. */
    static void writeUdp(ByteBuffer b, InetAddress src, int srcPort, InetAddress dst, int dstPort, int payloadSize) {
        int length = UDP_HEADER_SIZE + payloadSize;
        writeIp(b, src, dst, UDP, length);
        b.putShort(20, (short) srcPort).putShort(22, (short) dstPort).putShort(24, (short) length).putShort(26, (short) 0);
        b.position(IP4_HEADER_SIZE + length);
    }

    private static void writeIp(ByteBuffer b, InetAddress src, InetAddress dst, int protocol, int dataLength) {
        // 0x45 is version 4 with a 20-byte header, 0x4000 sets identification 0 and the
        // don't-fragment bit, and the TTL is 64. The checksum field is zeroed before it is
        // computed below.
        b.put(0, (byte) 0x45).put(1, (byte) 0).putShort(2, (short) (IP4_HEADER_SIZE + dataLength))
                .putInt(4, 0x4000).put(8, (byte) 64).put(9, (byte) protocol).putShort(10, (short) 0);
        byte[] s = src.getAddress(), d = dst.getAddress();
        for (int i = 0; i < 4; i++) {
            b.put(12 + i, s[i]).put(16 + i, d[i]);
        }
        b.putShort(10, checksum(0, b, 0, IP4_HEADER_SIZE));
    }

    private static InetAddress address(ByteBuffer b, int offset) throws UnknownHostException {
        byte[] a = new byte[4];
        for (int i = 0; i < 4; i++) a[i] = b.get(offset + i);
        return InetAddress.getByAddress(a);
    }

    private static long sum(byte[] a) {
        return ((a[0] & 0xFF) << 8 | (a[1] & 0xFF)) + ((a[2] & 0xFF) << 8 | (a[3] & 0xFF));
    }

    /** The Internet checksum of length bytes at offset, started from sum (a pseudo-header's). */
    private static short checksum(long sum, ByteBuffer b, int offset, int length) {
        // Sums 16-bit words and pads an odd last byte as the high byte. Carries are then folded,
        // so 0x1FFFE becomes 0xFFFE + 1 = 0xFFFF, before the result is complemented.
        for (int i = 0; i + 1 < length; i += 2) sum += b.getShort(offset + i) & 0xFFFF;
        if ((length & 1) != 0) sum += (b.get(offset + length - 1) & 0xFF) << 8;
        while ((sum >> 16) != 0) sum = (sum & 0xFFFF) + (sum >> 16);
        return (short) ~sum;
    }
}
