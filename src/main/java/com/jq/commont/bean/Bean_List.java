/*
 * Groups response wrappers that each extend Base_Bean and add one data payload: lists of
 * BeanQuanziItem, Bean_Item, Bean_MainPushItem, Bean_Comment, CommentRep or Bean_Flow, or a single
 * Bean_Item, Bean_UserInfo, BeanQuanziItem or String. BeanCommentRepList3 keeps the reply list and
 * posts side by side, while BeanCommentRepList2 nests the same two values inside ResponseData, the
 * only nested class here that does not extend Base_Bean. Every nested class is static and final,
 * so each can be created without a Bean_List instance and none can be subclassed.
 */
package com.jq.commont.bean;

import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;

import java.util.List;

public class Bean_List {


    /**
     * 榜单数据返回的实体
     *
     */
    public final static class QuanziList extends Base_Bean {

        /**
         * Starts null rather than an empty list, so callers must handle a null getData() before
         * the payload is set.
         */
        List<BeanQuanziItem> data;

        public List<BeanQuanziItem> getData() {
            return data;
        }

        public void setData(List<BeanQuanziItem> data) {
            this.data = data;
        }

    }

    public final static class HuatiList extends Base_Bean {
        List<Bean_Item> data;

        public List<Bean_Item> getData() {
            return data;
        }

        public void setData(List<Bean_Item> data) {
            this.data = data;
        }

    }

    public final static class Bean_PushList extends Base_Bean {
        List<Bean_MainPushItem> data;

        public List<Bean_MainPushItem> getData() {
            return data;
        }

        public void setData(List<Bean_MainPushItem> data) {
            this.data = data;
        }
    }

    public final static class CommentList extends Base_Bean {
        List<Bean_Comment> data;

        public List<Bean_Comment> getData() {
            return data;
        }

        public void setData(List<Bean_Comment> data) {
            this.data = data;
        }
    }

    public final static class BeanCommentRepList3 extends Base_Bean {
        List<Bean_Comment.CommentRep> data;
        String posts;

        public List<Bean_Comment.CommentRep> getData() {
            return data;
        }

        public void setData(List<Bean_Comment.CommentRep> data) {
            this.data = data;
        }

        public String getPosts() {
            return posts;
        }

        public void setPosts(String posts) {
            this.posts = posts;
        }
    }

    public final static class BeanCommentRepList2 extends Base_Bean {
        /**
         * Private, unlike the package-private data fields of the sibling wrappers, so even
         * same-package code reaches it only through the accessors.
         */
        private ResponseData data;

        public ResponseData getData() {
            return data;
        }

        public void setData(ResponseData data) {
            this.data = data;
        }
    }

    public final static class BeanItemInfoData extends Base_Bean {
        Bean_Item data;

        public Bean_Item getData() {
            return data;
        }

        public void setData(Bean_Item data) {
            this.data = data;
        }
    }

    /**
     * Bean_UserInfo here resolves to the imported login dto class, because a single-type import
     * shadows the same-named class in com.jq.commont.bean.
     */
    public final static class BeanUserInfoDate extends Base_Bean {
        Bean_UserInfo data;

        public Bean_UserInfo getData() {
            return data;
        }

        public void setData(Bean_UserInfo data) {
            this.data = data;
        }
    }

    public final static class BeanQuanziItemInfo extends Base_Bean {
        BeanQuanziItem data;

        public BeanQuanziItem getData() {
            return data;
        }

        public void setData(BeanQuanziItem data) {
            this.data = data;
        }
    }

    public final static class BeanMyUserInfo extends Base_Bean {
        List<Bean_Flow> data;

        public List<Bean_Flow> getData() {
            return data;
        }

        public void setData(List<Bean_Flow> data) {
            this.data = data;
        }
    }

    public final static class BaseReplayResopnseBean extends Base_Bean {
        /**
         * The payload is a bare String, with no nested structure.
         */
        String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    /**
     * Not a Base_Bean subclass, so it carries none of the base's state; it serves as the payload
     * of BeanCommentRepList2.
     */
    public final static class ResponseData {
        String posts;
        List<Bean_Comment.CommentRep> reply;

        public List<Bean_Comment.CommentRep> getReply() {
            return reply;
        }

        public void setReply(List<Bean_Comment.CommentRep> reply) {
            this.reply = reply;
        }

        public String getPosts() {
            return posts;
        }

        public void setPosts(String posts) {
            this.posts = posts;
        }
    }
}
