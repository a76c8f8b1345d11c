// Stand-in backend (stubs/server): the platform's notification socket, a socket.io server over Engine.IO 4
// long-polling, enough for the app's socket.io client (MessengerClient): handshake with the socket token from
// notifications/connection (checked at the namespace connect: a token that is no longer valid is refused with
// the platform's "Invalid connection token" error), the namespace connect, pings, and "new-chat-message" events to the members of a
// conversation when a message is posted.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class SocketHub {
    private static final char SEPARATOR = '\u001e';
    private static final long PING_INTERVAL = 25000;

    private static final class Session {
        final String token;
        volatile String uid;
        final LinkedBlockingQueue<String> outbox = new LinkedBlockingQueue<>();

        Session(String token) {
            this.token = token;
        }
    }

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    Object handle(String method, Map<String, String> q, String body, PlatformServer server) throws InterruptedException {
        // Only the long-polling transport is served, and the handshake offers no upgrades; a real
        // Engine.IO 4 server also accepts WebSocket and offers an upgrade to it.
        if (!"polling".equals(q.get("transport"))) return PlatformServer.status(400, "only polling");
        String sid = q.get("sid");
        if (sid == null) {
            // Handshake: the socket token is kept; it names the user at the namespace connect.
            sid = UUID.randomUUID().toString();
            sessions.put(sid, new Session(q.get("token")));
            return text("0{\"sid\":\"" + sid + "\",\"upgrades\":[],\"pingInterval\":" + PING_INTERVAL
                    + ",\"pingTimeout\":20000,\"maxPayload\":1000000}");
        }
        Session session = sessions.get(sid);
        if (session == null) return PlatformServer.status(400, "unknown sid");
        if (method.equals("POST")) {
            for (String packet : body.split(String.valueOf(SEPARATOR))) {
                if (packet.startsWith("40")) {
                    Map<String, Object> user = server.userBySocketToken(session.token);
                    if (user == null) {
                        session.outbox.add("44{\"message\":\"Invalid connection token\"}");
                        continue;
                    }
                    session.uid = String.valueOf(user.get("uid"));
                    session.outbox.add("40{\"sid\":\"" + UUID.randomUUID() + "\"}");
                } else if (packet.startsWith("41") || packet.startsWith("1")) sessions.remove(sid);
                // "3" (pong) needs no answer.
            }
            return text("ok");
        }
        // GET: hold the poll until there is something to send, else ping.
        String first = session.outbox.poll(PING_INTERVAL, TimeUnit.MILLISECONDS);
        // An idle poll gets a ping after pingInterval, but this stub never drops a session that
        // sends no pong, unlike an Engine.IO server, which closes it after pingTimeout.
        if (first == null) return text("2");
        List<String> packets = new ArrayList<>();
        packets.add(first);
        session.outbox.drainTo(packets);
        return text(String.join(String.valueOf(SEPARATOR), packets));
    }

    /** Closes every open socket (Engine.IO close packet); the clients reconnect with the token they have. */
    void closeAll() {
        for (Session s : sessions.values()) s.outbox.add("1");
    }

    /** Sends the event to every connected member but the sender. */
    void emit(List<Object> members, Object from, String event, Object payload) {
        String packet = "42" + Json.write(List.of(event, payload));
        for (Session s : sessions.values()) {
            if (members.contains(s.uid) && !s.uid.equals(String.valueOf(from))) s.outbox.add(packet);
        }
    }

    private static PlatformServer.Reply text(String body) {
        return new PlatformServer.Reply(200, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8), null);
    }
}
