// A replacement for the minapp BaaS SDK's file field value: a stored file's address.
package com.minapp.android.sdk.storage;

public class CloudFile {

    private final String path;

    public CloudFile(String path) {
        this.path = path;
    }

    /** The address the file can be downloaded from. */
    public String getPath() {
        return path;
    }
}
