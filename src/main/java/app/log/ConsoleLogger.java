/*
 * Writes each message to standard output as the tag, one space and the message; LogFacade uses it
 * as its delegate until another Logger replaces it. Varargs overloads pass msg and args through
 * String.format first, and overloads taking a cause print its stack trace after the message.
 */
package app.log;

import java.util.List;

/** 打印到控制台 */
public class ConsoleLogger implements Logger {

	@Override
	public void setLevel(int level) {
		
	}

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public boolean isLoggable(int level) {
		return false;
	}

	@Override
	public void addInterceptor(LogInterceptor interceptor) {
		
	}

	@Override
	public void removeInterceptor(LogInterceptor interceptor) {
		
	}

	@Override
	public void debug(String tag, String msg) {
		System.out.println(tag + " " + msg);
	}

	@Override
	public void debug(String tag, String msg, Object... args) {
		// String.format throws IllegalFormatException when the pattern and args don't match, and
		// nothing here catches it, so it reaches the caller.
		System.out.println(tag + " " + String.format(msg, args));
	}

	@Override
	public void error(String tag, String msg) {
		System.out.println(tag + " " + msg);
	}

	@Override
	public void error(String tag, String msg, Object... args) {
		System.out.println(tag + " " + String.format(msg, args));
	}

	@Override
	public void error(String tag, String msg, Throwable cause) {
		System.out.println(tag + " " + msg);
		// The stack trace goes to standard error while the message goes to standard output, so the
		// two may appear apart; a null cause throws NullPointerException after the message is
		// printed.
		cause.printStackTrace();
	}

	@Override
	public void info(String tag, String msg) {
		System.out.println(tag + " " + msg);
	}

	@Override
	public void info(String tag, String msg, Object... args) {
		System.out.println(tag + " " + String.format(msg, args));
	}

	@Override
	public void w(String tag, String msg) {
		System.out.println(tag + " " + msg);
	}

	@Override
	public void warn(String tag, String msg, Throwable cause) {
		System.out.println(tag + " " + msg);
		cause.printStackTrace();
	}

	@Override
	public List<LogInterceptor> getInterceptors() {
		return null;
	}

}
