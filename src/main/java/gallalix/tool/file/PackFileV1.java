package gallalix.tool.file;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PackFileV1
{
	public static InputStream open(DataInputStream is, String fileName) throws IOException
	{		
		is.readFully(new byte[8]);  //creation time
		
		int fileCount=0;
		int b1=is.readUnsignedByte();
		int b2=is.readUnsignedByte();
		fileCount=b1*256+b2;

		byte[] name=new byte[32]; //file name length
		long seek=0;
		long length=0;
		for (int i=0; i<fileCount; i++)
		{
			is.readFully(name);
			length=is.readLong();
			
			String fname=(new String(name)).trim();
			// A match leaves the reader after entry i. With 3 entries, i=1 and a 100-byte first
			// file, it skips 40 header bytes plus 100 data bytes.
			if (fileName.equals(fname))
			{
				// skip the remaining header entries and the data of the preceding files
				for (long n=(fileCount-i-1)*(32+8)+seek, s; n>0; n-=s)
					if ((s=is.skip(n))<=0)
					{
						is.readByte(); // at the end of the pack this throws EOFException
						s=1;
					}
				return new PackFileStream(is, length);
			}

			seek+=length;
		}

		is.close();
		throw new FileNotFoundException("file<"+fileName+"> is not in the package.");
	}
	
	public static List list(DataInputStream is) throws IOException
	{
		List nameList=new ArrayList();
		
		is.readFully(new byte[8]);  //creation time
		
		int fileCount=0;
		int b1=is.readUnsignedByte();
		int b2=is.readUnsignedByte();
		fileCount=b1*256+b2;

		byte[] name=new byte[32]; //file name length
		for (int i=0; i<fileCount; i++)
		{
			is.readFully(name);
			is.readLong(); //file length, not needed here
			
			String fname=(new String(name)).trim();
			nameList.add(fname);
		}
		
		return nameList;
	}
}
