/*
 * Formats a throwable and up to five causes into CRLF-separated text, capping the frames at each
 * level; getErrorMessage prints the top level and passes each cause on to dumpStackTraceAsCause,
 * which recurses.
 */
package com.welritix.sdk.module;

import java.util.Map;

public class ModuleSDKException {

	public static void postSDKError(Throwable throwable) {
	}
	// 输出原因堆栈
	public static final void dumpStackTraceAsCause(StringBuilder sb, StackTraceElement[] common, Throwable cause, int cnt) {
		try{
			StackTraceElement[] trace = cause.getStackTrace();
			int m = trace.length - 1, n = common.length - 1;
			// Compares both traces from their outermost frame, so the caller frames a cause shares
			// with its enclosing trace are not printed again.
			while (m >= 0 && n >= 0 && trace[m].equals(common[n])) {
				m--;
				n--;
			}
			// m is now the index of the last frame not shared with the enclosing trace
			if(m > 50){
				// The cap at index 50 lets up to 51 frames print; if every frame is shared, m is
				// -1 and only the header line appears.
				m = 50;
			}
			sb.append("Caused by : ").append(cause).append("\r\n");
			for (int i = 0; i <= m; i++) {
				sb.append("\t").append(trace[i]).append("\r\n");
			}
			// getErrorMessage passes cnt as 1, so recursion stops after the fifth cause.
			if(cnt>=5){
				return;
			}
			if (cause.getCause() != null) {
				dumpStackTraceAsCause(sb, trace, cause.getCause(), cnt+1);
			}
		}catch(Throwable t){
		}
	}
	// 输出堆栈信息

	public static final String getErrorMessage(Throwable throwable) {
		StringBuilder sb = new StringBuilder();
		sb.append(throwable.toString()).append("\r\n");
		// If reading the frames throws, the text built so far is still returned.
		try {
			StackTraceElement[] trace = throwable.getStackTrace();
			int framesInCommon;
			if(trace.length > 50){
				framesInCommon = 50;
			}else{
				framesInCommon = trace.length;
			}
			for (int j = 0; j < framesInCommon; j++) {
				sb.append("\t").append(trace[j]).append("\r\n");
			}
			Throwable cause = throwable.getCause();
			if (cause != null) {
				dumpStackTraceAsCause(sb, trace, cause, 1);
			}
		} catch (Throwable t) {
		}
		return sb.toString();
	}

	public static void postSDKSendStatus(boolean stat, Map<String, Object> map) {
	}
}
