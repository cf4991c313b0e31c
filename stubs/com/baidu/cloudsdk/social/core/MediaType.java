// Stand-in for the Baidu Frontia social share SDK (com.baidu.cloudsdk), which no registry serves:
// the share targets that the app names.
package com.baidu.cloudsdk.social.core;

public enum MediaType {
	BAIDU
}
