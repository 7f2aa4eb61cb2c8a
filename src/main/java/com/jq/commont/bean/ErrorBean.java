package com.jq.commont.bean;

/**
 * 用来记录错误
 *
 */
public class ErrorBean extends Base_Bean {

}
