/*
 * Plain holder of four strings, set one at a time. Nothing validates them, and a field left unset
 * reads back as null.
 */
package com.alsalin.sdk.hot.entity;

/**
 * Where a patch file is downloaded from and saved to.
 */
public class LoadPatchFileRequest {
    private String fileDir;
    private String bucketName;
    /**
     * Returned unchanged by getObjectKey; no prefix or bucket is added to it here.
     */
    private String objectKey;
    private String patchName;

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getPatchName() {
        return patchName;
    }

    public void setPatchName(String patchName) {
        this.patchName = patchName;
    }
}
