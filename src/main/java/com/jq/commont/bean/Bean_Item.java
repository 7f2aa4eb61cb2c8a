/*
 * Carries one post record (ids, subject, author, pictures, counts) plus nested types for its Poll
 * with PollOption entries and its Pk block, all plain state behind accessors. Several setters turn
 * a raw int or string into a boolean flag: setFollow(1) sets isGuanzhu, setIsgood(1) sets
 * isPraise, setIs_vote(1) sets isVote, and in Poll setMultiple("1") sets isP_Multiple and
 * setIsimage(1) sets is_img. Each of these only switches its flag on; any other value leaves the
 * flag as it was, so raw value and flag can differ once the flag is set. Other flags such as
 * isInit, isAdd and isPraiseIng are fed by no raw value and change only when callers write them.
 */
package com.jq.commont.bean;

import com.elneria.app.apt.wrap.PollViewObtain;

/**
 * 首页话题数据
 *
 */
public class Bean_Item extends Base_Bean {

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public String getHeats() {
        return heats;
    }

    public void setHeats(String heats) {
        this.heats = heats;
    }

    String heats;// 用来显示热力值
    /**
     * The array is stored and returned as the same reference, so a change made through one holder
     * is seen by every other holder of this object.
     */
    String[] description_pic;
    String description;
    String tid;
    String fid;
    String subject;
    String author;
    String authorid;
    String avatar;
    String dateline;
    int recommend_add;
    int replies;
    String[] pic;
    int type;
    String message;
    /**
     * Defaults to true, unlike the other flags here, so a new instance reports isComment() true
     * until setComment(false) is called.
     */
    boolean isComment = true;
    /**
     * Stays null unless set, as does poll, so callers must null-check getPk() and getPoll() on
     * records that lack these blocks.
     */
    Pk pk;
    String[] comment_splist;// 记录评论是驳论还是反驳
    /**
     * Kept apart from pic; no code here ties pic_num to pic.length, so the two can disagree.
     */
    int pic_num;
    Poll poll;
    String fname;
    int[][] comment_spsize;
    String lastpost;
    String sex;
    int follow;// 1是0否
    /**
     * Also switched on by setIsgood(1); setPraise can turn it on or off directly, while setIsgood
     * never turns it off.
     */
    boolean isPraise = false;
    /**
     * No setter here changes it except setPraiseIng, so it reflects only what callers write.
     */
    boolean isPraiseIng = false;
    int isgood;
    int is_vote;
    /**
     * Set true by setIs_vote(1) through setVote; is_vote keeps the raw number while this keeps the
     * boolean.
     */
    boolean isVote = false;
    /**
     * Start as empty strings rather than null, so string calls on them before any setter runs do
     * not throw a NullPointerException.
     */
    String wf_date_day = "";
    String wf_date_month = "";
    boolean isShowDeteLine;// 用于控制投票详情是否显示tiem时间
    /**
     * Public, without accessors and false by default; nothing in this class reads or writes it
     * after construction.
     */
    public boolean isInit = false;

    public String[] getDescription_pic() {
        return description_pic;
    }

    public void setDescription_pic(String[] description_pic) {
        this.description_pic = description_pic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isComment() {
        return isComment;
    }

    public void setComment(boolean isComment) {
        this.isComment = isComment;
    }

    public boolean isShowDeteLine() {
        return isShowDeteLine;
    }

    public void setShowDeteLine(boolean isShowDeteLine) {
        this.isShowDeteLine = isShowDeteLine;
    }

    public int getPic_num() {
        return pic_num;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
        // Only switches isGuanzhu on: setFollow(1) makes it true, but a later setFollow(0) leaves
        // it true, so follow and isGuanzhu can differ.
        if (follow == 1) isGuanzhu = true;
    }

    /**
     * Declared below its setter but initialized at construction like any field, so it is false on
     * a new instance before setFollow runs.
     */
    public boolean isGuanzhu = false;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    public String[] getPic() {
        return pic;
    }

    public void setPic(String[] pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overrides the Base_Bean accessors so message reads and writes use this class's own message
     * field.
     */
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    public Pk getPk() {
        return pk;
    }

    public void setPk(Pk pk) {
        this.pk = pk;
    }

    public String[] getComment_splist() {
        return comment_splist;
    }

    public void setComment_splist(String[] comment_splist) {
        this.comment_splist = comment_splist;
    }

    public Poll getPoll() {
        return poll;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public int[][] getComment_spsize() {
        return comment_spsize;
    }

    public void setComment_spsize(int[][] comment_spsize) {
        this.comment_spsize = comment_spsize;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * Package-private flag with accessors, false by default; no other method here touches it.
     */
    boolean isAdd = false;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isPraiseIng() {
        return isPraiseIng;
    }

    public void setPraiseIng(boolean isPraiseIng) {
        this.isPraiseIng = isPraiseIng;
    }

    public String getWf_date_day() {
        return wf_date_day;
    }

    public void setWf_date_day(String wf_date_day) {
        this.wf_date_day = wf_date_day;
    }

    public String getWf_date_month() {
        return wf_date_month;
    }

    public void setWf_date_month(String wf_date_month) {
        this.wf_date_month = wf_date_month;
    }

    public int getIsgood() {
        return isgood;
    }

    public void setIsgood(int isgood) {
        this.isgood = isgood;
        // Only isgood == 1 turns isPraise on; 0 or any other number leaves isPraise unchanged.
        if (isgood == 1)
            isPraise = true;
    }

    public int getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(int is_vote) {
        this.is_vote = is_vote;
        // Only is_vote == 1 reaches setVote(true); the call goes through the method rather than
        // the field, so a subclass override of setVote also runs here.
        if (is_vote == 1)
            setVote(true);
    }

    public boolean isVote() {
        return isVote;
    }

    public void setVote(boolean isVote) {
        this.isVote = isVote;
    }

    /**
     * 投票数据的封装
     *
     */
    public static class Poll {

        int expired;
        int votetotal;
        String tid;
        String overt;
        String multiple;
        /**
         * Derived from multiple by setMultiple, but also writable directly through setP_Multiple,
         * so the two can drift apart.
         */
        boolean isP_Multiple = false;
        boolean isP_Ok = false;
        String visible;
        int maxchoices;// 多选投票时需要加限制说明
        int isimage;// 表示是否为图片投票0文字投票1图片投票
        /**
         * Set by setIsimage(1); isimage values other than 1 leave it as it was.
         */
        boolean is_img = false;
        String expiration;// 过期时间
        int voters;// 投票参与人数
        /**
         * Null until setOption is called; the array is kept as given, same reference and order.
         */
        PollOption[] option;

        public int getExpired() {
            return expired;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public int getVotetotal() {
            return votetotal;
        }

        public void setVotetotal(int votetotal) {
            this.votetotal = votetotal;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getOvert() {
            return overt;
        }

        public void setOvert(String overt) {
            this.overt = overt;
        }

        public String getMultiple() {
            return multiple;
        }

        public void setMultiple(String multiple) {
            this.multiple = multiple;
            // The literal is on the left so a null multiple is accepted without a
            // NullPointerException; only the exact string "1" sets the flag, so "01" or " 1" do
            // not.
            if ("1".equals(multiple)) {
                isP_Multiple = true;
            }
        }

        public boolean isP_Multiple() {
            return isP_Multiple;
        }

        public void setP_Multiple(boolean isP_Multiple) {
            this.isP_Multiple = isP_Multiple;
        }

        public boolean isP_Ok() {
            return isP_Ok;
        }

        public void setP_Ok(boolean isP_Ok) {
            this.isP_Ok = isP_Ok;
        }

        public String getVisible() {
            return visible;
        }

        public void setVisible(String visible) {
            this.visible = visible;
        }

        public int getMaxchoices() {
            return maxchoices;
        }

        public void setMaxchoices(int maxchoices) {
            this.maxchoices = maxchoices;
        }

        public int getIsimage() {
            return isimage;
        }

        public void setIsimage(int isimage) {
            this.isimage = isimage;
            // Only isimage == 1 turns is_img on, e.g. setIsimage(0) after setIsimage(1) leaves
            // is_img true while getIsimage() returns 0.
            if (isimage == 1) {
                setIs_img(true);
            }
        }

        public boolean isIs_img() {
            return is_img;
        }

        public void setIs_img(boolean is_img) {
            this.is_img = is_img;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }

        public int getVoters() {
            return voters;
        }

        public void setVoters(int voters) {
            this.voters = voters;
        }

        public PollOption[] getOption() {
            return option;
        }

        public void setOption(PollOption[] option) {
            this.option = option;
        }
    }

    /**
     * 主意一个投票选项的封装
     *
     */
    public static class PollOption {

        String optionid;
        String polloption;
        String img;
        int votes;
        String voterids;
        /**
         * False until setSelect is called; no setter here links it to is_vote or votes.
         */
        boolean isSelect = false;
        /**
         * Starts at 1, not 0; public and without accessors, so callers assign it directly.
         */
        public int position = 1;
        /**
         * Reachable both as a public field and through getIs_vote/setIs_vote, so writes may arrive
         * through either path.
         */
        public int is_vote = 0;// 该选项是否是当前用户已投
        /**
         * Null until a caller assigns it; nothing in this class reads it.
         */
        public PollViewObtain.OptionTag pollTag;

        public int getIs_vote() {
            return is_vote;
        }

        public void setIs_vote(int is_vote) {
            this.is_vote = is_vote;
        }

        public String getOptionid() {
            return optionid;
        }

        public void setOptionid(String optionid) {
            this.optionid = optionid;
        }

        public String getPolloption() {
            return polloption;
        }

        public void setPolloption(String polloption) {
            this.polloption = polloption;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public String getVoterids() {
            return voterids;
        }

        public void setVoterids(String voterids) {
            this.voterids = voterids;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

    }

    /**
     * PK实体
     *
     */
    public static class Pk {
        String tid;
        String uid;
        String affirmpoint;
        String negapoint;
        String starttime;
        String endtime;
        String affirmdebaters;
        int negadebaters;
        int affirmvotes;
        int negavotes;
        String umpire;
        String winner;
        /**
         * wf_vote starts true and wf_isvote false; both are public with no accessors, so only
         * direct field writes change them.
         */
        public boolean wf_vote = true;
        public boolean wf_isvote = false;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAffirmpoint() {
            return affirmpoint;
        }

        public void setAffirmpoint(String affirmpoint) {
            this.affirmpoint = affirmpoint;
        }

        public String getNegapoint() {
            return negapoint;
        }

        public void setNegapoint(String negapoint) {
            this.negapoint = negapoint;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getAffirmdebaters() {
            return affirmdebaters;
        }

        public void setAffirmdebaters(String affirmdebaters) {
            this.affirmdebaters = affirmdebaters;
        }

        public int getNegadebaters() {
            return negadebaters;
        }

        public void setNegadebaters(int negadebaters) {
            this.negadebaters = negadebaters;
        }

        public int getAffirmvotes() {
            return affirmvotes;
        }

        public void setAffirmvotes(int affirmvotes) {
            this.affirmvotes = affirmvotes;
        }

        public int getNegavotes() {
            return negavotes;
        }

        public void setNegavotes(int negavotes) {
            this.negavotes = negavotes;
        }

        public String getUmpire() {
            return umpire;
        }

        public void setUmpire(String umpire) {
            this.umpire = umpire;
        }

        public String getWinner() {
            return winner;
        }

        public void setWinner(String winner) {
            this.winner = winner;
        }

    }

}
