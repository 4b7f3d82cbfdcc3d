/*
 * Hashes bytes with a named MessageDigest algorithm, and turns a SHA hash into a string of the
 * letters A to P, two letters per byte.
 */
package gallalix.tool.util;

import java.security.MessageDigest;

public class Encrypt
{
	public static byte[] digest(String algorithm, byte[] input) throws Exception
	{
        MessageDigest md = MessageDigest.getInstance(algorithm);
	    
        return md.digest(input);
	}
	
	public static String digest(byte[] input) throws Exception
	{
		StringBuffer result = new StringBuffer();
		
		byte[] temp = digest("SHA", input);
		for (int i = 0; i < temp.length; i ++)
		{
			int b = temp[i];
			
			// Shifts the signed byte into 0..255. For example, 0x1A (26) becomes 'B' (26/16 = 1)
			// and 'K' (26%16 = 10), and -1 becomes 255, giving "PP".
			if (b < 0)
				b = b + 256;
			
			char c[] = {(char)('A' + b/16), (char)('A' + b%16)};
			result.append(c);
		}

		return result.toString();
	}
}
