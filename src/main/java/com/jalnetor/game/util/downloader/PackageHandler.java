/*
 * Downloads numbered packages as zip files through BaseDownloader, unzips them into
 * package_local/, and tracks in-progress jobs by id in a map. The map entry is added when a
 * download starts and removed by the listener on success, failure or cancel, so isDownloading and
 * getDownInfo see only active jobs.
 */
package com.jalnetor.game.util.downloader;

import com.badlogic.gdx.utils.IntMap;

public class PackageHandler {
    /**
     * Keyed by package id; holds the info of each package between its start and its final
     * callback.
     */
    private IntMap<Downloader.DownLoadInfo> downloading = new IntMap<Downloader.DownLoadInfo>();//正在下载的subpackage

    public enum PackageState{
        downloaded,downloading,none
    }
    private static PackageHandler instance;
    /**
     * Lazily created shared instance; reset clears it.
     */
    public static PackageHandler getInstance(){
        if(instance == null){
            instance = new PackageHandler();
        }
        return instance;
    }

    public boolean isDownloading(int id){
        return downloading.get(id) != null;
    }

    public void download(final int id, final int serverVersion){
        // A second request for the same id is ignored while the first is still tracked.
        if (isDownloading(id)){ //正在下载避免重复发出请求
            return;
        }
        final BaseDownloader downLoader = new BaseDownloader();
        final Downloader.DownLoadInfo info = new Downloader.DownLoadInfo();
        // For id 3 and serverVersion 7 this gives "package3-v7", fetched from
        // ".../7/package3-v7.zip" and saved as "package_local/package3-v7.zip".
        String fileName = "package"+id+"-v"+serverVersion;
        info.URL =  "https://www.static-files.example/logo/" + serverVersion+"/"+fileName+".zip" ;
        info.path = "package_local/"+fileName+".zip";
        info.listener = new DownloadAdapter() {
            @Override
            public void progress(Downloader.DownLoadInfo downLoadInfo, int current, int total) {
                super.progress(downLoadInfo, current, total);
                // Writes the counters onto the tracked info so getPercent on getDownInfo(id)
                // reflects live progress.
                info.soFarBytes = current;
                info.totalBytes = total;
            }

            @Override
            public void success(Downloader.DownLoadInfo info) {
                super.success(info);
                // A downloaded file that fails to unzip is handled as a failure, so its status
                // becomes fail and its entry is dropped.
                if (!downLoader.unzip(info.path, "package_local/")) {
                    failure(info);
                    return;
                }
                info.status = Downloader.DownLoadInfo.DownLoadStatus.success;
                downLoadSuccess(id);
            }

            @Override
            public void failure(Downloader.DownLoadInfo info) {
                super.failure(info);
                info.status = Downloader.DownLoadInfo.DownLoadStatus.fail;
                downloadFailed(id);
            }

            @Override
            public void cancel(Downloader.DownLoadInfo info) {
                super.cancel(info);
                info.status = Downloader.DownLoadInfo.DownLoadStatus.cancel;
                // Cancellation also removes the entry through downloadFailed, which logs it as an
                // error.
                downloadFailed(id);
            }
        };
        downLoader.download(info);
        downloading.put(id, info);
    }
    public void downLoadSuccess(int id){
        downloading.remove(id);
    }
    public void downloadFailed(int id){
        downloading.remove(id);
        System.err.println("down load error "+ id);
    }

    public Downloader.DownLoadInfo getDownInfo(int id) {
        return downloading.get(id);
    }

    public static void reset() {
        // A later getInstance builds a fresh handler with an empty map; listeners of downloads
        // already started still report to the old instance.
        instance = null;
    }
}
