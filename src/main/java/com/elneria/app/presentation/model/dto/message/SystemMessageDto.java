/*
 * Plain data holder for a system message with four string fields: post, pcomment, follower and
 * approving. Each field is read and written through its own getter and setter, and everything else
 * comes from BaseDto.
 */
package com.elneria.app.presentation.model.dto.message;

import com.elneria.app.presentation.model.dto.BaseDto;

public class SystemMessageDto extends BaseDto {

    String post;

    String pcomment;

    String follower;

    String approving;

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPcomment() {
        return pcomment;
    }

    public void setPcomment(String pcomment) {
        this.pcomment = pcomment;
    }

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public String getApproving() {
        return approving;
    }

    public void setApproving(String approving) {
        this.approving = approving;
    }
}
