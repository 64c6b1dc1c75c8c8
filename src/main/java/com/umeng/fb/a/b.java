/*
 * Keeps the constructor values and returns them through methods overridden from r.
 */
package com.umeng.fb.a;

import com.umeng.common.net.r;

import org.json.JSONObject;

public class b extends r {

	public String f;
	public JSONObject e;
	public String d;

	/**
	 * Leaves d and e null, so a() then returns null.
	 */
	public b(String f) {
		super(f);
		this.f = f;
	}

	public b(String d, JSONObject e,String f) {
		super(f);
		this.d = d;
		this.e = e;
		this.f = f;
	}

	@Override
	public JSONObject a() {
		return e;
	}

	@Override
	public String b() {
		return f;
	}

	@Override
	public String c() {
		return a;
	}

}
