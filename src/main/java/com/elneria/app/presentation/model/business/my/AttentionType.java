package com.elneria.app.presentation.model.business.my;

public enum AttentionType {
    MYATTENTION, // 我关注的人
    MYFOLLOW, // 我的粉丝（关注我的人）
    OTHERATTENTION, //他关注的人
    OTHERFOLLOW//关注他的人（他的粉丝）    
}
