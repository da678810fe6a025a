/*
 * Base for archive read and save operations: it holds the archive being worked on and a map of
 * last accepted call times that throttles repeated calls.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.archives.v2.HykbV2GameArchives;
import com.m3839.sdk.archives.v2.listener.HykbV2ArchivesListener;

import java.util.HashMap;

public abstract class ArchiveOperation {
    public HykbV2GameArchives archives;
    /**
     * Maps a key to the millisecond time of its last accepted call. The subclasses use the archive
     * id as the key. An entry is written only when a call passes the check.
     */
    public HashMap<Integer, Long> operateTimes = new HashMap<>();

    public ArchiveOperation(HykbV2GameArchives archives) {
        this.archives = archives;
    }

    /**
     * Returns true when the same key was accepted less than 3000 ms ago, and reports code 103 to
     * the listener if there is one. Otherwise it records now and returns false. An unseen key
     * compares against 0, so its first call passes. E.g. with calls at 10000 and 12000 ms, the
     * second is rejected; a rejection does not update the time, so a third call at 13001 passes.
     */
    public final boolean checkOperateFrequency(int key, HykbV2ArchivesListener listener) {
        long now = System.currentTimeMillis();
        long lastOpTime = 0L;

        if (operateTimes.containsKey(key)) {
            Long time = operateTimes.get(key);
            lastOpTime = (time != null) ? time : 0L;
        }

        if (now - lastOpTime < 3000) {
            if (listener != null) {
                listener.onFailed(103, "操作过于频繁");
            }
            return true;
        }

        operateTimes.put(key, now);
        return false;
    }

}
