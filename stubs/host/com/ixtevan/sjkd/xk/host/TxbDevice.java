// Stand-in for a TXB vital-sign hub, a LAN device that can't be had here: it listens on a loopback
// UDP port, to which the "homeca.txb" setting that module.TxbHelper reads sends the app's command
// packets, keeps the sensors paired with it and answers each command as done (byte 7 = 2, the
// command at 28, the sensor's type and number at 29 and 30). A hub that is off answers nothing.
package com.ixtevan.sjkd.xk.host;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TxbDevice {
	/** Paired sensors, each as "type:number". */
	public final List<String> sensors = new CopyOnWriteArrayList<String>();
	public volatile boolean on = true;

	private final DatagramSocket socket;
	private final String previousSetting = System.getProperty("homeca.txb");

	/** Listens on a free loopback port and points the app's device packets at it (homeca.txb). */
	public TxbDevice() throws IOException {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
		System.setProperty("homeca.txb", "127.0.0.1:" + socket.getLocalPort());
		Thread t = new Thread(this::serve, "txb-device");
		t.setDaemon(true);
		t.start();
	}

	private void serve() {
		byte[] buf = new byte[100];
		while (!socket.isClosed()) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(p);
				byte[] b = java.util.Arrays.copyOf(p.getData(), p.getLength());
				if (!on || b.length < 31 || !new String(b, 0, 6, "US-ASCII").equals("XXXCID") || b[7] != 1)
					continue;
				String sensor = b[29] + ":" + b[30];
				if (b[28] == 0x01 && !sensors.contains(sensor))
					sensors.add(sensor);
				else if (b[28] == 0x02)
					sensors.remove(sensor);
				else if (b[28] == 0x10)
					sensors.clear();
				// the answer: the plain header (byte 6 = 1), byte 7 = 2; a delete or clear is answered as 5
				// (with type 0xFF for a clear), a pairing or init as itself
				b[6] = 0x01;
				b[7] = 0x02;
				if (b[28] == 0x02 || b[28] == 0x10)
					b[28] = 0x05;
				socket.send(new DatagramPacket(b, b.length, p.getSocketAddress()));
			} catch (IOException e) {
				break;
			}
		}
	}

	/** Stops listening and puts the setting back as it was. */
	public void stop() {
		if (previousSetting == null)
			System.clearProperty("homeca.txb");
		else
			System.setProperty("homeca.txb", previousSetting);
		socket.close();
	}
}
