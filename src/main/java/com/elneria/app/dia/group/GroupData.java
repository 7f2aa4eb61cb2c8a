/*
 * Bean_Item subclass that adds only a public static string field.
 */
package com.elneria.app.dia.group;

import com.jq.commont.bean.Bean_Item;

public class GroupData extends Bean_Item {
    public static String test = "adfajsdkflsjdflkajdskjflak";
}
