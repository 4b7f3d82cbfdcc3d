/*
 * Sends a Java-serialized object over an HttpURLConnection. It then either deserializes one object
 * from the reply or copies the raw reply bytes into a caller's stream, and download uses the
 * copying form to fill a file. The overloads without a timeout use the static timingOut, so
 * setTimingOut changes the limit for every later call that omits one. Failures inside a request
 * are printed and rethrown as ConnectException. The finally blocks close the input, the output and
 * the connection in that order, printing and ignoring any error from each.
 */
package gallalix.tool.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

import gallalix.tool.util.MessageInputStream;

public class Net
{
	/**
	 * Milliseconds applied to both connecting and reading; the default of 10000 allows ten seconds
	 * for each.
	 */
	static int timingOut = 10000;

	public static void setTimingOut(int i)
	{
		timingOut = i;
	}
	
	public static Object interactive(String urlstr, Object send) throws ConnectException
	{
		return interactive(urlstr, send, timingOut);
	}
	
	public static Object interactive(String urlstr, Object send, int timingOut) throws ConnectException
	{
		HttpURLConnection connection = null;
		ObjectInputStream in = null;
		ObjectOutputStream out = null;
		try
		{
			URL url = new URL(urlstr); 
			connection = (HttpURLConnection)url.openConnection();
	
		    connection.setConnectTimeout(timingOut);
		    connection.setReadTimeout(timingOut);

		    connection.setRequestMethod("GET"); 
		    connection.setDoOutput(true);
		    
		    // The request body is the serialized send object, and it is flushed before the reply
		    // stream is requested.
		    out = new ObjectOutputStream(connection.getOutputStream());
		    
		    out.writeObject(send);
		    
		    out.flush(); 
		    
		    in = new MessageInputStream(connection.getInputStream());
		    
		    return in.readObject();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			// The original exception is only printed, so callers get this fixed message with no
			// cause attached.
			throw new ConnectException("connect failed");
		}
		finally
		{
			if(in != null)
				try
				{
					in.close();
				} 
				catch(Exception e){ e.printStackTrace(); }

			if(out != null)
				try
				{
					out.close();
				} 
				catch(Exception e){ e.printStackTrace(); }
			if(connection != null)
				try
				{
					connection.disconnect();
				} 
				catch(Exception e){ e.printStackTrace(); }
		}
	}

	public static void interactive(String urlstr, Object send, OutputStream os) throws ConnectException
	{
		interactive(urlstr, send, os, timingOut);
	}
	
	public static void interactive(String urlstr, Object send, OutputStream os, int timingOut) throws ConnectException
	{
		HttpURLConnection connection = null;
		InputStream in = null;
		ObjectOutputStream out = null;
		try
		{
			URL url = new URL(urlstr); 
			connection = (HttpURLConnection)url.openConnection();
	
		    connection.setConnectTimeout(timingOut);
		    connection.setReadTimeout(timingOut);

		    connection.setRequestMethod("GET");
		    connection.setDoInput(true);
		    connection.setDoOutput(true);
		    
		    // With a null send no body is written, which is how download makes a plain request.
		    if (send != null)
		    {
			    out = new ObjectOutputStream(connection.getOutputStream());
			    out.writeObject(send);

			    out.flush(); 
		    }
		    
		    in = connection.getInputStream();
		    
		    // Copies the reply in chunks of up to 1024 bytes until read returns -1; os is flushed
		    // but left open, so the caller still owns it.
		    byte[] b = new byte[1024];
		    while (true)
		    {			
		    	int l;
				l = in.read(b);
				if(l < 0)
					break;
				os.write(b, 0, l);
			}		   
			os.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			throw new ConnectException("connect failed: " + e.getMessage());
		}
		finally
		{
			if(in != null)
				try
				{
					in.close();
				} 
				catch(Exception e){ e.printStackTrace(); }

			if(out != null)
				try
				{
					out.close();
				} 
				catch(Exception e){ e.printStackTrace(); }
			if(connection != null)
				try
				{
					connection.disconnect();
				} 
				catch(Exception e){ e.printStackTrace(); }
		}
	}

	public static void download(String url, File file) throws Exception
	{
		FileOutputStream fos = null;

		try
		{
			// Opening the stream creates or truncates the file before any request is made, so a
			// failed download can leave an empty or partial file.
			fos = new FileOutputStream(file);
			
			interactive(url, null, fos);
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (Exception e)
				{
					throw e;
				}
			}
		}
	}
}
