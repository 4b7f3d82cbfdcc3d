package gallalix.tool.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/**
 * Test helper: runs a class's main and gives back what it printed.
 */
public class Mains {
	/** In this JVM. */
	public static String run(Class<?> c) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			c.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		} finally {
			System.setOut(old);
		}
		return out.toString("UTF-8");
	}

	/** In a new JVM working in dir, for mains that read paths relative to the working folder. */
	public static String run(Class<?> c, File dir) throws Exception {
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), c.getName()).directory(dir)
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(0, p.waitFor());
		return out;
	}
}
