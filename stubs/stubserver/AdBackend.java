package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the ad server (com.minerex ApiUrls, api.adservice.example): the overlay ads of each
 * plug-in app and the splash ads from in-memory lists, the ad images (a solid PNG each), the ad
 * events the app reports and the ads placed with the ad collector, kept in order; AdHub's ads (a start
 * ad and a banner ad of its own, and any a test places) with their show and click links (an ad it holds is
 * counted, any other is not found), their landing pages and logs.
 */
public final class AdBackend implements Backend {

    /** Overlay ads per plug-in: one JSON object each ({pkg_name, views}). */
    public static final List<JSONObject> DYNAMIC_ADS = new CopyOnWriteArrayList<>();
    /** Splash ads: one JSON object each. */
    public static final List<JSONObject> SPLASH_ADS = new CopyOnWriteArrayList<>();
    /** Ads placed with the ad collector: the upload's first line (the placement). */
    public static final List<String> COLLECTED = new CopyOnWriteArrayList<>();
    /** AdHub ads per ad space (start, or a banner's id): one JSON object each, as AdHubInfo reads it. */
    public static final Map<String, JSONObject> ADHUB_ADS = new java.util.concurrent.ConcurrentHashMap<>();

    static {
        // AdHub's own ads: one for the start (splash) space and one for the home banners' space.
        for (String space : new String[] {"start", "banner"}) {
            String id = "adhub-" + space;
            ADHUB_ADS.put(space, new JSONObject().fluentPut("adId", id).fluentPut("title", "AdHub").fluentPut("sourceMark", "广告")
                    .fluentPut("imageUrl", "http://api.adservice.example/advise/img/" + id + ".png")
                    .fluentPut("showUrl", "http://api.adservice.example/adhub/show?ad=" + id)
                    .fluentPut("clickUrl", "http://api.adservice.example/adhub/click?ad=" + id + "&x=__DOWN_X__&y=__DOWN_Y__")
                    .fluentPut("landingPageUrl", "http://api.adservice.example/page/" + id));
        }
    }

    /** AdHub's show and click links as called for the ads it holds, and the ad logs posted (each {platform, userId, logInfo}). */
    public static final List<String> ADHUB_CALLS = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> AD_LOGS = new CopyOnWriteArrayList<>();
    /** Reported events: the report's parameters. */
    public static final List<Map<String, String>> REPORTS = new CopyOnWriteArrayList<>();

    @Override
    public String[] hosts() {
        return new String[] {"api.adservice.example"};
    }

    @Override
    public Response handle(Request request) throws IOException {
        switch (request.path) {
            case "/advise/dynamic/list": {
                JSONObject asked = JSONObject.parseObject(request.param("jsondata"));
                JSONArray list = new JSONArray();
                for (Object item : asked.getJSONArray("list")) {
                    String pkg = ((JSONObject) item).getString("pkg_name");
                    synchronized (DYNAMIC_ADS) {
                        DYNAMIC_ADS.stream().filter(ad -> pkg.equals(ad.getString("pkg_name"))).forEach(list::add);
                    }
                }
                return list(list);
            }
            case "/advise/splash/list": {
                List<String> installed = java.util.Arrays.asList(String.valueOf(request.param("installed_pkgs")).split(","));
                JSONArray list = new JSONArray();
                synchronized (SPLASH_ADS) {
                    SPLASH_ADS.stream().filter(ad -> !installed.contains(ad.getString("pkg_name"))).forEach(list::add);
                }
                return list(list);
            }
            case "/advise/dynamic/collect":
                COLLECTED.add(request.bodyText().split("\n")[0]);
                return Response.json(new JSONObject().fluentPut("success", true).fluentPut("err_code", 0));
            case "/advise/report":
                REPORTS.add(request.params());
                return Response.json(new JSONObject().fluentPut("success", true).fluentPut("err_code", 0));
            case "/adhub/ad": {
                JSONObject ad = ADHUB_ADS.get(String.valueOf(request.param("space")));
                JSONObject answer = ad == null ? new JSONObject() : (JSONObject) ad.clone();
                return Response.json(answer.fluentPut("spaceInfo", new JSONObject().fluentPut("space", request.param("space"))
                        .fluentPut("width", request.param("width")).fluentPut("height", request.param("height"))));
            }
            case "/adhub/show":
            case "/adhub/click":
                if (ADHUB_ADS.values().stream().noneMatch(ad -> String.valueOf(request.param("ad")).equals(ad.getString("adId")))) {
                    return Response.status(404, "no such ad");
                }
                ADHUB_CALLS.add(request.path + "?" + request.query);
                return Response.json(new JSONObject());
            default:
                if (request.path.startsWith("/adhub/log/")) {
                    AD_LOGS.add(JSONObject.parseObject(request.bodyText()).fluentPut("log", request.path.substring(11)));
                    return Response.json(new JSONObject().fluentPut("code_", 0).fluentPut("result_", true));
                }
                if (request.path.startsWith("/page/")) {
                    String id = request.path.substring(6);
                    return ADHUB_ADS.values().stream().filter(ad -> id.equals(ad.getString("adId"))).findFirst()
                            .map(ad -> new Response(200, "text/html; charset=utf-8", ("<html><head><title>" + ad.getString("title")
                                    + "</title></head><body>" + ad.getString("title") + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                            .orElse(Response.status(404, "no such ad"));
                }
                if (request.path.startsWith("/advise/img/")) {
                    return new Response(200, "image/png", png(request.path.hashCode()));
                }
                return null;
        }
    }

    private static Response list(JSONArray list) {
        return Response.json(new JSONObject().fluentPut("success", true).fluentPut("err_code", 0).fluentPut("list", list));
    }

    /** A 16x9 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 9; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(data)) {
            zip.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, 16, 0, 0, 0, 9, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", data.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
