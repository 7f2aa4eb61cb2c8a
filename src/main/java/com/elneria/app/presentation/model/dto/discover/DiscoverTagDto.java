/*
 * Bundles a tag with its two counts and a list of nested topic previews for one discover-page row.
 * The constructor fixes the row kind, and the nested TopicData class carries each preview's id and
 * picture.
 */
package com.elneria.app.presentation.model.dto.discover;

import com.elneria.app.presentation.model.dto.BaseItemDto;
import java.util.List;

/**
 * A tag block of the discover page (item type 5): the tag, its counts and topic previews.
 */
public class DiscoverTagDto extends BaseItemDto {

    private static final long serialVersionUID = -100029L;

    private String id;
    private String name;
    private int threadNum;
    private int userNum;
    /**
     * data stays null until setData runs, so a reader must check it before iterating; the list
     * passed in is kept, not copied.
     */
    private List<TopicData> data;

    public DiscoverTagDto() {
        setItemType(5);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public List<TopicData> getData() {
        return data;
    }

    public void setData(List<TopicData> data) {
        this.data = data;
    }

    /**
     * A topic preview of the tag: its id and picture.
     */
    public static class TopicData implements java.io.Serializable {

        /**
         * TopicData is static, so a preview holds no hidden link to its DiscoverTagDto and can be
         * serialized on its own.
         */
        private static final long serialVersionUID = -100030L;

        private String tid;
        private String pic;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
