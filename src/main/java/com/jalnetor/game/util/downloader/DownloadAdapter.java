/*
 * Gives every DownloadListener callback an empty body, so a listener such as the one built in
 * PackageHandler can override only the events it needs and still call super harmlessly.
 */
package com.jalnetor.game.util.downloader;

public class DownloadAdapter implements DownloadListener {

    public DownloadAdapter() {
    }

    @Override
    public void progress(Downloader.DownLoadInfo info, int current, int total) {

    }

    @Override
    public void success(Downloader.DownLoadInfo info) {

    }

    @Override
    public void connected(Downloader.DownLoadInfo info, String msg, boolean resumable, int current, int total) {

    }

    @Override
    public void failure(Downloader.DownLoadInfo info) {

    }

    @Override
    public void cancel(Downloader.DownLoadInfo info) {

    }
}
