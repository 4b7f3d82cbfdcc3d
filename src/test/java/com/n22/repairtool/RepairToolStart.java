/*
 * Runs the repair tool against the sample update folder for viewing by hand rather than asserting
 * results. It serves stubs/sample over loopback, gives the shadowed storage the real disk's sizes,
 * launches MainActivity and waits for the check to end. It then prints the screen's texts and
 * saves a PNG of it. With the system property repair.repair set to true it also presses the
 * one-key repair, waits for the finish screen, saves and prints that screen too, and then prints
 * the repair report rows.
 */
package com.n22.repairtool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sollanex.repairtool.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the update-server stand-in on stubs/sample, MainActivity under Robolectric against it;
 * prints the screen and shoots it to target/ once the check has ended, and with -Drepair.repair=true
 * presses the repair button and does the same on the finish screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RepairToolStart {

	@Test
	public void start() throws Exception {
		AppRig rig = new AppRig().serve(new File("stubs/sample"));
		File disk = new File(".");
		// Data and external storage both report the disk that holds the working directory.
		AppRig.storage(blocks(disk.getTotalSpace()), blocks(disk.getUsableSpace()), blocks(disk.getTotalSpace()), blocks(disk.getUsableSpace()));
		try {
			rig.launch();
			rig.awaitCheck();
			show(rig, "repairtool-check.png");
			// Boolean.getBoolean is true only when the property reads "true", ignoring case.
			if (Boolean.getBoolean("repair.repair")) {
				rig.activity.findViewById(R.id.main_check_btn_a_key_repair).performClick();
				rig.awaitFinishScreen();
				show(rig, "repairtool-repaired.png");
				System.out.println("---- repair report ----");
				for (String row : rig.rows(R.id.main_checked_framelayout_repaired_info_repaired_check)) {
					System.out.println(row);
				}
			}
		} finally {
			// The server is stopped in finally, so its port is released even when an await fails.
			rig.stop();
		}
	}

	private static int blocks(long bytes) {
		// registerStats takes int block counts, so the count is capped at Integer.MAX_VALUE rather
		// than wrapping negative on a large disk.
		return (int) Math.min(Integer.MAX_VALUE, bytes / org.robolectric.shadows.ShadowStatFs.BLOCK_SIZE);
	}

	private static void show(AppRig rig, String png) throws IOException {
		View root = rig.activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		AppRig.collect(root, texts);
		System.out.println("---- screen ----");
		for (String text : texts) {
			System.out.println(text);
		}
		// The bitmap takes the decor view's laid-out size, set by the w360dp-h640dp qualifier.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// target/ must already exist, since FileOutputStream does not create folders.
		File file = new File("target", png);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("---- screenshot: " + file.getPath());
	}

}
