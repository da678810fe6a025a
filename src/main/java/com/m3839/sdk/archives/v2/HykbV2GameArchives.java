/*
 * A public v2 save-slot object that carries slot data (id, title, text content, raw bytes, update
 * time, file path) and also starts the three cloud operations on itself. saveArchive, readArchive
 * and queryAllArchive each run the same gates in order: a context from CommonMananger, the
 * hykb_archive.ini asset, network connectivity, and a non-empty current user id from
 * ArchivePathUtil. Each then hands this object to ArchiveSaveOperation, ArchiveReadOperation or
 * ArchiveListQuery. The listener passed in is kept in a public field that the matching getter
 * exposes, and only save also requires a non-empty title.
 */
package com.m3839.sdk.archives.v2;

import android.content.Context;

import com.m3839.sdk.archives.ArchiveListQuery;
import com.m3839.sdk.archives.ArchivePathUtil;
import com.m3839.sdk.archives.ArchiveReadOperation;
import com.m3839.sdk.archives.ArchiveSaveOperation;
import com.m3839.sdk.archives.v2.listener.HykbV2AllArchivesListener;
import com.m3839.sdk.archives.v2.listener.HykbV2ArchivesListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.StringUtils;
import com.m3839.sdk.common.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class HykbV2GameArchives {

    public int archivesId;
    public String archivesTitle;
    public String archivesContent;
    // archive write bytes
    public byte[] archivesBytes;
    public String updateTime;
    // archive file path
    public String archiveFilePath;

    // read
    public HykbV2ArchivesListener readListener;
    // save
    public HykbV2ArchivesListener saveListener;
    // query
    public HykbV2AllArchivesListener queryListener;

    /**
     * archive ID
     */
    public int getArchivesId() {
        return archivesId;
    }

    /**
     * archive ID
     */
    public void setArchivesId(int archivesId) {
        this.archivesId = archivesId;
    }

    /**
     * archive title
     */
    public String getArchivesTitle() {
        return archivesTitle;
    }

    /**
     * archive title
     */
    public void setArchivesTitle(String archivesTitle) {
        this.archivesTitle = archivesTitle;
    }

    /**
     * archive content
     */
    public String getArchivesContent() {
        return archivesContent;
    }

    /**
     * archive content
     */
    public void setArchivesContent(String archivesContent) {
        this.archivesContent = archivesContent;
    }

    /**
     *  archive content bytes
     * @return bytes
     */
    public byte[] getArchivesContentBytes() {
        // Returns the very array that was set, not a copy, so later changes made by the caller
        // show through.
        return archivesBytes;
    }

    /**
     * archive content bytes
     */
    public void setArchivesContentBytes(byte[] archivesBytes) {
        this.archivesBytes = archivesBytes;
    }

    /**
     * archive content io stream
     */
    public InputStream getArchivesContentIs() {
        // Returns null when no bytes are set. Otherwise each call wraps the shared array in a new
        // stream positioned at its start, so the content can be read more than once.
        InputStream is = null;
        if (this.archivesBytes != null) {
            is = new ByteArrayInputStream(this.archivesBytes);
        }
        return is;
    }

    /**
     * update time
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * update time
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getArchiveFilePath() {
        return archiveFilePath;
    }

    public void setArchiveFilePath(String archiveFilePath) {
        this.archiveFilePath = archiveFilePath;
    }

    /**
     * save Archives Listener
     */
    public HykbV2ArchivesListener getSaveListener() {
        return saveListener;
    }

    /**
     * read Archives Listener
     */
    public HykbV2ArchivesListener getReadListener() {
        return readListener;
    }

    /**
     * query all Archives Listener
     */
    public HykbV2AllArchivesListener getQueryListener() {
        return queryListener;
    }

    public void saveArchive(HykbV2ArchivesListener listener) {
        // Without a context the call shows a toast and returns, and the listener is neither stored
        // nor called.
        Context context = CommonMananger.getInstance().getContext();

        if (context == null) {
            ToastUtil.showToast("not find user info");
            return;
        }

        // This check also runs before the listener is stored, so a missing hykb_archive.ini ends
        // the call with only a toast.
        if (!AssetsUtils.hasConfig(CommonMananger.getInstance().getContext(),
                "hykb_archive.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }

        // The listener is stored before the remaining checks, so the network, title and user
        // failures below report through this field. Each failure returns right after reporting.
        saveListener = listener;
        // Offline gives code 102.
        if (!NetworkUtils.isConnected(context)) {
            if (saveListener != null) {
                saveListener.onFailed(102, "网络异常");
            }
            return;
        }

        // This title check exists only on the save path. An empty title gives 20001.
        if (StringUtils.isEmpty(getArchivesTitle())) {
            if (saveListener != null) {
                saveListener.onFailed(
                        20001,
                        "Missing Archive title parameter."
                );
            }
            return;
        }

        String currentUserId = ArchivePathUtil.getCurrentUserId();
        // An empty current user id gives 20003. It is checked last, after the title.
        if (StringUtils.isEmpty(currentUserId)) {
            if (saveListener != null) {
                saveListener.onFailed(20003,
                        "Illegal user");
            }
            return;
        }

        // Every gate has passed. The operation is built from this object, so the slot data must
        // already be set when saveArchive is called.
        ArchiveSaveOperation save = new ArchiveSaveOperation(this);
        save.save();
    }

    public void readArchive(HykbV2ArchivesListener listener) {
        // Uses the same gate order as saveArchive but has no title check. Failures go to
        // readListener with the same codes: 102 offline, 20003 for no user.
        Context context = CommonMananger.getInstance().getContext();

        if (context == null) {
            ToastUtil.showToast("not find user info");
            return;
        }

        if (!AssetsUtils.hasConfig(CommonMananger.getInstance().getContext(),
                "hykb_archive.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }

        readListener = listener;
        if (!NetworkUtils.isConnected(context)) {
            if (readListener != null) {
                readListener.onFailed(102, "网络异常");
            }
            return;
        }

        String currentUserId = ArchivePathUtil.getCurrentUserId();
        if (StringUtils.isEmpty(currentUserId)) {
            if (readListener != null) {
                readListener.onFailed(20003,
                        "Illegal user");
            }
            return;
        }

        ArchiveReadOperation read = new ArchiveReadOperation(this);
        read.read();
    }

    public void queryAllArchive(HykbV2AllArchivesListener listener) {
        // Uses the same gates as readArchive. Failures go to queryListener, whose success callback
        // receives a list of these objects.
        Context context = CommonMananger.getInstance().getContext();

        if (context == null) {
            ToastUtil.showToast("not find user info");
            return;
        }

        if (!AssetsUtils.hasConfig(CommonMananger.getInstance().getContext(),
                "hykb_archive.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }

        queryListener = listener;
        if (!NetworkUtils.isConnected(context)) {
            if (queryListener != null) {
                queryListener.onFailed(102, "网络异常");
            }
            return;
        }

        String currentUserId = ArchivePathUtil.getCurrentUserId();
        if (StringUtils.isEmpty(currentUserId)) {
            if (queryListener != null) {
                queryListener.onFailed(20003,
                        "Illegal user");
            }
            return;
        }

        // Reached only when the context, config, network and user checks all pass.
        ArchiveListQuery query = new ArchiveListQuery(this);
        query.queryAllArchives();
    }
}
