package unnamed;

/**
 * What a camera in hotspot mode reports (ConfigReader): its id and its server.
 */
public class ConfigResult {
    /**
     * Both fields start null and stay so until the reader sets them.
     */
    public String cameraIn;
    public String serverUrl;
}
