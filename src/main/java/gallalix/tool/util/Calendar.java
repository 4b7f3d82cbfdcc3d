package gallalix.tool.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Calendar
{
	public static String getString(Date date, String pattern)
	{
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Reads a "yyyy-MM-dd" date; text that is not one gives null.
	 */
	public static Date getDate(String str)
	{
		try
		{
			return new SimpleDateFormat("yyyy-MM-dd").parse(str);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
