/*
 * Records whether an initialization has not run, succeeded or failed, and answers whether another
 * attempt is due.
 */
package gallalix.tool.util;

import java.io.Serializable;

public class Initiation implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final int UNINITIATED = 1;
	public static final int SUCCESS = 2;
	public static final int FAIL = 3;
	
	/**
	 * With tryTimeMax at 1, one failure ends retries: a new object gives needTry true, and after
	 * fail() tryTime is 1, 1 >= 1, so it gives false.
	 */
	int tryTime = 0, tryTimeMax = 1;
	int mark = UNINITIATED;
	
	public void success()
	{
		mark = SUCCESS;
	}
	
	public void fail()
	{
		tryTime ++;
		mark = FAIL;
	}
	
	public boolean isInitiated()
	{
		return mark == SUCCESS;
	}
	
	public boolean isFail()
	{
		return mark == FAIL;
	}
	
	public boolean needTry()
	{
		boolean needed = true;
		if (mark == UNINITIATED)
			needed = true;
		else if (mark == SUCCESS)
			needed = false;
		else if (mark == FAIL)
		{
			if (tryTime >= tryTimeMax)
				needed = false;
		}
		else
			needed = false;
		return needed;
	}
}
