/* Stand-in backend: the teacher archive (documents, honours, training) and open classes. */
package backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class TeacherArchiveApi {
    private static final List<String> TYPES = Arrays.asList("dangan", "rongyu", "peixun", "gongkaike");
    private static final List<String> CONTENT_TYPES = Arrays.asList("yuannei", "guonei", "guowai");
    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StandInServer s) {
        // One teacher's records of a type (and, for training, of an audience), newest first, a page from offset.
        s.routes.put("app/user/queryTeacherArchive", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.where("teacherarchives", "teacherid", req.param("teacherid"))) {
                if (!row.get("type").getAsString().equals(req.param("type"))) continue;
                if (!req.param("contenttype").isEmpty()
                        && !row.get("contenttype").getAsString().equals(req.param("contenttype"))) continue;
                rows.add(row);
            }
            List<Object> page = new ArrayList<>();
            for (JsonObject row : StandInServer.page(rows, Comparator.comparing((JsonObject r) -> r.get("createtime")
                    .getAsString()).thenComparingInt(r -> r.get("id").getAsInt()).reversed(), req)) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "teacherid", "type", "contenttype", "title", "content", "link"}) {
                    item.add(field, row.get(field));
                }
                item.addProperty("starttime", millis(row.get("starttime").getAsString(), DAY));
                item.addProperty("endtime", millis(row.get("endtime").getAsString(), DAY));
                item.addProperty("createtime", millis(row.get("createtime").getAsString(), TIME));
                page.add(item);
            }
            return StandInServer.okList(page);
        });
        // A form post (documents, honours, training) or a multipart one (an open class with an optional video).
        s.routes.put("app/user/uploadTeacherArchive", req -> {
            JsonObject teacher = s.find("users", "id", req.param("teacherid"));
            if (teacher == null) return StandInServer.refusal("用户不存在");
            String type = req.param("type");
            if (!TYPES.contains(type)) return StandInServer.refusal("类型错误");
            if ("peixun".equals(type) && !CONTENT_TYPES.contains(req.param("contenttype"))) {
                return StandInServer.refusal("请选择培训类型");
            }
            if (req.param("content").trim().isEmpty()) return StandInServer.refusal("请输入内容");
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId());
            row.addProperty("teacherid", teacher.get("id").getAsInt());
            row.addProperty("type", type);
            row.addProperty("contenttype", req.param("contenttype"));
            row.addProperty("title", req.param("title"));
            row.addProperty("content", req.param("content"));
            row.addProperty("starttime", req.param("starttime"));
            row.addProperty("endtime", req.param("endtime"));
            StandInServer.Upload video = req.files.get("file");
            row.addProperty("link", video == null ? "" : s.keep(video));
            row.addProperty("createtime", new SimpleDateFormat(TIME).format(new Date()));
            s.table("teacherarchives").add(row);
            return StandInServer.done("添加成功");
        });
    }

    /** A stored date as milliseconds (0 when it is absent or unreadable). */
    private static long millis(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
