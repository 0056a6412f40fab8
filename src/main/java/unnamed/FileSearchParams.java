package unnamed;

/**
 * Parameters of a cloud-drive file search, sent as they are.
 */
public class FileSearchParams {
}
