/*
 * A LitePal model storing one int uid, which reads 0 until set.
 */
package com.dorvimex.shufa.domain;

import org.litepal.crud.DataSupport;

public class UserUid extends DataSupport{
	int uid;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
