/*
 * Stand-in for the app's backend (part of the stub server used by tests and the start command):
 * the routes, one method per (controller, action), and the mapping of the state to the JSON
 * shapes the app's DTOs read.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Paged;
import stubserver.StubServer.Req;
import stubserver.Store.Forum;
import stubserver.Store.Friend;
import stubserver.Store.Notice;
import stubserver.Store.Post;
import stubserver.Store.Tag;
import stubserver.Store.Topic;
import stubserver.Store.User;

final class Api {

    /** Error codes; those the app reacts to come from its code, the others are this server's own. */
    static final int BAD_LOGIN = 2103, TOPIC_DELETED = 1029, PHONE_TAKEN = 2111, BAD_PHONE = 2112,
            BAD_CODE = 2116, WRONG_PASSWORD = 2105, NO_SUCH_USER = 2106, BAD_PARAM = 2001,
            NO_PERMISSION = 2203, ALREADY_PRAISED = 2301, ALREADY_VOTED = 2302, TOO_MANY_CHOICES = 2303,
            POLL_EXPIRED = 2304, NO_SUCH_TAG = 2401, NO_SUCH_FORUM = 2501, BAD_SSIGN = 2601, NOT_FRIEND = 2602,
            NO_ROUTE = 4004, NEW_OPENID = 1016;

    /** The domain the app signs friend calls with, whatever host it was sent to. */
    static final String SSIGN_DOMAIN = "api.app.example/3.0.4/index.php";

    private final Store s;

    Api(Store store) {
        this.s = store;
    }

    Object call(Req r) {
        String route = r.c + "/" + r.a;
        switch (route) {
            case "user/getCodeByReg": return getCodeByReg(r);
            case "user/checkCode": return checkCode(r);
            case "user/login": return login(r);
            case "user/reg": return reg(r);
            case "user/logout": need(r); s.tokens.remove(r.get("authcode")); return null;
            case "user/getUser": return getUser(r);
            case "user/setUserInfo": return setUserInfo(r);
            case "user/getFeed": return getFeed(r);
            case "user/getRecUser": case "user/recUser": return new Paged(recUsers(r, me(r), r.num("topid", 0)));
            case "user/so": return searchUsers(r);
            case "user/getUserByTel": return usersByTel(r);
            case "user/getUserBySchool": return usersBySchool(r);
            case "other/login": return otherLogin(r);
            case "my/index": case "my/info": return myIndex(r);
            case "my/getThread": case "my/getRecUser": return new Paged(topicMaps(r, userTopics(target(r).uid), me(r)));
            case "my/getPosts": return myPosts(r);
            case "my/getGood": return myGood(r);
            case "my/follow": case "my/followMe": return myFollow(r);
            case "my/getForum": return myForums(r);
            case "my/getTag": case "tag/getTag": return myTags(r);
            case "posts/getThreadIndex": case "posts/getThreadList": return threadIndex(r);
            case "posts/getThread": return getThread(r);
            case "posts/setThread": return setThread(r);
            case "posts/delThread": return delThread(r);
            case "posts/setPosts": return setPosts(r);
            case "posts/getHotPostsList": return hotPosts(r);
            case "posts/recommendThread": return recommendThread(r);
            case "posts/recommendPosts": return recommendPost(r);
            case "posts/index": return postsIndex(r);
            case "poll/vote": return vote(r);
            case "follow/add": return followAdd(r);
            case "follow/del": return followDel(r);
            case "tag/add": case "tag/del": return tagFollow(r, r.a.equals("add"));
            case "tag/getRecTagList": return new Paged(tagMaps(r, recTags(me(r)), me(r)));
            case "tag/getHotTagList": return new Paged(tagMaps(r, hotTags(), me(r)));
            case "tag/getRecHotIndex": return recHotIndex(r);
            case "tag/getLastTag": return lastTags(r);
            case "tag/so": return searchTags(r);
            case "tag/getNewThreadList": case "tag/getHotThreadList": return tagDetail(r);
            case "forum/getNewThreadByFid": case "forum/getHotThreadByFid": return forumDetail(r);
            case "forum/index": return forumIndex(r);
            case "forum/getSubList": case "forum/getForumListByCid": return forumsByCategory(r);
            case "forum/join": case "forum/unjoin": return forumJoin(r, r.a.equals("join"));
            case "firend/add": return friendAdd(r);
            case "firend/del": return friendDel(r);
            case "firend/checkVersionByFuid": return friendVersion(r);
            case "firend/setAlias": return friendAlias(r);
            case "firend/setting": return friendSetting(r);
            case "firend/getListByUid": return friendList(r, 0);
            case "firend/checkListByUid": return friendList(r, r.lnum("time", 0));
            case "firend/getUserList": return userList(r);
            case "notice/nlist": return noticeList(r);
            case "notice/getNewNum": return noticeCount(r);
            case "found/index": return discover(r);
            case "school/so": return schools(r);
            default: throw new ApiError(NO_ROUTE, "unknown call " + route);
        }
    }

    // ---------------------------------------------------------------- identity

    /** The caller when uid + authcode name a live session, otherwise null. */
    User me(Req r) {
        Integer uid = s.tokens.get(r.get("authcode"));
        if (uid == null || !String.valueOf(uid).equals(r.get("uid"))) { return null; }
        return s.users.get(uid);
    }

    User need(Req r) {
        User u = me(r);
        if (u == null) { throw new ApiError(BAD_LOGIN, "login is no longer valid"); }
        return u;
    }

    /** The user a viewing call is about: showuid, then getUid, then the caller. */
    User target(Req r) {
        for (String k : new String[] {"showuid", "getUid"}) {
            User u = s.users.get(r.num(k, 0));
            if (u != null) { return u; }
        }
        return need(r);
    }

    User user(int uid) {
        User u = s.users.get(uid);
        if (u == null) { throw new ApiError(NO_SUCH_USER, "no such user"); }
        return u;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StubServer.UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) { sb.append(String.format("%02x", b & 0xff)); }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The friend-call signature the app computes: md5(md5(host + path) + uid + fuid). */
    void checkSsign(Req r) {
        String want = md5(md5(SSIGN_DOMAIN) + r.get("uid") + r.get("fuid"));
        if (!want.equalsIgnoreCase(r.get("ssign"))) { throw new ApiError(BAD_SSIGN, "bad signature"); }
        if (r.get("authcode").length() > 0) { need(r); }
    }

    // ---------------------------------------------------------------- mapping

    static String url(Req r, String path) {
        return path != null && path.startsWith("/") ? r.root + path : path == null ? "" : path;
    }

    /** A picture entry as the app's String_Utils reads it: [img=width,height]url,url[/img]. */
    String picEntry(Req r, String path) {
        Store.Image im = path.startsWith("/stub/img/") ? s.images.get(path.substring(10)) : null;
        int w = im == null ? 300 : im.width, h = im == null ? 300 : im.height;
        String u = url(r, path);
        return "[img=" + w + "," + h + "]" + u + "," + u + "[/img]";
    }

    static int age(String birth) {
        try {
            int y = Integer.parseInt(birth.substring(0, 4));
            return Math.max(0, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - y);
        } catch (Exception e) {
            return 0;
        }
    }

    int forumCount(int uid) {
        int n = 0;
        for (Forum f : s.forums.values()) { n += f.members.contains(uid) ? 1 : 0; }
        return n;
    }

    int goodCount(int uid) {
        int n = 0;
        for (Topic t : userTopics(uid)) { n += t.praisers.size(); }
        return n;
    }

    int tagCount(int uid) {
        int n = 0;
        for (Tag t : s.tags.values()) { n += t.followers.contains(uid) ? 1 : 0; }
        return n;
    }

    int postsCount(int uid) {
        int n = 0;
        for (Post p : s.posts.values()) { n += p.authorid == uid ? 1 : 0; }
        return n;
    }

    /** Every field of a person that the person-shaped DTOs read; counters are computed. */
    JSONObject userMap(Req r, User u, User viewer) {
        JSONObject o = new JSONObject(true);
        int follow = viewer != null && s.isFollowing(viewer.uid, u.uid) ? 1 : 0;
        put(o, "uid", "" + u.uid, "authorid", "" + u.uid, "followuid", "" + u.uid, "username", u.username,
                "nickName", u.nickname, "nickname", u.nickname, "fusername", u.nickname,
                "avatar", url(r, u.avatar), "avatar_bg", url(r, u.avatarBg), "sex", u.sex, "age", age(u.birth),
                "birth", u.birth, "constellation", u.constellation, "credits", u.credits, "email", u.email,
                "grade", u.grade, "education", u.grade, "im_user", "u" + u.uid, "phone", u.phone,
                "telphone", u.phone, "qq", u.qq, "reside", u.reside, "location", u.location,
                "school_class_info", u.school, "school", u.school, "schoolinfo", new JSONObject(true).fluentPut("schoolName", u.school),
                "school_rel", u.school, "signtext", u.signtext, "title", u.title, "lastdate", "" + u.lastdate,
                "versionCode", "1", "is_follow", follow, "follow", follow,
                "is_firend", viewer != null && s.isFriend(viewer.uid, u.uid) ? 1 : 0,
                "followNum", s.follows(u.uid).size(), "followMeNum", s.followers(u.uid).size(),
                "friendNum", s.friendsOf(u.uid).size(), "forumNum", forumCount(u.uid),
                "threadNum", userTopics(u.uid).size(), "postsNum", postsCount(u.uid),
                "goodNum", goodCount(u.uid), "good", goodCount(u.uid), "tagNum", tagCount(u.uid));
        return o;
    }

    /** A person with up to three of their pictures, as the follow suggestions show them. */
    JSONObject suggestMap(Req r, User u, User viewer) {
        JSONObject o = userMap(r, u, viewer);
        JSONArray thread = new JSONArray();
        for (Topic t : userTopics(u.uid)) {
            if (!t.pics.isEmpty() && thread.size() < 3) {
                JSONObject st = new JSONObject(true);
                put(st, "tid", "" + t.tid, "subject", t.subject, "pic", picEntry(r, t.pics.get(0)));
                thread.add(st);
            }
        }
        o.put("thread", thread);
        return o;
    }

    JSONObject loginItem(Req r, User u, String token, boolean newreg) {
        JSONObject o = userMap(r, u, u);
        put(o, "authcode", token, "im_user", "u" + u.uid, "im_pass", u.imPass,
                "clientReg", u.password.length() > 0 ? 1 : 0, "newreg", newreg ? 1 : 0);
        StringBuilder fd = new StringBuilder();
        for (Forum f : s.forums.values()) {
            if (f.members.contains(u.uid)) { fd.append(fd.length() > 0 ? "," : "").append(f.fid); }
        }
        put(o, "forumData", fd.toString(), "is_new", "0");
        return o;
    }

    JSONObject pollMap(Topic t, User viewer) {
        Store.Poll p = t.poll;
        JSONObject o = new JSONObject(true);
        int total = 0;
        JSONArray opts = new JSONArray();
        for (Store.Option op : p.options) {
            JSONObject x = new JSONObject(true);
            put(x, "optionid", "" + op.id, "polloption", op.text, "votes", op.voters.size(),
                    "is_vote", viewer != null && op.voters.contains(viewer.uid) ? 1 : 0);
            total += op.voters.size();
            opts.add(x);
        }
        put(o, "tid", "" + t.tid, "is_vote", viewer != null && p.voters.contains(viewer.uid) ? 1 : 0,
                "voters", p.voters.size(), "votetotal", total, "multiple", p.maxchoices > 1 ? "1" : "0",
                "maxchoices", "" + p.maxchoices, "isimage", "0", "expiration", "" + p.expiration,
                "expired", p.expiration < s.now() ? "1" : "0", "overt", "1", "visible", "1", "message", "",
                "option", opts);
        return o;
    }

    JSONObject topicMap(Req r, Topic t, User viewer) {
        User a = s.users.get(t.authorid);
        JSONObject o = new JSONObject(true);
        Forum f = s.forums.get(t.fid);
        put(o, "tid", "" + t.tid, "fid", "" + t.fid, "fname", f == null ? "" : f.name, "uid", "" + t.authorid,
                "authorid", "" + t.authorid, "author", a.nickname, "avatar", url(r, a.avatar), "sex", a.sex,
                "age", age(a.birth), "grade", a.grade, "title", a.title, "type", t.poll != null ? 3 : 0,
                "dateline", "" + t.dateline, "lastpost", "" + t.lastpost, "subject", t.subject,
                "message", t.message, "description", t.message);
        JSONArray pics = new JSONArray();
        for (String p : t.pics) { pics.add(picEntry(r, p)); }
        put(o, "pic", pics, "pic_num", pics.size(), "replies", s.postCount(t.tid),
                "recommend_add", t.praisers.size(),
                "isgood", viewer != null && t.praisers.contains(viewer.uid) ? 1 : 0,
                "is_follow", viewer != null && s.isFollowing(viewer.uid, t.authorid) ? 1 : 0);
        JSONArray tags = new JSONArray();
        for (Integer id : t.tags) {
            JSONObject tg = new JSONObject(true);
            put(tg, "tagid", "" + id, "tagname", s.tags.get(id).name);
            tags.add(tg);
        }
        o.put("tag", tags);
        if (t.poll != null) { o.put("poll", pollMap(t, viewer)); }
        return o;
    }

    List<Object> topicMaps(Req r, List<Topic> ts, User viewer) {
        List<Object> l = new ArrayList<Object>();
        for (Topic t : ts) { l.add(topicMap(r, t, viewer)); }
        return l;
    }

    JSONObject postMap(Req r, Post p, User viewer) {
        User a = s.users.get(p.authorid);
        JSONObject o = new JSONObject(true);
        put(o, "pid", "" + p.pid, "tid", "" + p.tid, "author", a.nickname, "authorid", "" + a.uid,
                "avatar", url(r, a.avatar), "sex", a.sex, "title", a.title, "dateline", "" + p.dateline);
        String msg = p.message;
        int i = msg.indexOf("[img");
        int j = msg.indexOf("[/img]", Math.max(i, 0));
        put(o, "comment", i >= 0 && j > i ? msg.substring(i, j + 6) : "", "message", msg,
                "support", p.supporters.size(),
                "isgood", viewer != null && p.supporters.contains(viewer.uid) ? 1 : 0);
        return o;
    }

    JSONObject tagMap(Req r, Tag t, User viewer) {
        JSONObject o = new JSONObject(true);
        List<Topic> ts = tagTopics(t.id);
        long day = s.now() - 86400;
        int dayNum = 0;
        Set<Integer> authors = new LinkedHashSet<Integer>();
        for (Topic x : ts) {
            dayNum += x.dateline > day ? 1 : 0;
            authors.add(x.authorid);
        }
        put(o, "id", "" + t.id, "tagid", "" + t.id, "name", t.name, "tagname", t.name, "pic", url(r, t.pic),
                "subject", ts.isEmpty() ? "" : ts.get(0).subject, "dayNum", dayNum, "threadNum", ts.size(),
                "userNum", authors.size() + t.followers.size(),
                "is_follow", viewer != null && t.followers.contains(viewer.uid) ? 1 : 0);
        return o;
    }

    List<Object> tagMaps(Req r, List<Tag> ts, User viewer) {
        List<Object> l = new ArrayList<Object>();
        for (Tag t : ts) { l.add(tagMap(r, t, viewer)); }
        return l;
    }

    JSONObject forumMap(Req r, Forum f, User viewer) {
        JSONObject o = new JSONObject(true);
        int threads = 0, posts = 0, today = 0;
        long day = s.now() - 86400;
        for (Topic t : s.topics.values()) {
            if (t.fid == f.fid && !t.deleted) {
                threads++;
                today += t.dateline > day ? 1 : 0;
                for (Post p : s.posts.values()) {
                    if (p.tid == t.tid) {
                        posts++;
                        today += p.dateline > day ? 1 : 0;
                    }
                }
            }
        }
        User founder = s.users.get(f.founderuid);
        put(o, "fid", "" + f.fid, "id", "" + f.fid, "cid", "" + f.cid, "name", f.name, "icon", url(r, f.icon),
                "desc", f.desc, "title", f.title,
                "join", viewer != null && f.members.contains(viewer.uid) ? 1 : 0, "membernum", f.members.size(),
                "threads", threads, "posts", posts, "todayposts", today, "founderuid", "" + f.founderuid,
                "foundername", founder == null ? "" : founder.nickname);
        return o;
    }

    JSONObject noticeMap(Req r, Notice n, User viewer) {
        User a = s.users.get(n.authorid);
        JSONObject o = new JSONObject(true);
        put(o, "id", "" + n.id, "uid", "" + n.uid, "type", n.type, "is_new", n.isNew ? "1" : "0",
                "author", a == null ? "" : a.nickname, "authorid", "" + n.authorid,
                "avatar", a == null ? "" : url(r, a.avatar), "sex", a == null ? "" : a.sex,
                "title", a == null ? "" : a.title, "dateline", "" + n.dateline, "category", n.type);
        int follow = a != null && s.isFollowing(viewer.uid, a.uid) ? 1 : 0;
        put(o, "follow", follow, "is_follow", follow, "from_id", "" + (n.pid > 0 ? n.pid : n.tid),
                "from_idtype", n.pid > 0 ? "pid" : "tid", "from_num", 1);
        if ("system".equals(n.type)) {
            o.put("note", n.message);
        } else {
            JSONObject note = new JSONObject(true);
            put(note, "tid", "" + n.tid, "pid", "" + n.pid, "ptid", "" + n.tid, "page", "1",
                    "subject", n.subject, "message", n.message, "note", n.note, "type", n.pid > 0 ? 2 : 1);
            o.put("note", note);
        }
        return o;
    }

    // ---------------------------------------------------------------- queries

    List<Topic> userTopics(int uid) {
        List<Topic> l = new ArrayList<Topic>();
        for (Topic t : s.topics.values()) {
            if (t.authorid == uid && !t.deleted) { l.add(0, t); }
        }
        return l;
    }

    List<Topic> tagTopics(int tagid) {
        List<Topic> l = new ArrayList<Topic>();
        for (Topic t : s.topics.values()) {
            if (t.tags.contains(tagid) && !t.deleted) { l.add(0, t); }
        }
        return l;
    }

    Topic topic(Req r) {
        Topic t = s.topics.get(r.num("tid", 0));
        if (t == null || t.deleted) { throw new ApiError(TOPIC_DELETED, "the topic has been deleted"); }
        return t;
    }

    /** Users the viewer does not follow yet, most followed first; topid first when given. */
    List<Object> recUsers(Req r, User viewer, int topid) {
        List<User> l = new ArrayList<User>();
        for (User u : s.users.values()) {
            if ((viewer == null || (u.uid != viewer.uid && !s.isFollowing(viewer.uid, u.uid))) && u.profileDone) {
                l.add(u);
            }
        }
        Collections.sort(l, (a, b) -> s.followers(b.uid).size() - s.followers(a.uid).size());
        User top = s.users.get(topid);
        if (top != null && l.remove(top)) { l.add(0, top); }
        List<Object> out = new ArrayList<Object>();
        for (User u : l) { out.add(suggestMap(r, u, viewer)); }
        return out;
    }

    List<Tag> recTags(User viewer) {
        List<Tag> l = new ArrayList<Tag>();
        for (Tag t : s.tags.values()) {
            if (viewer == null || !t.followers.contains(viewer.uid)) { l.add(t); }
        }
        Collections.sort(l, (a, b) -> b.followers.size() - a.followers.size());
        return l;
    }

    /** Tags by topics of the last seven days, then by all their topics. */
    List<Tag> hotTags() {
        List<Tag> l = new ArrayList<Tag>(s.tags.values());
        final long week = s.now() - 7 * 86400;
        Collections.sort(l, new Comparator<Tag>() {
            int score(Tag t) {
                int n = 0;
                for (Topic x : tagTopics(t.id)) { n += x.dateline > week ? 1000 : 1; }
                return n;
            }

            @Override
            public int compare(Tag a, Tag b) {
                return score(b) - score(a);
            }
        });
        return l;
    }

    /** Puts key/value pairs into o and returns it. */
    static JSONObject put(JSONObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) { o.put((String) kv[i], kv[i + 1]); }
        return o;
    }

    static List<Object> firstN(List<Object> l, int n) {
        return new ArrayList<Object>(l.subList(0, Math.min(n, l.size())));
    }

    // ---------------------------------------------------------------- accounts

    Object getCodeByReg(Req r) {
        String phone = r.get("username");
        if (!phone.matches("^1[358]\\d{9}$")) { throw new ApiError(BAD_PHONE, "bad phone number"); }
        if (s.userByPhone(phone) != null) {
            throw new ApiError(PHONE_TAKEN, "this number is already registered");
        }
        String code = s.newSmsCode();
        s.smsCodes.put(phone, code);
        s.verifiedPhones.remove(phone);
        // Nothing is sent to the phone here; the code only appears on the server console, where a
        // tester reads it to pass user/checkCode.
        System.out.println("[stub] SMS code for " + phone + ": " + code);
        return null;
    }

    Object checkCode(Req r) {
        String phone = r.get("username");
        String code = s.smsCodes.get(phone);
        if (code == null || !code.equals(r.get("code"))) {
            throw new ApiError(BAD_CODE, "wrong verification code");
        }
        s.verifiedPhones.add(phone);
        return null;
    }

    Object login(Req r) {
        User u = s.userByPhone(r.get("username"));
        if (u == null || u.password.length() == 0 || !u.password.equals(r.p.get("password"))) {
            throw new ApiError(WRONG_PASSWORD, "wrong user name or password");
        }
        return loginItem(r, u, s.issueToken(u), !u.profileDone);
    }

    /** Applies the profile fields present in the request, and the first uploaded picture as avatar. */
    void applyProfile(Req r, User u) {
        String[][] fields = {{"nickname", "nickname"}, {"sex", "sex"}, {"education", "grade"}, {"birth", "birth"},
            {"reside", "reside"}, {"phone", "phone"}, {"qq", "qq"}, {"constellation", "constellation"},
            {"signtext", "signtext"}, {"email", "email"}, {"school_class_info", "school"}, {"location", "location"}};
        for (String[] f : fields) {
            String v = r.p.get(f[0]);
            if (v == null) { continue; }
            v = v.trim();
            switch (f[1]) {
                case "nickname": u.nickname = v; break;
                case "sex": u.sex = v; break;
                case "grade": u.grade = v; break;
                case "birth": u.birth = v; break;
                case "reside": u.reside = v; break;
                case "phone": u.phone = v; break;
                case "qq": u.qq = v; break;
                case "constellation": u.constellation = v; break;
                case "signtext": u.signtext = v; break;
                case "email": u.email = v; break;
                case "school": u.school = v; break;
                default: u.location = v; break;
            }
        }
        if (!r.images.isEmpty()) { u.avatar = "/stub/img/" + s.putImage(r.images.get(0)); }
    }

    Object reg(Req r) {
        String openid = r.get("openid"), from = r.get("from");
        User u;
        if (openid.length() > 0) {
            u = s.userByOpenid(from, openid);
            if (u == null) {
                u = s.newUser();
                u.openids.put(from, openid);
            }
        } else {
            String phone = r.get("username");
            if (!phone.matches("^1[358]\\d{9}$")) { throw new ApiError(BAD_PHONE, "bad phone number"); }
            if (s.userByPhone(phone) != null) {
                throw new ApiError(PHONE_TAKEN, "this number is already registered");
            }
            if (!s.verifiedPhones.contains(phone)) {
                throw new ApiError(BAD_CODE, "the number has not been verified");
            }
            if (r.get("password").length() == 0) { throw new ApiError(BAD_PARAM, "a password is needed"); }
            s.verifiedPhones.remove(phone);
            s.smsCodes.remove(phone);
            u = s.newUser();
            u.username = u.phone = phone;
            u.password = r.p.get("password");
        }
        applyProfile(r, u);
        u.profileDone = true;
        JSONObject o = loginItem(r, u, s.issueToken(u), false);
        o.put("clientReg", 1);
        return o;
    }

    Object otherLogin(Req r) {
        String openid = r.get("openid"), from = r.get("from");
        if (openid.length() == 0 || from.length() == 0) {
            throw new ApiError(BAD_PARAM, "openid and from are needed");
        }
        if ("bind".equals(r.get("ac"))) {
            User u = s.userByPhone(r.get("username"));
            if (u == null || !u.password.equals(r.p.get("password"))) {
                throw new ApiError(WRONG_PASSWORD, "wrong user name or password");
            }
            User old = s.userByOpenid(from, openid);
            if (old != null) { old.openids.remove(from); }
            u.openids.put(from, openid);
            return loginItem(r, u, s.issueToken(u), false);
        }
        User u = s.userByOpenid(from, openid);
        if (u == null) {
            u = me(r);
            if (u == null) {
                // a new third-party account: the app goes on to its profile screen and user/reg
                throw new ApiError(NEW_OPENID, "no account for this openid yet");
            }
            u.openids.put(from, openid);
        }
        return loginItem(r, u, s.issueToken(u), !u.profileDone);
    }

    Object getUser(Req r) {
        User u = target(r);
        JSONObject o = userMap(r, u, me(r));
        JSONArray thread = new JSONArray();
        for (Topic t : userTopics(u.uid)) {
            JSONObject x = new JSONObject(true);
            put(x, "tid", "" + t.tid, "subjuct", t.subject);
            thread.add(x);
        }
        o.put("thread", thread);
        return o;
    }

    Object setUserInfo(Req r) {
        User u = need(r);
        applyProfile(r, u);
        u.profileDone = true;
        return loginItem(r, u, r.get("authcode"), false);
    }

    Object getFeed(Req r) {
        User me = need(r);
        List<Object[]> events = new ArrayList<Object[]>();
        Set<Integer> fl = s.follows(me.uid);
        for (Topic t : s.topics.values()) {
            if (!t.deleted && fl.contains(t.authorid)) {
                events.add(new Object[] {t.dateline, t.authorid, "thread", t, null});
            }
        }
        for (Post p : s.posts.values()) {
            Topic t = s.topics.get(p.tid);
            if (fl.contains(p.authorid) && t != null && !t.deleted) {
                events.add(new Object[] {p.dateline, p.authorid, "post", t, p});
            }
        }
        Collections.sort(events, (a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Object> feed = new ArrayList<Object>();
        for (Object[] e : events) {
            User a = s.users.get((Integer) e[1]);
            Topic t = (Topic) e[3];
            Post p = (Post) e[4];
            Notice n = new Notice();
            n.uid = me.uid;
            n.authorid = a.uid;
            n.type = (String) e[2];
            n.tid = t.tid;
            n.pid = p == null ? 0 : p.pid;
            n.subject = t.subject;
            n.message = n.note = p == null ? t.message : p.message;
            n.dateline = (Long) e[0];
            n.isNew = false;
            feed.add(noticeMap(r, n, me));
        }
        int newNotice = 0, newFollow = 0;
        for (Notice n : s.notices) {
            if (n.uid == me.uid && n.isNew && !"system".equals(n.type)) {
                if ("follower".equals(n.type)) {
                    newFollow++;
                } else {
                    newNotice++;
                }
            }
        }
        JSONObject o = new JSONObject(true);
        put(o, "newNotice", "" + newNotice, "newFollow", "" + newFollow);
        return new Paged(feed, o, "feed");
    }

    Object searchUsers(Req r) {
        String key = r.get("key").length() > 0 ? r.get("key") : r.get("nickName");
        User me = r.get("key").length() > 0 ? need(r) : me(r);
        List<Object> l = new ArrayList<Object>();
        for (User u : s.users.values()) {
            if (key.length() > 0 && u.profileDone && (u.nickname.toLowerCase().contains(key.toLowerCase())
                    || u.username.equals(key))) {
                l.add(userMap(r, u, me));
            }
        }
        return new Paged(l);
    }

    Object usersByTel(Req r) {
        User me = need(r);
        List<Object> l = new ArrayList<Object>();
        Set<String> seen = new LinkedHashSet<String>();
        for (String sent : r.get("tel").split(",")) {
            String tel = sent.replaceAll("[^0-9]", "");
            if (tel.startsWith("86") && tel.length() == 13) { tel = tel.substring(2); }
            User u = tel.length() > 0 && seen.add(tel) ? s.userByPhone(tel) : null;
            if (u != null && u.uid != me.uid) { l.add(userMap(r, u, me).fluentPut("telphone", sent)); }
        }
        return new Paged(l);
    }

    Object usersBySchool(Req r) {
        User me = need(r);
        List<Object> l = new ArrayList<Object>();
        for (User u : s.users.values()) {
            if (u.uid != me.uid && me.school.length() > 0 && me.school.equals(u.school)) {
                l.add(userMap(r, u, me));
            }
        }
        return new Paged(l);
    }

    // ---------------------------------------------------------------- my

    Object myIndex(Req r) {
        User me = me(r);
        User u = target(r);
        JSONObject o = userMap(r, u, me);
        List<Object> ts = firstN(topicMaps(r, userTopics(u.uid), me), 9);
        put(o, "thread", ts, "data_1", userMap(r, u, me), "data_2", ts);
        Friend mine = me == null ? null : s.friendsOf(me.uid).get(u.uid);
        Friend theirs = me == null ? null : s.friendsOf(u.uid).get(me.uid);
        put(o, "remark", mine == null ? "" : mine.remark, "is_show", mine == null ? "1" : mine.show,
                "ta_show", theirs == null ? "1" : theirs.show);
        return o;
    }

    Object myPosts(Req r) {
        User u = target(r);
        Set<Topic> ts = new LinkedHashSet<Topic>();
        List<Post> ps = new ArrayList<Post>(s.posts.values());
        Collections.reverse(ps);
        for (Post p : ps) {
            Topic t = s.topics.get(p.tid);
            if (p.authorid == u.uid && t != null && !t.deleted) { ts.add(t); }
        }
        return new Paged(topicMaps(r, new ArrayList<Topic>(ts), me(r)));
    }

    Object myGood(Req r) {
        User u = target(r);
        User me = me(r);
        List<Object[]> praises = new ArrayList<Object[]>();
        List<Topic> ts = userTopics(u.uid);
        for (Topic t : ts) {
            for (Integer p : t.praisers) { praises.add(new Object[] {t.praiseTimes.get(p), p, t}); }
        }
        Collections.sort(praises, (a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        JSONArray l2 = new JSONArray();
        for (Object[] p : praises) {
            User a = s.users.get((Integer) p[1]);
            JSONObject x = new JSONObject(true);
            put(x, "author", a.nickname, "authorid", "" + a.uid, "avatar", url(r, a.avatar),
                    "dateline", "" + p[0], "is_follow", me != null && s.isFollowing(me.uid, a.uid) ? 1 : 0,
                    "subject", ((Topic) p[2]).subject, "tid", "" + ((Topic) p[2]).tid);
            l2.add(x);
        }
        JSONObject l1 = new JSONObject(true);
        put(l1, "goodNum", praises.size(), "threadNum", ts.size());
        JSONObject o = new JSONObject(true);
        put(o, "goodNum", praises.size(), "threadNum", ts.size(), "list_1", l1, "list_2", l2);
        return o;
    }

    Object myFollow(Req r) {
        User u = target(r);
        User me = me(r);
        List<Integer> ids = r.a.equals("follow") ? new ArrayList<Integer>(s.follows(u.uid)) : s.followers(u.uid);
        Collections.reverse(ids);
        List<Object> l = new ArrayList<Object>();
        for (Integer id : ids) { l.add(userMap(r, s.users.get(id), me)); }
        return new Paged(l);
    }

    Object myForums(Req r) {
        if (r.get("authcode").length() > 0) { need(r); }
        User u = s.users.get(r.num("uid", 0));
        if (u == null) { throw new ApiError(BAD_LOGIN, "login is no longer valid"); }
        List<Object> l = new ArrayList<Object>();
        for (Forum f : s.forums.values()) {
            if (f.members.contains(u.uid)) { l.add(forumMap(r, f, me(r) != null ? me(r) : u)); }
        }
        return new Paged(l);
    }

    Object myTags(Req r) {
        User u = target(r);
        List<Tag> l = new ArrayList<Tag>();
        for (Tag t : s.tags.values()) {
            if (t.followers.contains(u.uid)) { l.add(t); }
        }
        return new Paged(tagMaps(r, l, me(r)));
    }

    // ---------------------------------------------------------------- topics

    Object threadIndex(Req r) {
        final String orderby = r.get("orderby");
        User me = me(r);
        boolean byTid = "2".equals(orderby);
        Set<Integer> myForums = new LinkedHashSet<Integer>();
        if (r.a.equals("getThreadIndex") && orderby.length() == 0) {
            me = need(r);
            for (Forum f : s.forums.values()) {
                if (f.members.contains(me.uid)) { myForums.add(f.fid); }
            }
        }
        long lastid = r.lnum("lastid", 0);
        String search = r.get("search").toLowerCase();
        int fid = r.num("fid", 0);
        List<Topic> l = new ArrayList<Topic>();
        for (Topic t : s.topics.values()) {
            if (t.deleted || (search.length() > 0 && !(t.subject + " " + t.message).toLowerCase().contains(search))) {
                continue;
            }
            if (r.a.equals("getThreadList") && t.fid != fid) { continue; }
            if (byTid && !(t.digest || t.praisers.size() > 0)) { continue; }
            if (r.a.equals("getThreadIndex") && orderby.length() == 0 && !(t.authorid == me.uid
                    || myForums.contains(t.fid) || s.isFollowing(me.uid, t.authorid))) {
                continue;
            }
            if (lastid > 0 && (byTid ? t.tid : t.lastpost) >= lastid) { continue; }
            l.add(t);
        }
        final boolean tidOrder = byTid;
        Collections.sort(l, (a, b) -> tidOrder ? b.tid - a.tid : Long.compare(b.lastpost, a.lastpost));
        return new Paged(topicMaps(r, l, me), lastid > 0);
    }

    Object getThread(Req r) {
        Topic t = topic(r);
        User me = me(r);
        final int order = r.num("postsorder", 1);
        List<Post> ps = new ArrayList<Post>();
        for (Post p : s.posts.values()) {
            if (p.tid == t.tid) { ps.add(p); }
        }
        if (order == 2) { Collections.reverse(ps); }
        List<Post> hot = new ArrayList<Post>();
        for (Post p : ps) {
            if (!p.supporters.isEmpty()) { hot.add(p); }
        }
        Collections.sort(hot, (a, b) -> b.supporters.size() - a.supporters.size());
        JSONObject o = new JSONObject(true);
        JSONArray th = new JSONArray();
        JSONObject tm = topicMap(r, t, me);
        for (String p : t.pics) { tm.put("message", tm.getString("message") + picEntry(r, p)); }
        th.add(tm);
        JSONArray ha = new JSONArray();
        for (Post p : hot.subList(0, Math.min(3, hot.size()))) { ha.add(postMap(r, p, me)); }
        // The topic and its hot replies come with the first page; later pages bring replies only.
        if (r.num("page", 1) <= 1) { put(o, "thread", th, "hotPosts", ha); }
        List<Object> pa = new ArrayList<Object>();
        for (Post p : ps) { pa.add(postMap(r, p, me)); }
        o.put("postsorder", order);
        return new Paged(pa, o, "posts");
    }

    /** Reads the tag parameter: a JSON array, "[a, b]", or names split by commas or spaces. */
    static List<String> tagNames(String raw) {
        List<String> l = new ArrayList<String>();
        raw = raw.trim();
        if (raw.startsWith("[\"")) {
            for (Object o : JSONArray.parseArray(raw)) { l.add(String.valueOf(o).trim()); }
        } else {
            if (raw.startsWith("[") && raw.endsWith("]")) { raw = raw.substring(1, raw.length() - 1); }
            for (String x : raw.split("[,，;\\s#]+")) {
                if (x.trim().length() > 0) { l.add(x.trim()); }
            }
        }
        return l;
    }

    Object setThread(Req r) {
        User me = need(r);
        String msg = r.get("message");
        if (msg.length() == 0 && r.images.isEmpty()) { throw new ApiError(BAD_PARAM, "the topic is empty"); }
        int fid = r.num("fid", 0);
        if (fid != 0 && !s.forums.containsKey(fid)) { throw new ApiError(NO_SUCH_FORUM, "no such circle"); }
        Topic t = s.newTopic(me.uid, fid, msg);
        for (byte[] img : r.images) { t.pics.add("/stub/img/" + s.putImage(img)); }
        LinkedList<Integer> recent = s.recentTags.get(me.uid);
        if (recent == null) {
            recent = new LinkedList<Integer>();
            s.recentTags.put(me.uid, recent);
        }
        for (String name : tagNames(r.get("tag"))) {
            Tag tag = s.tagByName(name, true);
            if (!t.tags.contains(tag.id)) { t.tags.add(tag.id); }
            recent.remove((Integer) tag.id);
            recent.addFirst(tag.id);
        }
        while (recent.size() > 10) { recent.removeLast(); }
        return topicMap(r, t, me);
    }

    Object delThread(Req r) {
        User me = need(r);
        Topic t = topic(r);
        if (t.authorid != me.uid) { throw new ApiError(NO_PERMISSION, "only the author may delete the topic"); }
        t.deleted = true;
        JSONObject o = new JSONObject(true);
        put(o, "uid", "" + me.uid, "tid", "" + t.tid);
        return o;
    }

    Object setPosts(Req r) {
        User me = need(r);
        Topic t = topic(r);
        StringBuilder msg = new StringBuilder(r.get("message"));
        for (byte[] img : r.images) { msg.append(picEntry(r, "/stub/img/" + s.putImage(img))); }
        if (msg.length() == 0) { throw new ApiError(BAD_PARAM, "the reply is empty"); }
        Post p = s.newPost(t.tid, me.uid, msg.toString());
        t.lastpost = p.dateline;
        if (t.authorid != me.uid) { s.notice(t.authorid, "post", me.uid, t.tid, p.pid, t.subject, p.message); }
        return postMap(r, p, me);
    }

    Object hotPosts(Req r) {
        Topic t = topic(r);
        List<Post> ps = new ArrayList<Post>();
        for (Post p : s.posts.values()) {
            if (p.tid == t.tid) { ps.add(p); }
        }
        Collections.sort(ps, (a, b) -> { int d = b.supporters.size() - a.supporters.size(); return d != 0 ? d : a.pid - b.pid; });
        List<Object> l = new ArrayList<Object>();
        for (Post p : ps) { l.add(postMap(r, p, me(r))); }
        return new Paged(l);
    }

    Object recommendThread(Req r) {
        User me = need(r);
        Topic t = topic(r);
        if (!t.praisers.add(me.uid)) { throw new ApiError(ALREADY_PRAISED, "already praised"); }
        t.praiseTimes.put(me.uid, s.now());
        if (t.authorid != me.uid) { s.notice(t.authorid, "approving", me.uid, t.tid, 0, t.subject, ""); }
        return topicMap(r, t, me);
    }

    Object recommendPost(Req r) {
        User me = need(r);
        Post p = s.posts.get(r.num("pid", 0));
        Topic t = p == null ? null : s.topics.get(p.tid);
        if (t == null || t.deleted) { throw new ApiError(TOPIC_DELETED, "the topic has been deleted"); }
        if (!p.supporters.add(me.uid)) { throw new ApiError(ALREADY_PRAISED, "already praised"); }
        if (p.authorid != me.uid) {
            s.notice(p.authorid, "approving", me.uid, t.tid, p.pid, t.subject, p.message);
        }
        return postMap(r, p, me);
    }

    Object postsIndex(Req r) {
        User me = me(r);
        List<Topic> feed = new ArrayList<Topic>();
        if (me != null) {
            for (Topic t : s.topics.values()) {
                if (!t.deleted && s.isFollowing(me.uid, t.authorid)) { feed.add(0, t); }
            }
        }
        JSONObject o = new JSONObject(true);
        put(o, "data_2", firstN(recUsers(r, me, 0), 5), "data_3", firstN(tagMaps(r, recTags(me), me), 6));
        return new Paged(topicMaps(r, feed, me), o, "data_1");
    }

    Object vote(Req r) {
        User me = need(r);
        Topic t = topic(r);
        Store.Poll p = t.poll;
        if (p == null) { throw new ApiError(BAD_PARAM, "the topic has no poll"); }
        if (p.expiration < s.now()) { throw new ApiError(POLL_EXPIRED, "the poll is closed"); }
        if (p.voters.contains(me.uid)) { throw new ApiError(ALREADY_VOTED, "already voted"); }
        List<Store.Option> chosen = new ArrayList<Store.Option>();
        for (String id : r.get("voteid").split("[,|]")) {
            for (Store.Option op : p.options) {
                if (id.trim().equals("" + op.id) && !chosen.contains(op)) { chosen.add(op); }
            }
        }
        if (chosen.isEmpty()) { throw new ApiError(BAD_PARAM, "no such option"); }
        if (chosen.size() > p.maxchoices) { throw new ApiError(TOO_MANY_CHOICES, "too many choices"); }
        for (Store.Option op : chosen) { op.voters.add(me.uid); }
        p.voters.add(me.uid);
        return pollMap(t, me);
    }

    // ---------------------------------------------------------------- follow

    Object followAdd(Req r) {
        User me = need(r);
        User u = user(r.num("followuid", 0));
        if (u.uid == me.uid) { throw new ApiError(BAD_PARAM, "you cannot follow yourself"); }
        if (s.follows(me.uid).add(u.uid)) {
            s.notice(u.uid, "follower", me.uid, 0, 0, "", me.nickname + " follows you");
        }
        if ("rand".equals(r.get("from"))) {
            int has = r.num("hasuid", 0);
            for (Object o : recUsers(r, me, 0)) {
                JSONObject j = (JSONObject) o;
                if (j.getIntValue("uid") != has) {
                    j.put("old_uid", "" + u.uid);
                    return j;
                }
            }
        }
        JSONObject o = userMap(r, u, me);
        o.put("old_uid", "" + u.uid);
        return o;
    }

    Object followDel(Req r) {
        User me = need(r);
        User u = user(r.num("followuid", 0));
        s.follows(me.uid).remove(u.uid);
        return userMap(r, u, me);
    }

    // ---------------------------------------------------------------- tags

    Object tagFollow(Req r, boolean add) {
        User me = need(r);
        List<Tag> ts = new ArrayList<Tag>();
        for (String id : r.get("tagid").split(",")) {
            Tag t = s.tags.get(id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0);
            if (t == null) { throw new ApiError(NO_SUCH_TAG, "no such tag"); }
            ts.add(t);
        }
        for (Tag t : ts) {
            if (add) {
                t.followers.add(me.uid);
            } else {
                t.followers.remove(me.uid);
            }
        }
        return tagMap(r, ts.get(0), me);
    }

    Object recHotIndex(Req r) {
        User me = me(r);
        List<Tag> rec = recTags(me);
        Tag top = s.tags.get(r.num("topid", 0));
        if (top != null) {
            rec.remove(top);
            rec.add(0, top);
        }
        JSONObject o = new JSONObject(true);
        put(o, "data_1", firstN(tagMaps(r, rec, me), 6), "data_2", firstN(tagMaps(r, hotTags(), me), 6));
        return o;
    }

    Object lastTags(Req r) {
        User me = me(r);
        List<Tag> l = new ArrayList<Tag>();
        if (me != null && s.recentTags.containsKey(me.uid)) {
            for (Integer id : s.recentTags.get(me.uid)) { l.add(s.tags.get(id)); }
        }
        return new Paged(tagMaps(r, l, me));
    }

    Object searchTags(Req r) {
        String key = r.get("key").toLowerCase();
        boolean pick = "setThread".equals(r.get("from"));
        List<Tag> l = new ArrayList<Tag>();
        for (Tag t : s.tags.values()) {
            if (t.name.toLowerCase().contains(key) && (!pick || t.pickable)) { l.add(t); }
        }
        return new Paged(tagMaps(r, l, me(r)));
    }

    Object tagDetail(Req r) {
        Tag t = s.tags.get(r.num("tagid", 0));
        if (t == null) { throw new ApiError(NO_SUCH_TAG, "no such tag"); }
        return detail(r, tagMap(r, t, me(r)), tagTopics(t.id));
    }

    Object forumDetail(Req r) {
        Forum f = s.forums.get(r.num("fid", 0));
        if (f == null) { throw new ApiError(NO_SUCH_FORUM, "no such circle"); }
        List<Topic> l = new ArrayList<Topic>();
        for (Topic t : s.topics.values()) {
            if (t.fid == f.fid && !t.deleted) { l.add(0, t); }
        }
        JSONObject head = forumMap(r, f, me(r));
        head.put("pic", head.get("icon"));
        return detail(r, head, l);
    }

    /** TagDetailDto: data_1 the tag or circle, data_2 its newest or hottest topics. */
    Object detail(Req r, JSONObject head, List<Topic> l) {
        if (r.a.startsWith("getHot")) {
            Collections.sort(l, (a, b) -> (b.praisers.size() * 3 + s.postCount(b.tid)) - (a.praisers.size() * 3 + s.postCount(a.tid)));
        }
        JSONObject o = new JSONObject(true);
        JSONArray h = new JSONArray();
        h.add(head);
        o.put("data_1", h);
        return new Paged(topicMaps(r, l, me(r)), o, "data_2");
    }

    // ---------------------------------------------------------------- circles

    Object forumIndex(Req r) {
        User me = r.get("authcode").length() > 0 ? need(r) : null;
        JSONObject o = new JSONObject(true);
        JSONArray l1 = new JSONArray();
        for (Store.Banner b : s.banners) {
            JSONObject x = new JSONObject(true);
            put(x, "id", "" + b.id, "pic", url(r, b.pic), "title", b.title);
            l1.add(x);
        }
        JSONArray l2 = new JSONArray();
        for (Store.Category c : s.categories.values()) {
            boolean joined = false;
            for (Forum f : s.forums.values()) {
                joined |= f.cid == c.id && me != null && f.members.contains(me.uid);
            }
            JSONObject x = new JSONObject(true);
            put(x, "id", "" + c.id, "fid", "" + c.id, "name", c.name, "icon", url(r, c.icon), "title", c.title,
                    "join", joined ? 1 : 0);
            l2.add(x);
        }
        List<Forum> all = new ArrayList<Forum>(s.forums.values());
        Collections.sort(all, (a, b) -> b.members.size() - a.members.size());
        JSONArray l3 = new JSONArray(), l4 = new JSONArray();
        for (Forum f : all) {
            if (l3.size() < 6) { l3.add(forumMap(r, f, me)); }
        }
        for (Forum f : s.forums.values()) {
            if (me != null && f.members.contains(me.uid)) { l4.add(forumMap(r, f, me)); }
        }
        put(o, "list_1", l1, "list_2", l2, "list_3", l3, "list_4", l4);
        return o;
    }

    Object forumsByCategory(Req r) {
        int cid = r.a.equals("getSubList") ? r.num("id", 0) : r.num("cid", 0);
        List<Object> l = new ArrayList<Object>();
        List<Forum> fs = new ArrayList<Forum>(s.forums.values());
        if (cid == 0) { // the "Recommended" tab: every circle, the most joined first, as forum/index recommends
            Collections.sort(fs, (a, b) -> b.members.size() - a.members.size());
        }
        for (Forum f : fs) {
            if (cid == 0 || f.cid == cid) { l.add(forumMap(r, f, me(r))); }
        }
        return new Paged(l);
    }

    Object forumJoin(Req r, boolean join) {
        User me = need(r);
        List<Forum> fs = new ArrayList<Forum>();
        for (String id : r.get("fid").split(",")) {
            Forum f = s.forums.get(id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0);
            if (f == null) { throw new ApiError(NO_SUCH_FORUM, "no such circle"); }
            fs.add(f);
        }
        JSONArray out = new JSONArray();
        for (Forum f : fs) {
            if (join) {
                f.members.add(me.uid);
            } else {
                f.members.remove(me.uid);
            }
            out.add(forumMap(r, f, me));
        }
        return out.getJSONObject(0);
    }

    // ---------------------------------------------------------------- friends

    Object friendAdd(Req r) {
        checkSsign(r);
        User me = user(r.num("uid", 0));
        User u = user(r.num("fuid", 0));
        if (u.uid == me.uid) { throw new ApiError(BAD_PARAM, "you cannot befriend yourself"); }
        long now = s.now();
        Friend a = s.friendsOf(me.uid).get(u.uid);
        if (a == null) {
            a = new Friend();
            s.friendsOf(me.uid).put(u.uid, a);
        }
        a.time = now;
        if (r.get("alias").length() > 0) { a.remark = r.get("alias"); }
        Friend b = s.friendsOf(u.uid).get(me.uid);
        if (b == null) {
            b = new Friend();
            s.friendsOf(u.uid).put(me.uid, b);
        }
        b.time = now;
        List<Object> l = new ArrayList<Object>();
        l.add(contactMap(r, u, a));
        return l;
    }

    Object friendDel(Req r) {
        checkSsign(r);
        User me = user(r.num("uid", 0));
        User u = user(r.num("fuid", 0));
        s.friendsOf(me.uid).remove(u.uid);
        s.friendsOf(u.uid).remove(me.uid);
        return new ArrayList<Object>();
    }

    Object friendVersion(Req r) {
        checkSsign(r);
        User me = user(r.num("uid", 0));
        User u = user(r.num("fuid", 0));
        Friend f = s.friendsOf(me.uid).get(u.uid);
        JSONObject o = userMap(r, u, me);
        o.put("time", "" + (f == null ? 0 : f.time));
        List<Object> l = new ArrayList<Object>();
        l.add(o);
        return l;
    }

    Friend friendOf(User me, Req r) {
        Friend f = s.friendsOf(me.uid).get(r.num("fuid", 0));
        if (f == null) { throw new ApiError(NOT_FRIEND, "not a friend"); }
        return f;
    }

    Object friendAlias(Req r) {
        User me = need(r);
        Friend f = friendOf(me, r);
        f.remark = r.get("remark");
        f.time = s.now();
        return userMap(r, s.users.get(r.num("fuid", 0)), me);
    }

    Object friendSetting(Req r) {
        User me = need(r);
        if (r.get("ssign").length() > 0) { checkSsign(r); }
        Friend f = friendOf(me, r);
        String v = r.get("value");
        if (!v.equals("1") && !v.equals("2")) { throw new ApiError(BAD_PARAM, "value must be 1 or 2"); }
        if ("show".equals(r.get("type"))) {
            f.show = v;
        } else if ("message".equals(r.get("type"))) {
            f.message = v;
        } else {
            throw new ApiError(BAD_PARAM, "type must be show or message");
        }
        f.time = s.now();
        return myIndex(r);
    }

    static String letter(String nick) {
        char c = nick.length() > 0 ? Character.toUpperCase(nick.charAt(0)) : '#';
        return c >= 'A' && c <= 'Z' ? "" + c : "#";
    }

    JSONObject contactMap(Req r, User u, Friend f) {
        JSONObject o = new JSONObject(true);
        put(o, "uid", "" + u.uid, "username", u.username, "nickname", u.nickname, "nickName", u.nickname,
                "avatar", url(r, u.avatar), "im_user", "u" + u.uid, "phone", u.phone, "remark", f.remark,
                "letter", letter(f.remark.length() > 0 ? f.remark : u.nickname), "sex", u.sex,
                "time", "" + f.time);
        return o;
    }

    /** Friends changed since the given time in ms (all of them when 0 or not in the past). */
    Object friendList(Req r, long sinceMs) {
        User me = need(r);
        long since = sinceMs / 1000;
        boolean all = sinceMs <= 0 || since >= s.now() - 1;
        List<Object> l = new ArrayList<Object>();
        for (Map.Entry<Integer, Friend> e : s.friendsOf(me.uid).entrySet()) {
            if (all || e.getValue().time >= since) {
                l.add(contactMap(r, s.users.get(e.getKey()), e.getValue()));
            }
        }
        return l;
    }

    Object userList(Req r) {
        User me = s.users.get(r.num("uid", 0));
        String sex = r.get("sex");
        List<User> us = new ArrayList<User>();
        for (User u : s.users.values()) {
            if (u.profileDone && (me == null || u.uid != me.uid) && (sex.length() == 0 || "0".equals(sex)
                    || sex.equals(u.sex))) {
                us.add(u);
            }
        }
        Collections.sort(us, (a, b) -> Long.compare(b.lastdate, a.lastdate));
        List<Object> l = new ArrayList<Object>();
        for (User u : us) { l.add(userMap(r, u, me)); }
        return new Paged(l);
    }

    // ---------------------------------------------------------------- notices, discover, schools

    Object noticeList(Req r) {
        User me = need(r);
        String type = r.get("type");
        List<Notice> ns = new ArrayList<Notice>();
        for (Notice n : s.notices) {
            if (n.uid == me.uid && (type.length() == 0 || type.equals(n.type))) { ns.add(0, n); }
        }
        List<Object> l = new ArrayList<Object>();
        for (Notice n : ns) { l.add(noticeMap(r, n, me)); }
        // the page being read is marked read; the reply still shows it as new
        int size = StubServer.pageSize(r), from = (Math.max(1, r.num("page", 1)) - 1) * size;
        for (int i = from; i < Math.min(ns.size(), from + size); i++) { ns.get(i).isNew = false; }
        return new Paged(l);
    }

    Object noticeCount(Req r) {
        User me = need(r);
        String type = r.get("type");
        int n = 0;
        for (Notice x : s.notices) {
            n += x.uid == me.uid && x.isNew && (type.length() == 0 || type.equals(x.type)) ? 1 : 0;
        }
        JSONObject o = new JSONObject(true);
        o.put("num", n);
        return o;
    }

    Object discover(Req r) {
        User me = me(r);
        JSONArray d1 = new JSONArray();
        for (Store.Banner b : s.banners) {
            JSONObject x = new JSONObject(true);
            put(x, "id", "" + b.id, "pic", url(r, b.pic), "title", b.title, "name", b.title, "type", b.type,
                    "url", b.url);
            d1.add(x);
        }
        List<Tag> hot = hotTags();
        JSONArray d2 = new JSONArray();
        for (Tag t : hot.subList(0, Math.min(8, hot.size()))) {
            JSONObject x = new JSONObject(true);
            put(x, "id", "" + t.id, "name", t.name, "pic", url(r, t.pic));
            d2.add(x);
        }
        // data_3 is read as people by one DTO and as tags with their pictures by the other
        List<Object> people = recUsers(r, me, 0);
        JSONArray d3 = new JSONArray();
        for (int i = 0; i < Math.min(4, Math.max(people.size(), hot.size())); i++) {
            JSONObject x = i < people.size() ? (JSONObject) people.get(i) : new JSONObject(true);
            if (i < hot.size()) {
                Tag t = hot.get(i);
                JSONObject tm = tagMap(r, t, me);
                put(x, "id", tm.get("id"), "name", t.name, "threadNum", tm.get("threadNum"),
                        "userNum", tm.get("userNum"));
                JSONArray data = new JSONArray();
                for (Topic tp : tagTopics(t.id)) {
                    if (!tp.pics.isEmpty() && data.size() < 3) {
                        JSONObject p = new JSONObject(true);
                        put(p, "tid", "" + tp.tid, "pic", picEntry(r, tp.pics.get(0)));
                        data.add(p);
                    }
                }
                x.put("data", data);
            }
            d3.add(x);
        }
        List<Topic> recent = new ArrayList<Topic>();
        for (Topic t : s.topics.values()) {
            if (!t.deleted) { recent.add(0, t); }
        }
        JSONObject o = new JSONObject(true);
        put(o, "data_1", d1, "data_2", d2, "data_3", d3, "data_4", firstN(tagMaps(r, hot, me), 6),
                "data_5", firstN(topicMaps(r, recent, me), 6));
        return o;
    }

    Object schools(Req r) {
        String key = r.get("school_class_info").toLowerCase();
        User me = me(r);
        double[] at = null;
        if (me != null && me.location.matches("-?[0-9.]+,-?[0-9.]+")) {
            String[] p = me.location.split(",");
            at = new double[] {Double.parseDouble(p[0]), Double.parseDouble(p[1])};
        }
        List<Object> l = new ArrayList<Object>();
        for (Store.School sc : s.schools) {
            if (sc.name.toLowerCase().contains(key)) {
                JSONObject x = new JSONObject(true);
                x.put("name", sc.name);
                x.put("distance", at == null ? "" : String.format(java.util.Locale.US, "%.1f",
                        Math.hypot(sc.lat - at[0], (sc.lng - at[1]) * Math.cos(Math.toRadians(at[0]))) * 111.2));
                l.add(x);
            }
        }
        return new Paged(l);
    }
}
