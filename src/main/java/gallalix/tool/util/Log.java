/*
 * Writes tagged log lines to a static PrintStream with INF, WRN, ERR or EXC prefixes, using
 * System.out unless setOutput replaces it. The forms that take an exception also print its stack
 * trace to the same stream. All text goes through write, which puts a time stamp first.
 */
package gallalix.tool.util;

import java.io.PrintStream;
import java.util.Date;

public class Log
{
	public final static int NONE = 0;
	public final static int ALL = 1;
	public final static int ERROR_ONLY = 2;
	public final static int WARN_AND_ERROR = 3;
	
	// 0: NONE, 1: ALL, 2:ERROR_ONLY, 3: WARN_AND_ERROR
	static int level = ALL;
	static PrintStream output = System.out;
	
	public static void setOutput(PrintStream ps)
	{
		output = ps;
	}
	
	public static void info(String info)
	{
		write("INF:" + info);
	}

	public static void warn(String info)
	{
		write("WRN:" + info);
	}

	public static void error(String info)
	{
		write("ERR:" + info);
	}

	public static void error(Exception e)
	{
		write("ERR:" + e.getMessage());
		e.printStackTrace(output);
	}

	public static void error(String info, Exception e)
	{
		write("ERR:" + info);
		e.printStackTrace(output);
	}

	public static void exc(String info)
	{
		write("EXC:" + info);
	}

	public static void exc(Exception e)
	{
		write("EXC:" + e.getMessage());
		e.printStackTrace(output);
	}

	public static void exc(String info, Exception e)
	{
		write("EXC:" + info);
		e.printStackTrace(output);
	}

	/**
	 * Passes the current Date and an HH:mm:ss pattern to Calendar.getString, then adds a space and
	 * the tagged message.
	 */
	private static void write(String str)
	{
		output.println(gallalix.tool.util.Calendar.getString(new Date(), "HH:mm:ss") + " " + str);
	}
}
