/*
 * Writes four strings (appId, appKey, token, secret) as consecutive fields, each preceded by a
 * one-byte length, and reads them back in the same order. decode and encode must keep that field
 * order in step.
 */
package com.igexin.push.protocol;

public class StringQuadPacket
extends Packet {
    public String appId;
    public String appKey;
    public String token;
    public String secret;

    @Override
    public void decode(byte[] data) {
        // If data is too short, the exception is dropped: fields read before it keep their new
        // values and the rest keep their old ones.
        try {
            // The 0xFF mask reads each length byte as 0 to 255, not as a negative number.
            int idLength = data[0] & 0xFF;
            this.appId = new String(data, 1, idLength, "utf-8");
            int offset = 1 + idLength;
            int keyLength = data[offset] & 0xFF;
            // The pre-increment skips the length byte; offset then moves past the string.
            this.appKey = new String(data, ++offset, keyLength, "utf-8");
            offset += keyLength;
            int tokenLength = data[offset] & 0xFF;
            this.token = new String(data, ++offset, tokenLength, "utf-8");
            offset += tokenLength;
            int secretLength = data[offset] & 0xFF;
            this.secret = new String(data, ++offset, secretLength, "utf-8");
        }
        catch (Exception exception) {
        }
    }

    @Override
    public byte[] encode() {
        byte[] keyBytes = this.appKey.getBytes();
        byte[] idBytes = this.appId.getBytes();
        byte[] tokenBytes = this.token.getBytes();
        byte[] secretBytes = this.secret.getBytes();
        // There is one length byte per field. For example, "ab", "c", "", "d" gives 8 bytes:
        // 2,a,b,1,c,0,1,d.
        byte[] result = new byte[4 + keyBytes.length + idBytes.length + tokenBytes.length + secretBytes.length];
        result[0] = (byte)idBytes.length;
        System.arraycopy(idBytes, 0, result, 1, idBytes.length);
        int offset = 1 + idBytes.length;
        result[offset++] = (byte)keyBytes.length;
        System.arraycopy(keyBytes, 0, result, offset, keyBytes.length);
        offset += keyBytes.length;
        result[offset++] = (byte)tokenBytes.length;
        System.arraycopy(tokenBytes, 0, result, offset, tokenBytes.length);
        offset += tokenBytes.length;
        // secret is the last field, so offset is not advanced; its bytes start at offset + 1.
        result[offset] = (byte)secretBytes.length;
        System.arraycopy(secretBytes, 0, result, offset + 1, secretBytes.length);
        return result;
    }

    public StringQuadPacket() {
        this.command = 6;
        this.codecFlags = 20;
        this.appId = "";
        this.appKey = "";
        this.token = "";
        this.secret = "";
    }

    public StringQuadPacket(String appId, String appKey, String token, String secret) {
        this.command = 6;
        this.codecFlags = 20;
        // Nulls become empty strings, so encode can call getBytes on every field.
        this.appId = appId == null ? "" : appId;
        this.appKey = appKey == null ? "" : appKey;
        this.token = token == null ? "" : token;
        this.secret = secret == null ? "" : secret;
    }

    public String getToken() {
        return this.token;
    }
}
