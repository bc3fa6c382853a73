/*
 * Decorates an SSLSocketFactory. Every createSocket overload delegates and then passes the new
 * socket through enable, while the cipher-suite lists come straight from the delegate. Sockets
 * that are not SSLSocket come back untouched.
 */
package com.alvinix.mdm.utils

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/** Wraps a socket factory so that every socket it makes offers all the TLS versions that the platform supports. */
class SSF(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    /**
     * Replaces the enabled list with every supported protocol whose name starts with TLS, so
     * supported [SSLv3, TLSv1, TLSv1.2] becomes enabled [TLSv1, TLSv1.2]. This takes effect
     * because a freshly made socket has not handshaken yet.
     */
    private fun enable(socket: Socket): Socket {
        (socket as? SSLSocket)?.let { it.enabledProtocols = it.supportedProtocols.filter { p -> p.startsWith("TLS") }.toTypedArray() }
        return socket
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket = enable(delegate.createSocket(s, host, port, autoClose))
    override fun createSocket(host: String, port: Int): Socket = enable(delegate.createSocket(host, port))
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enable(delegate.createSocket(host, port, localHost, localPort))
    override fun createSocket(host: InetAddress, port: Int): Socket = enable(delegate.createSocket(host, port))
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enable(delegate.createSocket(address, port, localAddress, localPort))
}
