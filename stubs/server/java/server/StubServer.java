/*
 * Stand-in for the app's back end, which can't be had: a small working replacement written from
 * the app's callers (shared/SERVER.md is its contract). Java on the JDK's com.sun.net.httpserver
 * with Gson, bound to 127.0.0.1 under /Bground; its state is in memory, first read from the data
 * file beside it (data.json), and every answer is computed from that state and the request.
 * It is compiled for the tests and the start command only, not into the app. Alone:
 *   java -cp <classes with gson> server.StubServer <port> stubs/server/data.json
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StubServer {
    private static final String BASE = "/Bground";
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Path dataFile;
    private JsonObject data;
    private JsonObject settings;
    public List<JsonObject> drivers, shippers, messages, activities, orders, containers, addresses, comments, complaints;
    public Map<String, byte[]> pictures;
    /** The last code sent to each phone: the SMS the user reads. */
    public Map<String, String> codes;
    /** Actions answered with a server fault (500), as a back end that fails. */
    public Set<String> failing;
    /** Actions whose next request is answered half a second late, while later ones go ahead. */
    public Set<String> slow;
    private int nextId;

    public StubServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(BASE, ex -> {
            delay(ex.getRequestURI().getPath());
            handle(ex);
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Back to the data file's state. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        settings = data.getAsJsonObject("settings");
        drivers = list("drivers");
        shippers = list("shippers");
        messages = list("messages");
        activities = list("activities");
        orders = new ArrayList<>();
        containers = new ArrayList<>();
        addresses = new ArrayList<>();
        comments = new ArrayList<>();
        complaints = new ArrayList<>();
        pictures = new HashMap<>();
        codes = new HashMap<>();
        failing = ConcurrentHashMap.newKeySet();
        slow = ConcurrentHashMap.newKeySet();
        nextId = 1000;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("back end at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) rows.add(e.getAsJsonObject());
        return rows;
    }

    // ---- request handling ----

    private void delay(String path) {
        for (String name : slow) {
            if (path.equals(BASE + "/" + name + ".action") && slow.remove(name)) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(BASE.length());
        byte[] body = readAll(ex.getRequestBody());
        if (pictures.containsKey(path)) {
            send(ex, 200, "image/jpeg", pictures.get(path));
            return;
        }
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.UTF_8), type.substring(type.indexOf("boundary=") + 9), p);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        String name = path.startsWith("/") && path.endsWith(".action") ? path.substring(1, path.length() - 7) : "";
        if (failing.contains(name)) {
            send(ex, 500, "text/plain", "server fault".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonElement answer;
        try {
            answer = answer(name, p);
        } catch (RuntimeException e) {
            answer = null;
        }
        if (answer == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Each part's name and its text; a part that Gson wrote as a JSON string loses its quotes. */
    private static void parseMultipart(String body, String boundary, Map<String, String> p) {
        for (String part : body.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int at = part.indexOf("name=\"");
            if (head < 0 || at < 0 || at > head) continue;
            String value = part.substring(head + 4).replaceAll("\r\n$", "");
            if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) value = value.substring(1, value.length() - 1);
            p.put(part.substring(at + 6, part.indexOf('"', at + 6)), value);
        }
    }

    // ---- helpers ----

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int n(Map<String, String> p, String key) {
        try {
            return (int) Double.parseDouble(s(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private static int num(JsonObject row, String key) {
        return str(row, key).isEmpty() ? 0 : (int) Double.parseDouble(str(row, key));
    }

    private static JsonObject res(Object code) {
        JsonObject o = new JsonObject();
        o.add("res", new Gson().toJsonTree(code));
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JsonObject find(List<JsonObject> rows, String key, Object value) {
        for (JsonObject row : rows) if (str(row, key).equals(String.valueOf(value))) return row;
        return null;
    }

    private static JsonArray where(List<JsonObject> rows, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) if (test.test(row)) out.add(row);
        return out;
    }

    private static JsonObject page(JsonArray rows, Map<String, String> p) {
        int size = Math.max(1, n(p, "pageSize"));
        int page = Math.max(1, n(p, "page"));
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) part.add(rows.get(i));
        JsonObject info = new JsonObject();
        info.addProperty("currentPageNum", page);
        info.addProperty("totalPageCount", (rows.size() + size - 1) / size);
        info.addProperty("rowsOfPage", size);
        info.addProperty("totalRowCount", rows.size());
        JsonObject o = new JsonObject();
        o.add("data", part);
        o.add("pageInfo", info);
        return o;
    }

    private JsonObject account(String phone) {
        JsonObject a = find(drivers, "SHOUJIHAOMA", phone);
        return a != null ? a : find(shippers, "SHOUJIHAOMA", phone);
    }

    private JsonObject accountById(String id) {
        JsonObject a = find(drivers, "ID", id);
        return a != null ? a : find(shippers, "ID", id);
    }

    /** An account as the app reads it: without its password. */
    private static JsonObject bean(JsonObject account) {
        JsonObject o = account.deepCopy();
        o.remove("MIMA");
        return o;
    }

    private String name(String catalogue, String idKey, Object id, String nameKey) {
        JsonObject row = find(list(catalogue), idKey, id);
        return row == null ? "" : str(row, nameKey);
    }

    private List<JsonObject> containersOf(int orderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : containers) if (num(c, "dingdanid") == orderId) out.add(c);
        return out;
    }

    /** An order with the names and people it refers to joined in. */
    private JsonObject joined(JsonObject order) {
        JsonObject o = order.deepCopy();
        String city = name("sendCities", "ID", num(order, "CHENGSHIID"), "CHENGSHI");
        o.addProperty("FAHUOCHENGSHI", city);
        o.addProperty("CHENGSHI", city);
        String port = name("ports", "ID", num(order, "MUDIGANGID"), "GANGKOUMING");
        o.addProperty("MUDIGANG", port);
        o.addProperty("GANGKOUMING", port);
        List<String> types = new ArrayList<>();
        for (JsonObject c : containersOf(num(order, "ID"))) types.add(name("containerTypes", "ID", num(c, "xiangxingid"), "CHEXINGMING"));
        o.addProperty("CHEXINGMING", String.join(",", types));
        JsonObject shipper = find(shippers, "ID", num(order, "YONGHUID"));
        if (shipper != null) {
            for (String key : new String[]{"LIANXIRENXINGMING", "LIANXIRENSHOUJIHAO", "GONGSIMING", "YONGHUTOUXIANG"}) o.addProperty(key, str(shipper, key));
        }
        JsonObject driver = find(drivers, "ID", str(order, "SIJIID"));
        if (driver != null) {
            o.addProperty("CHEZHUMING", str(driver, "CHEZHUMING"));
            o.addProperty("SIJITOUXIANG", str(driver, "SIJITOUXIANG"));
            o.addProperty("SJSHOUJIHAOMA", str(driver, "SHOUJIHAOMA"));
        }
        return o;
    }

    private JsonArray joinedOrders(Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) if (test.test(orders.get(i))) out.add(joined(orders.get(i)));
        return out;
    }

    private void message(int userId, String title, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("ID", nextId++);
        m.addProperty("YONGHUID", userId);
        m.addProperty("XIAOXITYPE", 2);
        m.addProperty("BIAOTI", title);
        m.addProperty("NEIRONG", text);
        m.addProperty("ZHUANGTAI", "1");
        messages.add(m);
    }

    /**
     * The order fields of releaseOrder and EditOrder, with one container row per entry of the comma
     * lists; false when a required part is missing.
     */
    private boolean fillOrder(JsonObject order, Map<String, String> p) {
        String[] types = s(p, "xiangXing").split(",");
        String[] weights = s(p, "zhongLiang").split(",", -1);
        String[] prices = s(p, "yunJia").split(",", -1);
        String[] times = s(p, "zhuangHuoShiJian").split(",", -1);
        String[] places = s(p, "zhuangGuiDiZhi").split(",", -1);
        if (s(p, "xiangXing").isEmpty() || n(p, "muDiGang") == 0 || s(p, "yongHuId").isEmpty()
                || weights.length != types.length || prices.length != types.length
                || times.length != types.length || places.length != types.length) {
            return false;
        }
        order.addProperty("YONGHUID", n(p, "yongHuId"));
        order.addProperty("PINLEI", s(p, "pinLei"));
        order.addProperty("TOKEN", s(p, "token"));
        order.addProperty("YINGHUANGTOKEN", s(p, "yingHuangToken"));
        order.addProperty("TIDANHAO", s(p, "tiDanHao"));
        order.addProperty("CHUANMING", s(p, "chuanMing"));
        order.addProperty("HANGCI", s(p, "hangCi"));
        order.addProperty("MUDIGANGID", n(p, "muDiGang"));
        order.addProperty("KAIGANGSHIJIAN", s(p, "kaiGangShiJian"));
        order.addProperty("JIEGANGSHIJIAN", s(p, "jieGangShiJian"));
        order.addProperty("ZHUANGHUOSHIJIAN", times[0]);
        order.addProperty("ZHUANGHUODIZHI", places[0]);
        int id = num(order, "ID");
        containers.removeIf(c -> num(c, "dingdanid") == id);
        for (int i = 0; i < types.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId++);
            c.addProperty("dingdanid", id);
            c.addProperty("xiangxingid", Integer.parseInt(types[i].trim()));
            c.addProperty("zhongliang", weights[i]);
            c.addProperty("yunjia", prices[i]);
            c.addProperty("zhuanghuoshijian", times[i]);
            c.addProperty("zhuangguidizhi", places[i]);
            containers.add(c);
        }
        return true;
    }

    /** Fills an address from the form; false when an id is missing. */
    private boolean fillAddress(JsonObject a, Map<String, String> p) {
        if (s(p, "yongHuId").isEmpty() || n(p, "shengFenId") == 0 || n(p, "chengShiId") == 0 || n(p, "quYuId") == 0) return false;
        a.addProperty("YONGHUID", n(p, "yongHuId"));
        a.addProperty("QIYEMING", s(p, "qiYeMing"));
        a.addProperty("SHENGFENID", n(p, "shengFenId"));
        a.addProperty("CHENGSHIID", n(p, "chengShiId"));
        a.addProperty("QUYUID", n(p, "quYuId"));
        a.addProperty("DIZHI", s(p, "diZhi"));
        a.addProperty("LIANXIREN", s(p, "lianXiRen"));
        a.addProperty("DIANHUA", s(p, "dianHua"));
        a.addProperty("SHENGFENMING", name("provinces", "ID", n(p, "shengFenId"), "SHENGFENMING"));
        a.addProperty("CHENGSHIMING", name("cities", "ID", n(p, "chengShiId"), "CHENGSHIMING"));
        a.addProperty("QUYUMING", name("areas", "ID", n(p, "quYuId"), "QUYUMING"));
        return true;
    }

    // ---- the endpoints (shared/SERVER.md) ----

    private JsonElement answer(String name, Map<String, String> p) {
        JsonObject order = find(orders, "ID", n(p, "dingDanId"));
        int status = order == null ? 0 : num(order, "YUNDANZHUANGTAI");
        switch (name) {
            case "SendSecurityCode": {
                if (s(p, "shouJiHaoMa").isEmpty()) return res(0);
                JsonObject o = res(1);
                o.addProperty("yzm", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
                codes.put(s(p, "shouJiHaoMa"), o.get("yzm").getAsString());
                return o;
            }
            case "siJiZhuCe": {
                if (s(p, "shouJiHaoMa").isEmpty() || s(p, "miMa").isEmpty()) return res(0);
                if (account(s(p, "shouJiHaoMa")) != null) return res(2);
                JsonObject d = new JsonObject();
                d.addProperty("ID", nextId++);
                d.addProperty("SHOUJIHAOMA", s(p, "shouJiHaoMa"));
                d.addProperty("MIMA", s(p, "miMa"));
                d.addProperty("SHIFOUSHENHE", 0);
                d.addProperty("LURUSHIJIAN", now());
                drivers.add(d);
                JsonObject o = res(1);
                o.addProperty("id", str(d, "ID"));
                return o;
            }
            case "login": {
                JsonObject a = account(s(p, "shouJiHaoMa"));
                if (a == null) return res(1);
                if (!str(a, "MIMA").equals(s(p, "miMa"))) return res(2);
                a.addProperty("ZUIHOUDENGLUSHIJIAN", now());
                JsonObject o = res(0);
                o.addProperty("id", str(a, "ID"));
                return o;
            }
            case "getSjxx": {
                JsonObject d = find(drivers, "ID", s(p, "id"));
                if (d == null) return null;
                JsonObject o = bean(d);
                o.addProperty("CHEXINGMING", name("vehicleTypes", "ID", num(d, "CHEXINGID"), "CHEXINGMING"));
                return o;
            }
            case "getHzxx": {
                JsonObject a = find(shippers, "ID", s(p, "id"));
                return a == null ? null : bean(a);
            }
            case "editPwd": {
                JsonObject a = accountById(s(p, "id"));
                if (a == null || s(p, "newMiMa").isEmpty()) return res(0);
                if (!str(a, "MIMA").equals(s(p, "oldMiMa"))) return res(-1);
                a.addProperty("MIMA", s(p, "newMiMa"));
                return res(1);
            }
            case "reSetPwd": {
                JsonObject a = account(s(p, "shouJiHaoMa"));
                if (a == null) a = accountById(s(p, "id"));
                if (a == null || s(p, "newMiMa").isEmpty()) return res(0);
                a.addProperty("MIMA", s(p, "newMiMa"));
                return res(1);
            }
            case "editSiJiXinXi": {
                JsonObject d = find(drivers, "ID", s(p, "id"));
                if (d == null) return res(0);
                d.addProperty("CHEPAIHAO", s(p, "chePaiHao"));
                d.addProperty("CHEXINGID", n(p, "cheXingId"));
                d.addProperty("CHELING", n(p, "cheLing"));
                d.addProperty("CHEZHUMING", s(p, "cheZhuMing"));
                d.addProperty("JIALING", n(p, "jiaLing"));
                String[][] pics = {{"cheLiangTuPian", "CHELIANGTUPIAN"}, {"xingShiZhengTuPian", "XINGSHIZHENGTUPIAN"},
                        {"shengFenZhengTuPian", "SHENGFENZHENGTUPIAN"}, {"jiaShiZhengTuPian", "JIASHIZHENGTUPIAN"},
                        {"yingYeZhengTuPian", "YINGYEZHENGTUPIAN"}, {"cheLiangBaoDan", "CHELIANGBAODAN"}, {"siJiTouXiang", "SIJITOUXIANG"}};
                for (String[] pic : pics) d.addProperty(pic[1], s(p, pic[0]));
                d.addProperty("SHIFOUSHENHE", 0);
                return res(1);
            }
            case "AppUpload": {
                String hex = s(p, "cardPic");
                JsonObject o = new JsonObject();
                if (hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
                    o.addProperty("res", "");
                } else {
                    byte[] bytes = new byte[hex.length() / 2];
                    for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                    String path = "/upload/" + (nextId++) + ".jpg";
                    pictures.put(path, bytes);
                    o.addProperty("res", path);
                }
                return o;
            }
            case "getCheLeiXing":
                return data.getAsJsonArray("vehicleTypes");
            case "getXiangXin":
                return data.getAsJsonArray("containerTypes");
            case "findShifadiShengfen":
                return data.getAsJsonArray("sendProvinces");
            case "findShifadi":
                return where(list("sendCities"), c -> str(c, "SHENGFEN").equals(s(p, "shengfen")));
            case "findMudigangkou":
                return data.getAsJsonArray("ports");
            case "getAllShengfen":
                return data.getAsJsonArray("provinces");
            case "getChengShiByShengfenid":
                return where(list("cities"), c -> num(c, "SHENGFENID") == n(p, "shengFenId"));
            case "getQuyuByChengshiid":
                return where(list("areas"), c -> num(c, "CHENGSHIID") == n(p, "chengShiId"));
            case "getPrice": {
                JsonArray out = new JsonArray();
                for (JsonObject row : list("prices")) {
                    if (num(row, "SHIFADIID") == n(p, "shifadiid") && num(row, "MUDIDIID") == n(p, "mudidiid")
                            && num(row, "XIANGXINGID") == n(p, "xiangxingid") && str(row, "ZHONGLIANG").equals(s(p, "zhongliang"))) {
                        JsonObject o = row.deepCopy();
                        o.addProperty("CHENGSHI", name("sendCities", "ID", num(row, "SHIFADIID"), "CHENGSHI"));
                        o.addProperty("GANGKOUMING", name("ports", "ID", num(row, "MUDIDIID"), "GANGKOUMING"));
                        o.addProperty("XIANGXING", name("containerTypes", "ID", num(row, "XIANGXINGID"), "CHEXINGMING"));
                        out.add(o);
                    }
                }
                return out;
            }
            case "releaseOrder": {
                JsonObject o = new JsonObject();
                o.addProperty("ID", nextId++);
                if (n(p, "FaHuoChengShi") == 0 || !fillOrder(o, p)) return res(0);
                o.addProperty("CHENGSHIID", n(p, "FaHuoChengShi"));
                o.addProperty("YUNDANZHUANGTAI", "1");
                o.addProperty("FABUSHIJIAN", now());
                orders.add(o);
                return res(1);
            }
            case "EditOrder": {
                JsonObject o = find(orders, "ID", n(p, "Id"));
                if (o == null || num(o, "YONGHUID") != n(p, "yongHuId") || num(o, "YUNDANZHUANGTAI") != 1) return res(0);
                JsonObject changed = o.deepCopy();
                if (!fillOrder(changed, p)) return res(0);
                orders.set(orders.indexOf(o), changed);
                return res(1);
            }
            case "CancelOrder": {
                JsonObject o = find(orders, "ID", n(p, "Id"));
                if (o == null || num(o, "YUNDANZHUANGTAI") != 1) return res(0);
                orders.remove(o);
                containers.removeIf(c -> num(c, "dingdanid") == num(o, "ID"));
                return res(1);
            }
            case "getHuoZhuDingDan": {
                String tab = s(p, "huoZhuDingDanZhuangTai");
                return page(joinedOrders(o -> num(o, "YONGHUID") == n(p, "yongHuId") && (
                        tab.equals("1") ? num(o, "YUNDANZHUANGTAI") == 1
                                : tab.equals("2") ? num(o, "YUNDANZHUANGTAI") >= 2 && num(o, "YUNDANZHUANGTAI") <= 5
                                : tab.equals("3") && num(o, "YUNDANZHUANGTAI") == 6)), p);
            }
            case "getCanGrapOrderList": {
                String city = s(p, "faHuoChengShi");
                return page(joinedOrders(o -> num(o, "YUNDANZHUANGTAI") == 1 && (city.isEmpty()
                        || city.equals(str(o, "CHENGSHIID")) || city.equals(name("sendCities", "ID", num(o, "CHENGSHIID"), "CHENGSHI")))), p);
            }
            case "orderReceiving": {
                JsonObject driver = find(drivers, "ID", s(p, "siJiId"));
                if (order == null || driver == null || num(driver, "SHIFOUSHENHE") != 1) return res(0);
                if (status != 1) return res(-1);
                order.addProperty("YUNDANZHUANGTAI", "2");
                order.addProperty("SIJIID", s(p, "siJiId"));
                order.addProperty("JIADANSHIJIAN", now());
                message(num(driver, "ID"), "抢单成功", "您已抢到订单" + str(order, "YINGHUANGTOKEN") + "，请尽快处理");
                return res(1);
            }
            case "CancelReceiving": {
                if (order == null || status != 2 || !str(order, "SIJIID").equals(s(p, "siJiId"))) return res(0);
                order.addProperty("YUNDANZHUANGTAI", "1");
                order.remove("SIJIID");
                return res(1);
            }
            case "getMyOrder": {
                List<String> states = Arrays.asList(s(p, "yunDanZhuangTai").split(","));
                return page(joinedOrders(o -> str(o, "SIJIID").equals(s(p, "sjId")) && states.contains(str(o, "YUNDANZHUANGTAI"))), p);
            }
            case "getDingDanById": {
                JsonObject o = find(orders, "ID", n(p, "id"));
                return o == null ? null : joined(o);
            }
            case "getXiangxingByDingDanId": {
                JsonArray out = new JsonArray();
                for (JsonObject c : containersOf(n(p, "dingDanId"))) out.add(c);
                return out;
            }
            case "editPZFD": {
                if (n(p, "zhuangTai") != 3 || status != 2 || s(p, "shangChuanTu").isEmpty()) return res(0);
                order.addProperty("YUNDANZHUANGTAI", "3");
                order.addProperty("ZHUANGHUTUPIAN", s(p, "shangChuanTu"));
                order.addProperty("FANGDANSHIJIAN", now());
                return res(1);
            }
            case "StartLoading": {
                if (status != 4) return res(0);
                order.addProperty("SIJIZHUANGHUOSHIJIAN", now());
                JsonObject o = res(1);
                o.addProperty("datetime", str(order, "SIJIZHUANGHUOSHIJIAN"));
                return o;
            }
            case "CompletLoading": {
                if (status != 4 || str(order, "SIJIZHUANGHUOSHIJIAN").isEmpty()) return res(0);
                order.addProperty("JIESHUSHIJIAN", now());
                long minutes;
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    minutes = (f.parse(str(order, "JIESHUSHIJIAN")).getTime() - f.parse(str(order, "SIJIZHUANGHUOSHIJIAN")).getTime()) / 60000;
                } catch (java.text.ParseException e) {
                    minutes = 0;
                }
                order.addProperty("YONGSHI", minutes + "分钟");
                JsonObject o = res(1);
                o.addProperty("datetime", str(order, "JIESHUSHIJIAN"));
                o.addProperty("yongshi", str(order, "YONGSHI"));
                return o;
            }
            case "editSiJiDingDan": {
                int next = n(p, "zhuangTai");
                if (order == null || status < 3 || status > 5 || next != status + 1
                        || (next == 5 && str(order, "JIESHUSHIJIAN").isEmpty())) return res(0);
                order.addProperty("YUNDANZHUANGTAI", String.valueOf(next));
                order.addProperty(next == 4 ? "DAODASHIJIAN" : next == 5 ? "CHUFASHIJIAN" : "JIAOHUOSHIJIAN", now());
                JsonObject o = res(1);
                o.addProperty("datetime", now());
                return o;
            }
            case "addHuoZhuPingLun":
            case "addSijiPingLun": {
                JsonObject o = find(orders, "ID", n(p, "yongHuToken"));
                boolean byDriver = name.equals("addHuoZhuPingLun");
                if (o == null || num(o, "YUNDANZHUANGTAI") != 6 || s(p, "pingFen").isEmpty()
                        || !(byDriver ? str(o, "SIJIID").equals(s(p, "siJiId")) : str(o, "YONGHUID").equals(s(p, "yongHuId")))) return res(0);
                o.addProperty(byDriver ? "HUOZHUPINGFEN" : "SIJIPINGFEN", s(p, "pingFen"));
                JsonObject c = new JsonObject();
                c.addProperty("ID", nextId++);
                c.addProperty("DINGDANID", num(o, "ID"));
                c.addProperty("SIJIID", str(o, "SIJIID"));
                c.addProperty("YONGHUID", num(o, "YONGHUID"));
                c.addProperty("PINGFEN", s(p, "pingFen"));
                c.addProperty("PINGLUN", s(p, "pingLun"));
                c.addProperty("PINGLUNREN", byDriver ? "driver" : "shipper");
                c.addProperty("PINGLUNSHIJIAN", now());
                comments.add(c);
                return res(1);
            }
            case "getChangyongdizhi":
                return where(addresses, a -> str(a, "YONGHUID").equals(s(p, "yongHuId")));
            case "addChangYongDiZhi": {
                JsonObject a = new JsonObject();
                a.addProperty("ID", nextId++);
                a.addProperty("SHIFOUMOREN", 0);
                if (!fillAddress(a, p)) return res(0);
                addresses.add(a);
                return res(1);
            }
            case "editChangYongDiZhi": {
                JsonObject a = find(addresses, "ID", n(p, "id"));
                return res(a != null && fillAddress(a, p) ? 1 : 0);
            }
            case "deleteDiZhi":
                return res(addresses.remove(find(addresses, "ID", n(p, "id"))) ? 1 : 0);
            case "editMoRenDiZhi": {
                JsonObject a = find(addresses, "ID", n(p, "id"));
                if (a == null) return res(0);
                for (JsonObject other : addresses) if (num(other, "YONGHUID") == num(a, "YONGHUID")) other.addProperty("SHIFOUMOREN", 0);
                a.addProperty("SHIFOUMOREN", 1);
                return res(1);
            }
            case "getWoDeXiaoXi": {
                JsonArray mine = new JsonArray();
                for (int i = messages.size() - 1; i >= 0; i--) if (str(messages.get(i), "YONGHUID").equals(s(p, "yongHuId"))) mine.add(messages.get(i));
                return page(mine, p);
            }
            case "changeMessageStates": {
                JsonObject m = find(messages, "ID", n(p, "id"));
                if (m == null) return res(0);
                m.addProperty("ZHUANGTAI", "0");
                return res(1);
            }
            case "getSheZhi": {
                if (!settings.has(s(p, "type"))) return null;
                JsonObject o = new JsonObject();
                o.addProperty("NEIRONG", settings.get(s(p, "type")).getAsString());
                return o;
            }
            case "getChangJianWenTi":
                return data.getAsJsonArray("questions");
            case "getActiveCenter": {
                JsonArray all = new JsonArray();
                for (JsonObject a : activities) all.add(a);
                return page(all, p);
            }
            case "getActiveCenterByKey":
                return find(activities, "ID", n(p, "id"));
            case "findFinanceByDate": {
                String from = s(p, "kssj"), to = s(p, "jssj");
                JsonArray out = new JsonArray();
                for (JsonObject o : orders) {
                    String day = str(o, "JIAOHUOSHIJIAN").length() >= 10 ? str(o, "JIAOHUOSHIJIAN").substring(0, 10) : "";
                    boolean mine = s(p, "yonghuid").isEmpty() ? str(o, "SIJIID").equals(s(p, "sijiid")) : str(o, "YONGHUID").equals(s(p, "yonghuid"));
                    if (!mine || num(o, "YUNDANZHUANGTAI") != 6 || (!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
                    double freight = 0;
                    for (JsonObject c : containersOf(num(o, "ID"))) freight += Double.parseDouble(str(c, "yunjia").replace("元", ""));
                    JsonObject j = joined(o), row = new JsonObject();
                    row.addProperty("ID", num(o, "ID"));
                    row.addProperty("DDID", num(o, "ID"));
                    for (String key : new String[]{"TOKEN", "CHENGSHI", "GANGKOUMING", "CHEXINGMING", "JIAOHUOSHIJIAN"}) row.addProperty(key, str(j, key));
                    row.addProperty("FREIGHT", String.valueOf(freight));
                    row.addProperty("SURCHARGE", "0");
                    row.addProperty("TOTALPRICE", freight);
                    out.add(row);
                }
                return page(out, p);
            }
            case "addTouSu": {
                if (s(p, "miaoshu").isEmpty()) return res(0);
                JsonObject c = new JsonObject();
                c.addProperty("ID", nextId++);
                c.addProperty("SUOSHUPINGTAI", n(p, "suoshupingtai"));
                c.addProperty("YONGHUID", s(p, "yonghuid"));
                c.addProperty("MIAOSHU", s(p, "miaoshu"));
                complaints.add(c);
                return res(1);
            }
            default:
                return null;
        }
    }
}
