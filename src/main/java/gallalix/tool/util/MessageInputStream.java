package gallalix.tool.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads an answer of the server, and only what the messages carry: strings, numbers,
 * collections, their arrays and the project's own classes. Any other class is refused.
 */
public class MessageInputStream extends ObjectInputStream
{
	public MessageInputStream(InputStream in) throws IOException
	{
		super(in);
	}

	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
	{
		if (!desc.getName().matches("(\\[+L)?(java\\.(lang|util)\\.[^.;]+|(com\\.n22|gallalix)\\.[^;]+);?|\\[+[ZBCSIJFD]"))
			throw new InvalidClassException(desc.getName(), "not a message class");
		return super.resolveClass(desc);
	}
}
