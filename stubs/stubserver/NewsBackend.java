package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the school's news server (www16.campus.example, the main screen's web tabs), which can't be had
 * here: the message list pages, lan=r the academic news and lan=q the notices, from in-memory lists, newest first.
 */
public final class NewsBackend implements Backend {

    private final List<String[]> academic = new ArrayList<>();
    private final List<String[]> notices = new ArrayList<>();

    public NewsBackend() {
        academic.add(new String[] {"2026-12-10", "学术报告：材料科学前沿进展"});
        academic.add(new String[] {"2026-12-12", "学术讲座：人工智能与教育"});
        notices.add(new String[] {"2026-12-11", "关于期末考试安排的通知"});
        notices.add(new String[] {"2026-12-13", "关于寒假放假的通知"});
    }

    @Override
    public String[] hosts() {
        return new String[] {"www16.campus.example"};
    }

    @Override
    public Response handle(Request request) {
        if (!request.path.endsWith("/msgs/vmsgisapi.dll/msglisth5")) {
            return null;
        }
        boolean notice = "q".equals(request.param("lan"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(notice ? "通知公告" : "学术动态").append("</title></head><body><ul>");
        List<String[]> list = notice ? notices : academic;
        for (int i = list.size() - 1; i >= 0; i--) {
            html.append("<li>").append(list.get(i)[1]).append(" <span>").append(list.get(i)[0]).append("</span></li>");
        }
        return new Response(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
