// Stand-in for the Baidu Frontia social share SDK (com.baidu.cloudsdk), which no registry serves:
// the app's client id per share target. No Baidu app key exists here; the id is the target's
// name.
package com.baidu.cloudsdk.social.oauth;

import android.content.Context;

import com.baidu.cloudsdk.social.core.MediaType;

public class SocialConfig {
	private static SocialConfig instance;

	public static synchronized SocialConfig getInstance(Context context) {
		if (instance == null) {
			instance = new SocialConfig();
		}
		return instance;
	}

	public String getClientId(MediaType mediaType) {
		return mediaType.name().toLowerCase();
	}
}
