/*
 * Sends archive saves to the archive host in two ways. One is a POST with only index, Base64 title
 * and MD5; the other is a file upload with the same fields plus the file. Both use the v2/save
 * path and the headers from ArchivesApiHelper.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.encrypt.Md5Utils;
import com.m3839.sdk.common.file.FileUploadProcessor;
import com.m3839.sdk.common.http.loader.HttpLoader;

import java.io.File;
import java.util.HashMap;

public final class ArchiveUploaderImpl implements ArchiveSaver {

    /**
     * Both members are created with the instance, so the archive API config must be available when
     * the uploader is constructed.
     */
    public HttpLoader httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDKArchiveHost());
    public FileUploadProcessor fileUploader = new FileUploadProcessor();

    /**
     * The response goes to ArchiveMd5HttpListener, which receives the index, the plain title and
     * the caller's listener.
     */
    public final void saveArchiveRequest(int index, String title, String md5, ArchiveWriteListener listener) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("index", index);
        paramMap.put("title", EncryptHelper.b64Encode(title));
        paramMap.put("md5file", md5);

        httpLoader.requestPost("v2/save", paramMap, ArchivesApiHelper.buildHeaderMap(),
                new ArchiveMd5HttpListener(index, title, listener));
    }

    /**
     * 处理存档文件上传
     */
    public final void uploadArchiveFile(int index, String title, String filePath, WriteLockReleaseListener listener) {
        // The MD5 here is computed from the file at filePath, not passed in by the caller. The URL
        // is the host's current address plus v2/save, with a 60000 ms read timeout.
        HashMap<String, Object> params = new HashMap<>();
        params.put("index", index);
        params.put("title", EncryptHelper.b64Encode(title));
        File archiveFile = new File(filePath);
        params.put("md5file", Md5Utils.getFileMD5(archiveFile));
        String uploadUrl = GlobalManager.getInstance().getApiConfig().apiSDKArchiveHost().currentHost + "v2/save";
        fileUploader.setFileUrl(uploadUrl);
        fileUploader.setFilePath(filePath);
        fileUploader.setParamMap(params);
        fileUploader.setReadTimeout(60000);
        fileUploader.setHeaderMap(ArchivesApiHelper.buildHeaderMap());
        fileUploader.setListener(new ArchiveJsonResultListener(listener));
        fileUploader.start();
    }

}
