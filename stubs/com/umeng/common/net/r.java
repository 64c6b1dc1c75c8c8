// Stand-in for the base class that the Umeng SDK gives src/main/java/com/umeng/fb/a/b.java (no
// registry serves the SDK here): it keeps the constructor's argument in the field a.
package com.umeng.common.net;

import org.json.JSONObject;

public abstract class r {

	protected String a;

	public r(String a) {
		this.a = a;
	}

	public abstract JSONObject a();

	public abstract String b();

	public abstract String c();
}
