package unnamed;

/**
 * Parameters of a cloud-drive upload: the target folder, the local file and its name there.
 */
public class FileUploadParams {
    /**
     * This is a boxed Long and stays null until set, unlike folderId in the search parameters.
     */
    public Long parentFolderId;
    public String localPath;
    public String fileName;

    public void setParentFolderId(Long parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
