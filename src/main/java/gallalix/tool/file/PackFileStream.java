package gallalix.tool.file;

import java.io.IOException;
import java.io.InputStream;

/**
 * One file of a pack: reads at most length bytes from the pack's stream, then ends.
 */
public class PackFileStream extends InputStream
{
	InputStream is;
	long left;

	public PackFileStream(InputStream is, long length)
	{
		this.is = is;
		this.left = length;
	}

	public int read() throws IOException
	{
		if (left <= 0)
			return -1;

		int b = is.read();
		if (b >= 0)
			left --;
		return b;
	}

	public int read(byte b[], int off, int len) throws IOException
	{
		if (len == 0)
			return 0;
		if (left <= 0)
			return -1;

		int read = is.read(b, off, (int)Math.min(len, left));
		if (read > 0)
			left -= read;
		return read;
	}

	public void close() throws IOException
	{
		is.close();
	}
}
