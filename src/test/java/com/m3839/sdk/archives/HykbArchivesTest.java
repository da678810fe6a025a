/*
 * Tests of the cloud archive calls, mostly the v2 HykbV2GameArchives jobs with a few v1
 * HykbGameArchives calls, against a StubServer. setUp initialises login for game 1234, logs the
 * player in and then initialises archives, so saves have a user. Every listener writes "ok" or
 * "code message" into the one shared result field. await polls the main looper until that field is
 * set, then returns and clears it, so each call's outcome must be read before the next one starts
 * or it is overwritten. Synchronous refusals are read straight from the field without waiting.
 */
package com.m3839.sdk.archives;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.archives.bean.GameArchivesDataBean;
import com.m3839.sdk.archives.listener.HykbLoadArchivesListener;
import com.m3839.sdk.archives.listener.HykbReadArchivesListener;
import com.m3839.sdk.archives.listener.HykbSaveArchivesListener;
import com.m3839.sdk.archives.v2.HykbV2GameArchives;
import com.m3839.sdk.archives.v2.listener.HykbV2AllArchivesListener;
import com.m3839.sdk.archives.v2.listener.HykbV2ArchivesListener;
import com.m3839.sdk.login.HykbLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubs.server.StubServer;

/** Cloud archive jobs (v2 save, read, list; v1 calls) against the web-services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HykbArchivesTest {

    private StubServer server;
    private Activity activity;
    /**
     * null means no callback has come since the last read, and await resets it to null.
     */
    private String result;
    /**
     * Set only by a successful queryAllArchive.
     */
    private List<HykbV2GameArchives> list;

    @Before
    public void setUp() {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HykbLogin.init(activity, "test", 1234, null);
        HykbLogin.login(activity);
        HykbGameArchives.init(activity, "1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void v2SaveThenReadGivesBackContentTitleAndBytes() throws Exception {
        // an unsaved index fails with the server's code and leaves the index free for a save
        HykbV2GameArchives fresh = archive(1, null);
        fresh.readArchive(listener());
        // Reading index 1 before any save fails with the server's 20004 and leaves nothing behind
        // that would block the later save.
        assertEquals("20004 archive not found", await());

        String content = "{\"level\":3,\"名字\":\"勇者\"}";
        HykbV2GameArchives save = archive(1, "第一章");
        save.setArchivesContent(content);
        save.saveArchive(listener());
        assertEquals("ok", await());
        // The PKGGID header carries the game id passed to HykbGameArchives.init.
        assertEquals("1234", server.last("v2/save").header("PKGGID"));

        HykbV2GameArchives local = archive(1, null);
        local.readArchive(listener());
        assertEquals("ok", await());
        assertEquals(content, local.getArchivesContent());
        assertEquals("第一章", local.getArchivesTitle());
        assertArrayEquals(content.getBytes(StandardCharsets.UTF_8), local.getArchivesContentBytes());
        // The read of a just-saved index is answered from the local copy: no file download was
        // requested, so last returns null.
        assertNull(server.last("v2/file"));

        // The data holds 0x00, 0xfe and 0xff. The last two never occur in UTF-8 text, so they come
        // back only if the bytes are kept raw.
        byte[] bytes = {0, 1, 2, (byte) 0xfe, (byte) 0xff};
        HykbV2GameArchives saveBytes = archive(2, "Chapter 2");
        saveBytes.setArchivesContentBytes(bytes);
        saveBytes.saveArchive(listener());
        assertEquals("ok", await());

        // Deleting index 2's local files makes the next read download the file, as the non-null
        // v2/file request shows.
        for (File cached : new File(ArchivePathUtil.getArchiveDirectory(2)).listFiles()) {
            assertTrue(cached.delete());
        }
        HykbV2GameArchives downloaded = archive(2, null);
        downloaded.readArchive(listener());
        assertEquals("ok", await());
        assertNotNull(server.last("v2/file"));
        assertArrayEquals(bytes, downloaded.getArchivesContentBytes());
        // The stream getter yields the same downloaded bytes as the array getter.
        assertArrayEquals(bytes, downloaded.getArchivesContentIs().readAllBytes());
        assertEquals("Chapter 2", downloaded.getArchivesTitle());
    }

    @Test
    public void listShowsEachSavedIndexAndSameContentIsNotUploadedAgain() throws Exception {
        save(1, "A", "one");
        // index 3 from a file path: the file itself is uploaded
        File source = new File(activity.getFilesDir(), "three.sav");
        Files.write(source.toPath(), "three".getBytes(StandardCharsets.UTF_8));
        HykbV2GameArchives fromFile = archive(3, "C");
        // With a file path set, the upload body is that file's contents, as the check on the
        // request's files shows.
        fromFile.setArchiveFilePath(source.getPath());
        fromFile.saveArchive(listener());
        assertEquals("ok", await());
        assertArrayEquals("three".getBytes(StandardCharsets.UTF_8), server.last("v2/save").files.values().iterator().next());
        // Saves index 1 again with the same content "one" and only a new title.
        save(1, "A2", "one");
        long uploads = server.received().stream().filter(r -> r.path.equals("v2/save") && !r.files.isEmpty()).count();
        // Two uploads carried files: "one" and "three". The re-save of unchanged content sent only
        // the new title, yet the list still shows A2.
        assertEquals(2, uploads);

        new HykbV2GameArchives().queryAllArchive(new HykbV2AllArchivesListener() {
            @Override
            public void onSuccess(List<HykbV2GameArchives> archives) {
                list = archives;
            }

            @Override
            public void onFailed(int code, String message) {
                result = code + " " + message;
            }
        });
        // Waits for either callback, so a failure ends the wait instead of running the full 30 s.
        assertTrue(MainLooper.waitFor(() -> list != null || result != null));
        assertEquals(2, list.size());
        // The list comes back in index order, 1 then 3, with index 2 absent because it was never
        // saved in this test.
        assertEquals(1, list.get(0).getArchivesId());
        assertEquals("A2", list.get(0).getArchivesTitle());
        assertEquals(3, list.get(1).getArchivesId());
        assertEquals("C", list.get(1).getArchivesTitle());
        assertFalse(list.get(1).getUpdateTime().isEmpty());
    }

    @Test
    public void v2SaveReportsItsErrorCodes() {
        // Each check below runs with no server round trip, as the empty request list at the end
        // shows.
        HykbV2GameArchives noTitle = archive(1, "");
        noTitle.setArchivesContent("x");
        noTitle.saveArchive(listener());
        assertEquals("20001 Missing Archive title parameter.", await());

        // Title set but no content: the save reports 20002.
        archive(1, "t").saveArchive(listener());
        assertEquals("20002 The archive content is empty", await());

        HykbLogin.logout(activity);
        HykbV2GameArchives noUser = archive(1, "t");
        noUser.setArchivesContent("x");
        noUser.saveArchive(listener());
        assertEquals("20003 Illegal user", await());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the save stops with 102 before any request is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        noUser.saveArchive(listener());
        assertEquals("102 网络异常", await());
        assertTrue(server.received().isEmpty());
    }

    @Test
    public void aSaveOrReadOfABusyArchiveIsRefusedWith103() throws Exception {
        // a read holds archive 1 until its answer comes: a save of it meanwhile is told at once
        archive(1, null).readArchive(listener());
        HykbV2GameArchives save = archive(1, "t");
        save.setArchivesContent("x");
        save.saveArchive(listener());
        assertEquals("103 操作过于频繁", result);
        result = null;
        assertEquals("20004 archive not found", await());

        // a save holds it until it is stored: a read from another thread meanwhile is told at once
        save.saveArchive(listener());
        // The read runs on another thread while the save is in flight. join makes sure its
        // synchronous 103 is already written before the check.
        Thread reader = new Thread(() -> archive(1, null).readArchive(listener()));
        reader.start();
        reader.join();
        assertEquals("103 操作过于频繁", result);
        result = null;
        assertEquals("ok", await());
    }

    @Test
    public void missingConfigShowsTheToastAndStops() {
        // Returning the system assets hides the app's assets, so the feature's config file cannot
        // be found.
        Context noConfig = new ContextWrapper(activity.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        HykbGameArchives.init(noConfig, "1234");
        HykbV2GameArchives save = archive(1, "t");
        save.setArchivesContent("x");
        save.saveArchive(listener());
        HykbGameArchives.readArchivesData(new GameArchivesDataBean(), null);
        ShadowLooper.idleMainLooper();
        assertEquals("找不到该功能的配置文件，请查看SDK的接入文档", ShadowToast.getTextOfLatestToast());
        // Both calls toast once each (the v2 save and the v1 read), neither reaches a listener,
        // and no request is sent.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(result);
        assertTrue(server.received().isEmpty());
    }

    @Test
    public void v1CallsReachTheServerAndReportItsRefusal() {
        GameArchivesDataBean bean = new GameArchivesDataBean();
        bean.setArchivesId(1);
        bean.setArchivesTitle("t");
        bean.setArchivesContent("data");
        // The bean's game id 5678 differs from init's 1234, and the PKGGID check below shows that
        // v1 calls send the bean's id.
        bean.setGameId("5678");
        HykbGameArchives.saveArchivesData(activity, bean, new HykbSaveArchivesListener() {
            @Override
            public void onSuccess() {
                result = "ok";
            }

            @Override
            public void onFailed(int code, String message) {
                result = String.valueOf(code);
            }
        });
        // The server refuses the v1 save with 403, which arrives through onFailed as the code
        // alone.
        assertEquals("403", await());
        HykbGameArchives.loadAllArchivesData(bean, new HykbLoadArchivesListener() {
            @Override
            public void onSuccess(List<GameArchivesDataBean> archives) {
                result = "ok";
            }

            @Override
            public void onFailed(int code, String message) {
                result = String.valueOf(code);
            }
        });
        assertEquals("403", await());
        HykbGameArchives.readArchivesData(bean, new HykbReadArchivesListener() {
            @Override
            public void onSuccess(GameArchivesDataBean archive) {
                result = "ok";
            }

            @Override
            public void onFailed(int code, String message) {
                result = String.valueOf(code);
            }
        });
        assertEquals("403", await());
        for (String path : new String[]{"v1/save", "v1/list", "v1/read"}) {
            StubServer.Request request = server.last(path);
            // Each v1 request carried non-empty secret and content parameters.
            assertFalse(request.param("secret").isEmpty());
            assertFalse(request.param("content").isEmpty());
            assertEquals("5678", request.header("PKGGID"));
        }
    }

    private void save(int id, String title, String content) {
        HykbV2GameArchives archive = archive(id, title);
        archive.setArchivesContent(content);
        archive.saveArchive(listener());
        assertEquals("ok", await());
    }

    /**
     * Builds a fresh archive object with only its index and title set. Callers add content when a
     * save needs it.
     */
    private static HykbV2GameArchives archive(int id, String title) {
        HykbV2GameArchives archive = new HykbV2GameArchives();
        archive.setArchivesId(id);
        archive.setArchivesTitle(title);
        return archive;
    }

    private HykbV2ArchivesListener listener() {
        return new HykbV2ArchivesListener() {
            @Override
            public void onSuccess(HykbV2GameArchives archive) {
                result = "ok";
            }

            @Override
            public void onFailed(int code, String message) {
                result = code + " " + message;
            }
        };
    }

    /** The next result, waiting for the stand-in and the main looper. */
    private String await() {
        // The return value is ignored: on a 30 s timeout result stays null, so the caller's
        // assertEquals fails against the expected text.
        MainLooper.waitFor(() -> result != null);
        String next = result;
        result = null;
        return next;
    }
}
