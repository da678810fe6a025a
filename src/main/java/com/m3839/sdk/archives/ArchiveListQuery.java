/*
 * Fetches the full archive list and hands it to the query listener held by the wrapped
 * HykbV2GameArchives. queryAllArchives wraps an anonymous AllArchivesCallback in an
 * ArchiveListListener for the list loader. On success, listWrapper copies the ArchiveInfo list
 * into new HykbV2GameArchives objects; on failure, the code and message pass through unchanged.
 * The query listener is looked up when each result arrives, not when the query starts.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.archives.v2.HykbV2GameArchives;
import com.m3839.sdk.archives.v2.listener.HykbV2AllArchivesListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

public final class ArchiveListQuery extends ArchiveOperation {

    public ArchiveListQuery(HykbV2GameArchives archive) {
        super(archive);
    }

    public void queryAllArchives() {
        AllArchivesCallback callback = new AllArchivesCallback() {
            @Override
            public void loadSuccess(Object data) {
                List<ArchiveInfo> archiveInfoList = (List<ArchiveInfo>) data;
                // 存档转换
                HykbV2AllArchivesListener queryListener = archives.getQueryListener();

                if (queryListener != null) {
                    // No conversion happens when no query listener is set.
                    ArrayList<HykbV2GameArchives> resultList = listWrapper(archiveInfoList);
                    queryListener.onSuccess(resultList);
                }
            }

            @Override
            public void loadFailure(int errorCode, String errorMessage) {
                HykbV2AllArchivesListener queryListener = archives.getQueryListener();
                if (queryListener != null) {
                    queryListener.onFailed(errorCode, errorMessage);
                }
            }
        };
        new ArchiveListLoader().loadList(new ArchiveListListener(callback));
    }

    private ArrayList<HykbV2GameArchives> listWrapper(List<ArchiveInfo> infos) {
        ArrayList<HykbV2GameArchives> resultList = new ArrayList<>();
        // A null or empty list yields an empty ArrayList, so onSuccess always receives a non-null
        // list; each entry copies only the id, title and update time.
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                HykbV2GameArchives hykbV2GameArchives = new HykbV2GameArchives();
                hykbV2GameArchives.setArchivesId(infos.get(i).archivesId);
                hykbV2GameArchives.setArchivesTitle(infos.get(i).archivesTitle);
                hykbV2GameArchives.setUpdateTime(infos.get(i).updateTime);
                resultList.add(hykbV2GameArchives);
            }
        }
        return resultList;
    }

    /**
     * 列表回调
     */
    public interface AllArchivesCallback extends OnRequestListener {
    }
}
