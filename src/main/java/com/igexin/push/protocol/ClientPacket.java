/*
 * Encodes and decodes a message body laid out as a two-byte message id, a flags byte that also
 * carries the charset bits, a variable-length payload length, the payload, and a text with a
 * one-byte length prefix. A flags value of 192 marks a raw byte[] payload; any other value means a
 * String payload in the chosen charset. encode also sets bit 0x80 of codecFlags when the result is
 * 512 bytes or more. The message and sequence number are only stored and returned here and never
 * appear in the bytes.
 */
package com.igexin.push.protocol;

import com.igexin.base.core.util.ByteUtils;
import com.igexin.push.data.model.PushMessage;

public class ClientPacket
extends Packet {
    public int msgId;
    public PushMessage message;
    public int flags;
    public int seqNo;
    public String text;
    public Object payload;
    public String charset;

    @Override
    public byte[] encode() {
        byte[] result = null;
        try {
            byte[] textBytes = this.text.getBytes(this.charset);
            byte[] payloadBytes = null;
            // An empty-string payload is written as a zero length with no payload bytes.
            if (!"".equals(this.payload)) {
                payloadBytes = this.flags == 192 ? (byte[])this.payload : ((String)this.payload).getBytes(this.charset);
            }
            int payloadLength = payloadBytes == null ? 0 : payloadBytes.length;
            byte[] lengthBytes = ByteUtils.toVarIntBytes(payloadLength);
            // The fixed 4 bytes are the id (2), the flags byte (1) and the text-length byte (1).
            // With a 3-byte payload and a 2-byte text, the one-byte length gives 4 + 3 + 1 + 2 =
            // 10 bytes.
            result = new byte[2 + 2 + payloadLength + lengthBytes.length + textBytes.length];
            ByteUtils.writeShort(this.msgId, result, 0);
            // The flags and the base class's charset flag share this one byte.
            result[2] = (byte)(this.flags | this.getCharsetFlag(this.charset));
            int lengthSize = lengthBytes.length;
            System.arraycopy(lengthBytes, 0, result, 3, lengthSize);
            int offset = 3 + lengthSize;
            if (payloadLength > 0) {
                System.arraycopy(payloadBytes, 0, result, offset, payloadLength);
                offset += payloadLength;
            }
            result[offset] = (byte)textBytes.length;
            ++offset;
            System.arraycopy(textBytes, 0, result, offset, textBytes.length);
        }
        catch (Exception exception) {
        }
        // large packets get the 0x80 bit in the codec flags
        if (result != null && result.length >= 512) {
            this.codecFlags |= 128;
        }
        return result;
    }

    public ClientPacket() {
        this.seqNo = 1;
        this.charset = "UTF-8";
        this.command = 27;
        this.codecFlags = 20;
    }

    /**
     * Setting flags to 64 replaces any earlier flags, including 192, so a later encode treats the
     * payload as a String.
     */
    public final void markEncrypted() {
        this.flags = 64;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setMessage(PushMessage message) {
        this.message = message;
    }

    @Override
    public void decode(byte[] data) {
        this.msgId = ByteUtils.readShort(data, 0);
        // Only the top two bits are kept as flags; getCharsetName reads the charset from the same
        // byte.
        this.flags = data[2] & 192;
        this.charset = this.getCharsetName(data[2]);
        // payload length: 7 bits per byte, high bit marks continuation
        int value = 0;
        int offset = 3;
        int length;
        while (true) {
            if (offset >= data.length) {
                return;
            }
            // Each byte's low seven bits are ORed into value, which is shifted left by seven after
            // every byte whose high bit is set. For example, bytes 0x81 0x05 give (1 << 7) | 5 =
            // 133. Running out of data before a byte without the high bit ends decode with only
            // the fields read so far.
            length = value | data[offset] & 0x7F;
            if ((data[offset] & 0x80) == 0) {
                break;
            }
            value = length << 7;
            ++offset;
        }
        ++offset;
        // Rejects a length that does not fit in the remaining bytes. A negative length can come
        // from shifting many continuation bytes past the int range.
        if (length < 0 || length > data.length - offset) {
            return;
        }
        if (length > 0) {
            if (this.flags == 192) {
                this.payload = new byte[length];
                System.arraycopy(data, offset, this.payload, 0, length);
            } else {
                try {
                    this.payload = new String(data, offset, length, this.charset);
                }
                catch (Exception exception) {
                }
            }
        }
        offset += length;
        // The text-length byte follows the payload, and the text is read only when at least one
        // byte comes after it.
        int textLength = data[offset] & 0xFF;
        if (data.length > ++offset) {
            try {
                this.text = new String(data, offset, textLength, this.charset);
            }
            catch (Exception exception) {
            }
        }
    }

    public int getSeqNo() {
        return this.seqNo;
    }

    public PushMessage getMessage() {
        return this.message;
    }
}
