/*
 * Declares no members; instances carry only what Base_Bean defines.
 */
package com.jq.commont.bean;

public class Bean_AddUser extends Base_Bean{
}
