/*
 * Encodes and decodes a login request body made of a flag byte, an optional session id with a
 * two-byte length, and then an eight-byte session number. Bit 0x40 of the flag byte marks
 * encryption and bit 0x80 marks that a session id follows. The charset bits are added to the flag
 * byte only when an id is present.
 */
package com.igexin.push.protocol;

import com.igexin.base.core.util.ByteUtils;

public class LoginReqPacket
extends Packet {
    public boolean encrypted;
    public boolean hasSession;
    public String charset;
    public long session;
    public String sessionId;

    @Override
    public byte[] encode() {
        byte flag = this.encrypted ? (byte)64 : 0;
        boolean hasSession = this.hasSession;
        int offset = 1;
        byte[] sessionBytes = null;
        int size;
        int length;
        if (hasSession) {
            byte withSession = (byte)(flag | 0x80);
            size = 3;
            try {
                // If the charset is not supported, the id bytes are dropped but a zero length is
                // still written.
                sessionBytes = this.sessionId.getBytes(this.charset);
                length = sessionBytes.length;
                size = 3 + length;
            }
            catch (Exception exception) {
                length = 0;
            }
            flag = (byte)(withSession | this.getCharsetFlag(this.charset));
        } else {
            size = 1;
            length = 0;
        }
        // Adds eight bytes for the session number. A 5-byte session id gives 3 + 5 + 8 = 16 bytes,
        // and no id gives 1 + 8 = 9.
        size += 8;
        byte[] result = new byte[size];
        result[0] = flag;
        if (this.hasSession) {
            // two-byte length at offset 1, session id from offset 3
            ByteUtils.writeShort(length, result, 1);
            offset = 3;
            if (sessionBytes != null) {
                System.arraycopy(sessionBytes, 0, result, 3, length);
                offset = 3 + length;
            }
        }
        ByteUtils.writeLong(this.session, result, offset);
        return result;
    }

    public LoginReqPacket() {
        this.command = 37;
    }

    @Override
    public void decode(byte[] data) {
        byte flag = data[0];
        int offset = 1;
        this.encrypted = (flag & 0x40) != 0;
        this.hasSession = (flag & 0x80) != 0;
        if (this.hasSession) {
            this.charset = this.getCharsetName(flag);
            int length = ByteUtils.readShort(data, 1);
            // The session number starts after the flag byte, the two length bytes and the id, at 1
            // + 2 + length.
            offset = 1 + (length + 2);
            try {
                this.sessionId = new String(data, 3, length, this.charset);
            }
            catch (Exception exception) {
            }
        }
        // When nothing follows the id, session keeps its previous value.
        if (data.length > offset) {
            this.session = ByteUtils.readLong(data, offset);
        }
    }
}
