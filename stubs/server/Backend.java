/*
 * Stand-in for the app's backend server, which can't be had: the users, coins, sign-ins,
 * withdrawals and invitations behind StandInServer, kept in memory. Rules and tables come from
 * the data files in server/data (scenes.json, rules.json, djll_config.json).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every account in memory and answers each request as a Reply whose records become the
 * response body. login finds or makes a user by WeChat code and issues a token, and later calls
 * look the user up by that token. Reward methods check per-day and per-user counts before credit
 * adds coins and passes a share to the inviter. Withdrawals turn coins into cash with BigDecimal
 * and append a record to the user's list and to the shared feed. Scene rows, rules and app config
 * are read once in the constructor, and every date or time is read from the replaceable clock.
 */
final class Backend {

    static final int OK = 6000;          // URLConfig.SUCCESS_CODE
    static final int TOKEN_OUT = 8005;   // URLConfig.TOKEN_OUT_TIME
    static final int REFUSED = 6001;     // bad or unknown parameter
    static final int LIMIT = 6002;       // already taken / limit reached
    static final int BALANCE = 6003;     // not enough balance
    static final int LEVEL = 6004;       // level too low

    /** One answer: becomes the envelope {code, msg, records}. */
    record Reply(int code, String msg, Object records) {
        static Reply ok(Object records) { return new Reply(OK, "success", records); }
        static Reply fail(int code, String msg) { return new Reply(code, msg, null); }
    }

    // ---- data (field names are the JSON keys of the data files) ----

    static final class Scene {
        /**
         * A perDay or perUser of 0 means no limit. A row with qualifyNum 0 answers any qualify
         * value of its code in findScene, and rows of the withdrawal-tier code hold
         * "<percentage>_<set>" in sceneDesc.
         */
        int id; String sceneCode; String sceneName; String sceneDesc; int qualifyNum; int reward; int perDay; int perUser;
    }

    /**
     * id is matched against the withdrawCode of a request; cash is a decimal text read by
     * BigDecimal in coinsFor.
     */
    static final class CashOption { String id; String cash; }

    static final class Rules {
        /**
         * friendRewardPercent is a fraction of each credit; withdrawPayout and coinPerYuan turn
         * coins into cash in cashOf; signCycle is the length of the sign-in day cycle.
         */
        int coinPerYuan; double withdrawPayout; double withdrawMinCash; double friendRewardPercent;
        int episodesPerLevel; int signCycle;
        String newUserScene; String signScene; String withdrawSuccessScene; String withdrawTierScene;
        List<CashOption> cashOptions;
    }

    // ---- state ----

    static final class Withdrawal {
        /**
         * transferFlag "1" is what successCount counts; dateTimes uses the TIME pattern.
         */
        String userId; String withdrawCode; long coins; String cash; String dateTimes; String transferFlag;
    }

    static final class User {
        final String id;
        String nickname;
        String token;
        String authKey;
        /**
         * Cleared on every login, so a nonce can be used once per token.
         */
        final Set<String> nonces = new HashSet<>();
        long coins;
        long friendCoins;
        final Map<Integer, String> content = new HashMap<>();   // content1..content8
        final List<Withdrawal> withdrawals = new ArrayList<>();
        final List<Withdrawal> friendWithdrawals = new ArrayList<>();
        int signTimes;
        LocalDate lastSign;
        /**
         * The day countToday belongs to; today() clears the counts when the date moves past it.
         */
        LocalDate countDay;
        final Map<String, Integer> countToday = new HashMap<>();
        final Map<String, Integer> countTotal = new HashMap<>();
        /**
         * The withdrawal-success numbers (qualify values) already rewarded.
         */
        final Set<Integer> withdrawSucRewarded = new HashSet<>();
        String parentId;
        /**
         * Insertion order keeps each invitee where their first share arrived.
         */
        final Map<String, Long> contributions = new LinkedHashMap<>();  // invited user id -> coins
        /**
         * The second slot is 0 until luckyAward doubles the reward, then 1.
         */
        final Map<String, long[]> lastReward = new HashMap<>();         // code -> {coins, doubled}
        String adid;
        String attributionType;

        User(String id) { this.id = id; }
    }

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final List<Scene> scenes;
    private final Rules rules;
    private final JsonObject appConfig;
    private final SecureRandom random = new SecureRandom();
    /**
     * byId keeps creation order, so shareInfo and contributions list invitees oldest first;
     * byToken holds only each user's newest token.
     */
    private final Map<String, User> byWxCode = new HashMap<>();
    private final Map<String, User> byId = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    /**
     * Ad transaction ids already paid, shared by all users, so one id pays once in total.
     */
    private final Set<String> transIds = new HashSet<>();
    /**
     * Every withdrawal, main and friend, in the order made; playList reads it from the end.
     */
    private final List<Withdrawal> feed = new ArrayList<>();
    /**
     * User ids count up from here, and the id doubles as the invite code.
     */
    private long nextUserId = 100001;
    private Clock clock = Clock.systemDefaultZone();

    /**
     * A data file missing from the class path makes bytes throw, so construction fails.
     */
    Backend() {
        scenes = List.of(GSON.fromJson(text("scenes.json"), Scene[].class));
        rules = GSON.fromJson(text("rules.json"), Rules.class);
        appConfig = JsonParser.parseString(text("djll_config.json")).getAsJsonObject();
    }

    /**
     * Names are resolved under server/data/ from the class-path root; an IOException is rethrown
     * unchecked.
     */
    static byte[] bytes(String name) {
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("server/data/" + name)) {
            if (in == null) throw new IllegalStateException("server/data/" + name + " is not on the class path");
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String text(String name) { return new String(bytes(name), StandardCharsets.UTF_8); }

    /**
     * Lets a test fix "today" for sign-ins, daily counts and withdrawal times.
     */
    void setClock(Clock clock) { this.clock = clock; }

    // ---- login and request signing ----

    /** Finds or makes the user of this WeChat code (the code names the account) and issues new tokens. */
    Reply login(String code) {
        if (code == null || code.isBlank()) return Reply.fail(REFUSED, "缺少code");
        User u = byWxCode.computeIfAbsent(code, c -> {
            User n = new User(String.valueOf(nextUserId++));
            n.nickname = "微信用户" + n.id;
            byId.put(n.id, n);
            return n;
        });
        if (u.token != null) byToken.remove(u.token);
        u.token = randomText(32);
        u.nonces.clear();
        String[] parts = new String[7];
        for (int i = 0; i < parts.length; i++) parts[i] = randomText(4 + random.nextInt(5));
        parts[2] = String.valueOf("abc".charAt(random.nextInt(3)));
        u.authKey = authKey(parts);
        byToken.put(u.token, u);
        String st = Base64.getEncoder().encodeToString(String.join("_", parts).getBytes(StandardCharsets.UTF_8));
        return Reply.ok(map("st", st, "authorization", u.token));
    }

    /** The key ApiUtils.setLoginSuccess derives from the st parts: a selector-dependent order, then Base64. */
    static String authKey(String[] p) {
        // The selector picks the order of the other six parts and is itself left out. For example,
        // "c" gives p5+p1+p6+p4+p3+p0. login only issues a, b or c, so the empty default key is
        // never reached from there.
        String key = switch (p[2]) {
            case "a" -> p[0] + p[5] + p[4] + p[6] + p[1] + p[3];
            case "b" -> p[0] + p[5] + p[3] + p[4] + p[1] + p[6];
            case "c" -> p[5] + p[1] + p[6] + p[4] + p[3] + p[0];
            default -> "";
        };
        return Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A token replaced by a later login is no longer in byToken and gives null.
     */
    User userByToken(String token) { return token == null ? null : byToken.get(token); }

    /** A nonce is good once per token. */
    boolean takeNonce(User u, String nonce) { return u.nonces.add(nonce); }

    private String randomText(int n) {
        StringBuilder b = new StringBuilder(n);
        for (int i = 0; i < n; i++) b.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        return b.toString();
    }

    // ---- user ----

    Reply userInfo(User u) { return Reply.ok(userMap(u)); }

    private static Map<String, Object> userMap(User u) {
        return map("id", u.id, "nickname", u.nickname, "headImgUrl", "http://files.example/avatar/" + u.id + ".png");
    }

    boolean userExists(String id) { return byId.containsKey(id); }

    Reply checkUser(User u) {
        // A user counts as new until they have claimed the new-user scene reward once.
        boolean isNew = total(u, rules.newUserScene) == 0;
        return Reply.ok(map("msg", isNew ? "新用户" : "老用户", "status", isNew));
    }

    Reply saveAttribution(User u, String adid, String attributionType) {
        if (adid == null || adid.isBlank()) return Reply.fail(REFUSED, "缺少adid");
        u.adid = adid;
        u.attributionType = attributionType;
        return Reply.ok(true);
    }

    Reply contentInfo(User u) { return Reply.ok(contentMap(u)); }

    /**
     * Only content1 is checked, and the check runs before any write, so a bad content1 leaves all
     * eight slots unchanged. Slots that are absent keep their old values, and keys other than
     * content1..content8 are ignored.
     */
    Reply contentUpdate(User u, Map<String, String> q) {
        String c1 = q.get("content1");
        if (c1 != null && curLevelOf(c1) < 0) return Reply.fail(REFUSED, "content1 不是有效的用户记录");
        for (int i = 1; i <= 8; i++) {
            String v = q.get("content" + i);
            if (v != null) u.content.put(i, v);
        }
        return Reply.ok(contentMap(u));
    }

    private static Map<String, Object> contentMap(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 1; i <= 8; i++) if (u.content.containsKey(i)) m.put("content" + i, u.content.get(i));
        return m;
    }

    /** curLevel of a content1 text {"userSave":{"curLevel":N}}; -1 when it is not such a text. */
    private static int curLevelOf(String content1) {
        try {
            JsonObject save = JsonParser.parseString(content1).getAsJsonObject().getAsJsonObject("userSave");
            int n = save.get("curLevel").getAsInt();
            return n < 0 ? -1 : n;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The level the app derives from the stored watch count (SetToLevelUtils). */
    private int level(User u) {
        String c1 = u.content.get(1);
        int watched = c1 == null ? 0 : Math.max(0, curLevelOf(c1));
        return watched / rules.episodesPerLevel + 1;
    }

    // ---- scenes, sign-in, rewards ----

    Reply sceneList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Scene s : scenes) {
            boolean tier = s.sceneCode.equals(rules.withdrawTierScene);
            list.add(map("id", String.valueOf(s.id), "sceneId", String.valueOf(s.id), "sceneCode", s.sceneCode,
                    "sceneName", s.sceneName, "sceneDesc", s.sceneDesc, "qualifyNum", s.qualifyNum,
                    "prizeType", tier ? "cash" : "coin", "ratio", tier ? tierOf(s)[0] : "0", "reward", s.reward));
        }
        return Reply.ok(list);
    }

    /** {percentage, set} of a withdrawal tier, from sceneDesc "<percentage>_<set>". */
    private static String[] tierOf(Scene s) { return s.sceneDesc.trim().split("_"); }

    /**
     * Every check runs before any state changes, so a refused claim counts nothing and credits
     * nothing.
     */
    Reply sceneReward(User u, String code, String qualify) {
        int q = toInt(qualify, -1);
        if (code == null || q < 0) return Reply.fail(REFUSED, "参数错误");
        if (code.equals(rules.withdrawTierScene)) return Reply.fail(REFUSED, "该场景没有奖励");
        Scene s = findScene(code, q);
        if (s == null) return Reply.fail(REFUSED, "未知场景");
        LocalDate today = LocalDate.now(clock);
        boolean sign = code.equals(rules.signScene);
        boolean withdrawSuc = code.equals(rules.withdrawSuccessScene);
        if (sign) {
            if (today.equals(u.lastSign)) return Reply.fail(LIMIT, "今日已签到");
            // The sign-in day depends only on how many sign-ins there were, not on whether the
            // days were consecutive. With a signCycle of 7 and 9 earlier sign-ins, today is day 9
            // % 7 + 1 = 3, and qualify must be 3.
            int day = u.signTimes % rules.signCycle + 1;
            if (q != day) return Reply.fail(REFUSED, "今天可签到第" + day + "天");
        }
        if (withdrawSuc) {
            // A user may claim each number from 1 up to their count of successful withdrawals,
            // each one once.
            if (q < 1 || q > successCount(u)) return Reply.fail(REFUSED, "提现成功后才可领取");
            if (u.withdrawSucRewarded.contains(q)) return Reply.fail(LIMIT, "奖励已领取");
        }
        if (s.perUser > 0 && total(u, code) >= s.perUser) return Reply.fail(LIMIT, "奖励已领取");
        // today() also clears the previous day's counts when the date has changed.
        if (s.perDay > 0 && today(u, code) >= s.perDay) return Reply.fail(LIMIT, "今日奖励已领取");

        if (sign) { u.signTimes++; u.lastSign = today; }
        if (withdrawSuc) u.withdrawSucRewarded.add(q);
        u.countToday.merge(code, 1, Integer::sum);
        u.countTotal.merge(code, 1, Integer::sum);
        // doublable is true, so luckyAward can later double this amount.
        credit(u, code, s.reward, true);
        return Reply.ok(s.reward);
    }

    /** The row for (code, qualifyNum): an exact qualifyNum row, else the code's row with qualifyNum 0. */
    private Scene findScene(String code, int q) {
        Scene any = null;
        for (Scene s : scenes) {
            if (!s.sceneCode.equals(code)) continue;
            if (s.qualifyNum == q) return s;
            if (s.qualifyNum == 0 && any == null) any = s;
        }
        return any;
    }

    /**
     * A null type is accepted the same as the sign-in scene.
     */
    Reply signDays(User u, String type) {
        if (type != null && !type.equals(rules.signScene)) return Reply.fail(REFUSED, "未知类型");
        return Reply.ok(map("signInToday", LocalDate.now(clock).equals(u.lastSign), "times", u.signTimes));
    }

    private int today(User u, String code) {
        LocalDate d = LocalDate.now(clock);
        if (!d.equals(u.countDay)) { u.countToday.clear(); u.countDay = d; }
        return u.countToday.getOrDefault(code, 0);
    }

    private static int total(User u, String code) { return u.countTotal.getOrDefault(code, 0); }

    /** Credits coins; an invited user's earnings also credit the inviter's friend account. */
    private void credit(User u, String code, long coins, boolean doublable) {
        u.coins += coins;
        if (doublable) u.lastReward.put(code, new long[]{coins, 0});
        User parent = u.parentId == null ? null : byId.get(u.parentId);
        if (parent != null) {
            long share = (long) Math.floor(coins * rules.friendRewardPercent);
            if (share > 0) {
                parent.friendCoins += share;
                parent.contributions.merge(u.id, share, Long::sum);
            }
        }
    }

    /** Coins for a rewarded ad: ecpm × rewardEcpmPercent, kept within rewardCoinMin..rewardCoinMax (djll_config). */
    Reply ecpmReward(User u, String ecpm, String transId) {
        double e;
        try { e = Double.parseDouble(ecpm); } catch (RuntimeException ex) { return Reply.fail(REFUSED, "ecpm 无效"); }
        if (!(e >= 0) || Double.isInfinite(e)) return Reply.fail(REFUSED, "ecpm 无效");
        if (transId == null || transId.isBlank()) return Reply.fail(REFUSED, "缺少transId");
        if (transIds.contains(transId)) return Reply.fail(LIMIT, "该广告奖励已发放");
        long min = appConfig.get("rewardCoinMin").getAsLong();
        long max = appConfig.get("rewardCoinMax").getAsLong();
        long coins = Math.round(e * appConfig.get("rewardEcpmPercent").getAsDouble());
        coins = Math.max(min, Math.min(max, coins));
        transIds.add(transId);
        credit(u, "ecpm", coins, true);
        return Reply.ok(coins);
    }

    /** Doubles the user's last reward of scene itemCode, once. */
    Reply luckyAward(User u, String itemCode) {
        long[] last = itemCode == null ? null : u.lastReward.get(itemCode);
        if (last == null || last[1] != 0) return Reply.fail(REFUSED, "没有可翻倍的奖励");
        last[1] = 1;
        credit(u, itemCode, last[0], false);
        return Reply.ok(last[0]);
    }

    /**
     * Picks the tier with the highest set not above the user's level. A set that does not parse
     * becomes MAX_VALUE and is never chosen, and the strict > keeps the first row among equal
     * sets.
     */
    Reply userCurrentRatio(User u) {
        int level = level(u);
        Scene best = null;
        int bestSet = -1;
        for (Scene s : scenes) {
            if (!s.sceneCode.equals(rules.withdrawTierScene)) continue;
            int set = toInt(tierOf(s)[1], Integer.MAX_VALUE);
            if (set <= level && set > bestSet) { best = s; bestSet = set; }
        }
        if (best == null) return Reply.fail(REFUSED, "没有可用的提现档位");
        return Reply.ok(map("id", best.id));
    }

    /**
     * Each dailyTask entry of the config is one task. "%d" in its title is filled with qualifyNum.
     * The coin amount comes from the matching scene row, or from predictCoinNum when there is
     * none. A task counts as received once its code was claimed today.
     */
    Reply tasks(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (var el : appConfig.getAsJsonArray("dailyTask")) {
            JsonObject t = el.getAsJsonObject();
            String code = t.get("sceneCode").getAsString();
            int q = t.get("qualifyNum").getAsInt();
            Scene s = findScene(code, q);
            String title = t.get("title").getAsString();
            if (title.contains("%d")) title = String.format(title, q);
            list.add(map("sceneCode", code, "title", title, "qualifyNum", q,
                    "coin", s == null ? t.get("predictCoinNum").getAsInt() : s.reward, "received", today(u, code) > 0));
        }
        return Reply.ok(list);
    }

    // ---- accounts and withdrawals ----

    Reply rate(String currencyType) {
        if (!"1".equals(currencyType)) return Reply.fail(REFUSED, "不支持的币种");
        return Reply.ok(rules.coinPerYuan);
    }

    /**
     * Cash is coins × withdrawPayout ÷ coinPerYuan, cut down to 2 decimals. With a coinPerYuan of
     * 10000 and a payout of 1, 12345 coins give "1.23".
     */
    private String cashOf(long coins) {
        return BigDecimal.valueOf(coins)
                .multiply(BigDecimal.valueOf(rules.withdrawPayout))
                .divide(BigDecimal.valueOf(rules.coinPerYuan), 2, RoundingMode.DOWN)
                .toPlainString();
    }

    Reply account(User u) { return Reply.ok(map("coinTotal", u.coins, "cashWithdraw", cashOf(u.coins))); }

    Reply friendAccount(User u) { return Reply.ok(map("coinTotal", u.friendCoins, "cashWithdraw", cashOf(u.friendCoins))); }

    /** One-tap withdrawal of a tier: the tier's percentage of the balance, if the level reaches the tier's set. */
    Reply withdrawAll(User u, String withdrawCode) {
        Scene tier = null;
        for (Scene s : scenes)
            if (s.sceneCode.equals(rules.withdrawTierScene) && String.valueOf(s.id).equals(withdrawCode)) tier = s;
        if (tier == null) return Reply.fail(REFUSED, "提现档位不存在");
        String[] ps = tierOf(tier);
        if (level(u) < toInt(ps[1], Integer.MAX_VALUE)) return Reply.fail(LEVEL, "追剧等级不足\n快去追剧升级");
        long coins = (long) Math.floor(u.coins * Double.parseDouble(ps[0]));
        Withdrawal w = withdraw(u, u.withdrawals, withdrawCode, coins, false);
        if (w == null) return Reply.fail(BALANCE, "余额不足" + rules.withdrawMinCash + "元\n快去追剧赚钱吧");
        return Reply.ok(recordMap(w));
    }

    Reply cashOptions() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (CashOption o : rules.cashOptions) list.add(map("id", o.id, "cash", o.cash, "coin", coinsFor(o)));
        return Reply.ok(list);
    }

    /** Coins that pay out an option's cash. */
    private long coinsFor(CashOption o) {
        return new BigDecimal(o.cash).multiply(BigDecimal.valueOf(rules.coinPerYuan))
                .divide(BigDecimal.valueOf(rules.withdrawPayout), 0, RoundingMode.UP).longValueExact();
    }

    /**
     * The first check covers the balance; withdraw can still return null when the option's cash is
     * under withdrawMinCash.
     */
    Reply withdrawCreate(User u, String withdrawCode) {
        CashOption option = null;
        for (CashOption o : rules.cashOptions) if (o.id.equals(withdrawCode)) option = o;
        if (option == null) return Reply.fail(REFUSED, "提现选项不存在");
        long coins = coinsFor(option);
        if (u.coins < coins) return Reply.fail(BALANCE, "余额不足");
        Withdrawal w = withdraw(u, u.withdrawals, withdrawCode, coins, false);
        if (w == null) return Reply.fail(BALANCE, "余额不足");
        return Reply.ok(recordMap(w));
    }

    /** Withdraws the whole friend account (URLConfig.FRIEND_WITHDRAW_ALL). */
    Reply friendWithdrawAll(User u) {
        Withdrawal w = withdraw(u, u.friendWithdrawals, "friend", u.friendCoins, true);
        if (w == null) return Reply.fail(BALANCE, "余额不足" + rules.withdrawMinCash + "元");
        return Reply.ok(recordMap(w));
    }

    /** Takes coins from the account and records the paid cash; null when the cash is under the minimum. */
    private Withdrawal withdraw(User u, List<Withdrawal> into, String code, long coins, boolean friend) {
        String cash = cashOf(coins);
        if (coins <= 0 || new BigDecimal(cash).compareTo(BigDecimal.valueOf(rules.withdrawMinCash)) < 0) return null;
        if (friend) u.friendCoins -= coins; else u.coins -= coins;
        Withdrawal w = new Withdrawal();
        w.userId = u.id;
        w.withdrawCode = code;
        w.coins = coins;
        w.cash = cash;
        w.dateTimes = LocalDateTime.now(clock).format(TIME);
        w.transferFlag = "1";   // the stand-in pays at once
        into.add(w);
        feed.add(w);
        return w;
    }

    private static Map<String, Object> recordMap(Withdrawal w) {
        return map("cashAmount", w.cash, "dateTimes", w.dateTimes, "transferFlag", w.transferFlag);
    }

    /**
     * The page counts from 1 and the size is held to 1..100, with 10 as the default. Records come
     * newest first, so page 2 of size 10 holds the 11th to 20th newest; a page past the end gives
     * an empty list.
     */
    Reply withdrawList(List<Withdrawal> all, String page, String size) {
        int p = Math.max(1, toInt(page, 1));
        int n = Math.min(100, Math.max(1, toInt(size, 10)));
        List<Withdrawal> newest = new ArrayList<>(all);
        Collections.reverse(newest);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (p - 1) * n; i < Math.min(newest.size(), p * n); i++) list.add(recordMap(newest.get(i)));
        return Reply.ok(list);
    }

    /**
     * Counts every record of the main account for this code.
     */
    Reply withdrawTimes(User u, String withdrawCode) {
        int n = 0;
        for (Withdrawal w : u.withdrawals) if (w.withdrawCode.equals(withdrawCode)) n++;
        return Reply.ok(n);
    }

    Reply withdrawSucTimes(User u) { return Reply.ok(successCount(u)); }

    private static int successCount(User u) {
        int n = 0;
        for (Withdrawal w : u.withdrawals) if ("1".equals(w.transferFlag)) n++;
        return n;
    }

    /** The broadcast feed: the latest withdrawals of all users, names masked. */
    Reply playList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = feed.size() - 1; i >= 0 && list.size() < 20; i--) {
            Withdrawal w = feed.get(i);
            String name = byId.get(w.userId).nickname;
            list.add(map("name", name.charAt(0) + "**" + name.charAt(name.length() - 1), "content", "成功提现" + w.cash + "元"));
        }
        return Reply.ok(list);
    }

    // ---- friends ----

    Reply bind(User u, String parentId) {
        if (parentId == null || parentId.isBlank()) return Reply.fail(REFUSED, "请输入邀请码");
        parentId = parentId.trim();
        if (parentId.equals(u.id)) return Reply.fail(REFUSED, "不能绑定自己的邀请码");
        if (u.parentId != null) return Reply.fail(LIMIT, "已绑定邀请人");
        User parent = byId.get(parentId);
        if (parent == null) return Reply.fail(REFUSED, "邀请码不存在");
        for (User p = parent; p.parentId != null; p = byId.get(p.parentId))
            if (p.parentId.equals(u.id)) return Reply.fail(REFUSED, "不能绑定自己邀请的好友");
        u.parentId = parentId;
        return Reply.ok(true);
    }

    /**
     * Counts direct invitees only; the invite code is the user's id.
     */
    Reply shareInfo(User u) {
        int friends = 0;
        for (User o : byId.values()) if (u.id.equals(o.parentId)) friends++;
        return Reply.ok(map("inviteCode", u.id, "friendNum", friends));
    }

    /**
     * Lists every direct invitee in creation order, with 0 coins for those who have not shared
     * anything yet.
     */
    Reply contributions(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User o : byId.values()) {
            if (!u.id.equals(o.parentId)) continue;
            list.add(map("userId", o.id, "nickname", o.nickname, "coin", u.contributions.getOrDefault(o.id, 0L)));
        }
        return Reply.ok(list);
    }

    Reply parentInfo(User u) {
        User p = u.parentId == null ? null : byId.get(u.parentId);
        return Reply.ok(p == null ? null : userMap(p));
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * null makes trim throw, which is caught like unparsable text, so both give the fallback;
     * surrounding spaces are allowed.
     */
    private static int toInt(String s, int fallback) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return fallback; }
    }
}
