// Stand-in backend (stubs/server): the content platform that the app talks to, on loopback, with the JDK's
// com.sun.net.httpserver only. It loads stubs/seed.json into memory and answers every endpoint that the
// app's Retrofit interfaces call from that state, changing it as the app posts. Also serves the sign-in
// stand-in (GET login -> redirect with the test user's code) and the image/resource proxy.
// Start: PlatformServer.start(0) in a test (port 0 = a free port), or `java backend.PlatformServer PORT`.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public final class PlatformServer {
    public static final String AUTH_HEADER = "x-iz-auth-token-user";
    /** The status the platform answers for an expired or unknown user token. */
    public static final int TOKEN_EXPIRED = 498;

    private final HttpServer http;
    /** The whole platform state, loaded from the seed and changed by the requests. */
    public final Map<String, Object> state;
    /** Every request seen, as "METHOD path", for tests (which read it while the server's threads add to it). */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    /** Conversation ids are numbers that fit an Int: the app uses them as notification request codes (id.toInt()). */
    private final AtomicLong conversationIds = new AtomicLong(100_000);
    /** The connected notification sockets. */
    final SocketHub sockets = new SocketHub();

    private PlatformServer(HttpServer http, Map<String, Object> state) {
        this.http = http;
        this.state = state;
    }

    public static PlatformServer start(int port) throws IOException {
        Map<String, Object> state = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(findSeed()), StandardCharsets.UTF_8));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PlatformServer server = new PlatformServer(http, state);
        http.createContext("/", server::handle);
        // Several threads: socket polls wait for events while other requests go on.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        PlatformServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
        // The server's threads are daemons; keep the process up until it is killed.
        Thread.currentThread().join();
    }

    /** The base URL, ending with '/', that the app's backend setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Looks for stubs/seed.json from the working directory upwards (tests run in android/app). */
    static Path findSeed() {
        String prop = System.getProperty("stubs.seed");
        if (prop != null) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path p = dir.resolve("stubs/seed.json");
            if (Files.exists(p)) return p;
            dir = dir.getParent();
        }
        throw new IllegalStateException("stubs/seed.json not found");
    }

    /** Makes every issued user token invalid, as when the platform's token lifetime ends. */
    public synchronized void expireTokens() {
        for (Map<String, Object> user : list("users")) user.put("tokens", new ArrayList<>());
    }

    /** Makes every issued socket token invalid and closes the open sockets, as when the socket server restarts. */
    public synchronized void expireSocketTokens() {
        for (Map<String, Object> user : list("users")) user.put("socketTokens", new ArrayList<>());
        sockets.closeAll();
    }

    public synchronized List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) state.computeIfAbsent(key, k -> new ArrayList<>());
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            requests.add(method + " " + path);
            Object answer;
            if (path.startsWith("socket.io")) {
                answer = route(ex, method, path, q, body);
            } else if (method.equals("PATCH") && path.startsWith("vimeo/")) {
                synchronized (this) {
                    answer = videoChunk(ex, path.substring("vimeo/".length()), raw);
                }
            } else {
                synchronized (this) {
                    answer = route(ex, method, path, q, body);
                }
            }
            if (answer instanceof Reply) {
                Reply r = (Reply) answer;
                send(ex, r.status, r.type, r.bytes, r.location);
            } else {
                send(ex, 200, "application/json; charset=utf-8",
                        (answer instanceof String ? (String) answer : Json.write(answer)).getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (Throwable t) {
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    static final class Reply {
        final int status; final String type; final byte[] bytes; final String location;

        Reply(int status, String type, byte[] bytes, String location) {
            this.status = status; this.type = type; this.bytes = bytes; this.location = location;
        }
    }

    static Reply status(int code, String text) {
        return new Reply(code, "text/plain", text.getBytes(StandardCharsets.UTF_8), null);
    }

    private Object route(HttpExchange ex, String method, String path, Map<String, String> q, String body) throws IOException, InterruptedException {
        // The notification socket (socket.io over Engine.IO 4 long-polling), see SocketHub.
        if (path.equals("socket.io") || path.equals("socket.io/")) return sockets.handle(method, q, body, this);
        // Open endpoints: sign-in, token, the image proxy and resources. The token answer's loginURL is the sign-in
        // page ("login"), which the app opens as it is and posts its token and logout requests under.
        if (path.startsWith("login/")) path = path.length() == 6 ? "login" : path.substring(6);
        if (path.equals("login")) return signIn(q);
        if (path.equals("token") && method.equals("POST")) return token((Map<String, Object>) Json.parse(body));
        if (path.equals("logout") && method.equals("POST")) return logout(ex.getRequestHeaders().getFirst(AUTH_HEADER));
        // The sign-out page stand-in (LogoutManager opens it in the browser): ends the browser session, back to the app.
        if (path.equals("logout")) return new Reply(302, "text/plain", new byte[0], q.getOrDefault("redirectUrl", "sampleapp://deeplink.example"));
        if (path.isEmpty() && q.containsKey("url")) return image(q);
        // Requests that carry a user token must carry a valid one; anonymous requests are allowed.
        String token = ex.getRequestHeaders().getFirst(AUTH_HEADER);
        Map<String, Object> user = null;
        if (token != null) {
            user = userByToken(token);
            if (user == null) return status(TOKEN_EXPIRED, "token expired");
        }
        String[] seg = path.split("/");
        switch (method + " " + seg[0]) {
            case "GET v2":
            case "POST v2":
                return v2(method, seg, q, body);
            case "POST conf":
                return channelConf();
            case "GET profiles":
            case "POST profiles":
                return profiles(method, seg, q, body, user);
            case "POST inbox.py":
                return inbox((Map<String, Object>) Json.parse(body), user);
            case "GET articleByLink":
                return articleByLink(q.get("req"));
            case "POST search.mpl":
                return search((Map<String, Object>) Json.parse(body));
            case "POST related-articles.mpl":
                return related((Map<String, Object>) Json.parse(body));
            case "GET recentcomments":
                return recentComments(intOr(q.get("n"), 10));
            case "POST articleinfo.mpl":
                return comments((Map<String, Object>) Json.parse(body));
            case "GET conversations":
            case "POST conversations":
            case "PUT conversations":
                return conversations(method, seg, q, body, user);
            case "GET notifications":
                return notifications();
            case "DELETE notifications":
                return ackNotifications();
            case "POST notifications":
                // notifications/connection: a socket token for the signed-in user.
                if (user == null) return status(401, "login required");
                String socketToken = "sock-" + UUID.randomUUID();
                ((List<Object>) user.computeIfAbsent("socketTokens", k -> new ArrayList<>())).add(socketToken);
                return map("url", url(), "token", socketToken);
            case "POST article":
            case "PUT article":
                return reporterPost(method, seg, body, user);
            case "POST upload-media":
                return uploadMedia(seg, (Map<String, Object>) Json.parse(body));
            case "GET tempt":
                return UUID.randomUUID().toString();
            case "GET widgets.js":
                return state.get("widgets");
            case "POST widgets-protected":
                return checkIn((Map<String, Object>) Json.parse(body), user);
            case "POST schedule.mpl":
                return schedule(user);
            case "POST taxonomy":
                return state.get("taxonomy");
            case "GET outbox.mpl":
                // As AlertsFeed reads the cached answer: {msgs: [{id, type, title, msg, btns (a JSON string)}]}.
                return map("msgs", list("outbox"));
            case "GET suggestedTags":
                return suggestedTags(intOr(q.get("n"), 10));
            default:
                return resource(path);
        }
    }

    // ---- sign-in and tokens ----

    /** The sign-in page stand-in: signs in the seed's test user and redirects with its one-time code. */
    private Reply signIn(Map<String, String> q) {
        Map<String, Object> user = list("users").get(0);
        String code = "code-" + UUID.randomUUID();
        user.put("code", code);
        // The app asks with redirectUrl (LoginLauncher.buildLoginUri); the code, magazine and state come back on it.
        String redirect = q.getOrDefault("redirectUrl", q.getOrDefault("redirect_uri", "exampleapp://deep.link"));
        Map<String, Object> platform = (Map<String, Object>) state.get("platform");
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "&magazine=" + platform.get("magazine");
        // Like an OAuth server, it hands the app's state back with the code.
        if (q.containsKey("state")) location += "&state=" + URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8);
        return new Reply(302, "text/plain", new byte[0], location);
    }

    private Object token(Map<String, Object> body) {
        String code = (String) body.get("code");
        for (Map<String, Object> user : list("users")) {
            if (code != null && (code.equals(user.get("code")) || code.equals(user.get("refreshCode")))) {
                String token = "tok-" + UUID.randomUUID();
                ((List<Object>) user.computeIfAbsent("tokens", k -> new ArrayList<>())).add(token);
                Map<String, Object> platform = (Map<String, Object>) state.get("platform");
                return map("token", token, "apiKey", platform.get("apiKey"), "magazine", platform.get("magazine"),
                        "loginURL", url() + "login", "platform", platform.get("name"));
            }
        }
        return status(401, "bad code");
    }

    private Object logout(String token) {
        Map<String, Object> user = token == null ? null : userByToken(token);
        if (user != null) ((List<Object>) user.get("tokens")).remove(token);
        return map("loggedOut", user != null);
    }

    synchronized Map<String, Object> userBySocketToken(String token) {
        for (Map<String, Object> user : list("users")) {
            List<Object> tokens = (List<Object>) user.get("socketTokens");
            if (tokens != null && tokens.contains(token)) return user;
        }
        return null;
    }

    private Map<String, Object> userByToken(String token) {
        for (Map<String, Object> user : list("users")) {
            List<Object> tokens = (List<Object>) user.get("tokens");
            if (tokens != null && tokens.contains(token)) return user;
        }
        return null;
    }

    // ---- content ----

    private Object v2(String method, String[] seg, Map<String, String> q, String body) {
        String sub = seg.length > 1 ? seg[1] : "";
        if (sub.equals("conf")) return state.get("conf");
        if (seg.length > 2 && seg[2].equals("articles")) {
            if (method.equals("POST")) return collections((Map<String, Object>) Json.parse(body));
            List<Object> out = new ArrayList<>();
            for (String id : q.getOrDefault("ids", "").split(",")) {
                Map<String, Object> a = article(id.trim());
                if (a != null) out.add(detail(a));
            }
            return map("articles", out);
        }
        if (seg.length > 2 && seg[2].equals("article")) {
            if (seg.length > 3) {
                Map<String, Object> a = article(seg[3]);
                if (a == null) return status(404, "no article");
                if (seg.length > 4 && seg[4].equals("likes")) return likes((List<Map<String, Object>>) a.getOrDefault("likes", new ArrayList<>()));
                return detail(a);
            }
            for (Map<String, Object> a : list("articles")) {
                if (String.valueOf(q.get("ext")).equals(a.get("ext"))) return detail(a);
            }
            return status(404, "no article");
        }
        return status(404, "unknown");
    }

    /** The source ids of the given comma-separated channel ids (null, meaning all sources, when none are given). */
    private List<Object> channelSources(Object channelIds) {
        if (channelIds == null) return null;
        List<Object> out = new ArrayList<>();
        List<String> wanted = java.util.Arrays.asList(String.valueOf(channelIds).split(","));
        for (Map<String, Object> c : (List<Map<String, Object>>) ((Map<String, Object>) state.get("conf")).getOrDefault("channels", new ArrayList<>())) {
            if (wanted.contains(asId(c.get("id")))) out.addAll((List<Object>) c.getOrDefault("sources", new ArrayList<>()));
        }
        return out;
    }

    /** The conf as ConfClient reads its channels: each channel's sources as the source objects (ChannelJson.sources). */
    private Object channelConf() {
        Map<String, Object> conf = new LinkedHashMap<>((Map<String, Object>) state.get("conf"));
        List<Object> channels = new ArrayList<>();
        for (Map<String, Object> c : (List<Map<String, Object>>) conf.getOrDefault("channels", new ArrayList<>())) {
            Map<String, Object> channel = new LinkedHashMap<>(c);
            List<Object> sources = new ArrayList<>();
            for (Object sid : (List<Object>) c.getOrDefault("sources", new ArrayList<>())) {
                for (Map<String, Object> s : list("sources")) if (asId(s.get("id")).equals(asId(sid))) sources.add(s);
            }
            channel.put("sources", sources);
            channels.add(channel);
        }
        conf.put("channels", channels);
        // Each seed channel is listed as a child of its "parent" (none: a root channel).
        if (!conf.containsKey("channelRelations")) {
            List<Object> relations = new ArrayList<>();
            for (Object c : channels) relations.add(map("parent", ((Map<String, Object>) c).get("parent"), "child", ((Map<String, Object>) c).get("id")));
            conf.put("channelRelations", relations);
        }
        return conf;
    }

    /** The likers as ArticleLikesResponse reads them: {uids, profiles: {uid: {firstName, lastName, profileImageUrl}}}. */
    private Object likes(List<Map<String, Object>> likes) {
        List<Object> uids = new ArrayList<>();
        Map<String, Object> profiles = new LinkedHashMap<>();
        for (Map<String, Object> like : likes) {
            String uid = String.valueOf(like.get("uid"));
            Map<String, Object> p = profile(uid);
            Map<String, Object> a = p == null ? map() : (Map<String, Object>) p.getOrDefault("attributes", map());
            uids.add(uid);
            profiles.put(uid, map("firstName", a.get("firstName"), "lastName", a.get("lastName"), "profileImageUrl", p == null ? null : p.get("image")));
        }
        return map("uids", uids, "profiles", profiles);
    }

    private Map<String, Object> article(String id) {
        for (Map<String, Object> a : list("articles")) if (String.valueOf(a.get("id")).equals(id)) return a;
        return null;
    }

    private Map<String, Object> detail(Map<String, Object> a) {
        List<Object> sources = new ArrayList<>();
        for (Object sid : (List<Object>) a.getOrDefault("sources", new ArrayList<>())) {
            for (Map<String, Object> s : list("sources")) if (String.valueOf(s.get("id")).equals(String.valueOf(sid))) sources.add(s);
        }
        return map("article", a, "sources", sources);
    }

    /** Articles of the given sources (all when none are given), newest first. */
    private List<Map<String, Object>> articlesOf(List<Object> sources) {
        Set<String> wanted = new HashSet<>();
        if (sources != null) for (Object s : sources) wanted.add(asId(s));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : list("articles")) {
            if (Boolean.TRUE.equals(a.get("deleted"))) continue;
            boolean match = wanted.isEmpty();
            for (Object s : (List<Object>) a.getOrDefault("sources", new ArrayList<>())) match |= wanted.contains(asId(s));
            if (match) out.add(a);
        }
        out.sort((x, y) -> String.valueOf(y.get("cdate")).compareTo(String.valueOf(x.get("cdate"))));
        return out;
    }

    private Object collections(Map<String, Object> body) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> spec : (List<Map<String, Object>>) body.getOrDefault("articleCollectionSpecs", new ArrayList<>())) {
            List<Map<String, Object>> all = articlesOf((List<Object>) spec.get("sources"));
            int offset = intOr(spec.get("offset"), 0), max = intOr(spec.get("max"), 20);
            out.add(map("id", spec.get("id"), "articles", new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + max, all.size())))));
        }
        return map("collections", out);
    }

    private Object articleByLink(String req) {
        // req is {"link": ...} (util.encodeParams) or the bare link.
        String link = req != null && req.startsWith("{") ? String.valueOf(((Map<String, Object>) Json.parse(req)).get("link")) : req;
        for (Map<String, Object> a : list("articles")) {
            if (String.valueOf(a.get("link")).equals(link)) {
                Map<String, Object> flat = new LinkedHashMap<>(a);
                flat.put("sources", detail(a).get("sources"));
                return flat;
            }
        }
        return status(404, "no article");
    }

    private Object search(Map<String, Object> body) {
        String text = String.valueOf(body.getOrDefault("q", "")).toLowerCase();
        Object tag = body.get("tag");
        List<Object> hits = new ArrayList<>();
        // The app sends sourcelist as a flag and restricts by "channels" (comma-separated channel ids).
        List<Object> sources = body.get("sourcelist") instanceof List ? (List<Object>) body.get("sourcelist") : channelSources(body.get("channels"));
        for (Map<String, Object> a : articlesOf(sources)) {
            boolean byText = !text.isEmpty() && (String.valueOf(a.get("title")) + " " + a.get("content")).toLowerCase().contains(text);
            boolean byTag = tag != null && ((List<Object>) a.getOrDefault("tags", new ArrayList<>())).contains(tag);
            if (byText || byTag) {
                // SearchResultArticle reads the tags as one comma-separated string.
                Map<String, Object> hit = new LinkedHashMap<>(a);
                hit.put("tags", String.join(",", (List<String>) a.getOrDefault("tags", new ArrayList<>())));
                hits.add(hit);
            }
        }
        hits = new ArrayList<>(hits.subList(0, Math.min(hits.size(), intOr(body.get("rows"), 50))));
        return map("articles", hits, "sources", list("sources"));
    }

    private Object related(Map<String, Object> body) {
        Map<String, Object> base = article(asId(body.get("id")));
        List<Object> hits = new ArrayList<>();
        if (base != null) {
            List<Object> tags = (List<Object>) base.getOrDefault("tags", new ArrayList<>());
            for (Map<String, Object> a : articlesOf((List<Object>) body.get("sourceList"))) {
                if (a == base) continue;
                for (Object t : (List<Object>) a.getOrDefault("tags", new ArrayList<>())) {
                    if (tags.contains(t)) { hits.add(a); break; }
                }
            }
        }
        return map("articles", new ArrayList<>(hits.subList(0, Math.min(hits.size(), intOr(body.get("rows"), 5)))), "sources", list("sources"));
    }

    /** articleinfo.mpl: req {ids, types}; answers {articles: {id: {comments: [thread {id, parent_id, uid, comment, author, cdate, deleted}]}}}. */
    private Object comments(Map<String, Object> body) {
        Map<String, Object> req = (Map<String, Object>) Json.parse(String.valueOf(body.get("req")));
        List<Object> ids = req.get("ids") instanceof List ? (List<Object>) req.get("ids")
                : Collections.singletonList(req.get("article") != null ? req.get("article") : req.get("id"));
        Map<String, Object> articles = new LinkedHashMap<>();
        for (Object id : ids) {
            List<Object> threads = new ArrayList<>();
            for (Map<String, Object> c : list("comments")) {
                if (!asId(c.get("article")).equals(asId(id))) continue;
                String digits = asId(c.get("id")).replaceAll("\\D", "");
                threads.add(map("id", digits.isEmpty() ? (long) threads.size() + 1 : Long.parseLong(digits), "parent_id", 0L,
                        "uid", c.get("uid"), "comment", c.get("text"), "author", c.get("name"), "cdate", c.get("cdate"),
                        "deleted", false, "comments", new ArrayList<>()));
            }
            articles.put(asId(id), map("comments", threads));
        }
        return map("articles", articles);
    }

    private Object recentComments(int n) {
        List<Map<String, Object>> all = new ArrayList<>(list("comments"));
        all.sort((x, y) -> String.valueOf(y.get("cdate")).compareTo(String.valueOf(x.get("cdate"))));
        // As LatestCommentApi reads them: a list of {id, article, uid, comment, author, cdate, sources} with numeric ids.
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : all.subList(0, Math.min(n, all.size()))) {
            String digits = asId(c.get("id")).replaceAll("\\D", "");
            Map<String, Object> a = article(asId(c.get("article")));
            out.add(map("id", digits.isEmpty() ? (long) out.size() + 1 : Long.parseLong(digits), "article", Long.parseLong(asId(c.get("article"))),
                    "uid", c.get("uid"), "comment", c.get("text"), "author", c.get("name"), "cdate", c.get("cdate"),
                    "sources", a == null ? new ArrayList<>() : a.getOrDefault("sources", new ArrayList<>())));
        }
        return out;
    }

    // ---- analytics and preferences ----

    /** inbox.py: the body's req holds {cdate, tz, msgs:[...]}; each message is kept with the device. */
    private Object inbox(Map<String, Object> body, Map<String, Object> user) {
        Map<String, Object> req = (Map<String, Object>) Json.parse(String.valueOf(body.get("req")));
        List<Object> msgs = (List<Object>) req.getOrDefault("msgs", new ArrayList<>());
        for (Object m : msgs) {
            list("inbox").add(map("device", body.get("device_model"), "os", body.get("os_version"),
                    "uid", user == null ? null : user.get("uid"), "msg", m));
            // ProfileContext's "createPFConnections": the contacts become the user's connections (profiles/connections).
            if (user != null && m instanceof Map && "createPFConnections".equals(((Map<String, Object>) m).get("msgtype"))) {
                Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) m).getOrDefault("data", map());
                List<Object> connections = (List<Object>) user.computeIfAbsent("connections", k -> new ArrayList<>());
                for (Object uid : (List<Object>) data.getOrDefault("contacts", new ArrayList<>())) if (!connections.contains(uid)) connections.add(uid);
                user.put("connectionsDate", System.currentTimeMillis());
            }
            if (user != null && m instanceof Map && "userPreferences".equals(((Map<String, Object>) m).get("msgtype"))) {
                setPreferences(user, ((Map<String, Object>) m).get("data"));
            }
            // A sent comment (AnalyticsEventBuilder.buildCommentMessage: the article as "item", the text as "msg") joins the
            // comments that articleinfo.mpl and recentcomments answer.
            if (user != null && m instanceof Map && "comment".equals(((Map<String, Object>) m).get("msgtype"))) {
                Map<String, Object> c = (Map<String, Object>) m;
                list("comments").add(map("id", "c" + ids.incrementAndGet(), "article", asId(c.get("item")), "uid", user.get("uid"),
                        "name", user.get("name"), "cdate", isoNow(), "text", c.get("msg")));
            }
            // A read chat (AnalyticsEventBuilder.buildConversationSeenEvent: data {conversationId, lastSeenMsgDate}): the
            // conversation keeps the date it was seen up to and has no new messages left.
            if (user != null && m instanceof Map && "updateConversationLastSeenMsg".equals(((Map<String, Object>) m).get("msgtype"))) {
                Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) m).getOrDefault("data", map());
                for (Map<String, Object> c : list("conversations")) {
                    if (String.valueOf(data.get("conversationId")).equals(c.get("id"))) {
                        c.put("lastSeenMsgDate", data.get("lastSeenMsgDate"));
                        c.put("newMsgCount", 0L);
                    }
                }
            }
        }
        return map("received", (long) msgs.size());
    }

    /**
     * schedule.mpl: the schedule ({schedule: {inserts}}) as the signed-in user sees it; a form the user has answered (a "form"
     * message of the user that reached inbox.py, naming its formId) comes back alreadyCompleted (FormModel); a poll's answers
     * count the votes that reached inbox.py too.
     */
    private Object schedule(Map<String, Object> user) {
        Map<String, Object> schedule = (Map<String, Object>) Json.parse(Json.write(state.get("schedule")));
        countPollVotes(schedule);
        if (user == null) return schedule;
        List<Long> answered = new ArrayList<>();
        for (Map<String, Object> entry : list("inbox")) {
            Map<String, Object> m = entry.get("msg") instanceof Map ? (Map<String, Object>) entry.get("msg") : map();
            if (user.get("uid").equals(entry.get("uid")) && "form".equals(m.get("msgtype")) && m.get("formId") instanceof Number) {
                answered.add(((Number) m.get("formId")).longValue());
            }
        }
        Map<String, Object> inner = (Map<String, Object>) schedule.getOrDefault("schedule", map());
        for (Map<String, Object> insert : (List<Map<String, Object>>) inner.getOrDefault("inserts", new ArrayList<>())) {
            if (insert.get("id") instanceof Number && answered.contains(((Number) insert.get("id")).longValue())) insert.put("alreadyCompleted", true);
        }
        return schedule;
    }

    /** Adds each poll vote (a "form" message's response: the question's id and the chosen answer's id) to that answer's votes. */
    private void countPollVotes(Map<String, Object> schedule) {
        List<Map<String, Object>> inserts = (List<Map<String, Object>>) ((Map<String, Object>) schedule.getOrDefault("schedule", map())).getOrDefault("inserts", new ArrayList<>());
        for (Map<String, Object> entry : list("inbox")) {
            Map<String, Object> m = entry.get("msg") instanceof Map ? (Map<String, Object>) entry.get("msg") : map();
            if (!"form".equals(m.get("msgtype"))) continue;
            for (Map<String, Object> insert : inserts) {
                if (!"s_poll".equals(insert.get("type")) || !asId(insert.get("id")).equals(asId(m.get("formId")))) continue;
                for (Map<String, Object> response : (List<Map<String, Object>>) m.getOrDefault("responses", new ArrayList<>())) {
                    for (Map<String, Object> question : (List<Map<String, Object>>) insert.getOrDefault("questions", new ArrayList<>())) {
                        if (!asId(question.get("id")).equals(asId(response.get("id")))) continue;
                        for (Map<String, Object> answer : (List<Map<String, Object>>) question.getOrDefault("answers", new ArrayList<>())) {
                            if (asId(answer.get("id")).equals(asId(response.get("response")))) {
                                answer.put("votes", ((Number) answer.getOrDefault("votes", 0L)).longValue() + 1);
                            }
                        }
                    }
                }
            }
        }
    }

    // ---- people finder (ProfilesClient / ApiService profile calls) ----

    /** A stored profile as the app's Profile json reads it: uid and content (a JSON string of attributes/preferences). */
    private static Map<String, Object> profileJson(Map<String, Object> p) {
        return map("uid", p.get("uid"), "content", Json.write(map("attributes", p.getOrDefault("attributes", map()),
                "preferences", p.getOrDefault("preferences", map()))));
    }

    private static String fullName(Map<String, Object> p) {
        Map<String, Object> a = (Map<String, Object>) p.getOrDefault("attributes", map());
        return (a.getOrDefault("firstName", "") + " " + a.getOrDefault("lastName", "")).trim();
    }

    /** Answers ProfilesResponse {deleted, modificationDate, now, profiles, profilesHash}; dates are epoch millis (Long in the app). */
    private Object profiles(String method, String[] seg, Map<String, String> q, String body, Map<String, Object> user) {
        long now = System.currentTimeMillis();
        String sub = seg.length > 1 ? seg[1] : "";
        if (sub.equals("me")) return userProfile(user);
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> deleted = new ArrayList<>();
        Object hash = null;
        if (method.equals("POST")) {
            Map<String, Object> req = (Map<String, Object>) Json.parse(body);
            long since = longOr(req.get("sinceDate"), 0);
            List<Object> fresh = (List<Object>) req.get("newProfiles");
            List<Object> update = (List<Object>) req.get("updateProfiles");
            String groups = (String) req.get("groups");
            for (Map<String, Object> p : list("profiles")) {
                boolean changed = millis(p.get("mdate"), 0) >= since;
                if (fresh != null || update != null) {
                    if ((fresh != null && fresh.contains(p.get("uid"))) || (update != null && update.contains(p.get("uid")) && changed)) out.add(p);
                } else if (changed && (groups == null || !java.util.Collections.disjoint(java.util.Arrays.asList(groups.split(",")),
                        (List<Object>) p.getOrDefault("groups", new ArrayList<>())))) {
                    out.add(p);
                }
            }
            if (update != null) {
                for (Object uid : update) if (profile(String.valueOf(uid)) == null) deleted.add(uid);
            }
            if (Boolean.TRUE.equals(req.get("profilesHash"))) {
                List<String> uids = new ArrayList<>();
                for (Map<String, Object> p : list("profiles")) uids.add(String.valueOf(p.get("uid")));
                hash = Integer.toHexString(uids.hashCode());
            }
        } else if (sub.equals("")) {
            long since = longOr(q.get("sinceDate"), 0);
            for (Map<String, Object> p : list("profiles")) if (millis(p.get("mdate"), 0) >= since) out.add(p);
        } else if (sub.equals("birthdays")) {
            // The upcoming birthdays: every profile with a date of birth, which the app orders by its next birthday.
            for (Map<String, Object> p : list("profiles")) {
                if (((Map<String, Object>) p.getOrDefault("attributes", map())).get("dateOfBirth") instanceof String) out.add(p);
            }
        } else if (sub.equals("connections")) {
            if (user == null) return status(401, "login required");
            long since = longOr(q.get("sinceDate"), 0);
            List<Object> contacts = (List<Object>) user.getOrDefault("connections", new ArrayList<>());
            for (Map<String, Object> p : list("profiles")) {
                if (contacts.contains(p.get("uid")) && Math.max(millis(p.get("mdate"), 0), longOr(user.get("connectionsDate"), 0)) >= since) out.add(p);
            }
        } else if (sub.equals("search")) {
            String term = q.getOrDefault("q", "").toLowerCase(java.util.Locale.ROOT);
            for (Map<String, Object> p : list("profiles")) if (fullName(p).toLowerCase(java.util.Locale.ROOT).contains(term)) out.add(p);
        } else {
            return status(404, "unknown");
        }
        List<Object> json = new ArrayList<>();
        for (Map<String, Object> p : out) json.add(profileJson(p));
        return map("deleted", deleted, "modificationDate", now, "now", now, "profiles", json, "profilesHash", hash);
    }

    /** profiles/me: the token user's own profile as the app's User reads it (uid, checksum, attributes with the groups, preferences). */
    private Object userProfile(Map<String, Object> user) {
        if (user == null) return status(401, "login required");
        Map<String, Object> p = profile(String.valueOf(user.get("uid")));
        if (p == null) return status(404, "no profile");
        Map<String, Object> attributes = new LinkedHashMap<>((Map<String, Object>) p.getOrDefault("attributes", map()));
        attributes.put("groups", p.getOrDefault("groups", new ArrayList<>()));
        return map("uid", p.get("uid"), "checksum", p.get("profileChecksum"), "attributes", attributes,
                "preferences", p.computeIfAbsent("preferences", k -> new LinkedHashMap<>()));
    }

    /** A userPreferences message ({"#set": {dotted key: value}} or {"#unset": [dotted key]}, its data as JSON or a JSON string)
     *  changes the user's profile preferences, as the next profiles/me shows them. */
    private void setPreferences(Map<String, Object> user, Object data) {
        Map<String, Object> p = profile(String.valueOf(user.get("uid")));
        if (p == null) return;
        Map<String, Object> change = (Map<String, Object>) (data instanceof String ? Json.parse((String) data) : data);
        Map<String, Object> prefs = (Map<String, Object>) p.computeIfAbsent("preferences", k -> new LinkedHashMap<>());
        Map<String, Object> set = (Map<String, Object>) change.getOrDefault("#set", map());
        List<Object> unset = (List<Object>) change.getOrDefault("#unset", new ArrayList<>());
        for (Map.Entry<String, Object> e : set.entrySet()) parentOf(prefs, e.getKey()).put(leaf(e.getKey()), e.getValue());
        for (Object key : unset) parentOf(prefs, String.valueOf(key)).remove(leaf(String.valueOf(key)));
    }

    private static Map<String, Object> parentOf(Map<String, Object> prefs, String dotted) {
        String[] path = dotted.split("\\.");
        Map<String, Object> m = prefs;
        for (int i = 0; i < path.length - 1; i++) m = (Map<String, Object>) m.computeIfAbsent(path[i], k -> new LinkedHashMap<>());
        return m;
    }

    private static String leaf(String dotted) {
        return dotted.substring(dotted.lastIndexOf('.') + 1);
    }

    private Map<String, Object> profile(String uid) {
        for (Map<String, Object> p : list("profiles")) if (uid.equals(p.get("uid"))) return p;
        return null;
    }

    // ---- messenger ----

    private Object conversations(String method, String[] seg, Map<String, String> q, String body, Map<String, Object> user) {
        if (seg.length == 1) {
            if (method.equals("GET")) {
                long since = longOr(q.get("sinceDate"), 0);
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : list("conversations")) if (millis(c.get("mdate"), 0) >= since) out.add(c);
                return map("conversations", out);
            }
            Map<String, Object> props = (Map<String, Object>) Json.parse(body);
            String now = isoNow();
            List<Object> members = new ArrayList<>((List<Object>) props.getOrDefault("members", new ArrayList<>()));
            if (user != null && !members.contains(user.get("uid"))) members.add(user.get("uid"));
            Map<String, Object> c = map("id", String.valueOf(conversationIds.incrementAndGet()), "members", members, "cdate", now, "mdate", now,
                    "type", props.get("type"), "props", map("name", props.get("name"), "image", props.get("image")),
                    "newMsgCount", 0L, "auto", false);
            list("conversations").add(c);
            return map("conversation", c);
        }
        if (seg[1].equals("profiles")) {
            Map<String, Object> req = (Map<String, Object>) Json.parse(body);
            List<Object> uids = (List<Object>) req.get("uids");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : list("profiles")) if (uids == null || uids.contains(p.get("uid"))) out.add(profileJson(p));
            return map("profiles", out);
        }
        Map<String, Object> c = null;
        for (Map<String, Object> x : list("conversations")) if (seg[1].equals(x.get("id"))) c = x;
        if (c == null) return status(404, "no conversation");
        String sub = seg.length > 2 ? seg[2] : "";
        String now = isoNow();
        switch (sub) {
            case "":
                ((Map<String, Object>) c.get("props")).putAll((Map<String, Object>) Json.parse(body));
                c.put("mdate", now);
                return map("conversation", c);
            case "members": {
                Map<String, Object> req = (Map<String, Object>) Json.parse(body);
                List<Object> members = (List<Object>) c.get("members");
                for (Object uid : (List<Object>) req.get("uids")) {
                    if ("remove".equals(req.get("action"))) members.remove(uid);
                    else if (!members.contains(uid)) members.add(uid);
                }
                c.put("mdate", now);
                return map("conversation", c);
            }
            case "messages": {
                long since = longOr(q.get("since"), 0);
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> m : list("messages")) {
                    if (c.get("id").equals(m.get("conversation")) && millis(m.get("cdate"), 0) >= since) out.add(m);
                }
                return map("messages", out);
            }
            case "message": {
                Map<String, Object> req = (Map<String, Object>) Json.parse(body);
                Map<String, Object> m = new LinkedHashMap<>(req);
                m.put("id", "m" + ids.incrementAndGet());
                m.put("conversation", c.get("id"));
                m.put("from", user == null ? null : user.get("uid"));
                m.put("cdate", now);
                m.put("status", true);
                // A plain text message when the app sends no type (Message.type is required).
                if (m.get("type") == null) m.put("type", "text");
                list("messages").add(m);
                sockets.emit((List<Object>) c.get("members"), m.get("from"), "new-chat-message", m);
                c.put("latestMsg", m);
                c.put("mdate", now);
                return map("message", m);
            }
            case "media": {
                String id = "media" + ids.incrementAndGet();
                list("media").add(map("id", id, "conversation", c.get("id"), "size", (long) body.length()));
                return map("id", id, "url", url() + "media/" + id);
            }
            default:
                return status(404, "unknown");
        }
    }

    // ---- notification center ----

    private Object notifications() {
        return map("notifications", list("notifications"), "lastAcknowledgedId", state.get("lastAcknowledgedId"));
    }

    private Object ackNotifications() {
        long last = 0;
        for (Map<String, Object> n : list("notifications")) last = Math.max(last, longOr(n.get("id"), 0));
        state.put("lastAcknowledgedId", last);
        return "";
    }

    // ---- reporter posts and media ----

    private Object reporterPost(String method, String[] seg, String body, Map<String, Object> user) {
        if (user == null) return status(401, "login required");
        if (seg.length > 2 && seg[2].equals("delete")) {
            Map<String, Object> a = article(seg[1]);
            if (a == null) return status(404, "no article");
            a.put("deleted", true);
            return map("id", a.get("id"));
        }
        Map<String, Object> req = (Map<String, Object>) Json.parse(body);
        Map<String, Object> posted = (Map<String, Object>) req.get("article");
        Map<String, Object> a = seg.length > 1 ? article(seg[1]) : null;
        if (seg.length > 1 && a == null) return status(404, "no article");
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("id", String.valueOf(ids.incrementAndGet()));
            a.put("cdate", isoNow());
            a.put("author", user.get("name"));
            a.put("authorUid", user.get("uid"));
            list("articles").add(a);
        }
        if (posted != null) a.putAll(posted);
        // The wall shows a post's text as its description (plain text, as the post editor sends it).
        if (posted != null && posted.get("content") != null) a.put("descr", posted.get("content"));
        if (req.get("sources") != null) a.put("sources", req.get("sources"));
        if (req.get("tags") != null) a.put("tags", req.get("tags"));
        a.put("mdate", isoNow());
        return map("id", a.get("id"), "article", a);
    }

    private Object uploadMedia(String[] seg, Map<String, Object> body) {
        String id = "media" + ids.incrementAndGet();
        if (seg.length > 1) {
            // upload-media/addin/{addInId}/vimeo/upload/: an upload URL on this server takes the tus PATCHes.
            list("media").add(map("id", id, "addin", seg[2], "video", body));
            // As UploadVideoToVimeoJob reads the ticket: uploadUrl and videoId.
            return map("uploadUrl", url() + "vimeo/" + id, "videoId", id);
        }
        list("media").add(map("id", id, "mimeType", body.get("mimeType"), "size", (long) String.valueOf(body.get("image")).length()));
        return map("id", id, "url", url() + "media/" + id);
    }

    /** A tus PATCH of an upload-media video ticket (UploadVideoToVimeoJob): the chunk is taken at Upload-Offset, the answer
     *  (204) tells the offset reached. */
    private Reply videoChunk(HttpExchange ex, String id, byte[] chunk) {
        for (Map<String, Object> m : list("media")) {
            if (id.equals(m.get("id"))) {
                String from = ex.getRequestHeaders().getFirst("Upload-Offset");
                long offset = (from == null ? 0L : Long.parseLong(from)) + chunk.length;
                m.put("received", offset);
                ex.getResponseHeaders().set("Upload-Offset", String.valueOf(offset));
                return new Reply(204, "text/plain", new byte[0], null);
            }
        }
        return status(404, "no upload");
    }

    private Object checkIn(Map<String, Object> body, Map<String, Object> user) {
        Map<String, Object> attendee = attendee(String.valueOf(body.get("ticket")));
        if (attendee == null) {
            // A ticket the platform never issued: refused as invalid (403 with the reason, as a used ticket).
            return new Reply(403, "application/json", Json.write(map("reason", "INVALID_TICKET")).getBytes(StandardCharsets.UTF_8), null);
        }
        for (Map<String, Object> c : list("checkins")) {
            if (String.valueOf(c.get("ticket")).equals(String.valueOf(body.get("ticket")))) {
                // A used ticket: 403 with the reason code (EventCheckinResult) that the app reads from the error body.
                return new Reply(403, "application/json", Json.write(map("reason", "USED_TICKET", "user", attendee)).getBytes(StandardCharsets.UTF_8), null);
            }
        }
        list("checkins").add(map("event", body.get("event"), "ticket", body.get("ticket"), "uid", user == null ? null : user.get("uid")));
        return map("checkedIn", true, "user", attendee);
    }

    /**
     * The attendee of a ticket the platform issued (state "tickets": {ticket, event, uid}) as the check-in answer's
     * `user` (EventCheckInProfile: firstName, lastName, profileImageUrl), from the holder's profile; null for an unknown
     * ticket.
     */
    private Map<String, Object> attendee(String ticket) {
        for (Map<String, Object> t : list("tickets")) {
            Map<String, Object> p = ticket.equals(String.valueOf(t.get("ticket"))) ? profile(String.valueOf(t.get("uid"))) : null;
            if (p == null) continue;
            Map<String, Object> attributes = (Map<String, Object>) p.getOrDefault("attributes", new LinkedHashMap<>());
            return map("firstName", attributes.get("firstName"), "lastName", attributes.get("lastName"), "profileImageUrl", p.get("image"));
        }
        return null;
    }

    private Object suggestedTags(int n) {
        Map<String, Long> counts = new LinkedHashMap<>();
        for (Map<String, Object> a : list("articles")) {
            for (Object t : (List<Object>) a.getOrDefault("tags", new ArrayList<>())) counts.merge(String.valueOf(t), 1L, Long::sum);
        }
        List<Object> out = new ArrayList<>();
        counts.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).limit(n)
                .forEach(e -> out.add(map("tag", e.getKey(), "count", e.getValue())));
        return Json.write(out);
    }

    // ---- image proxy and resources ----

    /** The image proxy: a PNG of the asked width, its colour taken from the image URL. */
    private Reply image(Map<String, String> q) throws IOException {
        int w = Math.max(1, Math.min(intOr(q.get("w"), 64), 1024));
        BufferedImage img = new BufferedImage(w, Math.max(1, w * 9 / 16), BufferedImage.TYPE_INT_RGB);
        int rgb = q.get("url").hashCode() & 0xffffff;
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray(), null);
    }

    /** {path} fetches: a resource kept in the state's "resources" map (path -> text), else 404. */
    private Object resource(String path) {
        Map<String, Object> resources = (Map<String, Object>) state.getOrDefault("resources", new LinkedHashMap<>());
        Object r = resources.get(path);
        if (r == null) return status(404, "not found: " + path);
        return r instanceof String ? new Reply(200, "text/plain", ((String) r).getBytes(StandardCharsets.UTF_8), null) : r;
    }

    // ---- helpers ----

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String asId(Object o) {
        if (o instanceof Double) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    private static int intOr(Object o, int dflt) {
        return (int) longOr(o, dflt);
    }

    private static long longOr(Object o, long dflt) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o == null ? dflt : Long.parseLong(String.valueOf(o));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A date as the app's DateTypeAdapter reads it (app.json.date.DateFormatter: ISO-8601 with millis and offset). */
    static String iso(long millis) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(millis));
    }

    /** Epoch millis of a stored date (ISO string or number); the app sends since/sinceDate as millis. */
    static long millis(Object o, long dflt) {
        if (o instanceof String && ((String) o).contains("T")) {
            try {
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", java.util.Locale.US);
                return f.parse((String) o).getTime();
            } catch (java.text.ParseException e) {
                return dflt;
            }
        }
        return longOr(o, dflt);
    }

    private static String isoNow() {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes, String location) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (location != null) ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }
}
