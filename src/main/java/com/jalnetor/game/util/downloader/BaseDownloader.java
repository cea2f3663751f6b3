/*
 * Downloads a file by HTTP GET into local storage and reports progress, and separately extracts a
 * zip archive from local storage and then deletes it. download creates the shared Net2 client on
 * its first call and sends the request. The response listener checks the status and
 * Content-Length, streams the body to info.path and reports each stage through info.listener.
 * unzip does not call the network and can run on any archive already saved locally.
 */
package com.jalnetor.game.util.downloader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.net.HttpStatus;
import com.jalnetor.game.Configuration;
import com.jalnetor.game.util.Log;
import com.jalnetor.game.util.net.Net2;
import com.jalnetor.game.util.net.NetJavaImpl2;
import com.jalnetor.game.util.net.NetJavaImpl3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 基础下载器
 * 
 */
public class BaseDownloader implements Downloader {
		/**
		 * Null until the first download call creates it; if a caller sets it beforehand, that
		 * client is used instead.
		 */
		public Net2 net;
		 
		@Override
		public void download(final DownLoadInfo info) {
			if (net == null) {
				// Configuration.APILevel below 12 selects NetJavaImpl3, otherwise NetJavaImpl2.
				if (Configuration.APILevel < 12) {
					net = new NetJavaImpl3(1);
				} else {
					net = new NetJavaImpl2(1);
				}
			}
			Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);
			httpGet.setUrl(info.URL);
			// libGDX timeouts are in milliseconds, so this allows 60 seconds.
			httpGet.setTimeOut(60000);
			Net.HttpResponseListener listener = new Net.HttpResponseListener() {
	
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					try {
						Log.log("BaseDownloader", "file name"+ info.path);
						// Only a 200 answer carries the archive; an error page is a failure.
						if (httpResponse.getStatus().getStatusCode() != HttpStatus.SC_OK) {
							info.listener.failure(info);
							return;
						}
						// Passed to progress as the total; a missing header ends the download
						// before any file is touched.
						int filesize = Integer.MAX_VALUE;
						String s = httpResponse.getHeader("Content-Length");
						if (s == null) {
							info.listener.failure(info);
							return;
						}
						try {
							filesize = Integer.parseInt(s);
						} catch (Exception e) {
							info.listener.failure(info);
						}
						InputStream in = httpResponse.getResultAsStream();
						File f = Gdx.files.local(info.path).file();
						File dir = new File(f.getParent());
						if (!dir.exists()) {
							dir.mkdir();
						}
						// Creating the file first lets RandomAccessFile open it in "rwd" mode,
						// which writes content to the device on each write.
						if (!f.exists()) {
							f.createNewFile();
						}
						RandomAccessFile out = new RandomAccessFile(f, "rwd");
						// The finally block closes both streams even when a read or write throws,
						// and the outer catch then reports failure.
						try {
							// Writing starts at offset 0, so the download overwrites the file from
							// its beginning.
							out.seek(0);
							byte[] b = new byte[1024];
							int count;
							int sum = 0;
							// Status changes to downloading only once the body is being read,
							// after the status and header checks passed.
							info.status = DownLoadInfo.DownLoadStatus.downloading;
							while ((count = in.read(b)) != -1) {
								out.write(b, 0, count);
								sum += count;
								Log.log("Download", "down size "+ sum);
								// Called after every chunk of at most 1024 bytes with the running
								// total; for example, a 3000-byte body read in full chunks reports
								// 1024, 2048 and 3000.
								info.listener.progress(info, sum, filesize);
							}
						} finally {
							out.close();
							in.close();
						}
						// Reached only after both streams closed without an exception.
						info.listener.success(info);
					} catch (Exception e) {
						// Any exception from file creation, streaming or closing ends in failure.
						e.printStackTrace();
						info.listener.failure(info);
					}
				}
	
				@Override
				public void failed(Throwable t) {
					// Called when the request itself fails, before any response is handled.
					t.printStackTrace();
					info.listener.failure(info);
				}
	
				@Override
				public void cancelled() {
					info.listener.cancel(info);
				}
			};
			net.sendHttpRequest(httpGet, listener);
		}
		/**
		 * Extracts every entry into localpath + entryName, so localpath needs its own trailing
		 * separator, then deletes the archive. Returns false, and keeps the archive, when reading it
		 * or writing an entry fails.
		 */
		public boolean unzip(String srcpath,String localpath){
			File skin=Gdx.files.local(srcpath).file(); //加载资源包  
			// try-with-resources closes the archive even when an entry fails, so the file is not
			// left open.
			try (ZipFile zipFile = new ZipFile(skin)) {  //构建ZIP文件  
	            Enumeration<?> enumeration = zipFile.entries();  
	            ZipEntry zipEntry = null;   //实体类  
	            while(enumeration.hasMoreElements()){  
	                zipEntry = (ZipEntry) enumeration.nextElement();  
	                InputStream inputStream=zipFile.getInputStream(zipEntry);  //获取输入流  
	                String path=zipEntry.getName();  
	                // 跳过试图跳出目标目录的条目
	                if(path.contains("../") || path.contains("..\\") || path.endsWith("..")){  
	                    inputStream.close();  
	                    continue;  
	                }  
	                 
	                FileHandle file =Gdx.files.local(localpath + path);
	                File f=file.file();
	                // Names ending in "/" are directory entries and get no content; for files the
	                // parent directory is created as well, since an archive need not list
	                // directory entries before the files inside them.
	                if(path.endsWith("/")){  
	                    f.mkdirs();  
	                    inputStream.close();
	                }else{  
	                    if(!file.parent().exists()){  
	                        file.parent().mkdirs();  	
	                    } 
	                    
	                    // FileOutputStream truncates an existing file, so an extracted entry
	                    // replaces any earlier copy.
	                    try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {  //构建文件输出流  
	                        byte[] bs = new byte[8*1024];  
	                        int size = 0;  
	                        while((size = inputStream.read(bs,0,bs.length)) != -1){  
	                            fileOutputStream.write(bs, 0, size);  
	                        }  
	                    }  //关闭流  
	                    inputStream.close();          //关闭流  
	                }       
	            }  
	        } catch (IOException e) { 	
	            e.printStackTrace();  
	            return false;
	        }  
	        // Reached only after every entry is extracted and the archive is closed.
	        skin.delete();  
	        return true;
		}
	}
