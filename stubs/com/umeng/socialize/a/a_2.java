// Stand-in for Umeng social's SocializeException under its obfuscated name a_2.
package com.umeng.socialize.a;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
