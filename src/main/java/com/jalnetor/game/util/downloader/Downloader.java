/*
 * Describes an asynchronous-style download job: a DownLoadInfo carries the source URL, target
 * path, listener, status and byte counters that the Downloader and its listener update.
 */
package com.jalnetor.game.util.downloader;

public interface Downloader {
    void download(DownLoadInfo info);

    class DownLoadInfo{
        public String path;
        public String URL;
        public DownloadListener listener;

        public enum DownLoadStatus{
            none,success,fail,cancel,downloading
        }
        public DownLoadStatus status = DownLoadStatus.none;
        public boolean external;

        public String getFileName(){
            // Returns the text after the last slash, e.g. "package_local/package3-v7.zip" gives
            // "package3-v7.zip"; a path without a slash is returned whole.
            String[] str = path.split("/");
            if(str != null){
                return str[str.length-1];
            }
            return null;
        }
        public float getPercent(){
            if(totalBytes == 0){
                return 0;
            }
            // Both counters are floats, so this is a real ratio from 0 to 1, e.g. 512/2048 gives
            // 0.25.
            return soFarBytes/totalBytes;
        }
        public float soFarBytes;
        public float totalBytes;
    }
}
