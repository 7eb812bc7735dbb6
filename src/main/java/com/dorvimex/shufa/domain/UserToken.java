/*
 * A LitePal model: extending DataSupport lets an instance be saved and queried as a table row
 * holding accesstoken.
 */
package com.dorvimex.shufa.domain;

import org.litepal.crud.DataSupport;

public class UserToken extends DataSupport{
	String accesstoken;

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}
	
}
