/*
 * Describes an open connection: its route, socket, TLS handshake and negotiated protocol.
 */
package unnamed;

import java.net.Socket;

import okhttp3.Protocol;

public abstract interface Connection {
	public abstract ConnectionRoute route();

	public abstract Socket socket();

	public abstract TlsHandshake handshake();

	public abstract Protocol protocol();
}
