// Stand-in for the Baidu Frontia social share SDK (com.baidu.cloudsdk), which no registry serves:
// the error that a share reports.
package com.baidu.cloudsdk;

public class BaiduException extends Exception {
	public BaiduException(String message) {
		super(message);
	}
}
