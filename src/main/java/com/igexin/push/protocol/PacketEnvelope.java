/*
 * Wraps a body in an 11-byte header followed by the body. The header holds a packet id from
 * EncryptUtils, the current time in seconds, the two-byte body length and a type byte.
 */
package com.igexin.push.protocol;

import com.igexin.base.core.util.ByteUtils;
import com.igexin.push.util.EncryptUtils;

public class PacketEnvelope {
    public byte version;
    public byte status;
    public int reserved;
    public byte flag;
    public int bodyLength;
    public byte type;
    public byte[] body;

    public byte[] toBytes() {
        // Nothing is framed until setBody has received a non-null body.
        if (this.body == null) {
            return null;
        }
        byte[] buffer = new byte[11 + this.bodyLength];
        ByteUtils.writeInt(EncryptUtils.getPacketId(), buffer, 0);
        ByteUtils.writeInt((int)(System.currentTimeMillis() / 1000L), buffer, 4);
        ByteUtils.writeShort(this.bodyLength, buffer, 8);
        buffer[10] = this.type;
        System.arraycopy(this.body, 0, buffer, 11, this.body.length);
        return buffer;
    }

    public void setBody(byte[] body) {
        // A null body sets bodyLength to 0 but leaves any earlier body in place.
        int length = body == null ? 0 : body.length;
        this.bodyLength = length;
        if (body == null) {
            return;
        }
        this.body = body;
    }
}
