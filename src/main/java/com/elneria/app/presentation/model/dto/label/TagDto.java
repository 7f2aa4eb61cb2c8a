/*
 * Holds one label row's strings and follow flag, and sets its row kind in the constructor so it
 * never needs setting by hand.
 */
package com.elneria.app.presentation.model.dto.label;

import com.elneria.app.presentation.model.dto.BaseItemDto;

/**
 * A label (tag) row (item type 2): name, picture, topic subject, today's count and follow state.
 */
public class TagDto extends BaseItemDto {

    private static final long serialVersionUID = -100031L;

    private String id;
    private String name;
    private String pic;
    private String subject;
    private String dayNum;
    /**
     * is_follow is 0 on a new object until setIs_follow runs.
     */
    private int is_follow;

    /**
     * Runs for every instance made with new, so each starts as type 2, which is distinct from the
     * 5 used by DiscoverTagDto.
     */
    public TagDto() {
        setItemType(2);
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

}
