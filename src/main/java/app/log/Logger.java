/*
 * Logging contract implemented by ConsoleLogger and LogClient and reached through
 * LogFacade.delegate. It combines a numeric level filter, a list of LogInterceptor listeners and
 * one message method per severity; the varargs overloads take a String.format pattern.
 */
package app.log;

import java.util.List;

/** 日志接口 */
public interface Logger{
	public void setLevel(int level);

	public int getLevel() ;


	public boolean isLoggable(int level);

	public void addInterceptor(LogInterceptor interceptor);


	public void removeInterceptor(LogInterceptor interceptor);

	
	public List<LogInterceptor> getInterceptors() ;

	public void debug(String tag, String msg) ;

	public void debug(String tag, String msg, Object... args) ;

	public void error(String tag, String msg) ;

	public void error(String tag, String msg, Object... args);

	public void error(String tag, String msg, Throwable cause) ;

	public void info(String tag, String msg) ;

	public void info(String tag, String msg, Object... args);


	public void w(String tag, String msg) ;

	public void warn(String tag, String msg, Throwable cause) ;
}
