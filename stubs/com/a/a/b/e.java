// Stand-in for fastjson's parser Feature under its obfuscated name e: each constant names the served Feature it stands for.
package com.a.a.b;

import com.alibaba.fastjson.parser.Feature;

public enum e {
    ;

    public final Feature feature = Feature.valueOf(name());
}
