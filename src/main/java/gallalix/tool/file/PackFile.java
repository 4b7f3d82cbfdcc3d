/*
 * Bundles a list of files into one package file and reads such packages back. pack writes the
 * magic "PAK", a version byte, an 8-byte timestamp and a two-byte file count, then one 32-byte
 * name and 8-byte length per file, then all file contents back to back in the same order. list and
 * open check the magic and version, then hand the stream to PackFileV1, which parses the rest of
 * that header.
 */
package gallalix.tool.file;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PackFile 
{	
	public static void pack(List file, File out) throws Exception
	{
		DataOutputStream os=new DataOutputStream(new FileOutputStream(out));
		
		byte[] buffer=new byte[1024];
		
		os.write("PAK".getBytes());
		os.writeByte(1); //version
		os.writeLong(System.currentTimeMillis());
		
		int fileCount=file.size();
		// The count is stored high byte first, so 300 files gives 1 and 44, which PackFileV1 reads
		// back as 1*256+44.
		os.writeByte(fileCount/256);
		os.writeByte(fileCount%256);
	
		int i;
		for (i=0; i<fileCount; i++)
		{
			File f=(File)file.get(i);
			
			String name=f.getName();
			// Names are cut or space-padded to 32 chars, so "a.txt" gets 27 spaces, and readers
			// trim them off.
			if (name.length()>32)
				name=name.substring(0, 32);
			else
				name+=space(32-name.length()); // must be 32 width
			
			os.write(name.getBytes());
			os.writeLong(f.length());
		}			
		
		// Contents follow in list order, which PackFileV1.open relies on when it sums earlier
		// lengths to find a file's offset.
		for (i=0; i<file.size(); i++)
		{
			File f=(File)file.get(i);
			
			InputStream fis=new FileInputStream(f);
			int read=1;
			while (read>0)
			{
				read=fis.read(buffer, 0, 1024);
				if (read>0)
					os.write(buffer, 0, read);
			}
			
			fis.close();
		}
		
		os.close();
	}
	
	public static List list(File pakFile) throws IOException
	{		
		DataInputStream is=new DataInputStream(new FileInputStream(pakFile));
		
		byte[] pak=new byte[3];
		is.read(pak);
		if (!"PAK".equals(new String(pak)))
			throw new IOException("file<"+pakFile.getAbsolutePath()+"> is not a package file.");
		
		byte version=is.readByte();
		if (version==1)
		{
			List names=PackFileV1.list(is);
			is.close();
			return names;
		}
		
		is.close();
		throw new IOException("version "+version+" is out of date.");
	}
	
	public static InputStream open(File pakFile, String fileName) throws IOException
	{		
		DataInputStream is=new DataInputStream(new FileInputStream(pakFile));
		
		byte[] pak=new byte[3];
		is.read(pak);
		if (!"PAK".equals(new String(pak)))
			throw new IOException("file<"+pakFile.getAbsolutePath()+"> is not a package file.");
		
		byte version=is.readByte();
		// The stream is left open here because the returned stream reads the entry from it.
		if (version==1)
			return PackFileV1.open(is, fileName);
		
		throw new IOException("version "+version+" is out of date.");
	}
	
	private static String space(int count)
	{
		StringBuffer sb=new StringBuffer();
		for (int i=0; i<count; i++)
			sb.append(" ");
		return sb.toString();
	}

	public static void main(String[] args) throws Exception
	{
		long t1 = System.currentTimeMillis();

		File pakFile=new File("D:/sd/workspace/base/pcframe/resource/data/hclife/product/00500001.prd");
		System.out.println(PackFile.list(pakFile));

		System.out.println(System.currentTimeMillis() - t1);
	}

}
