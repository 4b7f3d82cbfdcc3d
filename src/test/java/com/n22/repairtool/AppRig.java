package com.n22.repairtool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.n22.repairtool.activity.MainActivity;
import com.n22.repairtool.net.Net;
import com.n22.repairtool.tool.NetWorkStatus;
import com.sollanex.repairtool.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import stub.updateserver.UpdateServer;

/**
 * What the tests and the start share: the update-server stand-in on loopback, the settings pointed
 * at this machine, MainActivity launched, the main looper idled until a state is reached.
 */
public class AppRig {

	public UpdateServer server;
	public MainActivity activity;
	private ActivityController<MainActivity> screen;

	/** Starts the stand-in on that folder and points Net.urlstr and the ping at 127.0.0.1. */
	public AppRig serve(File folder) throws IOException {
		server = new UpdateServer(folder);
		int port = server.start(0);
		Net.urlstr = "http://127.0.0.1:" + port + UpdateServer.SERVICE;
		NetWorkStatus.PING_IP_OUTER = "127.0.0.1";
		return this;
	}

	/** Storage as StatFs gives it, in blocks of ShadowStatFs.BLOCK_SIZE. */
	public static void storage(int dataTotal, int dataAvailable, int sdTotal, int sdAvailable) {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), dataTotal, dataAvailable, dataAvailable);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), sdTotal, sdAvailable, sdAvailable);
	}

	public MainActivity launch() {
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		activity = screen.get();
		return activity;
	}

	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/** Stops the server and destroys the launched screen, whose status-bar polling would outlive the test. */
	public void end() {
		stop();
		if (screen != null) {
			screen.destroy();
		}
	}

	/** Idles the main looper until the condition holds, for at most that many seconds. */
	public static void await(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	public String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public boolean shown(int id) {
		return activity.findViewById(id).isShown();
	}

	public void click(int id) {
		activity.findViewById(id).performClick();
	}

	public void awaitText(int id, String expected) throws InterruptedException {
		await(expected, 30, () -> text(id).equals(expected));
	}

	/** A round with nothing left to repair has ended: recheck can be pressed again. */
	public void awaitRound() throws InterruptedException {
		await("the round's end", 30, () -> activity.findViewById(R.id.main_check_btn5).isClickable()
				&& text(R.id.main_checked_framelayout_repair_count).startsWith("校验信息：校验结束"));
	}

	/** The finish screen after a round: exit shown, recheck can be pressed again. */
	public void awaitFinishScreen() throws InterruptedException {
		await("the finish screen", 60, () -> shown(R.id.check_finish_btn_exit) && activity.findViewById(R.id.main_check_btn5).isClickable());
	}

	/** The check has ended and its checking threads have reported. */
	public void awaitCheck() throws InterruptedException {
		await("the check's end", 30, () -> text(R.id.main_checked_framelayout_repair_count).startsWith("校验信息：校验结束"));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the rows in a list of the screen. */
	public List<String> rows(int listId) {
		List<String> rows = new ArrayList<String>();
		ViewGroup list = (ViewGroup) activity.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.download_item_file_path)).getText().toString());
		}
		return rows;
	}

	/** Every text on the screen, and the id of each button shown. */
	public static void collect(View view, List<String> out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof android.widget.ImageButton && view.getId() != View.NO_ID) {
			out.add("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	public static File write(File root, String path, String content) throws IOException {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

}
