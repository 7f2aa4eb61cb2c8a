// Stand-in for android-async-http's AsyncHttpResponseHandler under its obfuscated name g: the served
// handler (subclasses give onSuccess/onFailure).
package com.c.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

public abstract class g extends AsyncHttpResponseHandler {
}
