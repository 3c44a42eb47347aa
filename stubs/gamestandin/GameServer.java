/*
 * Stand-in for the mini-game server (a plain stand-in, not the game's real server): a small HTTP
 * server on this machine (loopback) that answers the command codes HXGameHttpUtil sends. Requests
 * and answers use the protocol's encoding (BaseEncryptUtil): {"cmd": code, "data": request}.
 * Users, phones, gold, sign-ins, daily rules, missions, draws and exchanges live in memory; the
 * games, home sections, prizes, goods, rules and missions come from a data file
 * (stubs/gamestandin/game-data.json). Verification codes are written to the log (stdout) and can
 * be read with codeFor(phone). It also serves the paths that data names: game pages (game/N.html),
 * plain one-colour icons (icon/NAME.png) and the download of a mission (download/NAME).
 *
 * Start by hand: see the README ("the mini-game server"); the app then needs
 * -Dhxgame.server=<the printed address>.
 */
package gamestandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.utils.BaseEncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

public class GameServer {

    private HttpServer http;
    private int port;
    private static GameServer shared;
    private final JsonObject data;
    private final String key;
    private final Random random = new Random();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final LinkedList<JsonObject> winnings = new LinkedList<>();
    private int nextUser = 1;
    private int nextRecord = 1;

    /** One player: everything the answers follow from. */
    static class User {
        String id;
        String phone;
        double gold;
        int signDays;
        String lastSign = "";
        boolean signDoubled;
        String day = "";
        int draws;
        int videos;
        int playSeconds;
        double lastGoldPrize;
        final Map<Integer, int[]> gameStats = new HashMap<>();   // gameId -> passNumber, duration
        final Map<Integer, Double> gameScores = new HashMap<>();
        final Map<Integer, Integer> ruleStates = new HashMap<>(); // today: 2 claimed, 3 doubled
        final Map<Integer, Integer> missionStates = new HashMap<>();
        final Set<Integer> challengesDone = new HashSet<>();
        final Map<Integer, Integer> fragments = new HashMap<>();
        final LinkedList<Integer> recent = new LinkedList<>();
        final LinkedList<JsonObject> coins = new LinkedList<>();
        final LinkedList<JsonObject> records = new LinkedList<>();
    }

    public GameServer(int port, File dataFile, String key) throws IOException {
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        this.key = key;
        this.port = port;
    }

    /**
     * One stand-in for the tests and examples of this process, started at first use on a free port,
     * with -Dhxgame.server set to it (call it before HXGameHttpUtil is first used: that class reads
     * the address once).
     */
    public static synchronized GameServer shared() throws IOException {
        if (shared == null) {
            shared = new GameServer(0, new File(System.getProperty("hxgame.data", "stubs/gamestandin/game-data.json")),
                    BaseEncryptUtil.getHXGameEncryptKey(HXADConfig.isDEBUG())).start();
            System.setProperty("hxgame.server", shared.getUrl());
        }
        return shared;
    }

    /** Starts listening (again, on the same port and with the same players, after stop()). */
    public GameServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        port = http.getAddress().getPort();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return port;
    }

    /** The address for -Dhxgame.server. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The verification code last sent to the phone, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("hxgame.port", 0);
        File file = new File(System.getProperty("hxgame.data", "stubs/gamestandin/game-data.json"));
        GameServer server = new GameServer(port, file,
                BaseEncryptUtil.getHXGameEncryptKey(Boolean.getBoolean("hxgame.debug"))).start();
        System.out.println("mini-game server stand-in: -Dhxgame.server=" + server.getUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if ("POST".equals(ex.getRequestMethod())) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                JsonObject req;
                try {
                    req = JsonParser.parseString(BaseEncryptUtil.decrypt(body, key)).getAsJsonObject();
                } catch (RuntimeException e) {
                    send(ex, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject resp;
                synchronized (this) {
                    resp = answer(req.get("cmd").getAsInt(), req.getAsJsonObject("data"));
                }
                String log = resp.toString();
                System.out.println("game server: " + req.get("cmd") + " -> " + (log.length() > 200 ? log.substring(0, 200) + "..." : log));
                send(ex, 200, "text/plain", BaseEncryptUtil.encrypt(resp.toString(), key).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("game/")) {
                String page = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
                        + "<h3>" + path + "</h3><script>function inited(a,b){}"
                        + "if(window.HXGame){HXGame.h5GameInit('inited');HXGame.reportGameData(1,10);}</script></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("icon/")) {
                BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
                for (int x = 0; x < 48; x++) {
                    for (int y = 0; y < 48; y++) {
                        img.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ImageIO.write(img, "png", bos);
                send(ex, 200, "image/png", bos.toByteArray());
            } else if (path.startsWith("download/")) {
                serveDownload(ex, path);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The download's bytes follow from its name and offset; a Range "bytes=N-" starts at N. */
    private void serveDownload(HttpExchange ex, String path) throws IOException {
        int size = data.get("downloadSizeBytes").getAsInt();
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Math.min(size, Integer.parseInt(range.substring(6, range.indexOf('-'))));
        }
        byte[] bytes = new byte[size - from];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = downloadByte(path, from + i);
        }
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        send(ex, from > 0 ? 206 : 200, "application/vnd.android.package-archive", bytes);
    }

    /** The download's byte at a position (what a whole download must hold). */
    public static byte downloadByte(String path, int position) {
        return (byte) (position * 31 + path.length());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        return bos.toByteArray();
    }

    // ---- commands ----

    private JsonObject answer(int cmd, JsonObject req) {
        if (cmd == 101010) {
            return init(req);
        }
        if (cmd == 101012) {
            return verifyCode(req);
        }
        User u = users.get(str(req, "userId"));
        if (u == null) {
            return fail(2, "用户不存在，请重新进入");
        }
        newDay(u);
        switch (cmd) {
            case 101005: return home(u);
            case 101006: case 101007: case 101008: return ok();
            case 101011: return search(req);
            case 101013: return bindPhone(u, req);
            case 101014: return signConfig(u);
            case 101015: return sign(u);
            case 101016: return dailyTask(u);
            case 101017: return dailyComplete(u, req);
            case 101018: return challenges(u);
            case 101019: return challengeComplete(u, req);
            case 101020: return list("recordList", u.coins);
            case 101021: return exchangeStore(u);
            case 101022: return exchange(u, req);
            case 101023: return list("recordList", u.records);
            case 101024: return dataReport(u, req);
            case 101025: return challengeDetails(u, req);
            case 101026: return luckyConfig(u);
            case 101027: return lucky(u, req);
            case 101028: return luckyExchange(u, req);
            case 101029: return luckyRecords(u);
            case 101030: return list("winningList", winnings);
            case 101033: return missions(u);
            case 101034: return missionComplete(u, req);
            case 101039: return doubleReward(u, req);
            case 101040: return video(u);
            default: return fail(1, "未知命令: " + cmd);
        }
    }

    private JsonObject init(JsonObject req) {
        User u = users.get(str(req, "userId"));
        if (u == null) {
            u = new User();
            u.id = "hx" + (100000 + nextUser++);
            users.put(u.id, u);
            addGold(u, data.get("newUserGold").getAsDouble(), "新用户奖励");
        }
        newDay(u);
        return account(u);
    }

    /** The answer to init and bind phone: the account's id, phone and gold. */
    private JsonObject account(User u) {
        JsonObject r = gold(u);
        r.addProperty("userId", u.id);
        r.addProperty("phone", u.phone);
        return r;
    }

    private JsonObject home(User u) {
        JsonArray hxms = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject h = new JsonObject();
            h.addProperty("title", s.get("title").getAsString());
            h.addProperty("style", s.get("style").getAsInt());
            h.addProperty("location", s.get("location").getAsInt());
            JsonArray gs = new JsonArray();
            for (JsonElement id : s.getAsJsonArray("games")) {
                gs.add(game(id.getAsInt()));
            }
            h.add("gs", gs);
            hxms.add(h);
        }
        JsonArray recent = new JsonArray();
        for (int id : u.recent) {
            recent.add(game(id));
        }
        JsonObject r = ok();
        r.add("hxms", hxms);
        r.add("glas", data.get("glas"));
        r.add("recentGameList", recent);
        return r;
    }

    private JsonObject search(JsonObject req) {
        String keyword = str(req, "keyword");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            if (!keyword.isEmpty() && (g.get("gn").getAsString().contains(keyword)
                    || g.get("gdesc").getAsString().contains(keyword))) {
                list.add(game(g.get("gd").getAsInt()));
            }
        }
        JsonObject r = ok();
        r.add("gameList", list);
        return r;
    }

    private JsonObject verifyCode(JsonObject req) {
        String mobile = str(req, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail(1, "手机号码格式错误");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("game server: verification code for " + mobile + ": " + code);
        return ok();
    }

    private JsonObject bindPhone(User u, JsonObject req) {
        String mobile = str(req, "mobile");
        String code = codes.get(mobile);
        if (code == null || !code.equals(str(req, "code"))) {
            return fail(1, "验证码错误");
        }
        codes.remove(mobile);
        User owner = u;
        for (User other : users.values()) {
            if (mobile.equals(other.phone)) {
                owner = other;   // the phone already has an account: that account is used
            }
        }
        owner.phone = mobile;
        for (JsonElement e : data.getAsJsonArray("missionTypes")) {   // the bind pays the bind-phone mission
            for (JsonElement item : e.getAsJsonObject().getAsJsonArray("missions")) {
                JsonObject m = item.getAsJsonObject();
                int id = m.get("id").getAsInt();
                if (m.has("needPhone") && owner.missionStates.getOrDefault(id, 0) < 2) {
                    owner.missionStates.put(id, 3);   // received: the bind paid it, nothing to double
                    addGold(owner, m.get("missionReward").getAsDouble(), "任务奖励");
                }
            }
        }
        return account(owner);
    }

    private JsonObject signConfig(User u) {
        JsonArray rewards = data.getAsJsonArray("signRewards");
        boolean today = today().equals(u.lastSign);
        int streak = today || yesterday().equals(u.lastSign) ? u.signDays : 0;
        int done = streak == 0 ? 0 : (streak - 1) % rewards.size() + 1;
        JsonArray list = new JsonArray();
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject s = new JsonObject();
            s.addProperty("day", i + 1);
            s.addProperty("signReward", rewards.get(i).getAsDouble());
            int state = i < done - (today ? 1 : 0) ? 2 : (today && i == done - 1 ? (u.signDoubled ? 2 : 1) : 0);
            s.addProperty("state", state);
            list.add(s);
        }
        JsonObject r = gold(u);
        r.add("signList", list);
        r.addProperty("signDays", streak);
        r.addProperty("isSign", today ? 1 : 0);
        return r;
    }

    private JsonObject sign(User u) {
        if (today().equals(u.lastSign)) {
            return fail(1, "今天已经签到过了");
        }
        u.signDays = yesterday().equals(u.lastSign) ? u.signDays + 1 : 1;
        u.lastSign = today();
        u.signDoubled = false;
        JsonArray rewards = data.getAsJsonArray("signRewards");
        double reward = rewards.get((u.signDays - 1) % rewards.size()).getAsDouble();
        addGold(u, reward, "签到奖励");
        JsonObject r = gold(u);
        r.addProperty("signReward", reward);
        r.addProperty("signDays", u.signDays);
        return r;
    }

    private JsonObject dailyTask(User u) {
        JsonArray tasks = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("taskGames")) {
            JsonObject g = game(id.getAsInt());
            int gameId = id.getAsInt();
            JsonObject tg = new JsonObject();
            tg.addProperty("gameId", gameId);
            tg.addProperty("gameName", g.get("gn").getAsString());
            tg.addProperty("gameUrl", g.get("gu").getAsString());
            tg.addProperty("gameSmallIcon", g.get("gi").getAsString());
            tg.addProperty("gameMiddleIcon", g.get("middleIcon").getAsString());
            int[] st = stats(u, gameId);
            tg.addProperty("passNumber", st[0]);
            tg.addProperty("duration", st[1]);
            tg.addProperty("score", score(u, gameId));
            tg.add("ruleList", rules(u, data.getAsJsonArray("gameRules"), gameId));
            tasks.add(task(1, tg));
        }
        JsonObject general = new JsonObject();
        general.add("ruleList", rules(u, data.getAsJsonArray("generalRules"), 0));
        tasks.add(task(2, general));
        JsonObject r = ok();
        r.add("taskList", tasks);
        r.addProperty("playSeconds", u.playSeconds);
        r.addProperty("watchVideoNumber", u.videos);
        return r;
    }

    private JsonObject dailyComplete(User u, JsonObject req) {
        int ruleId = num(req, "ruleId").intValue();
        JsonObject rule = findRule(u, ruleId);
        if (rule == null) {
            return fail(1, "任务不存在");
        }
        int state = rule.get("state").getAsInt();
        if (state == 0) {
            return fail(1, "任务未完成");
        }
        if (state > 1) {
            return fail(1, "奖励已领取");
        }
        u.ruleStates.put(ruleId, 2);
        addGold(u, rule.get("ruleReward").getAsDouble(), "每日任务奖励");
        return gold(u);
    }

    private JsonObject challenges(User u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("challenges")) {
            list.add(challenge(u, e.getAsJsonObject()));
        }
        JsonObject r = ok();
        r.add("challengeList", list);
        return r;
    }

    private JsonObject challengeDetails(User u, JsonObject req) {
        JsonObject c = findById(data.getAsJsonArray("challenges"), "challengeId", num(req, "challengeId").intValue());
        if (c == null) {
            return fail(1, "挑战不存在");
        }
        JsonObject r = ok();
        r.add("challenge", challenge(u, c));
        return r;
    }

    private JsonObject challengeComplete(User u, JsonObject req) {
        int id = num(req, "challengeId").intValue();
        JsonObject c = findById(data.getAsJsonArray("challenges"), "challengeId", id);
        if (c == null) {
            return fail(1, "挑战不存在");
        }
        if (u.challengesDone.contains(id)) {
            return fail(1, "挑战奖励已领取");
        }
        if (num(req, "score") < c.get("targetScore").getAsDouble()) {
            return fail(1, "未达到挑战目标");
        }
        u.challengesDone.add(id);
        double reward = c.get("reward").getAsDouble();
        addGold(u, reward, "挑战奖励");
        JsonObject r = gold(u);
        r.addProperty("rewardGold", reward);
        return r;
    }

    private JsonObject exchangeStore(User u) {
        JsonObject r = gold(u);
        JsonArray goods = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("goodsIcon", base() + g.get("goodsIcon").getAsString());
            goods.add(g);
        }
        r.add("goodsList", goods);
        return r;
    }

    private JsonObject exchange(User u, JsonObject req) {
        JsonObject g = findById(data.getAsJsonArray("goods"), "goodsId", num(req, "goodsId").intValue());
        if (g == null) {
            return fail(1, "商品不存在");
        }
        int type = g.get("goodsType").getAsInt();
        if (type == 1 && str(req, "contactPhone").isEmpty()
                || type == 2 && (str(req, "contactName").isEmpty() || str(req, "contactPhone").isEmpty()
                || str(req, "contactAddress").isEmpty())
                || type == 3 && str(req, "contactRemark").isEmpty()) {
            return fail(1, "请填写兑换信息");
        }
        double price = g.get("goodsGold").getAsDouble();
        if (u.gold < price) {
            return fail(1, "金币不足");
        }
        addGold(u, -price, "兑换" + g.get("goodsName").getAsString());
        JsonObject rec = record(u, g.get("goodsName").getAsString(), price, 1, remark(req));
        rec.addProperty("source", "goods");
        return gold(u);
    }

    private JsonObject dataReport(User u, JsonObject req) {
        int gameId = num(req, "gameId").intValue();
        int duration = num(req, "duration").intValue();
        u.videos += num(req, "watchVideoNumber").intValue();
        u.playSeconds += duration;
        if (gameId > 0) {
            int[] st = stats(u, gameId);
            st[0] = Math.max(st[0], num(req, "passNumber").intValue());
            st[1] += duration;
            u.gameScores.put(gameId, Math.max(score(u, gameId), num(req, "score")));
            u.recent.remove(Integer.valueOf(gameId));
            u.recent.addFirst(gameId);
        }
        return ok();
    }

    private JsonObject luckyConfig(User u) {
        JsonObject lucky = data.getAsJsonObject("lucky");
        JsonObject r = gold(u);
        r.addProperty("singleConsumeGold", lucky.get("singleConsumeGold").getAsInt());
        r.addProperty("dailyJoinNumber", lucky.get("dailyJoinNumber").getAsInt());
        r.addProperty("dailyJoinRemainNumber", lucky.get("dailyJoinNumber").getAsInt() - u.draws);
        r.addProperty("prizeRule", lucky.get("prizeRule").getAsString());
        JsonArray prizes = new JsonArray();
        JsonArray fragments = new JsonArray();
        for (JsonElement e : lucky.getAsJsonArray("prizes")) {
            JsonObject p = prize(e.getAsJsonObject());
            prizes.add(p);
            if (p.get("prizeType").getAsInt() == 4) {
                JsonObject f = new JsonObject();
                int id = p.get("prizeId").getAsInt();
                f.addProperty("prizeId", id);
                f.addProperty("prizeName", p.get("prizeName").getAsString());
                f.addProperty("prizeIcon", p.get("prizeIcon").getAsString());
                f.addProperty("fragmentNumber", u.fragments.getOrDefault(id, 0));
                f.addProperty("countFragmentNumber", e.getAsJsonObject().get("fragmentCount").getAsInt());
                fragments.add(f);
            }
        }
        r.add("prizeList", prizes);
        r.add("fragmentList", fragments);
        JsonArray wins = new JsonArray();
        for (JsonObject w : winnings) {
            wins.add(w);
        }
        r.add("winningList", wins);
        return r;
    }

    private JsonObject lucky(User u, JsonObject req) {
        JsonObject lucky = data.getAsJsonObject("lucky");
        boolean extra = !str(req, "extraChance").isEmpty();
        if (u.draws >= lucky.get("dailyJoinNumber").getAsInt()) {
            return fail(1, "今天的抽奖次数已用完");
        }
        if (!extra && u.draws > 0) {   // the day's first draw is free; an extra draw (video) costs no gold
            double cost = lucky.get("singleConsumeGold").getAsDouble();
            if (u.gold < cost) {
                return fail(1, "金币不足");
            }
            addGold(u, -cost, "幸运抽奖");
        }
        u.draws++;
        JsonArray prizes = lucky.getAsJsonArray("prizes");
        int total = 0;
        for (JsonElement e : prizes) {
            total += e.getAsJsonObject().get("weight").getAsInt();
        }
        int pick = random.nextInt(total);
        JsonObject p = null;
        for (JsonElement e : prizes) {
            p = e.getAsJsonObject();
            pick -= p.get("weight").getAsInt();
            if (pick < 0) {
                break;
            }
        }
        int id = p.get("prizeId").getAsInt();
        int type = p.get("prizeType").getAsInt();
        String name = p.get("prizeName").getAsString();
        JsonObject r = ok();
        if (type == 3) {
            u.lastGoldPrize = p.get("prizeValue").getAsDouble();
            addGold(u, u.lastGoldPrize, "抽奖获得" + name);
        } else if (type == 4) {
            int count = p.get("fragmentCount").getAsInt();
            int have = u.fragments.getOrDefault(id, 0) + 1;
            r.addProperty("fragmentNo", have);
            r.addProperty("countFragmentNumber", count);
            if (have >= count) {
                u.fragments.put(id, 0);
                r.addProperty("recordId", record(u, name.replace("碎片", ""), 0, 0, "").get("recordId").getAsInt());
            } else {
                u.fragments.put(id, have);
            }
        } else {
            r.addProperty("recordId", record(u, name, 0, 0, "").get("recordId").getAsInt());
        }
        JsonObject w = new JsonObject();
        w.addProperty("userInfo", u.phone == null ? "用户" + u.id.substring(u.id.length() - 4)
                : u.phone.substring(0, 3) + "****" + u.phone.substring(7));
        w.addProperty("prizeName", name);
        w.addProperty("createTime", now());
        winnings.addFirst(w);
        while (winnings.size() > 20) {
            winnings.removeLast();
        }
        r.addProperty("goldNumber", u.gold);
        r.addProperty("prizeId", id);
        r.addProperty("prizeName", name);
        r.addProperty("prizeIcon", base() + p.get("prizeIcon").getAsString());
        r.addProperty("prizeType", type);
        return r;
    }

    private JsonObject luckyExchange(User u, JsonObject req) {
        int id = num(req, "recordId").intValue();
        for (JsonObject rec : u.records) {
            if (rec.get("recordId").getAsInt() == id) {
                if (rec.get("state").getAsInt() != 0) {
                    return fail(1, "奖品已提交兑换");
                }
                setState(rec, 1);
                rec.addProperty("remark", remark(req));
                return ok();
            }
        }
        return fail(1, "中奖记录不存在");
    }

    private JsonObject luckyRecords(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rec : u.records) {
            if (!rec.has("source")) {
                list.add(rec);
            }
        }
        return list("recordList", list);
    }

    private JsonObject missions(User u) {
        JsonArray types = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("missionTypes")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject type = new JsonObject();
            type.addProperty("type", t.get("type").getAsInt());
            type.addProperty("typeName", t.get("typeName").getAsString());
            JsonArray list = new JsonArray();
            for (JsonElement m : t.getAsJsonArray("missions")) {
                list.add(mission(u, m.getAsJsonObject()));
            }
            type.add("missionList", list);
            types.add(type);
        }
        JsonObject r = ok();
        r.add("missionTypeList", types);
        return r;
    }

    private JsonObject missionComplete(User u, JsonObject req) {
        int id = num(req, "missionId").intValue();
        for (JsonElement e : data.getAsJsonArray("missionTypes")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("missions")) {
                JsonObject mission = mission(u, m.getAsJsonObject());
                if (mission.get("id").getAsInt() != id) {
                    continue;
                }
                int state = mission.get("missionState").getAsInt();
                if (state >= 2) {
                    return fail(1, "任务奖励已领取");
                }
                if (state == 0 && mission.get("isDownload").getAsInt() != 1) {
                    return fail(1, "任务未完成");
                }
                u.missionStates.put(id, 2);
                addGold(u, mission.get("missionReward").getAsDouble(), "任务奖励");
                return gold(u);
            }
        }
        return fail(1, "任务不存在");
    }

    /** Scene 1 sign-in, 2 daily rule, 4 mission, 5 lucky-draw gold: each reward doubles once. */
    private JsonObject doubleReward(User u, JsonObject req) {
        int scene = num(req, "scene").intValue();
        int ruleId = num(req, "ruleId").intValue();
        double amount;
        if (scene == 1 && today().equals(u.lastSign) && !u.signDoubled) {
            u.signDoubled = true;
            JsonArray rewards = data.getAsJsonArray("signRewards");
            amount = rewards.get((u.signDays - 1) % rewards.size()).getAsDouble();
        } else if (scene == 2 && u.ruleStates.getOrDefault(ruleId, 0) == 2) {
            u.ruleStates.put(ruleId, 3);
            amount = findRule(u, ruleId).get("ruleReward").getAsDouble();
        } else if (scene == 4 && u.missionStates.getOrDefault(ruleId, 0) == 2) {
            u.missionStates.put(ruleId, 3);
            amount = findMission(ruleId).get("missionReward").getAsDouble();
        } else if (scene == 5 && u.lastGoldPrize > 0) {
            amount = u.lastGoldPrize;
            u.lastGoldPrize = 0;
        } else {
            return fail(1, "没有可翻倍的奖励");
        }
        addGold(u, amount, "翻倍奖励");
        JsonObject r = gold(u);
        r.addProperty("doubleGold", amount);
        return r;
    }

    private JsonObject video(User u) {
        if (u.videos >= data.get("videoDailyLimit").getAsInt()) {
            return fail(1, "今天的视频奖励已领完");
        }
        u.videos++;
        double reward = data.get("videoReward").getAsDouble();
        addGold(u, reward, "观看视频奖励");
        JsonObject r = gold(u);
        r.addProperty("rewardGold", reward);
        return r;
    }

    // ---- helpers ----

    private JsonObject game(int id) {
        JsonObject g = findById(data.getAsJsonArray("games"), "gd", id).deepCopy();
        for (String k : new String[]{"gi", "middleIcon", "gu"}) {
            g.addProperty(k, base() + g.get(k).getAsString());
        }
        return g;
    }

    private JsonObject prize(JsonObject p) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"prizeId", "prizeName", "prizeValue", "prizeType"}) {
            r.add(k, p.get(k));
        }
        r.addProperty("prizeIcon", base() + p.get("prizeIcon").getAsString());
        return r;
    }

    private JsonObject challenge(User u, JsonObject c) {
        JsonObject r = c.deepCopy();
        JsonObject g = game(c.get("gameId").getAsInt());
        r.addProperty("gameName", g.get("gn").getAsString());
        r.addProperty("gameIcon", g.get("gi").getAsString());
        r.addProperty("gameUrl", g.get("gu").getAsString());
        int id = c.get("challengeId").getAsInt();
        r.addProperty("state", u.challengesDone.contains(id) ? 2
                : score(u, c.get("gameId").getAsInt()) >= c.get("targetScore").getAsDouble() ? 1 : 0);
        return r;
    }

    private JsonObject mission(User u, JsonObject m) {
        JsonObject r = m.deepCopy();
        int id = m.get("id").getAsInt();
        r.addProperty("missionState", u.missionStates.getOrDefault(id, 0));
        r.addProperty("imgUrl", base() + m.get("imgUrl").getAsString());
        if (!m.get("content").getAsString().isEmpty()) {
            r.addProperty("content", base() + m.get("content").getAsString());
        }
        return r;
    }

    private JsonObject findMission(int id) {
        for (JsonElement e : data.getAsJsonArray("missionTypes")) {
            JsonObject m = findById(e.getAsJsonObject().getAsJsonArray("missions"), "id", id);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** Today's rules with their state: 0 not reached, 1 claimable, 2 claimed, 3 doubled. */
    private JsonArray rules(User u, JsonArray rules, int gameId) {
        JsonArray list = new JsonArray();
        int[] st = gameId > 0 ? stats(u, gameId) : new int[]{0, u.playSeconds};
        for (JsonElement e : rules) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("ruleId", gameId * 1000 + r.get("ruleId").getAsInt());   // unique per game
            int type = r.get("ruleConditionType").getAsInt();
            double target = r.get("ruleConditionNumber").getAsDouble();
            double have = type == 1 ? st[1] : type == 3 ? st[1] / 60.0 : type == 2 ? st[0]
                    : type == 5 ? u.videos : score(u, gameId);
            int state = u.ruleStates.getOrDefault(r.get("ruleId").getAsInt(), have >= target ? 1 : 0);
            r.addProperty("state", state);
            list.add(r);
        }
        return list;
    }

    private JsonObject findRule(User u, int ruleId) {
        JsonObject r = findById(rules(u, data.getAsJsonArray("generalRules"), 0), "ruleId", ruleId);
        for (JsonElement id : data.getAsJsonArray("taskGames")) {
            if (r == null) {
                r = findById(rules(u, data.getAsJsonArray("gameRules"), id.getAsInt()), "ruleId", ruleId);
            }
        }
        return r;
    }

    private static JsonObject task(int type, JsonObject taskGame) {
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        t.add("taskGame", taskGame);
        return t;
    }

    private int[] stats(User u, int gameId) {
        int[] st = u.gameStats.get(gameId);
        if (st == null) {
            st = new int[2];
            u.gameStats.put(gameId, st);
        }
        return st;
    }

    private double score(User u, int gameId) {
        return u.gameScores.getOrDefault(gameId, 0.0);
    }

    /** A new day resets the day's draws, videos, play time, game stats and rule states. */
    private void newDay(User u) {
        if (!today().equals(u.day)) {
            u.day = today();
            u.draws = 0;
            u.videos = 0;
            u.playSeconds = 0;
            u.gameStats.clear();
            u.gameScores.clear();
            u.ruleStates.clear();
        }
    }

    private void addGold(User u, double amount, String desc) {
        u.gold += amount;
        JsonObject c = new JsonObject();
        c.addProperty("coinDesc", desc);
        c.addProperty("coinNumber", amount);
        c.addProperty("createTime", now());
        u.coins.addFirst(c);
    }

    private static final String[] STATES = {"待兑奖", "审核中", "发放成功", "发放失败"};

    private JsonObject record(User u, String goods, double gold, int state, String remark) {
        JsonObject rec = new JsonObject();
        rec.addProperty("recordId", nextRecord++);
        rec.addProperty("goodsName", goods);
        rec.addProperty("exchangeGold", gold);
        rec.addProperty("createTime", now());
        rec.addProperty("remark", remark);
        setState(rec, state);
        u.records.addFirst(rec);
        return rec;
    }

    private static void setState(JsonObject rec, int state) {
        rec.addProperty("state", state);
        rec.addProperty("stateName", STATES[state]);
    }

    private static String remark(JsonObject req) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"contactName", "contactPhone", "contactAddress", "contactRemark"}) {
            if (!str(req, k).isEmpty()) {
                sb.append(sb.length() > 0 ? " " : "").append(str(req, k));
            }
        }
        return sb.toString();
    }

    private String base() {
        return getUrl();
    }

    private static JsonObject findById(JsonArray array, String field, int id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(field).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject list(String name, List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) {
            array.add(o);
        }
        JsonObject r = ok();
        r.add(name, array);
        return r;
    }

    private static JsonObject gold(User u) {
        JsonObject r = ok();
        r.addProperty("goldNumber", u.gold);
        return r;
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", 0);
        r.addProperty("errorMessage", "");
        return r;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", code);
        r.addProperty("errorMessage", msg);
        return r;
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static Double num(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0.0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static String yesterday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
