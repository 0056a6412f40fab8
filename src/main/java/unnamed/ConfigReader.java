/*
 * Asks a device at host and port for its configuration over a plain socket and returns the parsed
 * fields, or null when anything fails. readConfig connects with a 5 second timeout, sends
 * readconf, reads the reply and maps it into a ConfigResult.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConfigReader {
    // 读配置同步方法
    public static ConfigResult readConfig(String host, int port) {
        Socket socket = new Socket();
        InetSocketAddress address = new InetSocketAddress(host, port);
        try {
            socket.connect(address, 5000);
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();

            String sql = "readconf";
            out.write(sql.getBytes("ISO-8859-1"));
            out.flush();

            int size = 0;
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Only one read of up to 1024 bytes is taken, and whatever arrives in that read is
            // treated as the whole reply.
            if ((size = in.read(buffer)) != -1) {
                baos.write(buffer, 0, size);
                baos.close();
                String result = new String(baos.toByteArray(), "ISO-8859-1");
                // Fields are colon-separated; field 1 goes to cameraIn and field 3 to
                // serverUrl.
                String parms[] = result.split(":");
                // The reply must start with result and split into at least seven fields; e.g.
                // result:a:b:c:d:e:f gives cameraIn a and serverUrl c. Any other reply closes the
                // socket and returns null.
                if(parms[0].equals("result") && parms.length > 6) {
                    socket.close();
                    ConfigResult mResult = new ConfigResult();
                    mResult.cameraIn = parms[1];
                    String secondValue = parms[2];
                    mResult.serverUrl = parms[3];
                    String fourthValue = parms[4];
                    String fifthValue = parms[5];
                    String sixthValue = parms[6];
                    return mResult;
                }
            }
            socket.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
