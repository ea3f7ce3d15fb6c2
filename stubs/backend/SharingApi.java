/* Stand-in backend: the class feed, the teachers' data space, the education space's media and the articles. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class SharingApi {

    static void register(StandInServer s) {
        s.routes.put("app/class/dynamic/list", req -> {
            List<Object> posts = new ArrayList<>();
            for (JsonObject row : page(s.where("dynamics", "classid", req.param("classid")), req)) {
                posts.add(withAuthor(s, row));
            }
            return StandInServer.okList(posts);
        });
        s.routes.put("app/class/dynamic/add", req -> {
            if (s.find("users", "id", req.param("teacherid")) == null) return StandInServer.refusal("没有这位老师");
            JsonObject row = created(s, req.param("content"));
            row.addProperty("classid", req.intParam("classid"));
            row.addProperty("teacherid", req.intParam("teacherid"));
            row.addProperty("mediatype", req.param("filetype"));
            JsonArray imgs = new JsonArray();
            for (int i = 0; i < 9; i++) {
                if (req.files.containsKey("file" + i)) imgs.add(s.keep(req.files.get("file" + i)));
            }
            row.add("imgs", imgs);
            StandInServer.Upload file = req.files.get("file");
            row.addProperty("videolink", file == null ? "" : s.keep(file));
            row.addProperty("filename", file == null ? "" : file.filename);
            s.table("dynamics").add(row);
            return StandInServer.done("上传成功");
        });

        s.routes.put("app/class/file/list", req ->
                StandInServer.okList(page(s.where("teacherfiles", "teacherid", req.param("teacherid")), req)));
        s.routes.put("app/class/file/upload", req -> {
            StandInServer.Upload file = req.files.get("file");
            if (file == null) return StandInServer.refusal("请选择文件");
            JsonObject row = created(s, null);
            row.addProperty("teacherid", req.intParam("teacherid"));
            row.addProperty("title", req.param("title").isEmpty() ? file.filename : req.param("title"));
            row.addProperty("desc", req.param("desc"));
            row.addProperty("filesize", file.bytes.length);
            row.addProperty("ispublic", req.param("ispublic"));
            row.addProperty("type", req.param("type"));
            row.addProperty("linkurl", s.keep(file));
            s.table("teacherfiles").add(row);
            return StandInServer.done("上传成功");
        });

        s.routes.put("app/class/file/medialist", req -> {
            List<Object> media = new ArrayList<>();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : s.table("media")) rows.add(row.getAsJsonObject());
            for (JsonObject row : page(rows, req)) {
                media.add(withAuthor(s, row));
            }
            return StandInServer.okList(media);
        });
        s.routes.put("app/class/file/uploadMedia", req -> {
            StandInServer.Upload file = req.files.get("file");
            if (file == null) return StandInServer.refusal("请选择音乐或视频");
            if (s.find("users", "id", req.param("teacherid")) == null) return StandInServer.refusal("没有这位老师");
            JsonObject row = created(s, req.param("content"));
            row.addProperty("teacherid", req.intParam("teacherid"));
            row.addProperty("classid", req.intParam("classid"));
            row.addProperty("filetype", req.param("filetype"));
            row.addProperty("filename", file.filename);
            row.addProperty("filelink", s.keep(file));
            s.table("media").add(row);
            return StandInServer.done("上传成功");
        });

        s.routes.put("app/msg/articles", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.where("articles", "type", req.param("type"))) {
                for (JsonElement classid : row.getAsJsonArray("classids")) {
                    if (classid.getAsString().equals(req.param("classid"))) rows.add(row);
                }
            }
            List<Object> articles = new ArrayList<>();
            for (JsonObject row : page(rows, req)) {
                JsonObject article = new JsonObject();
                article.add("id", row.get("id"));
                article.add("title", row.get("title"));
                article.add("createtime", row.get("createtime"));
                articles.add(article);
            }
            return StandInServer.okList(articles);
        });
        s.routes.put("app/msg/articleInfo", req -> {
            JsonObject row = s.find("articles", "id", req.param("id"));
            if (row == null) return StandInServer.refusal("文章不存在");
            return StandInServer.ok(row);
        });
        s.routes.put("app/msg/addArticle", req -> {
            JsonObject row = created(s, req.param("content"));
            row.addProperty("userid", req.intParam("userid"));
            row.addProperty("type", req.param("type"));
            row.addProperty("title", req.param("title"));
            JsonArray classids = new JsonArray();
            for (String classid : req.param("classids").split(",")) {
                if (!classid.trim().isEmpty()) classids.add(Integer.parseInt(classid.trim()));
            }
            row.add("classids", classids);
            s.table("articles").add(row);
            return StandInServer.done("发布成功");
        });
        s.routes.put("app/msg/addArticleImg", req -> {
            StandInServer.Upload file = req.files.get("file");
            if (file == null) return StandInServer.refusal("请选择图片");
            return StandInServer.ok(s.keep(file));
        });
    }

    /** A new row with its id, the time now and (when given) its text. */
    private static JsonObject created(StandInServer s, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("id", s.nextId());
        row.addProperty("createtime", System.currentTimeMillis());
        if (content != null) row.addProperty("content", content);
        return row;
    }

    /** The rows newest first, the page that starts at the request's offset. */
    private static List<JsonObject> page(List<JsonObject> rows, StandInServer.Req req) {
        return StandInServer.page(rows, Comparator.comparingLong((JsonObject row) -> row.get("createtime").getAsLong())
                .thenComparingInt(row -> row.get("id").getAsInt()).reversed(), req);
    }

    /** A copy of the row with its teacher's name and head image. */
    private static JsonObject withAuthor(StandInServer s, JsonObject row) {
        JsonObject answer = row.deepCopy();
        JsonObject user = s.find("users", "id", row.get("teacherid").getAsString());
        answer.add("realname", user.get("realname"));
        answer.add("nickimg", user.get("nickimg"));
        return answer;
    }
}
