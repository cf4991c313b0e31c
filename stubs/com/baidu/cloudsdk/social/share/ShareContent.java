// Stand-in for the Baidu Frontia social share SDK (com.baidu.cloudsdk), which no registry serves:
// what a share sends.
package com.baidu.cloudsdk.social.share;

import android.graphics.Bitmap;

public class ShareContent {
	String title;
	String content;
	String linkUrl;
	Bitmap imageData;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setImageData(Bitmap imageData) {
		this.imageData = imageData;
	}
}
