/*
 * Talks to devices over UDP: a socket bound to local port 4321 sends command packets to the
 * broadcast address, or to the homeca.txb override, and a background loop reads replies on the
 * same socket. Outgoing packets are the BaseBytes header plus a mode byte, device type, device
 * number and the last ten characters of the uid. A reply that matches the header and carries a
 * known mode is re-sent as a TxbHelperBroadcast intent with cmd, devType and devNum extras.
 * set_uid must run before sendBytes, and release ends the loop by closing the socket.
 */
package com.seldeno.homeca.common.module;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seldeno.homeca.common.util.ByteFormat;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class TxbHelper {
    private static final String BROADCAST_IP = "255.255.255.255";
    private static final int BROADCAST_PORT = 8302;

    /**
     * DatagramPacket cuts replies longer than 100 bytes to this size.
     */
    private static final int MAX_PACKET_SIZE = 100;
    private static final String TAG = "TxbHelper";

    /**
     * Mode values placed at index 28 of a packet; the receive loop turns a DeleteOrEmpty reply
     * into Delete or Empty before broadcasting it.
     */
    public static final byte Study = 0x01;
    public static final byte Delete = 0x02;
    public static final byte DeleteOrEmpty = 0x05;
    public static final byte Empty = 0x10;
    public static final byte Init = 0x55;

    public static final String TxbHelperBroadcast = "com.seldeno.homca.TxbHelper";

    /**
     * 28-byte header copied to the start of every outgoing packet. Index 6 is overwritten for some
     * modes, and index 7 is 0x01 here while the receive loop only accepts 0x02 at that index.
     */
    private static final byte[] BaseBytes = {
            0x58, 0x58, 0x58, 0x43, 0x49, 0x44,
            0x01,
            0x01,
            0x53, 0x38, 0x38, 0x38, 0x38, 0x30, 0x32, 0x30, 0x32, 0x30, 0x32, 0x31,
            0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00};

    /**
     * The uid bytes that sendBytes copies into each packet at offset 31.
     */
    byte[] _uidBytes;

    private String _uid;

    public String get_uid() {
        return _uid;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
        // Keeps only the last ten characters, so a uid shorter than ten characters throws; for
        // example, ABCDEFGHIJKL gives CDEFGHIJKL.
        _uidBytes = this._uid.substring(this._uid.length()-10).getBytes();
    }

    private int _localPort = 4321;
    /**
     * Resolved once when the bean is created, so changing the property later does not affect this
     * instance.
     */
    private InetSocketAddress _remoteIp = remoteAddress();
    private DatagramSocket _udp;

    private boolean isRunning = true;

    @RootContext
    Context context;

    /**
     * The setting "homeca.txb" (a system property such as 127.0.0.1:8302), when set, takes the
     * device packets to that address instead of the broadcast address.
     */
    static InetSocketAddress remoteAddress() {
        String txb = System.getProperty("homeca.txb");
        return txb == null ? new InetSocketAddress(BROADCAST_IP, BROADCAST_PORT)
                : new InetSocketAddress(txb.substring(0, txb.lastIndexOf(':')), Integer.parseInt(txb.substring(txb.lastIndexOf(':') + 1)));
    }

    /**
     * The receive loop starts only if the bind succeeds; on failure _udp stays null and sendBytes
     * returns without sending.
     */
    TxbHelper(Context context) {
        try {
            _udp = new DatagramSocket(_localPort);
            ReceiveMessage();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    @Background
    void ReceiveMessage() {
        byte[] packet = new byte[MAX_PACKET_SIZE];
        DatagramPacket datagramPacket = new DatagramPacket(packet, packet.length);
        Log.d(TAG, "txbReceiveMessage");
        boolean succ;
        while (true && isRunning) {
            try {
                _udp.receive(datagramPacket);
                Log.d(TAG, "txbReceiveB:" + ByteFormat.dumpHex(datagramPacket.getData()));
                // At least 31 bytes are needed so that indices 28 to 30 (mode, device type, device
                // number) exist; the first seven bytes must then match BaseBytes.
                if (datagramPacket.getLength() < 31)
                    continue;
                succ = true;
                byte[] bytes = datagramPacket.getData();
                for (int ii = 0; ii < 7; ii++) {
                    if (BaseBytes[ii] != bytes[ii]) {
                        succ = false;
                        break;
                    }
                }
                if (succ && bytes[7] == 0x02 && (bytes[28] == 0x01 || bytes[28] == 0x2
                        || bytes[28] == 0x05 || bytes[28] == 0x10 || bytes[28] == 0x55)) {
                    byte devType = bytes[29];
                    byte devNum = bytes[30];
                    // DeleteOrEmpty is rewritten in place: device type 0xFF becomes Empty and any
                    // other type becomes Delete, so listeners never see 0x05 as cmd.
                    if(bytes[28] == 0x05){
                        if(devType == (byte)0xFF)
                            bytes[28] = 0x10;
                        else
                            bytes[28]= 0x02;
                    }
                    Log.d(TAG, "txbReceive:" + ByteFormat.dumpHex(bytes));
                    Intent intent = new Intent(TxbHelperBroadcast);
                    intent.putExtra("cmd",bytes[28]);
                    intent.putExtra("devType",devType);
                    intent.putExtra("devNum",devNum);
                    context.sendBroadcast(intent);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Any IOException ends the loop; release relies on this, because closing the
                // socket makes the blocked receive throw.
                break;
            }
        }
    }

    @Background
    public void sendBytes(byte devType, byte devNum, byte mode){
        // The packet is 41 bytes: the 28 header bytes, mode and device at indices 28 to 30, and
        // uid bytes at 31 to 40. It fits exactly only when the uid suffix encodes to ten bytes.
        byte[] bytes = new byte[BaseBytes.length+5+8];
        System.arraycopy(BaseBytes, 0, bytes, 0, BaseBytes.length);
        System.arraycopy(_uidBytes, 0, bytes, 31, _uidBytes.length);
        bytes[28] = mode;
        // Empty ignores the given device and sends 0xFF for type and number, with index 6 set to
        // 0x05. Delete also sets index 6 to 0x05 and Init sets it to 0x55; other modes keep the
        // header value.
        if(mode!=0x10) {
            bytes[29] = devType;
            bytes[30] = devNum;
            if(mode == 0x02) bytes[6] = 0x05;
            else if(mode == 0x55)bytes[6] = 0x55;
        }else{
            bytes[29] = (byte)0xFF;
            bytes[30] = (byte)0xFF;
            bytes[6] = 0x05;
        }
        DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length);
        datagramPacket.setSocketAddress(_remoteIp);
        try {
            if (_udp == null)
                return;
            _udp.send(datagramPacket);
            Log.d(TAG, "txbSend:" + ByteFormat.dumpHex(bytes));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Clearing the flag first stops the loop from calling receive again once the close has
        // broken the current call.
        isRunning = false;
        if (_udp != null)
            _udp.close();
    }
}
