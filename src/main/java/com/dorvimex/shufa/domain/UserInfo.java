/*
 * Groups a UserToken and a UserUid behind getters and setters. It does not extend DataSupport, so
 * LitePal does not store it itself.
 */
package com.dorvimex.shufa.domain;

public class UserInfo {
	private UserToken mUserToken;	
	private UserUid mUserUid;
	
	public UserUid getUserUid() {
		return mUserUid;
	}
	public void setUserUid(UserUid userUid) {
		mUserUid = userUid;
	}
	public UserToken getUserToken() {
		return mUserToken;
	}
	public void setUserToken(UserToken userToken) {
		mUserToken = userToken;
	}
	
}
