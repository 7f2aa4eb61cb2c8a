/*
 * Stand-in for the app's backend (part of the stub server used by tests and the start command):
 * the in-memory state and the seed data it starts with.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/** All state of the stand-in server. Callers hold the store's monitor while they use it. */
final class Store {

    static final class User {
        int uid;
        String username = "", password = "", nickname = "", sex = "1", avatar = "", avatarBg = "";
        String birth = "", reside = "", grade = "", qq = "", constellation = "", signtext = "";
        String email = "", school = "", location = "", phone = "", title = "", imPass = "";
        int credits;
        long regTime, lastdate;
        boolean profileDone = true;
        final Map<String, String> openids = new HashMap<String, String>(); // from -> openid
    }

    static final class Forum {
        int fid, cid, founderuid;
        String name, icon, desc, title = "";
        final Set<Integer> members = new LinkedHashSet<Integer>();
    }

    static final class Category {
        int id;
        String name, icon, title;
    }

    static final class Tag {
        int id;
        String name, pic = "";
        boolean pickable = true;
        final Set<Integer> followers = new LinkedHashSet<Integer>();
    }

    static final class Option {
        int id;
        String text;
        final Set<Integer> voters = new LinkedHashSet<Integer>();
    }

    static final class Poll {
        int maxchoices = 1;
        long expiration;
        final List<Option> options = new ArrayList<Option>();
        final Set<Integer> voters = new LinkedHashSet<Integer>();
    }

    static final class Topic {
        int tid, fid, authorid;
        String subject = "", message = "";
        long dateline, lastpost;
        boolean deleted, digest;
        final List<String> pics = new ArrayList<String>();
        final List<Integer> tags = new ArrayList<Integer>();
        final Set<Integer> praisers = new LinkedHashSet<Integer>();
        final Map<Integer, Long> praiseTimes = new HashMap<Integer, Long>();
        Poll poll;
    }

    static final class Post {
        int pid, tid, authorid;
        String message = "";
        long dateline;
        final Set<Integer> supporters = new LinkedHashSet<Integer>();
    }

    static final class Notice {
        int id, uid, authorid, tid, pid;
        String type, subject = "", message = "", note = "";
        long dateline;
        boolean isNew = true;
    }

    static final class Friend {
        String remark = "";
        long time;
        String show = "1", message = "1";
    }

    static final class Banner {
        int id;
        String pic, title, type, url;
    }

    static final class School {
        String name;
        double lat, lng;
    }

    static final class Image {
        byte[] data;
        int width, height;
        String mime;
    }

    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    final Map<String, Integer> tokens = new HashMap<String, Integer>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Set<String> verifiedPhones = new LinkedHashSet<String>();
    final Map<Integer, Set<Integer>> following = new HashMap<Integer, Set<Integer>>();
    final Map<Integer, Map<Integer, Friend>> friends = new HashMap<Integer, Map<Integer, Friend>>();
    final Map<Integer, Category> categories = new LinkedHashMap<Integer, Category>();
    final Map<Integer, Forum> forums = new LinkedHashMap<Integer, Forum>();
    final Map<Integer, Tag> tags = new LinkedHashMap<Integer, Tag>();
    final Map<Integer, Topic> topics = new LinkedHashMap<Integer, Topic>();
    final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
    final List<Notice> notices = new ArrayList<Notice>();
    final Map<Integer, LinkedList<Integer>> recentTags = new HashMap<Integer, LinkedList<Integer>>();
    final List<Banner> banners = new ArrayList<Banner>();
    final List<School> schools = new ArrayList<School>();
    final Map<String, Image> images = new HashMap<String, Image>();

    private final SecureRandom random = new SecureRandom();
    private int nextUid = 10001, nextTid = 1, nextPid = 1, nextTag = 1, nextNotice = 1, nextImg = 1;
    private long clock;

    /** Seconds since the epoch, strictly increasing, so timestamps can serve as paging keys. */
    long now() {
        long s = System.currentTimeMillis() / 1000;
        clock = Math.max(s, clock + 1);
        return clock;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) { sb.append(String.format("%02x", x & 0xff)); }
        return sb.toString();
    }

    /** Six digits with no leading zero: the app sends the code back as a number. */
    String newSmsCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    User newUser() {
        User u = new User();
        u.uid = nextUid++;
        u.imPass = hex(8);
        u.regTime = u.lastdate = now();
        users.put(u.uid, u);
        return u;
    }

    String issueToken(User u) {
        String t = hex(16);
        tokens.put(t, u.uid);
        u.lastdate = now();
        return t;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.length() > 0 && (phone.equals(u.username) || phone.equals(u.phone))) {
                return u;
            }
        }
        return null;
    }

    User userByOpenid(String from, String openid) {
        for (User u : users.values()) {
            if (openid != null && openid.equals(u.openids.get(from))) { return u; }
        }
        return null;
    }

    Set<Integer> follows(int uid) {
        Set<Integer> s = following.get(uid);
        if (s == null) {
            s = new LinkedHashSet<Integer>();
            following.put(uid, s);
        }
        return s;
    }

    boolean isFollowing(int a, int b) {
        Set<Integer> s = following.get(a);
        return s != null && s.contains(b);
    }

    List<Integer> followers(int uid) {
        List<Integer> l = new ArrayList<Integer>();
        for (Map.Entry<Integer, Set<Integer>> e : following.entrySet()) {
            if (e.getValue().contains(uid)) { l.add(e.getKey()); }
        }
        return l;
    }

    Map<Integer, Friend> friendsOf(int uid) {
        Map<Integer, Friend> m = friends.get(uid);
        if (m == null) {
            m = new LinkedHashMap<Integer, Friend>();
            friends.put(uid, m);
        }
        return m;
    }

    boolean isFriend(int a, int b) {
        Map<Integer, Friend> m = friends.get(a);
        return m != null && m.containsKey(b);
    }

    Tag tagByName(String name, boolean create) {
        for (Tag t : tags.values()) {
            if (t.name.equalsIgnoreCase(name)) { return t; }
        }
        if (!create) { return null; }
        Tag t = new Tag();
        t.id = nextTag++;
        t.name = name;
        tags.put(t.id, t);
        return t;
    }

    Topic newTopic(int authorid, int fid, String message) {
        Topic t = new Topic();
        t.tid = nextTid++;
        t.authorid = authorid;
        t.fid = fid;
        t.message = message;
        t.subject = message.length() > 30 ? message.substring(0, 30) : message;
        t.dateline = t.lastpost = now();
        topics.put(t.tid, t);
        return t;
    }

    Post newPost(int tid, int authorid, String message) {
        Post p = new Post();
        p.pid = nextPid++;
        p.tid = tid;
        p.authorid = authorid;
        p.message = message;
        p.dateline = now();
        posts.put(p.pid, p);
        return p;
    }

    Notice notice(int uid, String type, int authorid, int tid, int pid, String subject, String message) {
        Notice n = new Notice();
        n.id = nextNotice++;
        n.uid = uid;
        n.type = type;
        n.authorid = authorid;
        n.tid = tid;
        n.pid = pid;
        n.subject = subject == null ? "" : subject;
        n.message = message == null ? "" : message;
        n.note = n.message;
        n.dateline = now();
        notices.add(n);
        return n;
    }

    /** Stores an uploaded image and returns its id; width and height are read from the bytes. */
    String putImage(byte[] data) {
        Image im = new Image();
        im.data = data;
        im.mime = "image/jpeg";
        if (data.length > 4 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
            im.mime = "image/png";
        } else if (data.length > 3 && data[0] == 'G' && data[1] == 'I') {
            im.mime = "image/gif";
        }
        try {
            BufferedImage bi = ImageIO.read(new ByteArrayInputStream(data));
            if (bi != null) {
                im.width = bi.getWidth();
                im.height = bi.getHeight();
            }
        } catch (Exception | LinkageError e) {
            // size stays unknown
        }
        if (im.width <= 0 || im.height <= 0) { im.width = im.height = 300; }
        String id = nextImg++ + "";
        images.put(id, im);
        return id;
    }

    /** Draws a small plain picture for the seed data and returns its path. */
    String seedImage(int rgb) {
        try {
            BufferedImage bi = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 48; y++) { bi.setRGB(x, y, (x + y) % 16 < 8 ? rgb : 0xffffff); }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            ImageIO.write(bi, "png", out);
            return "/stub/img/" + putImage(out.toByteArray());
        } catch (Exception | LinkageError e) {
            return "/stub/img/none";
        }
    }

    int postCount(int tid) {
        int n = 0;
        for (Post p : posts.values()) {
            if (p.tid == tid) { n++; }
        }
        return n;
    }

    /** Fills the store with a small world: users, categories, circles, tags, topics, schools. */
    void seed() {
        String[][] us = {
            {"13800000001", "Alice", "2", "Beijing"}, {"13800000002", "Bob", "1", "Shanghai"},
            {"13800000003", "Carol", "2", "Wuhan"}, {"13800000004", "Dave", "1", "Nanjing"},
            {"13800000005", "Erin", "2", "Chengdu"}, {"13800000006", "Frank", "1", "Xi'an"}};
        String[] schoolNames = {"North Lake University", "East River College", "West Hill Institute",
            "South Bay Normal University", "Central Tech University", "Harbour Medical College",
            "Mountain Agricultural University", "City Arts Academy"};
        for (int i = 0; i < schoolNames.length; i++) {
            School s = new School();
            s.name = schoolNames[i];
            s.lat = 30 + i;
            s.lng = 110 + i;
            schools.add(s);
        }
        for (int i = 0; i < us.length; i++) {
            User u = newUser();
            u.username = u.phone = us[i][0];
            u.password = "123456";
            u.nickname = us[i][1];
            u.sex = us[i][2];
            u.reside = us[i][3];
            u.grade = "" + (2012 + i % 4);
            u.school = schoolNames[i % 3];
            u.signtext = "Hello, I am " + us[i][1];
            u.credits = 10 * (i + 1);
            u.title = i == 0 ? "Editor" : "";
            u.avatar = seedImage(0x3366cc + i * 0x202000);
        }
        // Category ids are the app's fixed circle tab ids (CircleFragement); tab 0 lists recommended circles
        String[][] cats = {{"1", "Campus", "Life on campus"}, {"298", "Study", "Courses and exams"},
            {"64", "Interests", "Films, music and games"}, {"265", "Sports", "Teams and training"}};
        for (int i = 0; i < cats.length; i++) {
            Category c = new Category();
            c.id = Integer.parseInt(cats[i][0]);
            c.name = cats[i][1];
            c.title = cats[i][2];
            c.icon = seedImage(0xcc6633 + i * 0x001020);
            categories.put(c.id, c);
        }
        String[][] fs = {{"1", "Freshmen"}, {"1", "Dorm Stories"}, {"298", "Exam Help"}, {"298", "Language Corner"},
            {"64", "Movie Night"}, {"64", "Board Games"}, {"265", "Basketball"}, {"265", "Running Club"}};
        for (int i = 0; i < fs.length; i++) {
            Forum f = new Forum();
            f.fid = i + 1;
            f.cid = Integer.parseInt(fs[i][0]);
            f.name = fs[i][1];
            f.desc = "A circle about " + fs[i][1].toLowerCase();
            f.icon = seedImage(0x33aa55 + i * 0x101010);
            f.founderuid = 10001 + i % 6;
            f.members.add(f.founderuid);
            forums.put(f.fid, f);
        }
        String[] tagNames = {"campus", "food", "travel", "music", "films", "exams", "sports", "books",
            "photography", "games", "coding", "friends"};
        for (String n : tagNames) { tagByName(n, true).pic = seedImage(0x9944aa); }
        String[] msgs = {"First day on campus, the library is huge!", "Where to eat near the east gate?",
            "Anyone going hiking this weekend?", "Best albums of the year, share yours",
            "Movie night on Friday in hall B", "Calculus exam tips please", "Pickup basketball at 6pm",
            "Just finished a great novel", "Sunset over the lake today", "Looking for a board game group"};
        for (int i = 0; i < msgs.length; i++) {
            Topic t = newTopic(10001 + i % 6, i % 8 + 1, msgs[i]);
            t.tags.add(i % tagNames.length + 1);
            t.digest = i % 3 == 0;
            if (i % 2 == 0) { t.pics.add(seedImage(0x446688 + i * 0x0a0a0a)); }
        }
        Topic pollTopic = newTopic(10001, 5, "Which film should we watch on Friday?");
        pollTopic.poll = new Poll();
        String[] opts = {"A comedy", "A thriller", "A documentary"};
        for (int i = 0; i < opts.length; i++) {
            Option o = new Option();
            o.id = i + 1;
            o.text = opts[i];
            pollTopic.poll.options.add(o);
        }
        pollTopic.poll.expiration = now() + 7 * 86400;
        newPost(1, 10002, "Welcome! The reading room on the third floor is the quietest.");
        newPost(1, 10003, "Agreed, it is amazing.");
        follows(10002).add(10001);
        follows(10003).add(10001);
        follows(10001).add(10002);
        String[][] bs = {{"Thread", "1", "Welcome to campus"}, {"Tag", "1", "Campus life"},
            {"User", "10001", "Meet Alice"}, {"Web", "http://m.app.example/banner/welcome", "Welcome week"}};
        for (int i = 0; i < bs.length; i++) {
            Banner b = new Banner();
            b.id = i + 1;
            b.type = bs[i][0];
            b.url = bs[i][1];
            b.title = bs[i][2];
            b.pic = seedImage(0xdd8844);
            banners.add(b);
        }
        for (User u : users.values()) {
            notice(u.uid, "system", 0, 0, 0, "Welcome", "Welcome to the community, " + u.nickname + "!");
        }
    }
}
