package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's IM server, which can't be had: one socket server on 127.0.0.1 speaking the chat
 * framing (a 4-byte big-endian length, then a JSON body). A client logs in ({"cmd":"login","userId"}),
 * joins groups ({"cmd":"join","groupId"}) or makes one with members ({"cmd":"create","members"}, answered
 * {"cmd":"group","groupId"}) and sends messages ({"cmd":"chat","msgId","toUserId"|"groupId",
 * ...}); each message is acknowledged to its sender ({"cmd":"ack","msgId"}) and relayed to the logged-in
 * recipient, or to every other member of the group. start() points the app's "im.host"/"im.port" settings
 * at it.
 */
public final class ImServer {

    private static ImServer instance;

    private final ServerSocket socket;
    private final Map<Long, DataOutputStream> online = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> groups = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong nextGroup = new java.util.concurrent.atomic.AtomicLong(1000);

    public static synchronized ImServer start() {
        if (instance == null) {
            try {
                instance = new ImServer();
            } catch (IOException e) {
                throw new IllegalStateException("IM stand-in did not start", e);
            }
        }
        // Each Robolectric sandbox has its own copy of this class: the one whose test runs now claims the settings.
        System.setProperty("im.host", "127.0.0.1");
        System.setProperty("im.port", String.valueOf(instance.socket.getLocalPort()));
        return instance;
    }

    private ImServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client), "im-stub-conn");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-stub");
        accept.setDaemon(true);
        accept.start();
    }

    /** The groups the user is in (none while the server is not started), each with its members. */
    public static Map<Long, Set<Long>> groupsOf(long user) {
        Map<Long, Set<Long>> mine = new java.util.TreeMap<>();
        if (instance != null) {
            instance.groups.forEach((id, members) -> {
                if (members.contains(user)) {
                    mine.put(id, members);
                }
            });
        }
        return mine;
    }

    /** Whether the user is logged in now. */
    public boolean isOnline(long userId) {
        return online.containsKey(userId);
    }

    private void serve(Socket client) {
        Long user = null;
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                JSONObject packet = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                switch (String.valueOf(packet.getString("cmd"))) {
                    case "login":
                        user = packet.getLong("userId");
                        online.put(user, out);
                        break;
                    case "join":
                        groups.computeIfAbsent(packet.getLong("groupId"), k -> ConcurrentHashMap.newKeySet()).add(user);
                        break;
                    case "create":
                        long id = nextGroup.incrementAndGet();
                        Set<Long> members = ConcurrentHashMap.newKeySet();
                        members.add(user);
                        members.addAll(packet.getJSONArray("members").toJavaList(Long.class));
                        groups.put(id, members);
                        send(out, new JSONObject().fluentPut("cmd", "group").fluentPut("groupId", id));
                        break;
                    case "chat":
                        if (user == null) {
                            return;
                        }
                        packet.put("fromUserId", user);
                        send(out, new JSONObject().fluentPut("cmd", "ack").fluentPut("msgId", packet.getString("msgId")));
                        Long group = packet.getLong("groupId");
                        if (group != null) {
                            for (Long member : groups.getOrDefault(group, Set.of())) {
                                if (!member.equals(user)) {
                                    relay(member, packet);
                                }
                            }
                        } else {
                            relay(packet.getLong("toUserId"), packet);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            if (user != null) {
                online.remove(user);
            }
        }
    }

    private void relay(Long to, JSONObject packet) {
        DataOutputStream out = to == null ? null : online.get(to);
        if (out != null) {
            try {
                send(out, packet);
            } catch (IOException ignored) {
                online.remove(to);
            }
        }
    }

    private static void send(DataOutputStream out, JSONObject packet) throws IOException {
        byte[] body = packet.toJSONString().getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
    }
}
