// Stand-in for Umeng update's UpdateResponse: the newest version the update check answers.
package com.umeng.update;

public class UpdateResponse {

    public final String version;
    public final String updateLog;
    public final String path;

    public UpdateResponse(String version, String updateLog, String path) {
        this.version = version;
        this.updateLog = updateLog;
        this.path = path;
    }
}
