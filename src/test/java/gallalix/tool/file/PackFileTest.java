package gallalix.tool.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import gallalix.tool.util.Mains;

public class PackFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File file(String name, String text) throws IOException {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	static String read(InputStream in) throws IOException {
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}

	List<File> three() throws IOException {
		return Arrays.asList(file("a.txt", "first"), file("b.txt", "second file"), file("c.txt", "3"));
	}

	@Test
	public void packListAndOpenOneFile() throws Exception {
		File pak = new File(tmp.getRoot(), "x.pak");
		PackFile.pack(three(), pak);
		assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), PackFile.list(pak));
		assertEquals("second file", read(PackFile.open(pak, "b.txt")));
		assertThrows(FileNotFoundException.class, () -> PackFile.open(pak, "d.txt"));
	}

	/** The pack after "PAK" and its version, given 5 bytes a read and skipping nothing, as a CipherInputStream can. */
	static DataInputStream trickle(File pak) throws IOException {
		ByteArrayInputStream bytes = new ByteArrayInputStream(Files.readAllBytes(pak.toPath()));
		bytes.skip(4);
		return new DataInputStream(new FilterInputStream(bytes) {
			public int read(byte[] b, int off, int len) {
				return bytes.read(b, off, Math.min(len, 5));
			}

			public long skip(long n) {
				return 0;
			}
		});
	}

	@Test
	public void listAndOpenOnAStreamGivingFewBytes() throws Exception {
		File pak = new File(tmp.getRoot(), "x.pak");
		PackFile.pack(three(), pak);
		assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), PackFileV1.list(trickle(pak)));
		assertEquals("second file", read(PackFileV1.open(trickle(pak), "b.txt")));
	}

	@Test
	public void firstLastLongNamesAndBadPacks() throws Exception {
		File pak = new File(tmp.getRoot(), "x.pak");
		String longName = "n123456789012345678901234567890123456.txt";
		PackFile.pack(Arrays.asList(file("a.txt", "first"), file(longName, "long"), file("c.txt", "3")), pak);
		assertEquals(longName.substring(0, 32), PackFile.list(pak).get(1));
		assertEquals("first", read(PackFile.open(pak, "a.txt")));
		assertEquals("long", read(PackFile.open(pak, longName.substring(0, 32))));
		assertEquals("3", read(PackFile.open(pak, "c.txt")));

		File notPak = file("no.pak", "ZIP1");
		assertThrows(IOException.class, () -> PackFile.list(notPak));
		assertThrows(IOException.class, () -> PackFile.open(notPak, "a.txt"));
		File v2 = file("v2.pak", "PAK\u0002");
		assertTrue(assertThrows(IOException.class, () -> PackFile.list(v2)).getMessage().contains("out of date"));
		assertThrows(IOException.class, () -> PackFile.open(v2, "a.txt"));
	}

	@Test
	public void mainListsTheProductPack() throws Exception {
		PackFile.pack(three(), file("D:/sd/workspace/base/pcframe/resource/data/hclife/product/00500001.prd", ""));
		assertTrue(Mains.run(PackFile.class, tmp.getRoot()).startsWith("[a.txt, b.txt, c.txt]"));
	}
}
