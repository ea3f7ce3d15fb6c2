/* Stand-in backend: notices with per-user read marks and class scope, daily menus with praise, questions and answers. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MessageApi {

    static void register(StandInServer s) {
        // seed menus are kept by day offset from today; they get their dates when the server starts
        for (JsonElement row : s.table("recipes")) {
            JsonObject recipe = row.getAsJsonObject();
            recipe.addProperty("recipedate", LocalDate.now().plusDays(recipe.get("day").getAsInt()).toString());
        }

        s.routes.put("app/msg/list", req -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject notice : s.where("notices", "contenttype", req.param("contenttype"))) {
                if (notice.get("type").getAsString().equals(req.param("type"))
                        && notice.getAsJsonArray("scope").contains(new JsonPrimitive(req.intParam("scope")))) {
                    notices.add(notice);
                }
            }
            List<Object> items = new ArrayList<>();
            for (JsonObject notice : StandInServer.page(notices, StandInServer.newest("createtime"), req)) {
                JsonArray readers = notice.getAsJsonArray("readers");
                JsonObject teacher = s.find("users", "id", notice.get("teacherid").getAsString());
                JsonObject item = new JsonObject();
                item.add("id", notice.get("id"));
                item.add("title", notice.get("title"));
                item.add("content", notice.get("content"));
                item.add("createtime", notice.get("createtime"));
                item.addProperty("isread", readers.contains(new JsonPrimitive(req.param("username"))) ? 1 : 0);
                item.addProperty("readnums", readers.size());
                item.add("realname", teacher.get("realname"));
                item.add("nickimg", teacher.get("nickimg"));
                items.add(item);
            }
            return StandInServer.okList(items);
        });
        s.routes.put("app/msg/read", req -> {
            JsonObject notice = s.find("notices", "id", req.param("msgid"));
            if (notice == null) return StandInServer.refusal("通知不存在");
            JsonArray readers = notice.getAsJsonArray("readers");
            if (!readers.contains(new JsonPrimitive(req.param("username")))) readers.add(req.param("username"));
            return StandInServer.done("已读");
        });
        s.routes.put("app/msg/add", req -> {
            JsonObject teacher = s.find("users", "id", req.param("teacherid"));
            if (teacher == null) return StandInServer.refusal("用户不存在");
            JsonArray scope = new JsonArray();
            for (String classid : req.param("scope").split(",")) {
                if (s.find("classes", "id", classid) == null) return StandInServer.refusal("请选择班级");
                scope.add(Integer.parseInt(classid));
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("id", s.nextId());
            notice.addProperty("type", req.param("type"));
            notice.addProperty("contenttype", req.param("contenttype"));
            notice.addProperty("title", req.param("title"));
            notice.addProperty("content", req.param("content"));
            notice.add("teacherid", teacher.get("id"));
            notice.add("scope", scope);
            notice.addProperty("createtime", Instant.now().toEpochMilli());
            notice.add("readers", new JsonArray());
            s.table("notices").add(notice);
            return StandInServer.done("发布成功");
        });

        s.routes.put("app/recipe/getRecipe", req -> {
            List<Object> items = new ArrayList<>();
            JsonObject teacherMenu = null;
            for (JsonObject recipe : s.where("recipes", "recipedate", req.param("recipedate"))) {
                if (!recipe.get("crowd").getAsString().equals(req.param("crowd"))) continue;
                JsonObject item = new JsonObject();
                item.add("name", recipe.get("name"));
                if ("teacher".equals(req.param("crowd"))) {
                    teacherMenu = recipe;
                    item.addProperty("recipedate", LocalDate.parse(req.param("recipedate"))
                            .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                } else {
                    item.add("recipetime", recipe.get("recipetime"));
                    item.add("price", recipe.get("price"));
                }
                items.add(item);
            }
            Map<String, Object> answer = StandInServer.okList(items);
            if ("teacher".equals(req.param("crowd"))) {
                JsonArray goods = teacherMenu == null ? new JsonArray() : teacherMenu.getAsJsonArray("goods");
                JsonObject good = new JsonObject();
                good.addProperty("isgood", goods.contains(new JsonPrimitive(req.intParam("teacherid"))));
                good.addProperty("goodnum", goods.size());
                answer.put("returnResult", good);
            }
            return answer;
        });
        s.routes.put("app/recipe/setRecipeGood", req -> {
            for (JsonObject recipe : s.where("recipes", "recipedate", req.param("recipedate"))) {
                if (!"teacher".equals(recipe.get("crowd").getAsString())) continue;
                JsonArray goods = recipe.getAsJsonArray("goods");
                JsonPrimitive teacher = new JsonPrimitive(req.intParam("teacherid"));
                if ("1".equals(req.param("isgood"))) {
                    if (!goods.contains(teacher)) goods.add(teacher);
                } else {
                    goods.remove(teacher);
                }
                return StandInServer.done("操作成功");
            }
            return StandInServer.refusal("该日没有食谱");
        });

        s.routes.put("app/qa/question/list", req -> {
            List<Object> items = new ArrayList<>();
            for (JsonObject question : StandInServer.page(s.where("questions", "type", req.param("type")), StandInServer.newest("createtime"), req)) {
                JsonObject item = question.deepCopy();
                item.remove("type");
                item.addProperty("anscount", s.where("answers", "questionid", question.get("id").getAsString()).size());
                items.add(item);
            }
            return StandInServer.okList(items);
        });
        s.routes.put("app/qa/answer/list", req -> {
            List<Object> items = new ArrayList<>();
            for (JsonObject answer : StandInServer.page(s.where("answers", "questionid", req.param("questionid")), StandInServer.newest("createtime"), req)) {
                JsonObject item = new JsonObject();
                item.add("id", answer.get("id"));
                item.add("content", answer.get("content"));
                item.add("createtime", answer.get("createtime"));
                JsonObject teacher = answer.has("teacherid") ? s.find("users", "id", answer.get("teacherid").getAsString()) : null;
                item.add("nickimg", teacher == null ? new JsonPrimitive("") : teacher.get("nickimg"));
                item.add("pnickimg", answer.has("pnickimg") ? answer.get("pnickimg") : new JsonPrimitive(""));
                items.add(item);
            }
            return StandInServer.okList(items);
        });
        s.routes.put("app/qa/answer/add", req -> {
            if (s.find("questions", "id", req.param("questionid")) == null) return StandInServer.refusal("问题不存在");
            if (s.find("users", "id", req.param("teacherid")) == null) return StandInServer.refusal("用户不存在");
            if (req.param("content").trim().isEmpty()) return StandInServer.refusal("请输入回复内容");
            JsonObject answer = new JsonObject();
            answer.addProperty("id", s.nextId());
            answer.addProperty("questionid", req.intParam("questionid"));
            answer.addProperty("teacherid", req.intParam("teacherid"));
            answer.addProperty("content", req.param("content"));
            answer.addProperty("createtime", Instant.now().toEpochMilli());
            s.table("answers").add(answer);
            return StandInServer.done("提交成功");
        });
    }

}
