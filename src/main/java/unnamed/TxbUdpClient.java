package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class TxbUdpClient {
	@RootContext
	public Context context;
	public DatagramSocket s = null;// 用于发送/接收udp的socket
	public int port = 4321;// 指定的端口。用来发送数据的
	public boolean running = true;// 循环控制标志,初始为启动状态
	public InetSocketAddress broadcastAddress = new InetSocketAddress(
			"255.255.255.255", 8302);// 广播地址
	public String uid;
	public byte uidBytes[];

	public void set_uid(String u) {

		uid = u;
		int l = uid.length();
		// Keeps only the last ten characters of uid, so a uid shorter than ten characters throws
		// StringIndexOutOfBoundsException. For example, "ABCDEFGHIJKL" keeps "CDEFGHIJKL". Ten
		// ASCII characters give ten bytes, which fill packet bytes 31 to 40.
		uidBytes = uid.substring(l - 10).getBytes();
	}

	public String get_uid() {
		return uid;
	}

	public void release() {
		running = false;
		// Closing the socket makes a blocked receive throw, which ends receiveLoop through its
		// catch and break.
		if (s != null)
			s.close();

	}

	public TxbUdpClient(Context ctx) {
		try {
			s = new DatagramSocket(port);
			// The loop starts only if the socket opened. On a SocketException, s stays null and
			// sendBytes returns without sending.
			receiveLoop();
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The 28-byte prefix of every sent packet. sendBytes may overwrite byte 6, and receiveLoop
	 * compares only bytes 0 to 6.
	 */
	public static final byte[] header = new byte[] { 'X', 'X', 'X', 'C', 'I', 'D', 0x01,
			0x01, 'S', '8', '8', '8', '8', '0', '2', '0', '2', '0', '2', '1',
			0, 0, 0, 0, 1, 0, 0, 0 };

	@Background
	public void receiveLoop() {
		// Datagrams longer than 100 bytes are cut to 100 by receive.
		byte[] buf = new byte[100];
		DatagramPacket dp = new DatagramPacket(buf, buf.length);
		while (running) { // 用循环接收数据包
			try {
				s.receive(dp);
				String receiveB = "txbReceiveB:" + HexUtil.dumpHex(dp.getData());
				// At least 31 bytes are needed so that indexes 28 to 30 can be read.
				if (dp.getLength() >= 31) {
					boolean isPass = true;
					byte[] dd = dp.getData();
					for (int i = 0; i < 7; ++i) {
						if (header[i] != dd[i]) {
							isPass = false;
							break;
						}
					}
					// Replies must have 0x02 at index 7, where the sent header has 0x01.
					if (isPass && (dd[7] == 0x02)) {

						if ((dd[28] == 1 || dd[28] == 2 || dd[28] == 5
								|| dd[28] == 0x10 || dd[28] == 0x55)) {
							byte type = dd[29];
							byte num = dd[30];
							// Command 5 is rewritten before broadcasting: a type of -1 becomes
							// 0x10, and any other type becomes 2.
							if (dd[28] == 5) {
								if (type == -1)
									dd[28] = 0x10;
								else
									dd[28] = 2;
							}
							String receive = "txbReceive:" + HexUtil.dumpHex(dd);

							Intent it = new Intent("com.seldeno.homca.TxbHelper");
							// cmd, devType and devNum are sent as byte extras.
							it.putExtra("cmd", dd[28]);
							it.putExtra("devType", type);
							it.putExtra("devNum", num);
							context.sendBroadcast(it);
						}
					}

				}

			} catch (IOException e) {
				e.printStackTrace();
				// Any I/O failure, including the socket closed by release, ends the loop for good.
				break;
			}
		} // while end

	}

	@Background
	public void sendBytes(byte type, byte num, byte func) {
		// The layout is bytes 0 to 27 from header, 28 the command, 29 the type, 30 the number, and
		// 31 to 40 the uid bytes.
		byte dt[] = new byte[41];
		System.arraycopy(header, 0, dt, 0, header.length);
		System.arraycopy(uidBytes, 0, dt, 31, uidBytes.length);

		dt[28] = func;
		// For example, func 0x10 sends type and num as -1 and sets byte 6 to 5. Func 2 also sets
		// byte 6 to 5, and func 0x55 sets it to 0x55. Any other func keeps the header's byte 6.
		if (func == 0x10) {
			dt[29] = -1;
			dt[30] = -1;
			dt[6] = 5;
		} else {
			dt[29] = type;
			dt[30] = num;
			if (func == 2)
				dt[6] = 5;
			else if (func == 0x55)
				dt[6] = 0x55;
		}

		DatagramPacket pack = new DatagramPacket(dt, dt.length);
		pack.setSocketAddress(broadcastAddress);
		try {
			// Without a socket, the packet is built but never sent.
			if (s == null)
				return;
			s.send(pack);
			String receive = "txbSend:" + HexUtil.dumpHex(dt);
		} catch (IOException e) {
			e.printStackTrace();

		}

	}

}
