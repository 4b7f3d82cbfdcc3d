/*
 * Reads a file in which each data byte is stored as two bytes, returning decoded bytes from both
 * the single-byte and the array read methods.
 */
package gallalix.tool.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MxInputStream extends FileInputStream
{
	public MxInputStream(File file) throws FileNotFoundException
	{
		super(file);
	}
	
	// each decoded byte is built from the low nibbles of two raw bytes
	@Override
	public int read() throws IOException
	{
		int b1 = super.read();
		if (b1 < 0)
			return -1;
		
		int b2 = super.read();
		
		System.out.println(b1 + "," + b2);

		// Example: stored bytes 0x34 and 0x41 give 4*16 + 1 = 65.
		return (b1 % 16) * 16 + (b2 % 16);
	}


	
	public int read(byte b[], int off, int len) throws IOException
	{
		int i;
		for (i = 0; i < len; i ++)
		{
			int bt = read();
			
			if (bt < 0)
				break;
			
			// Moves 0..255 into the signed byte range, so 200 is stored as -56.
			b[i + off] = (byte)(bt > 127 ? bt - 256 : bt);
		}
			
		return i == 0 ? -1 : i;
	}
	
	/**
	 * Overridden so that array reads decode too; FileInputStream's own array read would return the
	 * stored bytes unchanged.
	 */
	public int read(byte b[]) throws IOException
	{
		return read(b, 0, b.length);
	}
}
