/*
 * Stand-in backend: the class roster, a child's space and tags, health records, attendance and its
 * rates, the archive terms and the child's album.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class ChildApi {
    static void register(StandInServer s) {
        signTimes(s);
        s.routes.put("app/class/childlist", req -> {
            List<Object> children = new ArrayList<>();
            for (JsonObject child : s.where("children", "classid", req.param("classid"))) {
                JsonObject item = new JsonObject();
                item.add("id", child.get("id"));
                item.add("realname", child.get("realname"));
                children.add(item);
            }
            return StandInServer.okList(children);
        });
        s.routes.put("app/class/childspace", req -> {
            JsonObject child = s.find("children", "id", req.param("childid"));
            if (child == null) return StandInServer.refusal("没有找到该幼儿");
            JsonObject space = child.deepCopy();
            JsonObject clazz = s.find("classes", "id", child.get("classid").getAsString());
            space.add("classname", clazz.get("classname"));
            JsonObject archive = latestArchive(s, child.get("id").getAsString());
            space.addProperty("childarchiveid", archive == null ? 0 : archive.get("id").getAsInt());
            if (archive != null) {
                space.add("hobbys", archive.get("hobby"));
                space.add("skil", archive.get("skil"));
                space.add("health", archive.get("health"));
            }
            int present = 0;
            List<JsonObject> signs = s.where("signs", "childid", child.get("id").getAsString());
            for (JsonObject sign : signs) {
                if (sign.get("signstate").getAsInt() == 1) present++;
            }
            space.addProperty("signrate", signs.isEmpty() ? 0f : (float) present / signs.size());
            return StandInServer.ok(space);
        });
        s.routes.put("app/class/childArchive/edit", req -> {
            JsonObject child = s.find("children", "id", req.param("childid"));
            if (child == null) return StandInServer.refusal("没有找到该幼儿");
            JsonObject archive = s.find("childarchives", "id", req.param("docid"));
            if (archive != null && archive.get("childid").getAsString().equals(req.param("childid"))) {
                archive.addProperty("hobby", req.param("hobby"));
                archive.addProperty("skil", req.param("skil"));
                archive.addProperty("health", req.param("health"));
                if (!req.param("learning").isEmpty()) archive.addProperty("learning", req.param("learning"));
                if (!req.param("honor").isEmpty()) archive.addProperty("honor", req.param("honor"));
            } else {
                child.addProperty("hobbys", req.param("hobby"));
                child.addProperty("skil", req.param("skil"));
                child.addProperty("health", req.param("health"));
            }
            return StandInServer.done("修改成功");
        });
        s.routes.put("app/health/childhealthcheck", req -> healthRecords(s, req, "healthchecks"));
        s.routes.put("app/health/childhealthtest", req -> healthRecords(s, req, "healthtests"));
        s.routes.put("app/class/child/signlist", req -> {
            Calendar month = day(req.param("signtime"));
            if (month == null) return StandInServer.refusal("日期格式错误");
            List<JsonObject> signs = new ArrayList<>();
            for (JsonObject sign : s.where("signs", "childid", req.param("childid"))) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(sign.get("signtime").getAsLong());
                if (at.get(Calendar.YEAR) == month.get(Calendar.YEAR) && at.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                    JsonObject item = new JsonObject();
                    item.add("signtime", sign.get("signtime"));
                    item.add("signstate", sign.get("signstate"));
                    signs.add(item);
                }
            }
            signs.sort(Comparator.comparingLong(sign -> sign.get("signtime").getAsLong()));
            return StandInServer.okList(signs);
        });
        s.routes.put("app/class/child/sign", req -> {
            JsonArray list = JsonParser.parseString(req.param("signlist")).getAsJsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement element : list) {
                JsonObject signed = element.getAsJsonObject();
                JsonObject sign = null;
                for (JsonObject row : s.where("signs", "childid", signed.get("childid").getAsString())) {
                    if (sameDay(row.get("signtime").getAsLong(), now)) sign = row;
                }
                if (sign == null) {
                    sign = new JsonObject();
                    sign.addProperty("id", s.nextId());
                    s.table("signs").add(sign);
                }
                for (Map.Entry<String, JsonElement> field : signed.entrySet()) {
                    sign.add(field.getKey(), field.getValue());
                }
                sign.addProperty("signtime", now);
            }
            return StandInServer.done("考勤录入成功");
        });
        s.routes.put("app/class/child/signrate", req -> {
            Calendar day = day(req.param("signtime"));
            if (day == null) return StandInServer.refusal("日期格式错误");
            JsonArray classrates = new JsonArray();
            JsonArray gartenrates = new JsonArray();
            for (JsonElement element : s.table("schools")) {
                JsonObject school = element.getAsJsonObject();
                int[] schoolCount = new int[2];
                for (JsonObject clazz : s.where("classes", "schoolid", school.get("id").getAsString())) {
                    int[] count = new int[2];
                    for (JsonObject child : s.where("children", "classid", clazz.get("id").getAsString())) {
                        for (JsonObject sign : s.where("signs", "childid", child.get("id").getAsString())) {
                            if (sameDay(sign.get("signtime").getAsLong(), day.getTimeInMillis())) {
                                count[0] += sign.get("signstate").getAsInt() == 1 ? 1 : 0;
                                count[1]++;
                            }
                        }
                    }
                    JsonObject rate = new JsonObject();
                    rate.add("kcode", school.get("kcode"));
                    rate.add("classid", clazz.get("id"));
                    rate.add("classname", clazz.get("classname"));
                    rate.addProperty("classrate", percent(count));
                    classrates.add(rate);
                    schoolCount[0] += count[0];
                    schoolCount[1] += count[1];
                }
                JsonObject rate = new JsonObject();
                rate.add("kcode", school.get("kcode"));
                rate.addProperty("gartenrate", percent(schoolCount));
                gartenrates.add(rate);
            }
            JsonObject result = new JsonObject();
            result.add("classrates", classrates);
            result.add("gartenrates", gartenrates);
            return StandInServer.ok(result);
        });
        s.routes.put("app/user/queryChildArchive", req -> {
            List<JsonObject> archives = s.where("childarchives", "childid", req.param("childid"));
            return StandInServer.okList(StandInServer.page(archives,
                    Comparator.comparingInt((JsonObject archive) -> archive.get("id").getAsInt()).reversed(), req));
        });
        s.routes.put("app/user/addChildArchive", req -> {
            if (s.find("children", "id", req.param("childid")) == null) return StandInServer.refusal("没有找到该幼儿");
            JsonObject archive = new JsonObject();
            archive.addProperty("id", s.nextId());
            String refused = fillArchive(archive, req);
            if (refused != null) return StandInServer.refusal(refused);
            for (JsonObject older : s.where("childarchives", "childid", req.param("childid"))) {
                older.addProperty("status", 0);
            }
            s.table("childarchives").add(archive);
            return StandInServer.done("添加成功");
        });
        s.routes.put("app/user/editChildArchive", req -> {
            JsonObject archive = s.find("childarchives", "id", req.param("id"));
            if (archive == null) return StandInServer.refusal("没有找到该档案");
            String refused = fillArchive(archive, req);
            if (refused != null) return StandInServer.refusal(refused);
            return StandInServer.done("修改成功");
        });
        s.routes.put("app/class/childphoto/list", req -> {
            List<JsonObject> photos = s.where("childphotos", "childid", req.param("childid"));
            List<Object> items = new ArrayList<>();
            for (JsonObject photo : StandInServer.page(photos, StandInServer.newest("createtime"), req)) {
                JsonObject item = new JsonObject();
                item.add("createtime", photo.get("createtime"));
                item.add("imglink", photo.get("imglink"));
                items.add(item);
            }
            return StandInServer.okList(items);
        });
        s.routes.put("app/class/childphoto/add", req -> {
            if (s.find("children", "id", req.param("childid")) == null) return StandInServer.refusal("没有找到该幼儿");
            Map<Integer, StandInServer.Upload> files = new TreeMap<>();
            for (Map.Entry<String, StandInServer.Upload> file : req.files.entrySet()) {
                if (file.getKey().matches("file\\d+")) files.put(Integer.parseInt(file.getKey().substring(4)), file.getValue());
            }
            if (files.isEmpty()) return StandInServer.refusal("请选择图片");
            StringBuilder links = new StringBuilder();
            for (StandInServer.Upload file : files.values()) {
                links.append(links.length() > 0 ? "," : "").append(s.keep(file));
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("id", s.nextId());
            photo.addProperty("childid", req.intParam("childid"));
            photo.addProperty("teacherid", req.intParam("teacherid"));
            photo.addProperty("createtime", System.currentTimeMillis());
            photo.addProperty("imglink", links.toString());
            s.table("childphotos").add(photo);
            return StandInServer.done("上传成功");
        });
    }

    /** The seed's sign records are dated from today: "daysago", or "monthsago" with a "day" of that month. */
    private static void signTimes(StandInServer s) {
        for (JsonElement element : s.table("signs")) {
            JsonObject sign = element.getAsJsonObject();
            if (sign.has("signtime")) continue;
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, 8);
            at.set(Calendar.MINUTE, 30);
            if (sign.has("daysago")) {
                at.add(Calendar.DATE, -sign.get("daysago").getAsInt());
            } else {
                at.set(Calendar.DATE, 1);
                at.add(Calendar.MONTH, -sign.get("monthsago").getAsInt());
                at.set(Calendar.DATE, sign.get("day").getAsInt());
            }
            sign.addProperty("signtime", at.getTimeInMillis());
        }
    }

    /** The child's archive of the latest term (the one that can still be edited), or null. */
    private static JsonObject latestArchive(StandInServer s, String childid) {
        for (JsonObject archive : s.where("childarchives", "childid", childid)) {
            if (archive.get("status").getAsInt() == 1) return archive;
        }
        return null;
    }

    /** Writes the posted term into the archive row; returns a refusal message for a bad date. */
    private static String fillArchive(JsonObject archive, StandInServer.Req req) {
        Calendar start = day(req.param("starttime"));
        Calendar end = day(req.param("endtime"));
        if (start == null || end == null) return "日期格式错误";
        archive.addProperty("childid", req.intParam("childid"));
        archive.addProperty("classid", req.intParam("classid"));
        archive.addProperty("classname", req.param("classname"));
        archive.addProperty("starttime", start.getTimeInMillis());
        archive.addProperty("endtime", end.getTimeInMillis());
        for (String field : new String[]{"term", "hobby", "skil", "health", "learning", "honor"}) {
            archive.addProperty(field, req.param(field));
        }
        archive.addProperty("status", req.intParam("status"));
        return null;
    }

    /** A child's health records for name, sex and birthday, newest first, as a bare array. */
    private static Object healthRecords(StandInServer s, StandInServer.Req req, String table) {
        if (req.param("childname").isEmpty() || req.param("sex").isEmpty() || req.param("birthday").isEmpty()) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "1");
            error.addProperty("mess", "Parameter error");
            return error;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject child : s.where("children", "realname", req.param("childname"))) {
            String sex = child.get("sex").getAsInt() == 1 ? "男" : "女";
            String birthday = format.format(child.get("birthday").getAsLong());
            if (!sex.equals(req.param("sex")) || !birthday.equals(req.param("birthday"))) continue;
            JsonObject clazz = s.find("classes", "id", child.get("classid").getAsString());
            for (JsonObject row : s.where(table, "childid", child.get("id").getAsString())) {
                JsonObject record = row.deepCopy();
                record.remove("childid");
                record.add("classesname", clazz.get("classname"));
                record.add("stuname", child.get("realname"));
                record.addProperty("sex", sex);
                record.addProperty("birthday", birthday);
                record.addProperty("age", age(child.get("birthday").getAsLong(), day(row.get("rday").getAsString())));
                records.add(record);
            }
        }
        records.sort(Comparator.comparing((JsonObject record) -> record.get("rday").getAsString()).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject record : records) answer.add(record);
        return answer;
    }

    /** Age on the record's day, e.g. "6岁10个月". */
    private static String age(long birthday, Calendar on) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int months = (on.get(Calendar.YEAR) - born.get(Calendar.YEAR)) * 12 + on.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        if (on.get(Calendar.DATE) < born.get(Calendar.DATE)) months--;
        return months / 12 + "岁" + months % 12 + "个月";
    }

    private static Calendar day(String text) {
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(text));
            return day;
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean sameDay(long a, long b) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(a).equals(format.format(b));
    }

    /** Present over all signed, as "83.33%". */
    private static String percent(int[] count) {
        return String.format(Locale.ROOT, "%.2f%%", count[1] == 0 ? 0.0 : count[0] * 100.0 / count[1]);
    }
}
