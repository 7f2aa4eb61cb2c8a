// Stand-in for Gson's TypeToken under its obfuscated name a_2: the served TypeToken reads the type
// argument a direct (anonymous) subclass gives.
package com.b.a.c;

import com.google.gson.reflect.TypeToken;

public class a_2<T> extends TypeToken<T> {
}
