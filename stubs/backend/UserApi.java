/* Stand-in backend: accounts, login, password reset and the leader's school list. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class UserApi {
    private static final String[] USER_FIELDS = {"id", "username", "realname", "nickname", "birthday", "sex",
            "province", "city", "tel", "nickimg", "imgopts", "schoolid", "rolecode", "school", "worktime",
            "education", "workplace"};

    static void register(StandInServer s) {
        s.routes.put("app/user/login", req -> {
            JsonObject user = s.find("users", "username", req.param("username"));
            if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
                return StandInServer.refusal("手机号或密码错误");
            }
            JsonObject result = userJson(s, user);
            JsonObject school = s.find("schools", "id", user.get("schoolid").getAsString());
            result.addProperty("kcode", school.get("kcode").getAsString());
            result.addProperty("kname", school.get("kname").getAsString());
            return StandInServer.ok(result);
        });
        s.routes.put("app/user/reset", req -> {
            JsonObject user = s.find("users", "username", req.param("username"));
            if (user == null) return StandInServer.refusal("该手机号未注册");
            if (req.param("password").isEmpty()) return StandInServer.refusal("请输入密码");
            user.addProperty("password", req.param("password"));
            return StandInServer.done("重置密码成功");
        });
        s.routes.put("app/class/list", req -> {
            List<Object> classes = new ArrayList<>();
            for (JsonObject row : s.where("classes", "schoolid", req.param("schoolid"))) {
                JsonObject clazz = new JsonObject();
                clazz.add("id", row.get("id"));
                clazz.add("classname", row.get("classname"));
                classes.add(clazz);
            }
            if (classes.isEmpty()) return StandInServer.refusal("没有找到班级");
            return StandInServer.okList(classes);
        });
        s.routes.put("app/class/gartenlist", req -> {
            List<Object> schools = new ArrayList<>();
            for (JsonObject school : s.where("schools", "kcode", req.param("kcode"))) {
                JsonObject item = new JsonObject();
                item.add("kname", school.get("kname"));
                item.add("kcode", school.get("kcode"));
                JsonArray teachers = new JsonArray();
                for (JsonObject user : s.where("users", "schoolid", school.get("id").getAsString())) {
                    if ("teacher".equals(user.get("rolecode").getAsString())) teachers.add(userJson(s, user));
                }
                item.add("teacherlist", teachers);
                schools.add(item);
            }
            if (schools.isEmpty()) return StandInServer.refusal("没有找到幼儿园");
            return StandInServer.okList(schools);
        });
    }

    /** The user's public fields with the classes that the user teaches. */
    static JsonObject userJson(StandInServer s, JsonObject user) {
        JsonObject json = new JsonObject();
        for (String field : USER_FIELDS) {
            if (user.has(field)) json.add(field, user.get(field));
        }
        JsonArray classes = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("classids")) {
            JsonObject row = s.find("classes", "id", id.getAsString());
            JsonObject clazz = new JsonObject();
            clazz.add("id", row.get("id"));
            clazz.add("classname", row.get("classname"));
            clazz.add("classcode", row.get("classcode"));
            classes.add(clazz);
        }
        json.add("schclass", classes);
        return json;
    }
}
