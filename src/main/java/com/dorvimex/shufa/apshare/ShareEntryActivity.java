/*
 * Adds nothing to the Umeng share callback activity it extends; it only provides a class for it
 * under this package.
 */
package com.dorvimex.shufa.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {

}
