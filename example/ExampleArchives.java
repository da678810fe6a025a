/*
 * Every step calls one archive entry and then print, and these steps share a single
 * AtomicReference. Each callback writes one line of text into it. print blocks until that line
 * arrives, prints it and clears it, so each step's output appears before the next call starts. The
 * helper listener builds the v2 single-archive callbacks and tags each message with its step. The
 * read asks for id 1, the archive the first save wrote. The v1 save at the end uses that same id.
 */
import android.app.Activity;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.archives.HykbGameArchives;
import com.m3839.sdk.archives.bean.GameArchivesDataBean;
import com.m3839.sdk.archives.listener.HykbSaveArchivesListener;
import com.m3839.sdk.archives.v2.HykbV2GameArchives;
import com.m3839.sdk.archives.v2.listener.HykbV2AllArchivesListener;
import com.m3839.sdk.archives.v2.listener.HykbV2ArchivesListener;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The game's part for cloud archives: init, a v2 save from a String and one from bytes,
 * a read back, the list, then one v1 call.
 */
public class ExampleArchives {

    public static void run(Activity activity) {
        // Null means the current step's callback has not answered yet. print relies on this to
        // know when to stop waiting.
        AtomicReference<String> result = new AtomicReference<>();

        HykbGameArchives.init(activity, "1234");

        HykbV2GameArchives save = new HykbV2GameArchives();
        save.setArchivesId(1);
        save.setArchivesTitle("Chapter 1");
        save.setArchivesContent("{\"level\":3,\"gold\":120}");
        save.saveArchive(listener(result, "v2 save 1 (String)"));
        print(result);

        HykbV2GameArchives saveBytes = new HykbV2GameArchives();
        saveBytes.setArchivesId(2);
        saveBytes.setArchivesTitle("Chapter 2");
        // These 16 ASCII characters encode to 16 bytes. If an archive comes back without String
        // content, the listener prints this byte count in its place.
        saveBytes.setArchivesContentBytes("level=5;gold=300".getBytes(StandardCharsets.UTF_8));
        saveBytes.saveArchive(listener(result, "v2 save 2 (bytes)"));
        print(result);

        HykbV2GameArchives read = new HykbV2GameArchives();
        read.setArchivesId(1);
        read.readArchive(listener(result, "v2 read 1"));
        print(result);

        new HykbV2GameArchives().queryAllArchive(new HykbV2AllArchivesListener() {
            @Override
            public void onSuccess(List<HykbV2GameArchives> list) {
                StringBuilder text = new StringBuilder("v2 list:");
                // An empty list leaves the text as the bare "v2 list:" prefix. The onSuccess call
                // still counts as an answer.
                for (HykbV2GameArchives archive : list) {
                    text.append(" [").append(archive.getArchivesId()).append(" ")
                            .append(archive.getArchivesTitle()).append(" @").append(archive.getUpdateTime()).append("]");
                }
                result.set(text.toString());
            }

            @Override
            public void onFailed(int code, String message) {
                result.set("v2 list: failed " + code + " " + message);
            }
        });
        print(result);

        // The older bean-based API is used here for the same id 1 that the v2 save used.
        GameArchivesDataBean bean = new GameArchivesDataBean();
        bean.setArchivesId(1);
        bean.setArchivesTitle("Chapter 1");
        bean.setArchivesContent("{\"level\":3}");
        HykbGameArchives.saveArchivesData(bean, new HykbSaveArchivesListener() {
            @Override
            public void onSuccess() {
                result.set("v1 save: succeeded");
            }

            @Override
            public void onFailed(int code, String message) {
                result.set("v1 save: failed " + code + " " + message);
            }
        });
        print(result);
    }

    /**
     * The label `what` is put in front of every message, so the printed lines show which call
     * answered. On success, String content is preferred, and the byte count is printed only when
     * the String is null.
     */
    private static HykbV2ArchivesListener listener(AtomicReference<String> result, String what) {
        return new HykbV2ArchivesListener() {
            @Override
            public void onSuccess(HykbV2GameArchives archive) {
                result.set(what + ": ok, id " + archive.getArchivesId() + ", title " + archive.getArchivesTitle()
                        + ", content " + (archive.getArchivesContent() != null ? archive.getArchivesContent()
                        : archive.getArchivesContentBytes().length + " bytes"));
            }

            @Override
            public void onFailed(int code, String message) {
                result.set(what + ": failed " + code + " " + message);
            }
        };
    }

    private static void print(AtomicReference<String> result) {
        MainLooper.waitFor(() -> result.get() != null);
        // getAndSet(null) clears the slot as it reads it. Without it, the next print would find
        // the old line at once and print it again.
        System.out.println(result.getAndSet(null));
    }
}
