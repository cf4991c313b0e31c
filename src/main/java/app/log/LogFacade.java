/*
 * Static entry point that forwards debug and error calls to the replaceable delegate, which starts
 * as a ConsoleLogger.
 */
package app.log;

/** 外观模式 */
public class LogFacade {
	public static Logger delegate;

	static{
		delegate = new ConsoleLogger();
	}
	public static void debug(String tag, String msg) {
		delegate.debug(tag, msg);
	}

	public static void error(String tag, String msg) {
		delegate.error(tag, msg);
	}


}
