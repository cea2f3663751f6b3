/*
 * Callbacks a Downloader reports for one DownLoadInfo: byte progress, connection details, and the
 * three end states success, failure and cancel.
 */
package com.jalnetor.game.util.downloader;

public interface DownloadListener {
    void progress(Downloader.DownLoadInfo info, int current, int total);

    void success(Downloader.DownLoadInfo info);

    void failure(Downloader.DownLoadInfo info);

    void cancel(Downloader.DownLoadInfo info);

    void connected(Downloader.DownLoadInfo info, String msg, boolean resumable, int current, int total);
}
