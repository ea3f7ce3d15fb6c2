/* Stand-in backend: the home banner, the teacher's own details and photo count, party activities. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class HomeApi {
    /** editTeacher's fields, stored under the same names (gender is the user's sex). */
    private static final String[] TEACHER_FIELDS = {"realname", "nickname", "birthday", "city", "province",
            "education", "school", "worktime", "workplace"};

    static void register(StandInServer s) {
        s.routes.put("app/image/indeximgs", req -> {
            if (s.find("schools", "kcode", req.param("kcode")) == null) return StandInServer.refusal("没有找到幼儿园");
            List<Object> images = new ArrayList<>();
            for (JsonObject row : s.where("indeximgs", "kcode", req.param("kcode"))) {
                JsonObject image = new JsonObject();
                image.add("link", row.get("link"));
                image.add("desc", row.get("desc"));
                images.add(image);
            }
            return StandInServer.okList(images);
        });
        s.routes.put("app/user/editTeacher", req -> {
            JsonObject user = s.find("users", "id", req.param("id"));
            if (user == null) return StandInServer.refusal("没有找到该老师");
            for (String field : TEACHER_FIELDS) {
                if (!req.param(field).isEmpty()) user.addProperty(field, req.param(field));
            }
            if (!req.param("gender").isEmpty()) user.addProperty("sex", req.param("gender"));
            return StandInServer.done("修改成功");
        });
        s.routes.put("app/user/setimgs", req -> {
            JsonObject user = s.find("users", "id", req.param("teacherid"));
            if (user == null) return StandInServer.refusal("没有找到该老师");
            if (req.intParam("imgnum") <= 0) return StandInServer.refusal("照片数有误");
            user.addProperty("imgopts", String.valueOf(req.intParam("imgnum")));
            return StandInServer.done("修改成功");
        });
        s.routes.put("app/user/queryParty", req -> {
            List<JsonObject> parties = new ArrayList<>();
            for (JsonElement row : s.table("parties")) parties.add(row.getAsJsonObject());
            return StandInServer.okList(StandInServer.page(parties, StandInServer.newest("createtime"), req));
        });
        s.routes.put("app/user/addParty", req -> {
            if (req.param("title").isEmpty()) return StandInServer.refusal("请输入标题");
            if (req.param("link").isEmpty()) return StandInServer.refusal("请输入链接");
            JsonObject party = new JsonObject();
            party.addProperty("id", s.nextId());
            party.addProperty("title", req.param("title"));
            party.addProperty("link", req.param("link"));
            party.addProperty("content", "");
            party.addProperty("createtime", System.currentTimeMillis());
            s.table("parties").add(party);
            return StandInServer.done("添加成功");
        });
    }
}
