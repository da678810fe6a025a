package stubs.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the web-services stand-in (see {@link StubServer}): the paths of this area.
 * Cloud archives v2: save by md5 or with the file, read, file download and list. Each save is
 * kept per game (header PKGGID), user (the first field of the Base64 header KBU) and index.
 * v1 bodies and answers are sealed with a key pair whose private half only the real service
 * holds, so every v1 path gets a plain refusal.
 */
final class ArchivePaths {

    /** One saved archive; the title is kept Base64 as sent. */
    private static final class Saved {
        String title;
        String md5;
        String updateTime;
        byte[] bytes;
    }

    static void register(StubServer server) {
        // "game/user" -> index -> archive
        Map<String, TreeMap<Integer, Saved>> store = new ConcurrentHashMap<>();

        server.route("v2/save", req -> {
            String owner = owner(req);
            if (owner == null) {
                return answer(20003, "Illegal user", null);
            }
            TreeMap<Integer, Saved> archives = store.computeIfAbsent(owner, k -> new TreeMap<>());
            int index = Integer.parseInt(req.param("index"));
            synchronized (archives) {
                Saved saved = archives.get(index);
                if (req.files.isEmpty()) {
                    // save by md5: the same content only takes the new title and time
                    if (saved != null && saved.md5.equals(req.param("md5file"))) {
                        saved.title = req.param("title");
                        saved.updateTime = now();
                    }
                    return answer(1000, "ok", "{\"md5file\":\"" + (saved == null ? "" : saved.md5) + "\"}");
                }
                saved = new Saved();
                saved.title = req.param("title");
                saved.md5 = req.param("md5file");
                saved.updateTime = now();
                saved.bytes = req.files.values().iterator().next();
                archives.put(index, saved);
                return answer(1000, "ok", null);
            }
        });

        server.route("v2/read", req -> {
            String owner = owner(req);
            TreeMap<Integer, Saved> archives = owner == null ? null : store.get(owner);
            int index = Integer.parseInt(req.param("index"));
            Saved saved = archives == null ? null : archives.get(index);
            if (saved == null) {
                return answer(20004, "archive not found", null);
            }
            return answer(1000, "ok", json(server, owner, index, saved));
        });

        server.route("v2/list", req -> {
            String owner = owner(req);
            TreeMap<Integer, Saved> archives = owner == null ? null : store.get(owner);
            StringBuilder list = new StringBuilder("[");
            if (archives != null) {
                synchronized (archives) {
                    for (Map.Entry<Integer, Saved> e : archives.entrySet()) {
                        list.append(list.length() > 1 ? "," : "").append(json(server, owner, e.getKey(), e.getValue()));
                    }
                }
            }
            return answer(1000, "ok", list.append(']').toString());
        });

        // the download link handed out by read and list: no headers, the owner is in the link
        server.route("v2/file", req -> {
            TreeMap<Integer, Saved> archives = store.get(req.param("owner"));
            Saved saved = archives == null ? null : archives.get(Integer.parseInt(req.param("index")));
            if (saved == null || !saved.md5.equals(req.param("md5"))) {
                return new StubServer.Reply(404, "not found");
            }
            return saved.bytes;
        });

        server.route("v1/*", req -> answer(403, "sealed v1 archive request: only the real service can open it", null));
    }

    /** "game/user" from the headers, or null without a signed-in user. */
    private static String owner(StubServer.Request req) {
        String kbu = req.header("KBU");
        String state = kbu == null || kbu.isEmpty() ? "" : new String(Base64.getDecoder().decode(kbu), StandardCharsets.UTF_8);
        String user = state.split("\\|")[0];
        return user.isEmpty() ? null : req.header("PKGGID") + "/" + user;
    }

    private static String json(StubServer server, String owner, int index, Saved saved) {
        String url = server.baseUrl() + "v2/file?owner=" + URLEncoder.encode(owner, StandardCharsets.UTF_8)
                + "&index=" + index + "&md5=" + saved.md5;
        return "{\"index\":" + index + ",\"title\":\"" + saved.title + "\",\"md5file\":\"" + saved.md5
                + "\",\"fileUrl\":\"" + url + "\",\"updateTime\":\"" + saved.updateTime + "\"}";
    }

    private static String answer(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
