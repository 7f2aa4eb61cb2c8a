// Stand-in for fastjson's TypeReference under its obfuscated name h: the served TypeReference reads
// the type argument a direct subclass gives.
package com.a.a;

import com.alibaba.fastjson.TypeReference;

public class h<T> extends TypeReference<T> {
}
