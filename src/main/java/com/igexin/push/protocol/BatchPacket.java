/*
 * Reads and writes a packet body made of an eight-byte timestamp, a version byte, a flags int, an
 * optional block of type-length-value items, and a length-prefixed text. decode walks the byte
 * array with a running offset and fills the public fields. encode builds a new array from the same
 * fields and joins each PacketItem's own encoding into one item block. The constructor sets the
 * command code and codec flags that the Packet base class holds.
 */
package com.igexin.push.protocol;

import com.igexin.base.core.util.ByteUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BatchPacket
extends Packet {
    public long timestamp;
    public byte version;
    public int flags;
    public String text;
    public List<PacketItem> items;

    @Override
    public void decode(byte[] data) {
        this.timestamp = ByteUtils.readLong(data, 0);
        this.version = data[8];
        // Masking an int with 0xFFFFFFFF leaves it unchanged, so flags is simply the four bytes at
        // offsets 9 to 12.
        this.flags = ByteUtils.readInt(data, 9) & 0xFFFFFFFF;
        int offset;
        if (data.length > 13) {
            offset = 14;
            // Byte 13 is the byte length of the whole item block, not an item count. Items run
            // from offset 14 up to 14 plus that length. Each item takes two header bytes (type,
            // length) and then its value bytes, so a block length of 7 covers one type-1 item with
            // a 5-byte value.
            int itemsLength = data[13] & 0xFF;
            if (itemsLength > 0) {
                this.items = new ArrayList<PacketItem>();
                int end = itemsLength + 14;
                while (offset < end) {
                    PacketItem packetItem = new PacketItem();
                    this.items.add(packetItem);
                    int type = data[offset++] & 0xFF;
                    int length = data[offset++] & 0xFF;
                    packetItem.type = (byte)type;
                    // Only types 1 and 4 get a UTF-8 string value; other types keep value unset,
                    // but the offset still moves past their bytes below.
                    if ((type == 1 || type == 4) && length > 0) {
                        try {
                            packetItem.value = new String(data, offset, length, "UTF-8");
                        }
                        catch (Exception exception) {
                        }
                    }
                    offset += length;
                }
            }
        } else {
            offset = 13;
        }
        // The text is read only when a byte remains after the header or the items; that byte gives
        // the text length.
        if (data.length > offset) {
            int textLength = data[offset] & 0xFF;
            this.text = this.decodeString(data, offset + 1, textLength);
        }
    }

    @Override
    public byte[] encode() {
        byte[] itemBytes = null;
        // size starts at 1 for the item-length byte, and length stays 0 when there are no items.
        int size = 1;
        int length = 0;
        if (this.items != null && this.items.size() > 0) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            for (PacketItem packetItem : this.items) {
                byte[] encoded = packetItem.encode();
                try {
                    byteArrayOutputStream.write(encoded);
                    // itemBytes is refreshed after each write, so after the loop it holds every
                    // item written so far.
                    itemBytes = byteArrayOutputStream.toByteArray();
                }
                catch (IOException exception) {
                }
            }
            try {
                byteArrayOutputStream.close();
            }
            catch (IOException exception) {
            }
        }
        if (itemBytes != null) {
            size += (length = itemBytes.length);
        }
        // 12 header bytes (timestamp plus the combined version/flags int), then the item-length
        // byte and the items, then a text-length byte and the text. With no items and a 3-byte
        // text this gives 12 + 1 + 3 + 1 = 17 bytes.
        byte[] result = new byte[12 + size + this.text.getBytes().length + 1];
        ByteUtils.writeLong(this.timestamp, result, 0);
        // The version goes in the top byte of the int at offset 8 and is ORed with flags, so any
        // flags bits in that top byte mix with it.
        int versionBits = (this.version & 0xFF) << 24;
        ByteUtils.writeInt(versionBits | this.flags, result, 8);
        result[12] = (byte)length;
        int offset = 13;
        if (length > 0) {
            System.arraycopy(itemBytes, 0, result, 13, length);
            offset += length;
        }
        byte[] textBytes = this.text.getBytes();
        // The text length is stored in a single byte just before the text bytes.
        result[offset] = (byte)textBytes.length;
        System.arraycopy(textBytes, 0, result, ++offset, textBytes.length);
        return result;
    }

    public BatchPacket() {
        this.command = 4;
        this.codecFlags = 20;
    }

    /**
     * Returns an empty string instead of throwing when the bytes cannot be read as UTF-8.
     */
    private String decodeString(byte[] data, int offset, int length) {
        try {
            String string = new String(data, offset, length, "UTF-8");
            return string;
        }
        catch (Exception exception) {
            return "";
        }
    }
}
