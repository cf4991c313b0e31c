/*
 * Stand-in for the state of the app's backend (the servers behind irm.example, api.example and the
 * other host names in the code's URL literals, which cannot be had). It holds accounts, companies
 * with their news, events and documents, questions with replies, follows, favourites and praise in
 * memory, seeded from seed.json, and answers each action that the app calls (/ircs/v/ircs/<action>
 * and /ircs/v/oauth/token; the hybrid generation's /ircs/api/investor/* and /ircs/executive/manager/*
 * on the same accounts and SMS codes, with listed-company managers beside them) in the JSON shapes
 * of the app's data classes. Backend.java serves it.
 */
package backend;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Store {
    /** Image and file bases that the responses hand to the app (webAddress, attachUrl, ...). */
    static final String IMG = "http://irm.example/img/";
    static final String FILES = "http://irm.example/files/";
    static final String APK = "http://portal.example/szse/update/irm.apk";
    static final String LIGHT_APPS = "/extmobile/appresources/ircsapp/lightapp/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Investor {
        String loginName, email, nickName, name, password, mobile, logo;
        String isReplyAlert = "1", receiveEmailFlag = "0";
        List<Portrait> portraits = new ArrayList<>();
        Set<String> follows = new LinkedHashSet<>(), companies = new LinkedHashSet<>(), praised = new HashSet<>();
        /** "q:<questionId>" or "p:<groupId>" to the time it was added. */
        Map<String, String> favorites = new LinkedHashMap<>();
    }

    static class Portrait {
        int imgId;
        String logoPath, status = "1";
    }

    static class Company {
        String stockCode, shortName, abbr, plate;
        List<Event> events = new ArrayList<>();
        List<Publish> publishes = new ArrayList<>();
        List<Doc> documents = new ArrayList<>();
    }

    static class Event {
        String type, content, time;
        double hoursAgo;
    }

    /** A company post; canceled holds its withdrawn earlier versions. */
    static class Publish {
        String groupId, publishId, stockCode, content, time;
        boolean image;
        double hoursAgo;
        int praise, forwards;
        List<Publish> canceled = new ArrayList<>();
    }

    static class Doc {
        String id, stockCode, title, attachType = "pdf", time, text;
        double hoursAgo;
    }

    /** isCheck: 0 awaiting review, 1 published, 2 refused. replies: the live one first. */
    static class Question {
        String id, account, stockCode, content, time, attr = "1";
        double hoursAgo;
        int port = 9, isCheck = 1, praise, forwards;
        List<Reply> replies = new ArrayList<>();
    }

    static class Reply {
        String replyId, content, time;
        double hoursAgo;
        int port = 1;
    }

    /** A light app of the list that the app's AppService reads; its package is zipped from lightapp/<tag>/. */
    static class LightApp {
        String tag, appName, homePage, detailPage, md5, appPackageDownloadUrl;
        long createDate, appPackageSize;
        boolean forceUpdate = true;
    }

    static class Seed {
        Map<String, String> version = new HashMap<>();
        List<LightApp> lightApps = new ArrayList<>();
        List<Map<String, String>> questionTypes = new ArrayList<>();
        List<Company> companies = new ArrayList<>();
        List<Investor> investors = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Manager> managers = new ArrayList<>();
        Map<String, Object> startPage, appConfig;
        List<Popup> popups = new ArrayList<>();
    }

    /** A popup campaign of the hybrid generation (com.elvomex.irm.Action.Action). */
    static class Popup {
        int id, displayType, frequency;
        List<String> activityRange = new ArrayList<>();
        String title, buttonText, tag, path, data, androidImgs, voices, voicesImg, videos;
    }

    /** Code 4001: the app logs in again. */
    static class Expired extends RuntimeException {
    }

    final Seed seed;
    final Map<String, Investor> investors = new LinkedHashMap<>();
    final Map<String, Company> companies = new LinkedHashMap<>();
    final List<Question> questions;
    final List<Publish> publishes = new ArrayList<>();
    final List<Doc> docs = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Object[]> tokens = new HashMap<>();
    final Map<String, Manager> managers = new LinkedHashMap<>();
    /** The hybrid generation's one session per account (investor login name, or "m" + manager id) to its token. */
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** "<userId>:<popupId>" of each popup that a user closed. */
    final Set<String> closedPopups = new HashSet<>();
    final Map<String, byte[]> lightAppZips = new HashMap<>();
    final Instant started = Instant.now();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Store(Path seedFile) throws IOException {
        seed = new Gson().fromJson(Files.readString(seedFile), Seed.class);
        for (LightApp a : seed.lightApps) {
            byte[] zip = zip(seedFile.resolveSibling("lightapp").resolve(a.tag));
            a.md5 = md5(zip);
            a.appPackageSize = zip.length;
            a.appPackageDownloadUrl = "https://api.example" + LIGHT_APPS + a.tag + ".zip";
            lightAppZips.put(a.tag, zip);
        }
        for (Investor i : seed.investors) {
            i.password = md5(i.password);
            investors.put(i.loginName, i);
        }
        for (Manager m : seed.managers) {
            m.password = md5(m.password);
            managers.put(m.phone, m);
        }
        for (Company c : seed.companies) {
            companies.put(c.stockCode, c);
            for (Event e : c.events) e.time = ago(e.hoursAgo);
            for (Publish p : c.publishes) {
                p.groupId = "g" + nextId++;
                for (Publish v : Stream.concat(Stream.of(p), p.canceled.stream()).collect(Collectors.toList())) {
                    v.publishId = "p" + nextId++;
                    v.stockCode = c.stockCode;
                    v.time = ago(v.hoursAgo);
                }
                publishes.add(p);
            }
            for (Doc d : c.documents) {
                d.id = String.valueOf(nextId++);
                d.stockCode = c.stockCode;
                d.time = ago(d.hoursAgo);
                docs.add(d);
            }
        }
        questions = seed.questions;
        for (Question q : questions) {
            q.id = String.valueOf(nextId++);
            q.time = ago(q.hoursAgo);
            for (Reply r : q.replies) {
                r.replyId = String.valueOf(nextId++);
                r.time = ago(r.hoursAgo);
            }
        }
    }

    /** Answers one action; null when there is no such action. */
    Map<String, Object> call(String action, Map<String, String> p) {
        try {
            switch (action) {
                case "token": return token(p);
                case "validCode": return validCode(p.get("telephone"));
                case "checkValidateCode": return checkValidateCode(p);
                case "register": return register(p);
                case "getBackPassword": return getBackPassword(p.get("loginName"));
                case "modifyPassword": return modifyPassword(p);
                case "myInformation": return myInformation(me(p, true));
                case "modifyInvestor": return modifyInvestor(p);
                case "setFace": return setFace(p);
                case "removeFace": return removeFace(p);
                case "allCompanies": return ranked(p, c -> isAll(p.get("plate")) || c.plate.equals(p.get("plate")), byCode());
                case "myCompanyList": return myCompanyList(p);
                case "mostAttenCompanies": return ranked(p, c -> true, desc(this::followers));
                case "mostReplyCompanies": return ranked(p, c -> true, desc(c -> replied(c).size()));
                case "mostNoReplyComs": return ranked(p, c -> true, desc(c -> published(c).size() - replied(c).size()));
                case "companyInfo": return companyInfo(p);
                case "attentionCompany": return followCompany(p, true);
                case "canceCompany": return followCompany(p, false);
                case "companyEvents": return companyEvents(p);
                case "queryPublish": return queryPublish(p);
                case "irmList": return irmList(p);
                case "questions": return questions(p);
                case "satisfyReplies": return satisfyReplies(p);
                case "invQuestions": return invQuestions(p);
                case "viewQuestion": return viewQuestion(p);
                case "viewPublish": return viewPublish(p);
                case "favoriteQuestion": return favorite(p, "q:" + p.get("questionid"), true);
                case "removeFQuestion": return favorite(p, "q:" + p.get("questionid"), false);
                case "favoriteVoice": return favorite(p, "p:" + p.get("groupid"), true);
                case "removeFVoice": return favorite(p, "p:" + p.get("groupid"), false);
                case "addPraise": return addPraise(p);
                case "addForward": return addForward(p);
                case "questionAttr": return with(ok(), "items", seed.questionTypes);
                case "askQuestion": return askQuestion(p);
                case "InvestorInfo": return investorInfo(p);
                case "attentionTA": return followInvestor(p, true);
                case "canceTA": return followInvestor(p, false);
                case "myFollows": return investorList(p, who(p).follows.stream().map(investors::get), null);
                case "myFans": {
                    String who = who(p).loginName;
                    return investorList(p, investors.values().stream().filter(i -> i.follows.contains(who)), null);
                }
                case "mostAttenInvestors": return investorList(p, investors.values().stream(), desc(this::fans));
                case "mostQuesInvestors": return investorList(p, investors.values().stream(), desc(i -> asked(i).size()));
                case "myModule": return myModule(p);
                case "myFavorite": return myFavorite(p);
                case "searchForSzse": return search(p);
                default: return null;
            }
        } catch (Expired e) {
            return fail(4001, "access_token expired");
        }
    }

    // ---- accounts ----

    private Map<String, Object> token(Map<String, String> p) {
        if (!"password".equals(p.get("grant_type"))) return fail(400, "unsupported grant_type");
        Investor i = find(p.get("username"));
        if (i == null) return fail(401, "用户名不存在");
        if (!i.password.equalsIgnoreCase(String.valueOf(p.get("password")))) return fail(402, "密码错误");
        return login(i);
    }

    private Map<String, Object> login(Investor i) {
        String token = new java.math.BigInteger(128, random).toString(16);
        tokens.put(token, new Object[] {i.loginName, Instant.now()});
        return with(ok(), "access_token", token, "nickName", i.nickName);
    }

    private static long tokenSeconds() {
        return Long.getLong("backend.tokenSeconds", 7200);
    }

    private Map<String, Object> validCode(String phone) {
        if (blank(phone)) return fail(400, "手机号不能为空");
        if (find(phone) != null) return fail(403, "手机号已注册");
        sendCode(phone);
        return ok();
    }

    /**
     * The code is only printed to standard output and kept in smsCodes, whereas the real service
     * delivers it to the phone as a text message.
     */
    private void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": verification code " + code);
    }

    private Map<String, Object> checkValidateCode(Map<String, String> p) {
        String code = smsCodes.get(p.get("loginName"));
        return code != null && code.equals(p.get("validateCode")) ? ok() : fail(402, "验证码错误");
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = p.get("loginName"), nick = p.get("nickName"), code = smsCodes.get(phone);
        if (code == null || !code.equals(p.get("validCode"))) return fail(402, "验证码错误");
        if (find(phone) != null) return fail(403, "手机号已注册");
        if (blank(nick)) return fail(405, "昵称不合法");
        if (investors.values().stream().anyMatch(i -> nick.equals(i.nickName))) return fail(404, "昵称已存在");
        Investor i = new Investor();
        i.loginName = i.mobile = phone;
        i.nickName = i.name = nick;
        i.password = p.get("password");
        investors.put(phone, i);
        smsCodes.remove(phone);
        return login(i);
    }

    private Map<String, Object> getBackPassword(String loginName) {
        Investor i = find(loginName);
        if (i == null) return fail(401, "账号不存在");
        String password = String.format("%08d", random.nextInt(100000000));
        i.password = md5(password);
        // The new password is only printed to standard output, whereas the real service sends it
        // to the account holder.
        System.out.println("[backend] message to " + loginName + ": your new password is " + password);
        return ok();
    }

    private Map<String, Object> modifyPassword(Map<String, String> p) {
        Investor me = me(p, true);
        if (!me.password.equalsIgnoreCase(String.valueOf(p.get("oldPassword")))) return fail(407, "原密码错误");
        if (blank(p.get("newPassword"))) return fail(400, "新密码不能为空");
        me.password = p.get("newPassword");
        return ok();
    }

    private Map<String, Object> myInformation(Investor me) {
        List<Object> logos = me.portraits.stream()
                .map(x -> map("imgId", x.imgId, "logoPath", x.logoPath, "status", x.status)).collect(Collectors.toList());
        return with(ok(), "szseAddress", IMG, "items", map("logoPath", logo(me), "name", me.nickName, "mobile", me.mobile,
                "email", me.email, "isReplyAlert", me.isReplyAlert, "receiveEmailFlag", me.receiveEmailFlag,
                "questionCount", asked(me).size(), "companyCount", me.companies.size(), "investorCount", me.follows.size(),
                "fans", fans(me), "favoriteCount", me.favorites.size(), "logoList", logos));
    }

    private Map<String, Object> modifyInvestor(Map<String, String> p) {
        Investor me = me(p, true);
        me.mobile = p.getOrDefault("mobile", me.mobile);
        me.email = p.getOrDefault("email", me.email);
        me.isReplyAlert = p.getOrDefault("isReplyAlert", me.isReplyAlert);
        me.receiveEmailFlag = p.getOrDefault("receiveEmailFlag", me.receiveEmailFlag);
        return ok();
    }

    private Map<String, Object> setFace(Map<String, String> p) {
        Investor me = me(p, true);
        Portrait x = portrait(me, p.get("imgId"));
        if (x == null || !"1".equals(x.status)) return fail(400, "头像不可用");
        me.logo = x.logoPath;
        return ok();
    }

    private Map<String, Object> removeFace(Map<String, String> p) {
        Investor me = me(p, true);
        Portrait x = portrait(me, p.get("imgId"));
        if (x == null) return fail(400, "头像不存在");
        me.portraits.remove(x);
        if (x.logoPath.equals(me.logo)) me.logo = null;
        return ok();
    }

    /** The multipart upload of modifyInvestorImage: a new portrait of the user. */
    Map<String, Object> upload(Map<String, String> p, byte[] image) {
        try {
            Investor me = me(p, true);
            if (image == null || image.length == 0) return fail(400, "没有图片");
            Portrait x = new Portrait();
            x.imgId = nextId++;
            x.logoPath = "u/" + me.loginName + "-" + x.imgId + ".jpg";
            uploads.put(x.logoPath, image);
            me.portraits.add(x);
            return ok();
        } catch (Expired e) {
            return fail(4001, "access_token expired");
        }
    }

    private static Portrait portrait(Investor me, String imgId) {
        return me.portraits.stream().filter(x -> String.valueOf(x.imgId).equals(imgId)).findFirst().orElse(null);
    }

    // ---- the hybrid generation's accounts: /ircs/api/investor/* and /ircs/executive/manager/*, JSON bodies ----

    /** A listed company's executive, who logs in with a password and an SMS code. */
    static class Manager {
        String id, phone, password, stockCode, name;
    }

    /**
     * Answers one hybrid account action (the path after /ircs/); null when there is no such action.
     * Phones and passwords come AES-encrypted as the app's Helpers.encrypt sends them; a new login of an
     * account ends its earlier session, whose token then answers as kicked.
     */
    Map<String, Object> hybrid(String action, Map<String, String> p) {
        switch (action) {
            case "api/investor/login": {
                Investor i = find(p.get("phoneNo"));
                if (i == null) return status(404, "user.not.exists", "用户不存在");
                return i.password.equalsIgnoreCase(md5(plain(p.get("psw")))) ? session(i) : status(402, "password.error", "密码错误");
            }
            case "api/investor/validCodeLogin": {
                if (!smsOk(p.get("phoneNo"), p.get("validCode"))) return status(400, "code.error", "验证码错误");
                Investor i = find(p.get("phoneNo"));
                if (i == null) return status(401, "mobile.not.exists", "该手机号尚未注册");
                smsCodes.remove(p.get("phoneNo"));
                return session(i);
            }
            case "api/investor/tokenLogin": {
                Investor i = find(p.get("phoneNo"));
                boolean live = i != null && String.valueOf(p.get("token")).equals(sessions.get(i.loginName));
                return live ? session(i) : status(401, "token.invalid", "账号已在其他设备登录");
            }
            case "api/investor/phoneexists":
                if (blank(p.get("validate"))) return captchaMissing();
                return find(plain(p.get("receiver"))) != null ? status(200, "mobile.exists", "该手机号已注册")
                        : status(404, "mobile.not.exists", "该手机号尚未注册");
            case "api/investor/verificationcode":
                if (blank(p.get("validCode"))) return captchaMissing();
                sendCode(plain(p.get("receiver")));
                return status(200, "code.sent", "验证码已发送");
            case "api/investor/validatecode":
                return smsOk(plain(p.get("receiver")), p.get("validate")) ? status(200, "code.valid", "验证码正确")
                        : status(400, "code.error", "验证码错误");
            case "api/investor/register": {
                String phone = p.get("receiver");
                if (!smsOk(phone, p.get("code"))) return status(400, "code.error", "验证码错误");
                if (find(phone) != null) return status(409, "mobile.exists", "该手机号已注册");
                Investor i = new Investor();
                i.loginName = i.mobile = i.nickName = i.name = phone;
                i.password = md5(plain(p.get("password")));
                investors.put(phone, i);
                smsCodes.remove(phone);
                return status(200, "register.success", "注册成功");
            }
            case "api/investor/getBackPassword": {
                String phone = p.get("phoneNo");
                if (!smsOk(phone, p.get("validCode"))) return status(400, "code.error", "验证码错误");
                Investor i = find(phone);
                if (i == null) return status(404, "mobile.not.exists", "该手机号尚未注册");
                i.password = md5(plain(p.get("psw")));
                smsCodes.remove(phone);
                return status(200, "password.reset", "密码已重置");
            }
            case "executive/manager/validCode": {
                Manager m = managers.get(p.get("telephone"));
                if (m == null) return fail(404, "账号不存在");
                sendCode(m.phone);
                return ok();
            }
            case "executive/manager/login": {
                Manager m = managers.get(p.get("phoneNo"));
                if (m == null) return fail(404, "账号不存在");
                if (!m.password.equalsIgnoreCase(plain(p.get("psw")))) return fail(402, "密码错误");
                if (!smsOk(m.phone, p.get("validCode"))) return fail(400, "验证码错误");
                smsCodes.remove(m.phone);
                return managerSession(m);
            }
            case "executive/manager/tokenLogin": {
                Manager m = managers.values().stream().filter(x -> String.valueOf(p.get("AccessToken")).equals(sessions.get("m" + x.id)))
                        .findFirst().orElse(null);
                return m == null ? fail(499, "账号已在其他设备登录") : managerSession(m);
            }
            default: return null;
        }
    }

    private Map<String, Object> session(Investor i) {
        return with(status(200, "login.success", newSession(i.loginName)), "data", map("userid", i.loginName));
    }

    private Map<String, Object> managerSession(Manager m) {
        return with(ok(), "access_token", newSession("m" + m.id), "items", List.of(map("id", m.id, "name", m.name, "stockCode", m.stockCode)));
    }

    private String newSession(String account) {
        String token = String.format("%032x", new java.math.BigInteger(128, random));
        sessions.put(account, token);
        return token;
    }

    private boolean smsOk(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** A phone check or SMS code asked for without the captcha page's result (validationSuccess). */
    private static Map<String, Object> captchaMissing() {
        return status(403, "captcha.required", "请先完成安全验证");
    }

    private static Map<String, Object> status(int statusCode, String code, String message) {
        return map("statusCode", statusCode, "code", code, "message", message);
    }

    /** Reverses the app's field encryption (e.w.Helpers.encrypt: AES/ECB/PKCS5Padding under its key, Base64). */
    private static String plain(String field) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("irm.mobile.aes16".getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(field)), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException("not the app's encryption: " + field, e);
        }
    }

    // ---- companies ----

    private Map<String, Object> ranked(Map<String, String> p, Predicate<Company> filter, Comparator<Company> order) {
        Investor me = me(p, true);
        return companyList(p, companies.values().stream().filter(filter).sorted(order), me);
    }

    private Map<String, Object> companyList(Map<String, String> p, Stream<Company> list, Investor me) {
        Map<String, Object> out = with(ok(), "webAddress", IMG);
        out.put("items", page(list.collect(Collectors.toList()), p, out).stream()
                .map(c -> companyItem(c, me)).collect(Collectors.toList()));
        return out;
    }

    private Map<String, Object> myCompanyList(Map<String, String> p) {
        return companyList(p, who(p).companies.stream().map(companies::get), me(p, true));
    }

    private Map<String, Object> companyInfo(Map<String, String> p) {
        Investor me = me(p, true);
        Company c = companies.get(p.get("stockCode"));
        return c == null ? fail(400, "公司不存在") : with(ok(), "items", companyItem(c, me), "webAddress", IMG);
    }

    private Map<String, Object> followCompany(Map<String, String> p, boolean add) {
        Investor me = me(p, true);
        if (add) {
            if (!companies.containsKey(p.get("stockcode"))) return fail(400, "公司不存在");
            me.companies.add(p.get("stockcode"));
        } else {
            me.companies.removeAll(List.of(String.valueOf(p.get("stockcodes")).split(",")));
        }
        return ok();
    }

    private Map<String, Object> companyEvents(Map<String, String> p) {
        me(p, true);
        Company c = companies.get(p.get("stockCode"));
        if (c == null) return fail(400, "公司不存在");
        Map<String, Object> out = with(ok(), "webAddress", IMG);
        List<Event> list = c.events.stream().sorted(Comparator.comparing((Event e) -> e.time).reversed()).collect(Collectors.toList());
        out.put("items", page(list, p, out).stream()
                .map(e -> map("type", e.type, "content", e.content, "time", e.time, "companyName", c.shortName)).collect(Collectors.toList()));
        return out;
    }

    private Map<String, Object> queryPublish(Map<String, String> p) {
        Investor me = me(p, false);
        String code = p.get("stockcode");
        return publishList(p, publishes.stream().filter(x -> isAll(code) || x.stockCode.equals(code))
                .filter(x -> within(x.time, p.get("begDate"), p.get("endDate"))), me);
    }

    private Map<String, Object> publishList(Map<String, String> p, Stream<Publish> list, Investor me) {
        Map<String, Object> out = with(ok(), "pictureWebAddress", IMG, "logoWebAddress", IMG, "webAddress", IMG,
                "iWebAddress", IMG, "cWebAddress", IMG);
        out.put("items", page(list.sorted(Comparator.comparing((Publish x) -> x.time).reversed()).collect(Collectors.toList()), p, out)
                .stream().map(x -> publishItem(x, me)).collect(Collectors.toList()));
        return out;
    }

    private Map<String, Object> irmList(Map<String, String> p) {
        String code = p.get("stockCode");
        return docList(p, docs.stream().filter(d -> blank(code) || d.stockCode.equals(code))
                .filter(d -> within(d.time, p.get("begDate"), p.get("endDate"))));
    }

    private Map<String, Object> docList(Map<String, String> p, Stream<Doc> list) {
        Map<String, Object> out = with(ok(), "webAddress", IMG);
        out.put("items", page(list.sorted(Comparator.comparing((Doc d) -> d.time).reversed()).collect(Collectors.toList()), p, out)
                .stream().map(this::docItem).collect(Collectors.toList()));
        return out;
    }

    // ---- questions ----

    /** type 1: a company's latest questions, 2: hot questions, 3: latest replies, 4: latest questions. */
    private Map<String, Object> questions(Map<String, String> p) {
        Investor me = me(p, false);
        String code = p.get("stockCode"), from = p.get("dateFrom"), to = p.get("dateTo");
        Stream<Question> list = questions.stream().filter(q -> q.isCheck == 1).filter(q -> blank(code) || q.stockCode.equals(code));
        switch (p.getOrDefault("type", "4")) {
            case "3":
                list = list.filter(q -> !q.replies.isEmpty() && within(replyTime(q), from, to))
                        .sorted(Comparator.comparing(Store::replyTime).reversed());
                break;
            case "2":
                list = list.filter(q -> heat(q) > 0 && within(q.time, from, to))
                        .sorted(desc(this::heat).thenComparing(Comparator.comparing((Question q) -> q.time).reversed()));
                break;
            default:
                list = list.filter(q -> within(q.time, from, to)).sorted(Comparator.comparing((Question q) -> q.time).reversed());
        }
        return questionList(p, list, me);
    }

    /** Replies that investors praised, the most praised first. */
    private Map<String, Object> satisfyReplies(Map<String, String> p) {
        Investor me = me(p, false);
        return questionList(p, questions.stream().filter(q -> q.isCheck == 1 && !q.replies.isEmpty() && q.praise > 0)
                .filter(q -> within(replyTime(q), p.get("dateFrom"), p.get("dateTo")))
                .sorted(desc((Question q) -> q.praise).thenComparing(Comparator.comparing(Store::replyTime).reversed())), me);
    }

    private Map<String, Object> questionList(Map<String, String> p, Stream<Question> list, Investor me) {
        Map<String, Object> out = with(ok(), "webAddress", IMG, "szseAddress", IMG, "uWebAddress", IMG, "cWebAddress", IMG);
        out.put("items", page(list.collect(Collectors.toList()), p, out).stream().map(q -> questionItem(q, me)).collect(Collectors.toList()));
        return out;
    }

    /** An investor's own questions: the user sees all of theirs, others only the published ones. */
    private Map<String, Object> invQuestions(Map<String, String> p) {
        Investor me = me(p, true), who = who(p);
        List<Question> list = questions.stream().filter(q -> q.account.equals(who.loginName) && (who == me || q.isCheck == 1))
                .filter(q -> within(q.time, p.get("dateFrom"), p.get("dateTo")))
                .sorted(Comparator.comparing((Question q) -> q.time).reversed()).collect(Collectors.toList());
        Map<String, Object> out = with(ok(), "webAddress", IMG, "szseAddress", IMG);
        out.put("items", page(list, p, out).stream()
                .map(q -> map("type", "question", "time", q.time, "object", questionItem(q, me))).collect(Collectors.toList()));
        return out;
    }

    private Map<String, Object> viewQuestion(Map<String, String> p) {
        Investor me = me(p, true);
        Question q = question(p.get("questionid"));
        if (q == null) return fail(400, "问题不存在");
        return with(ok(), "items", questionItem(q, me), "isAttention", flag(me.companies.contains(q.stockCode)),
                "forwardCount", q.forwards, "favoriteCount", favorites("q:" + q.id), "attentionCount", followers(companies.get(q.stockCode)),
                "webAddress", IMG, "szseAddress", IMG, "isFavorite", flag(me.favorites.containsKey("q:" + q.id)),
                "isAssist", flag(me.praised.contains("q:" + q.id)), "assistCount", q.praise);
    }

    private Map<String, Object> viewPublish(Map<String, String> p) {
        Investor me = me(p, true);
        Publish x = publish(p.get("groupId"));
        if (x == null) return fail(400, "动态不存在");
        return with(ok(), "items", publishItem(x, me), "isFavoriteVoice", flag(me.favorites.containsKey("p:" + x.groupId)),
                "pictureWebAddress", IMG, "logoWebAddress", IMG, "webAddress", IMG, "forwardCount", x.forwards,
                "praiseCount", x.praise, "isPraise", flag(me.praised.contains("p:" + x.groupId)),
                "favoriteCompanyVoiceNumber", favorites("p:" + x.groupId), "isConcerned", flag(me.companies.contains(x.stockCode)));
    }

    private Map<String, Object> favorite(Map<String, String> p, String key, boolean add) {
        Investor me = me(p, true);
        if (!add) return me.favorites.remove(key) != null ? ok() : fail(400, "未收藏");
        if (key.startsWith("q:") ? question(key.substring(2)) == null : publish(key.substring(2)) == null) return fail(400, "不存在");
        me.favorites.put(key, now());
        return ok();
    }

    private Map<String, Object> addPraise(Map<String, String> p) {
        Investor me = me(p, true);
        boolean reply = "reply".equals(p.get("objType"));
        Question q = reply ? question(p.get("questionId")) : null;
        Publish x = reply ? null : publish(p.get("objId"));
        if (q == null && x == null) return fail(400, "不存在");
        if (!me.praised.add(reply ? "q:" + q.id : "p:" + x.groupId)) return fail(400, "你已经赞过");
        if (reply) q.praise++;
        else x.praise++;
        return ok();
    }

    private Map<String, Object> addForward(Map<String, String> p) {
        me(p, true);
        String id = p.get("id");
        if ("q".equals(p.get("type"))) {
            Question q = question(id);
            if (q == null) return fail(400, "问题不存在");
            q.forwards++;
        } else {
            Publish x = publishes.stream().filter(v -> v.publishId.equals(id) || v.groupId.equals(id)).findFirst().orElse(null);
            if (x == null) return fail(400, "动态不存在");
            x.forwards++;
        }
        return ok();
    }

    private Map<String, Object> askQuestion(Map<String, String> p) {
        Investor me = me(p, true);
        if (!companies.containsKey(p.get("stockCode"))) return fail(400, "公司不存在");
        if (blank(p.get("content"))) return fail(400, "内容不能为空");
        Question q = new Question();
        q.id = String.valueOf(nextId++);
        q.account = me.loginName;
        q.stockCode = p.get("stockCode");
        q.content = p.get("content");
        q.attr = p.get("questionAtr");
        q.port = num(p.get("questionPort"), 9);
        q.isCheck = 0;
        q.time = now();
        questions.add(0, q);
        System.out.println("[backend] question " + q.id + " from " + me.loginName + " to " + q.stockCode + " awaits review");
        return ok();
    }

    // ---- investors ----

    private Map<String, Object> investorInfo(Map<String, String> p) {
        Investor me = me(p, true), i = find(p.get("loginName"));
        return i == null ? fail(400, "投资者不存在") : with(ok(), "items", investorItem(i, me), "webAddress", IMG);
    }

    private Map<String, Object> followInvestor(Map<String, String> p, boolean add) {
        Investor me = me(p, true), i = find(p.get("taAccount"));
        if (i == null || i == me) return fail(400, "投资者不存在");
        if (add) me.follows.add(i.loginName);
        else me.follows.remove(i.loginName);
        return ok();
    }

    private Map<String, Object> investorList(Map<String, String> p, Stream<Investor> list, Comparator<Investor> order) {
        Investor me = me(p, true);
        Map<String, Object> out = with(ok(), "webAddress", IMG);
        out.put("items", page((order == null ? list : list.sorted(order)).collect(Collectors.toList()), p, out).stream()
                .map(i -> investorItem(i, me)).collect(Collectors.toList()));
        return out;
    }

    // ---- feeds and search ----

    /** type=1: the user's own questions; else what the followed companies and investors did. */
    private Map<String, Object> myModule(Map<String, String> p) {
        Investor me = me(p, true);
        List<Object[]> feed = new ArrayList<>();
        if ("1".equals(p.get("type"))) {
            asked(me, true).forEach(q -> feed.add(new Object[] {"question", q.time, questionItem(q, me)}));
        } else {
            questions.stream().filter(q -> q.isCheck == 1 && (me.follows.contains(q.account)
                    || me.companies.contains(q.stockCode) && !q.replies.isEmpty()))
                    .forEach(q -> feed.add(new Object[] {"question", q.time, questionItem(q, me)}));
            publishes.stream().filter(x -> me.companies.contains(x.stockCode))
                    .forEach(x -> feed.add(new Object[] {"publish", x.time, publishItem(x, me)}));
            docs.stream().filter(d -> me.companies.contains(d.stockCode))
                    .forEach(d -> feed.add(new Object[] {"irms", d.time, docItem(d)}));
        }
        return feed(p, feed);
    }

    private Map<String, Object> myFavorite(Map<String, String> p) {
        Investor me = me(p, true);
        List<Object[]> feed = new ArrayList<>();
        me.favorites.forEach((key, time) -> {
            if (key.startsWith("q:") && question(key.substring(2)) != null)
                feed.add(new Object[] {"question", time, questionItem(question(key.substring(2)), me)});
            else if (key.startsWith("p:") && publish(key.substring(2)) != null)
                feed.add(new Object[] {"publish", time, publishItem(publish(key.substring(2)), me)});
        });
        return feed(p, feed);
    }

    /**
     * Entries {type, time, object}, newest first, from dateFrom up to (not including) dateTo, one
     * page. The app asks for the next page as page 1 up to its last row's time.
     */
    private Map<String, Object> feed(Map<String, String> p, List<Object[]> feed) {
        Map<String, Object> out = with(ok(), "szseAddress", IMG, "webAddress", IMG, "pictureWebAddress", IMG);
        List<Object[]> list = feed.stream().filter(e -> within((String) e[1], p.get("dateFrom"), null) && before((String) e[1], p.get("dateTo")))
                .sorted(Comparator.comparing((Object[] e) -> (String) e[1]).reversed()).collect(Collectors.toList());
        out.put("items", page(list, p, out).stream().map(e -> map("type", e[0], "time", e[1], "object", e[2])).collect(Collectors.toList()));
        return out;
    }

    /** searchType company, user, or content (questions, company posts and documents together). */
    private Map<String, Object> search(Map<String, String> p) {
        Investor me = me(p, true);
        String key = p.getOrDefault("keyWord", "").trim().toUpperCase();
        Predicate<String> hit = s -> s != null && s.toUpperCase().contains(key);
        String type = p.getOrDefault("searchType", "company");
        if (type.equals("company") || type.equals("user")) {
            boolean company = type.equals("company");
            Map<String, Object> out = with(ok(), "searchType", company ? 0 : 1, "cWebAddress", IMG, "uWebAddress", IMG);
            List<?> found = company
                    ? companies.values().stream().filter(c -> hit.test(c.stockCode) || hit.test(c.shortName) || hit.test(c.abbr)).collect(Collectors.toList())
                    : investors.values().stream().filter(i -> hit.test(i.nickName) || hit.test(i.loginName)).collect(Collectors.toList());
            out.put("items", page(found, p, out).stream().map(o -> {
                if (!company) {
                    Investor i = (Investor) o;
                    return map("account", i.loginName, "nikName", i.nickName, "logoPath", logo(i), "qCount", asked(i).size(), "fans", fans(i));
                }
                Company c = (Company) o;
                return map("stockCode", c.stockCode, "shortName", c.shortName, "logoPath", logoOf(c), "aCount", followers(c), "rCount", replied(c).size());
            }).collect(Collectors.toList()));
            return out;
        }
        // Content comes newest first up to (not including) endDate: the app asks for the next page by
        // moving endDate to its last row's time, so the window's first page is always the one sent.
        p.remove("pageNo");
        Predicate<String> window = t -> within(t, p.get("begDate"), null) && before(t, p.get("endDate"));
        Map<String, Object> qs = questionList(p, questions.stream().filter(q -> q.isCheck == 1 && (hit.test(q.content) || q.replies.stream().anyMatch(r -> hit.test(r.content)))
                && window.test(q.time)).sorted(Comparator.comparing((Question q) -> q.time).reversed()), me);
        Map<String, Object> voices = publishList(p, publishes.stream().filter(x -> hit.test(x.content) && window.test(x.time)), me);
        Map<String, Object> irms = docList(p, docs.stream().filter(d -> hit.test(d.title) && window.test(d.time)));
        return with(ok(), "searchType", 2, "questionMap", qs, "voiceMap", voices, "irmMap", irms);
    }

    // ---- files ----

    String versionXml() {
        Map<String, String> v = seed.version;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root><info><new_ver>" + v.get("new_ver") + "</new_ver><url>" + APK
                + "</url><deployDate>" + v.get("deployDate") + "</deployDate><memo>" + v.get("memo") + "</memo></info></root>\n";
    }

    /** An update package (of the program or the hybrid): a zip that says what it stands in for. */
    byte[] apk(Object version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The package holds a single README entry, so the app cannot install it the way it
            // installs the real irm.apk named by the update address.
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in update package, version " + version + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    // ---- the hybrid generation's start page, popups, app config and media ----

    /** /outwardaccess/<config>/<action>, JSON bodies; the replies carry code "0" on success. */
    Map<String, Object> outward(String action, Map<String, Object> body) {
        String user = String.valueOf(body.get("userId"));
        switch (action) {
            case "getStartPageConfig": return map("code", "0", "message", "", "data", seed.startPage);
            case "getPopups": {
                // a popup shown once (frequency 0) that this user closed is not listed again
                List<Popup> show = seed.popups.stream().filter(x -> x.frequency != 0 || !closedPopups.contains(user + ":" + x.id))
                        .collect(Collectors.toList());
                return map("code", "0", "message", "", "data", map("showList", show, "downList", seed.popups));
            }
            case "closePopups":
                if (body.get("userId") == null || !(body.get("popuppageId") instanceof Number)) return map("code", "400", "message", "参数错误");
                closedPopups.add(user + ":" + ((Number) body.get("popuppageId")).intValue());
                return map("code", "0", "message", "");
            default: return null;
        }
    }

    /** A popup's voice (half a second of silence, WAV) or video (an MP4 that holds only its file-type box). */
    static byte[] media(String name) {
        java.nio.ByteBuffer b;
        if (name.endsWith(".wav")) {
            b = java.nio.ByteBuffer.allocate(44 + 4000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + 4000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(4000);
            while (b.hasRemaining()) b.put((byte) 0x80);
        } else if (name.endsWith(".mp4")) {
            b = java.nio.ByteBuffer.allocate(20).putInt(20).put("ftypisom".getBytes()).putInt(0).put("isom".getBytes());
        } else {
            return null;
        }
        return b.array();
    }

    /** The files of a light app's folder as a zip, in name order and with one fixed time, so its md5 stays. */
    private static byte[] zip(Path dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir)) {
            for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                ZipEntry entry = new ZipEntry(dir.relativize(f).toString());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f));
            }
        }
        return bytes.toByteArray();
    }

    /** The stock list that the autocomplete fields read: |KEY:S-code-name| entries, GBK. */
    byte[] stockList() {
        return ("var stocklist=\"|" + companies.values().stream().map(c -> c.stockCode + c.abbr + ":S-" + c.stockCode + "-" + c.shortName)
                .collect(Collectors.joining("|")) + "|\";\n").getBytes(java.nio.charset.Charset.forName("GBK"));
    }

    /** A document named by attachUrl, as a one-page PDF holding its text. */
    byte[] document(String name) {
        Doc d = docs.stream().filter(x -> name.equals(x.id + "." + x.attachType)).findFirst().orElse(null);
        return d == null ? null : pdf(d.text);
    }

    // ---- the hybrid generation's documents (DocumentActivity): their pages, favourites and praise ----

    /** Per document id, the visitors (a cookie of this backend) who favourited or praised it. */
    final Map<String, Set<String>> documentFavorites = new HashMap<>(), documentPraise = new HashMap<>();

    /** favorites/add|remove or praise/add|remove of a document by one visitor. */
    Map<String, Object> documentAction(String action, String visitor, Map<String, String> p) {
        String id = p.get("id");
        if (docs.stream().noneMatch(d -> d.id.equals(id))) return status(404, "document.not.exists", "文档不存在");
        boolean favorite = action.startsWith("favorites/"), add = action.endsWith("/add");
        Set<String> who = (favorite ? documentFavorites : documentPraise).computeIfAbsent(id, k -> new HashSet<>());
        if (add ? who.add(visitor) : who.remove(visitor)) return status(200, "success", "操作成功");
        return status(400, add ? "already.done" : "not.done", favorite ? (add ? "已收藏" : "未收藏") : (add ? "你已经赞过" : "未点赞"));
    }

    /** A document's page: its title, its text and how many praised and favourited it. */
    byte[] documentPage(String id) {
        Doc d = docs.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        if (d == null) return null;
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + d.title + "</title></head><body><h3>" + d.title
                + "</h3><p>" + d.text.replace("\n", "<br>") + "</p><p>" + documentPraise.getOrDefault(id, Set.of()).size() + " 赞 · "
                + documentFavorites.getOrDefault(id, Set.of()).size() + " 收藏</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A one-page PDF that shows the lines of text (ASCII; other characters become '?'). */
    private static byte[] pdf(String text) {
        StringBuilder page = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL");
        for (String line : text.split("\n")) {
            page.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        }
        page.append(" ET");
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
                "<</Length " + page.length() + ">>\nstream\n" + page + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---- items in the shapes of the app's data classes ----

    private Map<String, Object> companyItem(Company c, Investor me) {
        int asked = published(c).size(), replied = replied(c).size();
        return map("stockCode", c.stockCode, "stockcode", c.stockCode, "logo", logoOf(c), "shortName", c.shortName,
                "replyCount", replied, "attentionCount", followers(c), "noReplyCount", asked - replied,
                "replyRate", (asked == 0 ? 0 : replied * 100 / asked) + "%", "isAttention", flag(me != null && me.companies.contains(c.stockCode)),
                "questionCount", asked, "voiceCount", c.publishes.size(), "invRelationCount", c.documents.size(),
                "hotQuestionCount", published(c).stream().filter(q -> heat(q) > 0).count(), "bigEventsCount", c.events.size());
    }

    private Map<String, Object> questionItem(Question q, Investor me) {
        Investor a = investors.get(q.account);
        Company c = companies.get(q.stockCode);
        List<Object> replies = q.replies.stream().map(r -> map("replyId", r.replyId, "questionId", q.id, "replyContent", r.content,
                "replyName", c.shortName, "replyTime", r.time, "replyPort", String.valueOf(r.port))).collect(Collectors.toList());
        return map("questionId", q.id, "id", q.id, "questioner", a.nickName, "questionerLogo", logo(a), "account", a.loginName,
                "attentionCount", favorites("q:" + q.id), "stockCode", c.stockCode, "shortName", c.shortName, "companyLogo", logoOf(c),
                "questionContent", q.content, "questionTime", q.time, "questionDate", q.time, "time", latest(q),
                "questionPort", q.port, "isCheck", q.isCheck, "assistCount", q.praise, "apiReplies", replies);
    }

    private Map<String, Object> publishItem(Publish x, Investor me) {
        Company c = companies.get(x.stockCode);
        Map<String, Object> item = map("groupId", x.groupId, "publishId", x.publishId, "stockcode", c.stockCode, "stockCode", c.stockCode,
                "stocktype", "S", "shortName", c.shortName, "companyLogo", logoOf(c), "logoUrl", logoOf(c), "content", x.content,
                "createDate", x.time, "time", x.time, "praiseCount", x.praise, "favoriteCount", favorites("p:" + x.groupId),
                "attentionCount", followers(c), "isConcerned", flag(me != null && me.companies.contains(c.stockCode)));
        if (x.image) {
            item.put("imagePath", "n/" + x.publishId + ".png");
            item.put("miniImgPath", "n/" + x.publishId + "-mini.png");
            item.put("bigImagePath", "n/" + x.publishId + "-big.png");
        }
        item.put("canceledCompanyVoice", x.canceled.stream().map(v -> publishItem(v, me)).collect(Collectors.toList()));
        return item;
    }

    private Map<String, Object> docItem(Doc d) {
        Company c = companies.get(d.stockCode);
        return map("stockcode", c.stockCode, "title", d.title, "attachType", d.attachType, "releaseDate", d.time,
                "attachUrl", FILES + d.id + "." + d.attachType, "attachSize", String.valueOf((document(d.id + "." + d.attachType).length + 1023) / 1024),
                "shortName", c.shortName, "logo", logoOf(c));
    }

    private Map<String, Object> investorItem(Investor i, Investor me) {
        int asked = asked(i).size();
        return map("name", i.name != null ? i.name : i.nickName, "account", i.loginName, "loginName", i.loginName,
                "nickName", i.nickName, "logo", logo(i), "qCount", asked, "questionCount", asked, "fans", fans(i),
                "attentionCount", i.follows.size(), "isAttention", flag(me != null && me.follows.contains(i.loginName)),
                "compAttentionCount", i.companies.size());
    }

    // ---- look-ups ----

    /** The user of access_token; Expired (code 4001) when it is unknown or too old, or missing where required. */
    Investor me(Map<String, String> p, boolean required) {
        String token = p.get("access_token");
        if (blank(token)) {
            if (required) throw new Expired();
            return null;
        }
        Object[] t = tokens.get(token);
        if (t == null || Duration.between((Instant) t[1], Instant.now()).getSeconds() >= tokenSeconds()) {
            tokens.remove(token);
            throw new Expired();
        }
        return investors.get((String) t[0]);
    }

    /** The investor named by the account parameter, else the user. */
    private Investor who(Map<String, String> p) {
        Investor named = find(p.get("account"));
        return named != null ? named : me(p, true);
    }

    private Investor find(String loginNameOrEmail) {
        if (blank(loginNameOrEmail)) return null;
        Investor i = investors.get(loginNameOrEmail);
        return i != null ? i : investors.values().stream().filter(x -> loginNameOrEmail.equalsIgnoreCase(x.email)).findFirst().orElse(null);
    }

    private Question question(String id) {
        return questions.stream().filter(q -> q.id.equals(id)).findFirst().orElse(null);
    }

    private Publish publish(String groupId) {
        return publishes.stream().filter(x -> x.groupId.equals(groupId)).findFirst().orElse(null);
    }

    private List<Question> published(Company c) {
        return questions.stream().filter(q -> q.isCheck == 1 && q.stockCode.equals(c.stockCode)).collect(Collectors.toList());
    }

    private List<Question> replied(Company c) {
        return published(c).stream().filter(q -> !q.replies.isEmpty()).collect(Collectors.toList());
    }

    private List<Question> asked(Investor i) {
        return asked(i, false);
    }

    private List<Question> asked(Investor i, boolean withUnpublished) {
        return questions.stream().filter(q -> q.account.equals(i.loginName) && (withUnpublished || q.isCheck == 1)).collect(Collectors.toList());
    }

    private int followers(Company c) {
        return (int) investors.values().stream().filter(i -> i.companies.contains(c.stockCode)).count();
    }

    private int fans(Investor who) {
        return (int) investors.values().stream().filter(i -> i.follows.contains(who.loginName)).count();
    }

    private int favorites(String key) {
        return (int) investors.values().stream().filter(i -> i.favorites.containsKey(key)).count();
    }

    private int heat(Question q) {
        return q.praise + q.forwards + favorites("q:" + q.id);
    }

    private static String replyTime(Question q) {
        return q.replies.get(0).time;
    }

    private static String latest(Question q) {
        return q.replies.isEmpty() ? q.time : q.replies.get(0).time;
    }

    private static String logo(Investor i) {
        return i.logo != null ? i.logo : "u/" + i.loginName + ".png";
    }

    private static String logoOf(Company c) {
        return "c/" + c.stockCode + ".png";
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> all, Map<String, String> p, Map<String, Object> out) {
        int no = Math.max(1, num(p.containsKey("pageNo") ? p.get("pageNo") : p.get("currentPageNo"), 1));
        int size = Math.max(1, num(p.get("pageSize"), 10));
        int from = Math.min(all.size(), (no - 1) * size);
        out.put("page", map("pageNo", no, "currentPageNo", no, "pageSize", size, "totalCount", all.size(),
                "totalPage", (all.size() + size - 1) / size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static <T> Comparator<T> desc(java.util.function.ToIntFunction<T> key) {
        return Comparator.comparingInt(key).reversed();
    }

    private static Comparator<Company> byCode() {
        return Comparator.comparing(c -> c.stockCode);
    }

    /** Times are "yyyy-MM-dd HH:mm:ss", so they compare as strings. */
    private static boolean within(String time, String from, String to) {
        return (blank(from) || time.compareTo(from) >= 0) && (blank(to) || time.compareTo(to) <= 0);
    }

    private static boolean before(String time, String to) {
        return blank(to) || time.compareTo(to) < 0;
    }

    private static boolean isAll(String code) {
        return blank(code) || code.equals("-1") || code.equals("000000");
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String ago(double hours) {
        return LocalDateTime.now().minusMinutes(Math.round(hours * 60)).format(TIME);
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> with(Map<String, Object> m, Object... kv) {
        m.putAll(map(kv));
        return m;
    }

    static Map<String, Object> ok() {
        return map("code", 200, "msg", "success");
    }

    static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg);
    }
}
