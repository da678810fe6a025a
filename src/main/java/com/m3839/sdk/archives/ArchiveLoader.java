/*
 * Issues the network calls for reading one archive's details and for downloading a file. Each
 * loader builds its own HttpLoader against the configured archive host and its own downloader, and
 * ArchiveLockManager creates a new loader for each read.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.file.FileDownloadProcessor;
import com.m3839.sdk.common.http.loader.HttpLoader;

import java.util.HashMap;
import java.util.Map;

public final class ArchiveLoader {
    public HttpLoader httpLoader;
    public FileDownloadProcessor downloader;

    public ArchiveLoader() {
        httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDKArchiveHost());
        downloader = new FileDownloadProcessor();
    }

    /**
     * 读取存档详情
     */
    public void readArchive(int index, ReadLockReleaseListener listener) {
        // 构建请求头
        Map<String, String> headerMap = ArchivesApiHelper.buildHeaderMap();

        // 构建请求参数
        Map<String, Object> paramsMap = new HashMap<>();
        // The archive id goes out as the index query parameter of the GET to v2/read, and
        // ArchiveDetailHttpListener parses the reply.
        paramsMap.put("index", index);

        // 发起网络请求
        httpLoader.requestGet("v2/read", paramsMap, headerMap, new ArchiveDetailHttpListener(listener));
    }

    /**
     * 文件下载
     */
    public void downloadFile(String fileUrl, String downDir, String fileName, ReadFileCallback readFileCallback) {
        // These settings are written to the downloader field, overwriting any left by an earlier
        // call on the same loader, before start is called.
        downloader.setFileUrl(fileUrl);
        downloader.setDownloadDir(downDir);
        downloader.setFileName(fileName);
        downloader.setReadTimeout(60000);
        downloader.setListener(new FileDownloadListener(readFileCallback));
        downloader.start();
    }
}
