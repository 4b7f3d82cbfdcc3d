/*
 * Drives MainActivity under Robolectric against an UpdateServer on loopback, with files placed on
 * the shadowed external storage to set up each case. A check compares the card's files with the
 * config the server publishes and lists outdated and missing ones. A repair downloads the ticked
 * rows and rechecks, ending on the finish screen when nothing is left. Checking and downloading
 * report through the main looper, so most tests wait on screen texts through AppRig. The status
 * bar, dialog, storage and ping helpers, saved agent folders and the crash handler are also tested
 * on their own.
 */
package com.n22.repairtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.n22.nci.agent.Agent;
import com.n22.repairtinterface.Event;
import com.n22.repairtool.activity.MainActivity;
import com.n22.repairtool.base.BaseActivity;
import com.n22.repairtool.base.Config;
import com.n22.repairtool.base.UncaughtExceptionHandler;
import com.n22.repairtool.net.DownFile;
import com.n22.repairtool.net.Net;
import com.n22.repairtool.tool.NetWorkStatus;
import com.n22.repairtool.tool.OtherInfo;
import com.n22.repairtool.tool.XmlInfo;
import com.n22.repairtool.utils.BottomBarInformation;
import com.n22.repairtool.utils.XmlUtils;
import com.n22.repairtool.view.Dialog_checked;
import com.sollanex.repairtool.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** MainActivity under Robolectric against the update-server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class RepairToolTest {

	/** Five files the server holds under all/, path then content. */
	private static final String[] FIVE = { "/nci/a.txt", "A2", "/nci/b.txt", "B2", "/nci/c/c.txt", "C2", "/nci/d.txt", "D2", "/nci/e.txt", "E2" };
	/**
	 * The status line once a check finds five files to repair, whether missing or outdated.
	 */
	private static final String STATUS_FIVE = "校验信息：校验结束，共5个文件需要修复，请点击‘一键修复’按钮。";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private AppRig rig = new AppRig();
	/**
	 * The shadowed external storage root; the app's files sit under nci/ there.
	 */
	private File sd = Environment.getExternalStorageDirectory();

	@After
	public void tearDown() {
		rig.end();
		// Launching the app installs its own default handler; clearing it keeps that handler out
		// of later tests.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/**
	 * Takes path and content pairs, so the arguments must come in pairs. Each file goes under all/
	 * in a new folder that a server can serve.
	 */
	private File serverWith(String... files) throws IOException {
		File dir = tmp.newFolder();
		for (int i = 0; i < files.length; i += 2) {
			AppRig.write(dir, "all" + files[i], files[i + 1]);
		}
		return dir;
	}

	private String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(sd, path).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * The rows of the repair report list, in the order shown.
	 */
	private List<String> report() {
		return rig.rows(R.id.main_checked_framelayout_repaired_info_repaired_check);
	}

	@Test
	public void statusBarShowsStorageAndNetworkWithItsToasts() throws Exception {
		// Data storage has 1000 of 100000 blocks free, so 99.0 % is used; external storage has
		// 500000 of 1000000, so 50.0 %.
		AppRig.storage(100000, 1000, 1000000, 500000);
		Context app = RuntimeEnvironment.getApplication();
		// With no active network a network-failure toast is expected, while the ping-based fields
		// still show a working link to loopback.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(task));
		rig.serve(tmp.newFolder()).launch();
		// awaitRound waits until the first check has ended and recheck can be pressed.
		rig.awaitRound();

		assertEquals(Formatter.formatFileSize(app, 1000L * ShadowStatFs.BLOCK_SIZE), rig.text(R.id.main_check_interior_momoery));
		assertEquals("99.0 %", rig.text(R.id.main_check_used_interior_momoery));
		assertEquals(Formatter.formatFileSize(app, 500000L * ShadowStatFs.BLOCK_SIZE), rig.text(R.id.main_check_outside_momoery));
		assertEquals("50.0 %", rig.text(R.id.main_check_used_outside_momoery_rate));
		assertEquals("WiFi连接成功", rig.text(R.id.main_check_wifi_linked_state_marked_words));
		assertEquals("0%", rig.text(R.id.main_check_lost_page_rate));
		// The delay is measured, so only its form is fixed.
		assertTrue(rig.text(R.id.main_check_delay_rate).matches("\\d+ms"));
		assertTrue(rig.shown(R.id.main_check_round_progressbar1));
		View wifi = rig.activity.findViewById(R.id.main_check_wifi_linked_state);
		assertEquals(R.drawable.wifi_all_b, shadowOf(((android.widget.ImageButton) wifi).getDrawable()).getCreatedFromResId());
		assertTrue(ShadowToast.showedToast("\u5185\u90e8\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u8bf7\u60a8\u53ca\u65f6\u6e05\u7406\uff0c\u4ee5\u514d\u5f71\u54cd\u4fee\u590d\u3002"));
		assertTrue(ShadowToast.showedToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25!"));
	}

	@Test
	public void noStorageReadsAsZeroUsed() throws Exception {
		// No storage is registered with ShadowStatFs here, and both used rates must still read 0.0
		// %.
		rig.serve(tmp.newFolder()).launch();
		rig.awaitRound();
		assertEquals("0.0 %", rig.text(R.id.main_check_used_interior_momoery));
		assertEquals("0.0 %", rig.text(R.id.main_check_used_outside_momoery_rate));
	}

	@Test
	public void pingThatCannotRunReadsAsNoLink() {
		NetWorkStatus.PING_IP_OUTER = "127.0.0.1";
		// The interrupt flag set on this thread keeps the ping from running, so the bar falls back
		// to its no-link values.
		Thread.currentThread().interrupt();
		BottomBarInformation bar = new BottomBarInformation();
		assertEquals("WiFi连接失败", bar.getLinkedState());
		assertEquals("100%", bar.getLostPageRate());
		assertEquals("1000 ms", bar.getNetWorkDelayRate());
	}

	@Test
	public void pollingEndsOnRecheckAndOnDestroy() throws Exception {
		// Polling threads left by earlier tests are counted first, so only this activity's threads
		// are compared.
		long before = polling();
		rig.serve(tmp.newFolder());
		// The activity is built here rather than through rig.launch so the test can destroy it
		// itself; rig.activity is set so the rig's helpers work on it.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		rig.activity = screen.get();
		rig.awaitRound();
		rig.click(R.id.main_check_btn5);
		// After recheck only one polling thread of this activity may remain, so the one started
		// before has ended.
		AppRig.await("the earlier polling's end", 10, () -> polling() == before + 1);
		rig.awaitRound();
		screen.destroy();
		// Destroying the screen must end the last polling thread as well.
		AppRig.await("the polling's end", 10, () -> polling() == before);
	}

	/** The status bar's polling threads alive. */
	private static long polling() {
		// A thread counts when any frame belongs to BaseActivity$1, the first anonymous class in
		// BaseActivity.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals(BaseActivity.class.getName() + "$1"))).count();
	}

	@Test
	public void fileCountOfNoFolderIsZero() {
		// A BaseActivity created with new rather than launched has no folder to count.
		assertEquals(0, new BaseActivity().getFileCount());
	}

	@Test
	public void checkListsOutdatedAndMissingFiles() throws Exception {
		File server = serverWith(FIVE);
		// a, b and c exist with old content; d and e are missing.
		AppRig.write(sd, "nci/a.txt", "A1");
		AppRig.write(sd, "nci/b.txt", "B1");
		AppRig.write(sd, "nci/c/c.txt", "C1");
		rig.serve(server).launch();
		rig.awaitText(R.id.main_checked_framelayout_version_lower_count, "文件版本过低 3 个");
		rig.awaitText(R.id.main_checked_framelayout_file_lost_count, "文件丢失 2 个");
		rig.awaitText(R.id.main_checked_framelayout_repair_count, STATUS_FIVE);

		// Compared as sets, so the order in which rows appear does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("/nci/a.txt 文件不是最新版本！", "/nci/b.txt 文件不是最新版本！", "/nci/c/c.txt 文件不是最新版本！")),
				new HashSet<String>(rig.rows(R.id.showcheck)));
		assertEquals(new HashSet<String>(Arrays.asList("/nci/d.txt 文件不存在！", "/nci/e.txt 文件不存在！")), new HashSet<String>(rig.rows(R.id.show_repair)));
		assertTrue(rig.shown(R.id.main_check_btn_a_key_repair));
		assertTrue(rig.shown(R.id.main_checked_framelayout));
		assertFalse(rig.shown(R.id.check_finish_layout));
		assertTrue(report().contains("/nci/md5_1.0.xml配置文件不是最新，正在获取最新配置文件..."));
		// The server's md5_1.0.xml, which serverWith never writes, must end up on the card byte
		// for byte.
		assertEquals(new String(Files.readAllBytes(new File(server, "md5_1.0.xml").toPath()), StandardCharsets.UTF_8), read("nci/md5_1.0.xml"));
	}

	@Test
	public void upToDateEndsOnFinishScreenAndRecheckChecksAgain() throws Exception {
		File server = serverWith(FIVE);
		for (int i = 0; i < FIVE.length; i += 2) {
			// All five files get the server's content, so nothing needs repair.
			AppRig.write(sd, FIVE[i], FIVE[i + 1]);
		}
		rig.serve(server).launch();
		rig.awaitFinishScreen();
		assertFalse(rig.shown(R.id.main_checked_framelayout));
		assertEquals("校验信息：校验结束，没有需要修复的文件。", rig.text(R.id.main_checked_framelayout_repair_count));

		for (int i = 0; i < FIVE.length; i += 2) {
			// With all five deleted, the recheck lists five missing. The card's config now matches
			// the server's, so no config-refresh row appears.
			new File(sd, FIVE[i]).delete();
		}
		rig.click(R.id.main_check_btn5);
		rig.awaitText(R.id.main_checked_framelayout_file_lost_count, "文件丢失 5 个");
		rig.awaitText(R.id.main_checked_framelayout_repair_count, STATUS_FIVE);
		assertFalse(rig.shown(R.id.check_finish_btn_exit));
		assertFalse(report().contains("/nci/md5_1.0.xml配置文件不是最新，正在获取最新配置文件..."));
	}

	@Test
	public void checkEndsOnceAfterEveryFile() throws Exception {
		rig.serve(serverWith(FIVE)).launch();
		rig.awaitCheck();
		// Several checking threads report, yet the end of the check must be announced exactly
		// once.
		assertEquals(1, report().stream().filter("校验结束,请点击开始修复..."::equals).count());
	}

	@Test
	public void unreadableConfigEndsTheRoundAsAFailure() throws Exception {
		File server = serverWith("/nci/a.txt", "A2");
		AppRig.write(sd, "nci/a.txt", "A2");
		rig.serve(server).launch();
		rig.awaitFinishScreen();
		// An unclosed root element, so the config can no longer be parsed.
		AppRig.write(server, "md5_1.0.xml", "<files>");
		rig.click(R.id.main_check_btn5);
		AppRig.await("the failure's toast", 30, () -> ShadowToast.showedToast("获取配置文件失败，请点击重新检测..."));
		assertTrue(report().contains("/nci/md5_1.0.xml获取配置文件失败，请重新校验..."));
		assertFalse(rig.shown(R.id.check_finish_btn_exit));
	}

	@Test
	public void configDownloadRetriedFiveTimesThenGivenUp() throws Exception {
		File server = serverWith(FIVE);
		// a folder where the config goes: it can't be written
		AppRig.write(sd, "nci/md5_1.0.xml/in-the-way", "");
		rig.serve(server).launch();
		rig.awaitRound();
		List<String> report = report();
		// Four retry rows, then the give-up row last. With no config, nothing is counted missing.
		assertEquals(4, report.stream().filter(row -> row.equals("/nci/md5_1.0.xml获取失败，重新获取...")).count());
		assertEquals("/nci/md5_1.0.xml获取配置文件失败，请重新校验...", report.get(report.size() - 1));
		assertEquals("文件丢失 0 个", rig.text(R.id.main_checked_framelayout_file_lost_count));
	}

	@Test
	public void serverUnreachableThenErrorAnswer() throws Exception {
		rig.serve(tmp.newFolder());
		String served = Net.urlstr;
		// The socket closes when the try ends, so its free loopback port refuses the app's
		// connection.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Net.urlstr = "http://127.0.0.1:" + closed.getLocalPort() + "/service";
		}
		rig.launch();
		rig.awaitRound();
		assertTrue(report().contains("获取配置文件出错.."));

		// the installed sales app's version 2.x asks for clientType 2.0, which this server lacks
		installSalesApp("2.1.0", tmp.newFile());
		// Back to the working server, so this error arrives in the server's answer and is quoted
		// in the last report row.
		Net.urlstr = served;
		rig.click(R.id.main_check_btn5);
		rig.awaitRound();
		assertEquals("请求服务端出错:no configuration for clientType 2.0", report().get(report().size() - 1));
	}

	/**
	 * Registers the installed app with the shadow package manager, with sourceDir pointing at the
	 * given file.
	 */
	private void installSalesApp(String version, File apk) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.n22.nci";
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void repairDownloadsEachRowThenRechecksToFinishScreen() throws Exception {
		File server = serverWith(FIVE);
		rig.serve(server).launch();
		rig.awaitText(R.id.main_checked_framelayout_repair_count, STATUS_FIVE);
		rig.click(R.id.main_check_btn_a_key_repair);
		rig.awaitFinishScreen();
		for (int i = 0; i < FIVE.length; i += 2) {
			// Each served file must have its content on the card and its own success row.
			assertEquals(FIVE[i + 1], read(FIVE[i]));
			assertTrue(report().contains(FIVE[i] + "修复成功!"));
		}
		// btn4's background shows the finished state.
		assertEquals(R.drawable.check_4_review_finish, shadowOf(rig.activity.findViewById(R.id.main_check_btn4).getBackground()).getCreatedFromResId());

		// the server publishes a new version of a file: recheck fetches the new config and lists it
		AppRig.write(server, "all/nci/a.txt", "A3");
		// A new UpdateServer on the same folder, with Net.urlstr moved to its port.
		rig.stop();
		rig.serve(server);
		rig.click(R.id.main_check_btn5);
		rig.awaitText(R.id.main_checked_framelayout_version_lower_count, "文件版本过低 1 个");
		assertTrue(report().contains("/nci/md5_1.0.xml配置文件不是最新，正在获取最新配置文件..."));
	}

	@Test
	public void failedRepairRestoresBackupAndUntickedRowIsSkipped() throws Exception {
		File server = serverWith(FIVE);
		// A backup of a.txt, which a failed download of a.txt must restore.
		AppRig.write(sd, "nci/a.txt.bak", "A-backup");
		rig.serve(server);
		// listed with its first MD5, served changed: the download fails its check
		AppRig.write(server, "all/nci/a.txt", "A-changed");
		rig.launch();
		rig.awaitText(R.id.main_checked_framelayout_repair_count, STATUS_FIVE);
		ViewGroup missing = (ViewGroup) rig.activity.findViewById(R.id.show_repair);
		// Unticks b.txt's row among the missing files, so the repair passes over it.
		for (int i = 0; i < missing.getChildCount(); i++) {
			View row = missing.getChildAt(i);
			if (((TextView) row.findViewById(R.id.download_item_file_path)).getText().toString().startsWith("/nci/b.txt")) {
				row.findViewById(R.id.ischeck).performClick();
			}
		}
		rig.click(R.id.main_check_btn_a_key_repair);
		// After the repair's recheck, a holds its backup content again and b was skipped, leaving
		// one outdated and one missing.
		rig.awaitText(R.id.main_checked_framelayout_version_lower_count, "文件版本过低 1 个");
		rig.awaitText(R.id.main_checked_framelayout_file_lost_count, "文件丢失 1 个");

		assertTrue(report().contains("/nci/a.txt修复失败! 原因：文件不是最新版本！"));
		assertEquals("A-backup", read("nci/a.txt"));
		assertFalse(new File(sd, "nci/b.txt").exists());
		assertEquals("C2", read("nci/c/c.txt"));
		assertEquals(Arrays.asList("/nci/a.txt 文件不是最新版本！"), rig.rows(R.id.showcheck));
		assertEquals(Arrays.asList("/nci/b.txt 文件不存在！"), rig.rows(R.id.show_repair));
	}

	@Test
	public void apkRowOpensInstallerAndItsResultMovesOn() throws Exception {
		// Installed version 1.4 with apk content APK-1; the server holds APK-2 under the app's apk
		// name.
		installSalesApp("1.4", AppRig.write(tmp.getRoot(), "installed.apk", "APK-1"));
		rig.serve(serverWith("/nci/com.n22.nci.apk", "APK-2", "/nci/a.txt", "A2", "/nci/b.txt", "B2", "/nci/c.txt", "C2", "/nci/d.txt", "D2")).launch();
		rig.awaitText(R.id.main_checked_framelayout_version_lower_count, "文件版本过低 1 个");
		rig.awaitText(R.id.main_checked_framelayout_file_lost_count, "文件丢失 4 个");
		assertEquals(Arrays.asList("/nci/com.n22.nci.apk 文件不是最新版本！"), rig.rows(R.id.showcheck));

		rig.click(R.id.main_check_btn_a_key_repair);
		ShadowActivity screen = shadowOf(rig.activity);
		AppRig.await("the installer", 30, () -> screen.peekNextStartedActivityForResult() != null);
		Intent install = screen.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The apk is saved under nci/nci/ on the card, one folder deeper than the path in the row.
		assertEquals(new File(sd, "nci/nci/com.n22.nci.apk").getPath(), install.getData().getPath());
		assertEquals("APK-2", read("nci/nci/com.n22.nci.apk"));
		// The other rows are not downloaded while the installer's result is pending.
		assertFalse(new File(sd, "nci/a.txt").exists());

		// RESULT_OK lets the repair go on to the other rows and then recheck.
		screen.receiveResult(install, Activity.RESULT_OK, null);
		// the installed package is still the old one, so the recheck lists it again
		rig.awaitText(R.id.main_checked_framelayout_repair_count, "校验信息：校验结束，共1个文件需要修复，请点击‘一键修复’按钮。");
		assertEquals("D2", read("nci/d.txt"));
	}

	@Test
	public void firstBackAsksForASecond() throws Exception {
		rig.serve(tmp.newFolder()).launch();
		rig.awaitRound();
		// One back press only shows the toast; the activity keeps running.
		rig.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(rig.activity.isFinishing());
	}

	@Test
	public void userAccountAndOrgCodeFromNewestSaveFolder() throws Exception {
		rig.serve(tmp.newFolder()).launch();
		rig.awaitRound();
		// With no saved agent folder the org id is "0" and the account reads 36242261.
		assertEquals("0", rig.activity.orgId);
		assertEquals("36242261", rig.activity.getUserAccount());

		// older is dated a minute back, so newer is the newest folder. Its agent supplies the org
		// id, and its folder name the account.
		agent("older", "B1").setLastModified(System.currentTimeMillis() - 60000);
		agent("newer", "B2");
		rig.click(R.id.main_check_btn5);
		rig.awaitRound();
		assertEquals("B2", rig.activity.orgId);
		assertEquals("newer", rig.activity.getUserAccount());

		// An agent.mx that does not deserialize to an Agent brings the org id back to "0".
		AppRig.write(new File(Config.path_org), "newer/agent.mx", "not an agent");
		rig.click(R.id.main_check_btn5);
		rig.awaitRound();
		assertEquals("0", rig.activity.orgId);
	}

	/**
	 * Writes a serialized Agent with that branch id to user/agent.mx under Config.path_org.
	 * Returns the folder so the caller can set its modified time.
	 */
	private File agent(String user, String branchId) throws IOException {
		File dir = new File(Config.path_org, user);
		dir.mkdirs();
		Agent agent = new Agent();
		agent.setBranchId(branchId);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "agent.mx")))) {
			out.writeObject(agent);
		}
		return dir;
	}

	@Test
	public void dialogShowsItsTextsAndCallsItsListeners() {
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		List<Integer> clicks = new ArrayList<Integer>();
		DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);
		// true builds the update layout and false the checked one, as the visibility checks below
		// show.
		Dialog_checked update = new Dialog_checked.Builder(context, true).setTitleMessage("2.1.0").setInteriorMemory(" ").setMessage("1.新需求")
				.setPositiveButton(listener).setNegativeButton(listener).create();
		update.show();
		assertTrue(update.findViewById(R.id.layout_dialog_update).isShown());
		assertFalse(update.findViewById(R.id.layout_dialog_checked).isShown());
		assertEquals("2.1.0", ((TextView) update.findViewById(R.id.dialog_update_version_content)).getText().toString());
		// The memory line starts with "30% " although " " was passed.
		assertTrue(((TextView) update.findViewById(R.id.dialog_update_interior_memory_content)).getText().toString().startsWith("30% "));
		assertEquals("1.新需求", ((TextView) update.findViewById(R.id.dialog_update_message_content)).getText().toString());
		update.findViewById(R.id.dialog_update_btn_ok).performClick();
		update.findViewById(R.id.dialog_update_btn_cancel).performClick();
		// Each button reports its own DialogInterface constant, in click order.
		assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);

		Dialog_checked checked = new Dialog_checked.Builder(context, false).setMessage("已修复").create();
		checked.show();
		assertTrue(checked.findViewById(R.id.layout_dialog_checked).isShown());
		assertEquals("已修复", ((TextView) checked.findViewById(R.id.dialog_checked_message)).getText().toString());
		// The checked layout shows "100%" beside its message.
		assertEquals("100%", ((TextView) checked.findViewById(R.id.dialog_checked_message_content)).getText().toString());
		// Back closes the checked dialog.
		checked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(checked.isShowing());
	}

	@Test
	public void otherInfoGivesStorageAndPing() {
		// 250 of 1000 data blocks are free; both sizes must appear in the text.
		AppRig.storage(1000, 250, 2000, 1000);
		NetWorkStatus.PING_IP_OUTER = "127.0.0.1";
		Net.urlstr = "http://127.0.0.1:8080/service";
		Context app = RuntimeEnvironment.getApplication();
		String info = OtherInfo.getOtherInfo(app);
		assertTrue(info.startsWith("当前可用储存空间为："));
		assertTrue(info.contains(Formatter.formatFileSize(app, 250L * ShadowStatFs.BLOCK_SIZE)));
		assertTrue(info.contains(Formatter.formatFileSize(app, 1000L * ShadowStatFs.BLOCK_SIZE)));
		// (?s) lets .* cross lines. The text must end with the network line, with 0% loss and a
		// delay in digits, followed by a newline.
		assertTrue(info, info.matches("(?s).*\n当前网络状况：连接成功！网络丢包率:0%。  网络延迟:\\d+\n"));
	}

	@Test
	public void downloadFileTestInstallsLocalConfigAndChecksIt() throws Exception {
		// No MainActivity is launched, so MainActivity.handler_my is given a main-looper Handler
		// before DownFile is called.
		MainActivity.handler_my = new Handler(Looper.getMainLooper());
		// This local config under nci/zip/ is what downloadFileTest installs as nci/md5_1.0.xml.
		AppRig.write(sd, "nci/zip/md5.xml", "<files/>\n");
		List<Event> events = new ArrayList<Event>();
		XmlInfo info = new XmlInfo();
		info.setPath("/nci/md5_1.0.xml");
		info.setLoadPath("/nci/md5_1.0.xml");
		info.setMd5("1cb3f0ca123734218961039ddf2f4a4e");
		// The first call's MD5 is accepted and reported as success; "0" on the second call is
		// reported as failure, with both events of the same command.
		DownFile.downloadFileTest(info, events::add, info.getMd5());
		assertEquals("<files/>\n", read("nci/md5_1.0.xml"));

		info.setMd5("0");
		DownFile.downloadFileTest(info, events::add, info.getMd5());
		assertEquals(2, events.size());
		assertEquals(Event.CHECK_FILE_XML_MD5, events.get(0).getCommand());
		assertEquals(XmlUtils.FILE_CHECK_SUCCESS, events.get(0).getAddtional("code"));
		assertEquals(XmlUtils.FILE_CHECK_FAIL, events.get(1).getAddtional("code"));
	}

	@Test
	public void everyThreadsCrashGoesToTheAppHandler() throws Exception {
		rig.serve(tmp.newFolder()).launch();
		rig.awaitRound();
		// Launching alone is enough for the app to make its handler the process default.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtExceptionHandler);
	}

}
