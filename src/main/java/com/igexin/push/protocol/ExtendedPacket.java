/*
 * Encodes and decodes a body with a two-byte message id, a flags-and-charset byte, an eight-byte
 * timestamp, and a title with a one-byte length. Next come a payload and an extra block, each
 * preceded by a variable-length length, and finally a tag with a one-byte length. Flags 192 marks
 * the payload as raw bytes; otherwise it is a String in charset, while extra is handled as raw
 * bytes in both directions. decode stops early, keeping what it has read, when a length runs past
 * the data. encode sets bit 0x80 of codecFlags for results of 512 bytes or more.
 */
package com.igexin.push.protocol;

import com.igexin.base.core.util.ByteUtils;

public class ExtendedPacket
extends Packet {
    public int flags;
    public int msgId;
    public Object extra;
    public Object payload;
    public String charset;
    public String tag;
    public String title;
    public long timestamp;

    @Override
    public byte[] encode() {
        byte[] result = null;
        try {
            byte[] titleBytes = this.title.getBytes(this.charset);
            byte[] payloadBytes = null;
            if (!"".equals(this.payload)) {
                payloadBytes = this.flags == 192 ? (byte[])this.payload : ((String)this.payload).getBytes(this.charset);
            }
            byte[] extraBytes = null;
            if (this.extra != null) {
                // extra must hold a byte[] for this cast to succeed; a failure lands in the catch
                // below and leaves result null.
                extraBytes = (byte[])this.extra;
            }
            byte[] tagBytes = this.tag.getBytes(this.charset);
            int payloadLength = payloadBytes == null ? 0 : payloadBytes.length;
            int extraLength = extraBytes == null ? 0 : extraBytes.length;
            byte[] payloadLengthBytes = ByteUtils.toVarIntBytes(payloadLength);
            byte[] extraLengthBytes = ByteUtils.toVarIntBytes(extraLength);
            // The 13 fixed bytes are the id (2), flags (1), timestamp (8), title length (1) and
            // tag length (1). A 4-byte title, a 10-byte payload, no extra and an empty tag give 13
            // + 4 + 1 + 10 + 1 + 0 + 0 = 29 bytes.
            result = new byte[13 + titleBytes.length + payloadLengthBytes.length + payloadLength + extraLengthBytes.length + extraLength + tagBytes.length];
            ByteUtils.writeShort(this.msgId, result, 0);
            result[2] = (byte)(this.flags | this.getCharsetFlag(this.charset));
            ByteUtils.writeLong(this.timestamp, result, 3);
            // The title length takes one byte, and the title starts right after it at offset 12.
            result[11] = (byte)titleBytes.length;
            int size = titleBytes.length;
            System.arraycopy(titleBytes, 0, result, 12, size);
            int offset = 12 + size;
            size = payloadLengthBytes.length;
            System.arraycopy(payloadLengthBytes, 0, result, offset, size);
            offset += size;
            if (payloadLength > 0) {
                System.arraycopy(payloadBytes, 0, result, offset, payloadLength);
                offset += payloadLength;
            }
            size = extraLengthBytes.length;
            // A missing extra still writes its zero length, so the tag length byte stays where
            // decode looks for it after the extra block.
            System.arraycopy(extraLengthBytes, 0, result, offset, size);
            offset += size;
            if (extraLength > 0) {
                System.arraycopy(extraBytes, 0, result, offset, extraLength);
                offset += extraLength;
            }
            result[offset] = (byte)tagBytes.length;
            ++offset;
            System.arraycopy(tagBytes, 0, result, offset, tagBytes.length);
        }
        catch (Exception exception) {
        }
        // large packets get the 0x80 bit in the codec flags
        if (result != null && result.length >= 512) {
            this.codecFlags |= 128;
        }
        return result;
    }

    public ExtendedPacket() {
        // Because tag starts empty, encode writes a zero tag length when no tag has been set.
        this.tag = "";
        this.charset = "UTF-8";
        this.command = 25;
        this.codecFlags = 20;
    }

    /**
     * Replaces all flags with 128. This also clears the 192 value, so encode then treats the
     * payload as a String.
     */
    public final void markHighPriority() {
        this.flags = 128;
    }

    @Override
    public void decode(byte[] data) {
        this.msgId = ByteUtils.readShort(data, 0);
        // Only the top two bits are kept as flags; the charset comes from the same byte.
        this.flags = data[2] & 192;
        this.charset = this.getCharsetName(data[2]);
        this.timestamp = ByteUtils.readLong(data, 3);
        // The title occupies offsets 12 to 12 + titleLength - 1. If it cannot be decoded, title
        // stays unset but parsing continues at the same offset.
        int titleLength = data[11] & 0xFF;
        try {
            this.title = new String(data, 12, titleLength, this.charset);
        }
        catch (Exception exception) {
        }
        int offset = 12 + titleLength;
        // payload length: 7 bits per byte, high bit marks continuation
        int value = 0;
        int payloadLength;
        while (true) {
            if (offset >= data.length) {
                return;
            }
            // Seven bits per byte, with the high bit meaning another byte follows. For example,
            // bytes 0x81 0x00 give 1 << 7 = 128.
            payloadLength = value | data[offset] & 0x7F;
            if ((data[offset] & 0x80) == 0) {
                break;
            }
            value = payloadLength << 7;
            ++offset;
        }
        ++offset;
        // A negative or oversized payload length ends decode, leaving extra and tag as they were.
        if (payloadLength < 0 || payloadLength > data.length - offset) {
            return;
        }
        if (payloadLength > 0) {
            if (this.flags == 192) {
                this.payload = new byte[payloadLength];
                System.arraycopy(data, offset, this.payload, 0, payloadLength);
            } else {
                try {
                    this.payload = new String(data, offset, payloadLength, this.charset);
                }
                catch (Exception exception) {
                }
            }
        }
        offset += payloadLength;
        // extra length uses the same variable-length encoding
        value = 0;
        int extraLength;
        while (true) {
            if (offset >= data.length) {
                return;
            }
            extraLength = value | data[offset] & 0x7F;
            if ((data[offset] & 0x80) == 0) {
                break;
            }
            value = extraLength << 7;
            ++offset;
        }
        ++offset;
        // An extra block that runs past the data ends decode, so tag keeps its earlier value,
        // which is the empty string from the constructor.
        if (extraLength < 0 || extraLength > data.length - offset) {
            return;
        }
        if (extraLength > 0) {
            this.extra = new byte[extraLength];
            System.arraycopy(data, offset, this.extra, 0, extraLength);
        }
        offset += extraLength;
        // The tag is read only if bytes remain after the extra block; its first byte gives the tag
        // length.
        if (data.length > offset) {
            int tagLength = data[offset] & 0xFF;
            try {
                this.tag = new String(data, offset + 1, tagLength, this.charset);
            }
            catch (Exception exception) {
            }
        }
    }
}
