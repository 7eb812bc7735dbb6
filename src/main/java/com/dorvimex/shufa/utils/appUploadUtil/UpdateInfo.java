package com.dorvimex.shufa.utils.appUploadUtil;

/**
 * Newest app version reported by the server.
 */
public class UpdateInfo {

    private final String version;

    public UpdateInfo(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
