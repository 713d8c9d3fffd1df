package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the LiveCloud servers the media libraries talk to: the stream scheduler (which
 * server a stream is published to) and the upload server (block upload: Object.request, one
 * Object.block per block, Object.commit; form upload: Object.upload). Uploaded objects are kept in
 * memory.
 */
public final class MediaBackend implements Backend {
    static final String UPLOAD_HOST = "up.livecloud.example";
    static final int PARALLEL = 2;
    static final int BLOCK_SIZE = 256 * 1024;

    /** An upload in progress or done: its blocks by index, and the whole object once committed. */
    static final class Upload {
        final Map<Integer, byte[]> blocks = new TreeMap<>();
        byte[] object;
        String name;
    }

    private static final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /** A committed or form-uploaded object, or null. */
    public static byte[] object(String tid) {
        Upload upload = uploads.get(tid);
        return upload == null ? null : upload.object;
    }

    @Override
    public String[] hosts() {
        return new String[] {"schedule.example", "schedule2.example", UPLOAD_HOST};
    }

    @Override
    public Response handle(Request request) throws Exception {
        if (!request.host.equals(UPLOAD_HOST)) {
            return schedule(request);
        }
        switch (request.path) {
            case "/Object.request":
                return objectRequest(request);
            case "/Object.block":
                return block(request);
            case "/Object.commit":
                return commit(request);
            case "/Object.upload":
                return formUpload(request);
            default:
                return Response.status(404, "no such call");
        }
    }

    private static Response error(int errno, String message) {
        JSONObject answer = new JSONObject();
        answer.put("errno", errno);
        answer.put("errmsg", message);
        return Response.json(answer);
    }

    private static Response ok(String key, Object value) {
        JSONObject answer = new JSONObject();
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        answer.put(key, value);
        return Response.json(answer);
    }

    /** The scheduler: a session with an id and a signature gets a server and its script. */
    private Response schedule(Request request) {
        String sid = request.param("sid");
        String sign = request.param("sign");
        if (sid == null || sid.isEmpty() || sign == null || sign.isEmpty()) {
            return error(1, "sid and sign are required");
        }
        String codec = request.param("codec");
        JSONObject encode = new JSONObject();
        encode.put("encode_type", codec == null ? "h264" : codec);
        JSONObject media = new JSONObject();
        media.put("encode_info", encode);
        JSONObject script = new JSONObject();
        script.put("media_info", media);
        JSONObject answer = new JSONObject();
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        answer.put("sdkip", "rtmp://publish.livecloud.example/live/" + sid);
        answer.put("script", script.toJSONString());
        return Response.json(answer);
    }

    private Response objectRequest(Request request) {
        String token = request.header("Authorization");
        if (token == null || token.isEmpty()) {
            return error(2, "no upload token");
        }
        String tid = "t" + nextId.getAndIncrement();
        uploads.put(tid, new Upload());
        String base = "http://" + UPLOAD_HOST + "/";
        JSONArray heads = new JSONArray();
        for (int i = 0; i < PARALLEL; i++) {
            JSONObject head = new JSONObject();
            head.put("next_block_url", base + "Object.block?tid=" + tid + "&index=" + i);
            heads.add(head);
        }
        JSONObject data = new JSONObject();
        data.put("tid", tid);
        data.put("parallel", PARALLEL);
        data.put("block_size", BLOCK_SIZE);
        data.put("commit_url", base + "Object.commit?tid=" + tid);
        data.put("block_heads", heads);
        return ok("data", data);
    }

    private Response block(Request request) {
        Upload upload = uploads.get(String.valueOf(request.param("tid")));
        if (upload == null || upload.object != null) {
            return error(3, "no such upload");
        }
        int index = Integer.parseInt(request.param("index"));
        if (request.body.length == 0 || request.body.length > BLOCK_SIZE) {
            return error(4, "bad block size " + request.body.length);
        }
        synchronized (upload) {
            upload.blocks.put(index, request.body);
        }
        return ok("next_block_url", "http://" + UPLOAD_HOST + "/Object.block?tid=" + request.param("tid")
                + "&index=" + (index + PARALLEL));
    }

    /** Joins the blocks; every block but the last must be full and none may be missing. */
    private Response commit(Request request) {
        String tid = String.valueOf(request.param("tid"));
        Upload upload = uploads.get(tid);
        if (upload == null) {
            return error(3, "no such upload");
        }
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        synchronized (upload) {
            if (upload.blocks.isEmpty()) {
                return error(5, "no blocks");
            }
            int count = upload.blocks.size();
            for (int i = 0; i < count; i++) {
                byte[] block = upload.blocks.get(i);
                if (block == null || (i < count - 1 && block.length != BLOCK_SIZE)) {
                    return error(5, "block " + i + " missing or short");
                }
                whole.write(block, 0, block.length);
            }
            upload.object = whole.toByteArray();
        }
        return ok("data", result(tid, upload));
    }

    private static JSONObject result(String tid, Upload upload) {
        JSONObject data = new JSONObject();
        data.put("tid", tid);
        data.put("size", upload.object.length);
        data.put("name", upload.name);
        return data;
    }

    /** A multipart/form-data POST with a "token" field and a "file" part. */
    private Response formUpload(Request request) {
        String type = request.header("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return error(6, "not a form");
        }
        byte[] delimiter = ("--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String token = null;
        Upload upload = new Upload();
        byte[] body = request.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            if (headers.contains("name=\"token\"")) {
                token = new String(content, StandardCharsets.UTF_8);
            } else if (headers.contains("name=\"file\"")) {
                int name = headers.indexOf("filename=\"");
                upload.name = name < 0 ? "" : headers.substring(name + 10, headers.indexOf('"', name + 10));
                upload.object = content;
            }
            start = next;
        }
        if (token == null || token.isEmpty()) {
            return error(2, "no upload token");
        }
        if (upload.object == null) {
            return error(6, "no file");
        }
        String tid = "t" + nextId.getAndIncrement();
        uploads.put(tid, upload);
        return ok("data", result(tid, upload));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
