package com.elneria.app.presentation.model.business.my;

public enum TopicType {
    MYTOPIC, // 我的话题
    MYINVITETOPIC, // 我收到的话题
    OTHERTOPIC, // 他的话题
    OTHERINVITETOPIC //他收到的话题    
}
