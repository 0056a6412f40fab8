/*
 * Builds the client's handshake body and reads the server's reply. encode writes a zero byte, then
 * the account with a one-byte length, then the socket AES key from EncryptUtils with a two-byte
 * length, then an MD5 digest of the current time in seconds with a one-byte length. decode reads a
 * status byte, the account, a key with a one-byte length into aesKey, and a message. Any decode
 * failure is swallowed, so later fields stay unset.
 */
package com.igexin.push.protocol;

import com.igexin.base.core.util.ByteUtils;
import com.igexin.push.util.EncryptUtils;

public class HandshakePacket
extends Packet {
    public byte status;
    public String account;
    public String message;
    public byte[] aesKey;

    @Override
    public byte[] encode() {
        byte[] accountBytes = this.account.getBytes();
        int now = (int)(System.currentTimeMillis() / 1000L);
        byte[] timeBytes = ByteUtils.intToBytes(now);
        byte[] digest = EncryptUtils.md5(timeBytes);
        byte[] socketKey = EncryptUtils.getSocketAESKey();
        // The 5 fixed bytes are the leading zero, the account-length byte, the two-byte key length
        // and the digest-length byte.
        byte[] result = new byte[2 + 2 + 1 + socketKey.length + accountBytes.length + digest.length];
        result[0] = 0;
        result[1] = (byte)accountBytes.length;
        System.arraycopy(accountBytes, 0, result, 2, accountBytes.length);
        int offset = 2 + accountBytes.length;
        ByteUtils.writeShort((short)socketKey.length, result, offset);
        System.arraycopy(socketKey, 0, result, offset += 2, socketKey.length);
        offset += socketKey.length;
        result[offset] = (byte)digest.length;
        System.arraycopy(digest, 0, result, offset + 1, digest.length);
        return result;
    }

    public HandshakePacket() {
        this.command = 96;
        this.codecFlags = 4;
        // Adds bit 16 to whatever options value the base class set.
        this.options |= 16;
    }

    private String decodeString(byte[] data, int offset, int length) {
        try {
            String string = new String(data, offset, length, "UTF-8");
            return string;
        }
        catch (Exception exception) {
            return "";
        }
    }

    @Override
    public void decode(byte[] data) {
        try {
            this.status = data[0];
            int accountLength = data[1] & 0xFF;
            this.account = this.decodeString(data, 2, accountLength);
            int offset = 2 + accountLength;
            int keyLength = data[offset] & 0xFF;
            ++offset;
            this.aesKey = new byte[keyLength];
            System.arraycopy(data, offset, this.aesKey, 0, keyLength);
            offset += keyLength;
            // The message-length byte sits right after the key, and the message starts one byte
            // after it.
            this.message = this.decodeString(data, offset + 1, data[offset] & 0xFF);
        }
        catch (Exception exception) {
        }
    }
}
