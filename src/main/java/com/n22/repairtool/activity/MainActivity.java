/*
 * Runs a staged check-and-repair screen: network status, file check, repair, then review. The
 * recheck click resets the screen and gathers bottom-bar status, and a START_TESTING_MODEL message
 * on handler_my starts a checking thread whose Listener sends every Event to manageListener. The
 * check fetches a config file from a remote service, verifies its MD5 and then each listed file's
 * MD5. Each mismatch becomes a UI row paired with its XmlInfo in left_top or left_bottom. The
 * repair button merges these into map and walks them one at a time with a shared iterator; after
 * the last row a fresh check runs as the review stage. Worker threads post UI work to the
 * main-thread handlers and share the counters, flags and maps with them.
 */
package com.n22.repairtool.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.n22.repairtinterface.ActionListener;
import com.n22.repairtinterface.Event;
import com.n22.repairtool.base.BaseActivity;
import com.n22.repairtool.base.Config;
import com.n22.repairtool.base.UncaughtExceptionHandler;
import com.n22.repairtool.net.DownFile;
import com.n22.repairtool.net.Net;
import com.n22.repairtool.tool.XmlInfo;
import com.n22.repairtool.utils.HandlerUtils;
import com.n22.repairtool.utils.ThreadUtils;
import com.n22.repairtool.utils.XmlUtils;
import com.n22.repairtool.view.MyProgress;
import com.n22.repairtool.view.RoundProgressBar;
import com.sollanex.repairtool.R;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Main-thread handler for progress, download and stage messages; it is also passed to DownFile
	 * so download progress comes back here. It is static and replaced on each onCreate.
	 */
	public static Handler handler_my;

	/**
	 * Index values given to Listener and ActionClick; manageListener takes the check path for
	 * START and the repair path for any other value.
	 */
	private static int REPAIR = 1;
	private static int START = 2;

	private ImageButton network;
	private ImageButton testing;
	private ImageButton repairing;
	private ImageButton review;
	private ImageButton recheck;
	private ImageButton repair;

	private LinearLayout showCheckLayout;
	private LinearLayout showRepairLayout;
	private LinearLayout show_repairted_info_layout;
	private LinearLayout checkedFrameLayout;

	private RoundProgressBar interiorRoundProgress;
	private RoundProgressBar outsideRoundProgress;

	private ImageButton network_state;
	private ImageButton testing_state;
	private ImageButton repair_state;
	private ImageButton review_state;
	private MyProgress progress;
	private TextView IM, OM, UIM, UOM, WMW, LPR, DR;
	private ImageButton wifi_state;
	/**
	 * Last value returned by setBottomBarInformation, fed back into getBottomBarInfo when recheck
	 * is pressed.
	 */
	private int msg_arg1;
	private int msg_what;
	Handler handler;
	Handler otherHandler = null;

	private TextView textViewFilePath;
	private ProgressBar downFileProgress;
	private CheckBox fileDownState;
	TextView down_text;
	CheckBox down_image_icon;

	/**
	 * count counts config-file download retries, checkCount counts files failing their MD5 in this
	 * check, and repairCount counts files repaired.
	 */
	int count = 0;
	int checkCount = 0;
	int repairCount = 0;
	/**
	 * Repair worklist built from left_top then left_bottom; LinkedHashMap keeps insertion order,
	 * so rows are repaired in the order they were shown.
	 */
	Map<View, XmlInfo> map = new LinkedHashMap<View, XmlInfo>();
	private Map<View, XmlInfo> left_top = new LinkedHashMap<View, XmlInfo>();
	private Map<View, XmlInfo> left_bottom = new LinkedHashMap<View, XmlInfo>();
	/**
	 * Shared across checkAndInstall calls so each handler message advances the same walk; it is
	 * also stored in each XmlInfo under "iterator".
	 */
	private Iterator<View> iterator;
	public int mapSize;
	/**
	 * Grows by mapSize per finished row against a max of mapSize squared, e.g. 4 rows give max 16
	 * and steps 4, 8, 12, 16.
	 */
	private int currentProgress;
	public ActionListener listener;
	private ActionListener action_listener;
	private Thread thread;
	Thread checkThread;
	String version = "1.0";
	private int versionCount;
	private TextView versionLowerClueCount;
	private int lostCount;
	private TextView lostClueCount;
	private TextView checkInfo_text = null;

	private boolean isRechecked;
	private boolean isFirst = true;
	private boolean isFinish = false;
	boolean isNewVersion;
	private LinearLayout checkFinishLayout;

	private String checkInfo = "";
	private ImageButton btnExit;
	private boolean isDownFail;

	/**
	 * Request code for the package installer; onActivityResult matches on it.
	 */
	private int installApkRequestCode = 0;
	boolean isApk = true;
	private Boolean isExit = false;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_check);
		// Set before any worker thread starts, so crashes on the check and repair threads also
		// reach this handler.
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(MainActivity.this));
		// 获得主线程handler
		handler = HandlerUtils.getHandler();
		otherHandler = HandlerUtils.getHandler();

		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Stops a fixed package's background processes before checking starts.
		activityManager.killBackgroundProcesses("com.n22.tnt.update");

		// XmlUtils needs the context and Net its HTTPS setup before any check runs; initView must
		// finish before handler_my exists, because its messages touch these views.
		XmlUtils.setContext(this);
		Net.initHttps();
		initView();
		handler_my = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 更新进度条和底部栏数据
				msg_arg1 = setBottomBarInformation(msg, msg_what, IM, OM, UIM, UOM, WMW, LPR, DR, network, network_state,
						progress, interiorRoundProgress, outsideRoundProgress, testing_state, wifi_state);

				if (msg.what == Config.DIALOG_DISMISS) {
					showReviewFinished();
					setShowFinishLayout(checkFinishLayout, checkedFrameLayout, repair);
					recheck.setClickable(true);
				}
				if (msg.what == Config.START_TESTING_MODEL) {
					showNetworkChecked();
					// Starts the check on a new thread with a START listener; count is reset so
					// config retries start from zero, and the outdated-file list is emptied.
					checkThread = ThreadUtils.startThread(new Listener(START));
					count = 0;
					showCheckLayout.removeAllViews();
				}
				if (msg.what == Config.DOWN_FILE) {
					// arg1 is the total length, arg2 the length so far, obj the row view and the
					// "path" data entry the file path.
					int max = msg.arg1;
					int currentLength = msg.arg2;
					View view = (View) msg.obj;
					Bundle data = msg.getData();
					String path = (String) data.get("path");
					textViewFilePath = (TextView) view.findViewById(R.id.download_item_file_path);
					downFileProgress = (ProgressBar) view.findViewById(R.id.download_item_progressbar);
					downFileProgress.setVisibility(View.VISIBLE);
					downFileProgress.setMax(max);
					downFileProgress.setProgress(currentLength);
					fileDownState = (CheckBox) view.findViewById(R.id.download_item_state);
					// The row must sit two levels inside a ScrollView, because its grandparent is
					// cast to one.
					ScrollView scrollView = (ScrollView) view.getParent().getParent();
					// Once the current length reaches the total, the row turns black, shows its
					// tick, hides its bar and scrolls to the bottom; until then it shows blue with
					// the file being repaired.
					if (max <= currentLength) {
						textViewFilePath.setTextColor(getResources().getColor(R.color.black));
						fileDownState.setVisibility(View.VISIBLE);
						downFileProgress.setVisibility(View.GONE);
						scrollView.fullScroll(View.FOCUS_DOWN);
					} else {
						checkInfo = "修复信息：已经修复" + repairCount + "个文件 , 正在修复文件  " + path;
						checkInfo_text.setText(checkInfo);
						textViewFilePath.setTextColor(getResources().getColor(R.color.blue));
						fileDownState.setVisibility(View.GONE);
						downFileProgress.setVisibility(View.VISIBLE);
					}

				}
				if (msg.what == Config.RESET_TITLE) {
					// 校验开始,校验信息清零
					resetTitle();
				}
				if (msg.what == Config.FILE_IS_NOT_APK || msg.what == Config.FILE_IS_APK) {

					// Both messages mean one row is done: progress advances by mapSize and
					// checkAndInstall takes the next row. With mapSize 3 the max is 9 and progress
					// goes 3, 6, 9.
					if (mapSize != 0) {
						if (progress != null) {
							progress.setProgress(0);
						}
						int maxProgress = mapSize * mapSize;
						progress.setMax(maxProgress);
						currentProgress = currentProgress + mapSize;
						progress.setProgress(currentProgress);
					}
					checkAndInstall(listener);
				}
				if (msg.what == Config.GET_CURRENT_SIZE) {
					// The bar's max is 640 from initView, so an arg1 of 40 fills it.
					progress.setProgress(msg.arg1 * 16);
				}
				// After a recheck press isFirst is true, so only the finish layout is hidden.
				// Otherwise a check started after a repair gets the review finish, a failed config
				// fetch gets a toast and hides everything, and any other case shows the finish
				// layout.
				if (msg.what == 21) {
					if (!isFirst) {
						if (isRechecked) {
							showCheckedDialog(false);
						} else {
							if (isDownFail) {
								showToast("获取配置文件失败，请点击重新检测...");
								recheck.setClickable(true);
								setHideAll(checkFinishLayout, checkedFrameLayout, repair);
							} else {
								showCheckedDialog(true);
							}
						}
						isFirst = false;
					} else {
						setHideFinishLayout(checkFinishLayout, checkedFrameLayout);
						isFirst = false;
					}
				}
				if (msg.what == Config.CHECK_SUCCESS) {
					// The finish layout shows only when the check has ended with no files to
					// repair.
					if (isFinish && checkCount == 0) {
						setShowFinishLayout(checkFinishLayout, checkedFrameLayout, repair);
					} else {
						setHideFinishLayout(checkFinishLayout, checkedFrameLayout);
					}
				}
				if (msg.what == Config.SEND_PATH_TO_MAIN) {
					String info = (String) msg.obj;
					checkInfo_text.setText(info);
				}
			}
		};
		// Runs the recheck branch of onClick, so the first check starts on its own; performClick
		// reaches the click listener even though initView made recheck unclickable.
		recheck.performClick();
	}

	private void initView() {

		network = (ImageButton) this.findViewById(R.id.main_check_btn1);
		testing = (ImageButton) this.findViewById(R.id.main_check_btn2);
		repairing = (ImageButton) this.findViewById(R.id.main_check_btn3);
		review = (ImageButton) this.findViewById(R.id.main_check_btn4);
		recheck = (ImageButton) this.findViewById(R.id.main_check_btn5);
		recheck.setClickable(false);
		network_state = (ImageButton) this.findViewById(R.id.main_check_btn_icon1);
		testing_state = (ImageButton) this.findViewById(R.id.main_check_btn_icon2);
		repair_state = (ImageButton) this.findViewById(R.id.main_check_btn_icon3);
		review_state = (ImageButton) this.findViewById(R.id.main_check_btn_icon4);
		progress = (MyProgress) this.findViewById(R.id.main_check_progressbar);
		// 640 is the full-bar scale that showCheckFinished and showReviewFinished set.
		progress.setMax(640);
		this.IM = (TextView) this.findViewById(R.id.main_check_interior_momoery);
		this.UIM = (TextView) this.findViewById(R.id.main_check_used_interior_momoery);
		this.OM = (TextView) this.findViewById(R.id.main_check_outside_momoery);
		this.UOM = (TextView) this.findViewById(R.id.main_check_used_outside_momoery_rate);
		wifi_state = (ImageButton) findViewById(R.id.main_check_wifi_linked_state);
		WMW = (TextView) this.findViewById(R.id.main_check_wifi_linked_state_marked_words);
		this.LPR = (TextView) this.findViewById(R.id.main_check_lost_page_rate);
		this.DR = (TextView) this.findViewById(R.id.main_check_delay_rate);
		repair = (ImageButton) this.findViewById(R.id.main_check_btn_a_key_repair);
		// The repair button starts hidden and disabled; updateViewInfoXml shows it once a check
		// finishes.
		repair.setOnClickListener(new ActionClick(REPAIR));
		repair.setClickable(false);
		repair.setVisibility(View.GONE);

		showCheckLayout = (LinearLayout) findViewById(R.id.showcheck);
		showRepairLayout = (LinearLayout) findViewById(R.id.show_repair);
		checkedFrameLayout = (LinearLayout) findViewById(R.id.main_checked_framelayout);
		checkedFrameLayout.setVisibility(View.GONE);

		checkInfo_text = (TextView) findViewById(R.id.main_checked_framelayout_repair_count);

		interiorRoundProgress = (RoundProgressBar) findViewById(R.id.main_check_round_progressbar1);
		interiorRoundProgress.setVisibility(View.GONE);
		outsideRoundProgress = (RoundProgressBar) findViewById(R.id.main_check_round_progressbar2);
		outsideRoundProgress.setVisibility(View.GONE);

		show_repairted_info_layout = (LinearLayout) findViewById(R.id.main_checked_framelayout_repaired_info_repaired_check);

		versionLowerClueCount = (TextView) findViewById(R.id.main_checked_framelayout_version_lower_count);
		lostClueCount = (TextView) findViewById(R.id.main_checked_framelayout_file_lost_count);

		checkFinishLayout = (LinearLayout) findViewById(R.id.check_finish_layout);
		btnExit = (ImageButton) findViewById(R.id.check_finish_btn_exit);

		setListener();
	}

	private void setListener() {
		recheck.setOnClickListener(this);
		btnExit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_finish_btn_exit:
			// Ends the whole process, not just this activity.
			System.exit(0);
			break;
		case R.id.main_check_btn5:
			// Clears all lists and maps and restores the stage icons, then asks for bottom-bar
			// info through handler_my, which leads to the check being started.
			reset();
			isDownFail = false;
			isFirst = true;
			repair.setClickable(false);
			repair.setVisibility(View.GONE);
			network_state.setVisibility(View.VISIBLE);
			getBottomBarInfo(MainActivity.this, handler_my, msg_arg1, true);
			isRechecked = false;
			break;
		}
	}

	// 通过事件更新信息
	private void updateViewInfo(Event event) {
		// Runs on the main thread. An XmlInfo source means a file was just repaired and, if it is
		// an apk, the installer opens; an Integer source is a status code, and FINISH also
		// re-enables the repair button and shows the repair total.
		HandlerUtils.sendMessage(handler, new ActionListener() {

			@Override
			public void perform(Event o) {
				String info = event.getMessage();
				int obj = 0;
				if (event.getSource() != null) {
					if (event.getSource() instanceof XmlInfo) {
						XmlInfo xmlInfo = (XmlInfo) event.getSource();
						isApkPatchZip(XmlUtils.getRootPath() + xmlInfo.getPath());
					} else if (event.getSource() == null) {
						obj = 0;
					} else {
						obj = (Integer) event.getSource();
					}
				}
				if (obj == Event.FINISH) {
					add_view(show_repairted_info_layout, Color.BLACK, info, false);
					repair.setEnabled(true);
					checkInfo_text.setText("修复信息：修复结束，共修复" + repairCount + "个文件。");

				} else {
					add_view(show_repairted_info_layout, Color.BLACK, info, false);
				}
			}
		});

	}

	// 通过事件更新校验信息
	private void updateViewInfoXml(Event event) {
		// Handles check-phase events on the main thread. FINISH shows the repair button and marks
		// the check stage done; when no files failed it also sets isFinish, re-enables recheck and
		// sends 21. CLEAR empties both lists.
		HandlerUtils.sendMessage(handler, new ActionListener() {

			@Override
			public void perform(Event o) {
				String info = event.getMessage();
				int obj = 0;
				if (event.getSource() != null) {
					if (event.getSource() instanceof XmlInfo) {
						XmlInfo xmlInfo = (XmlInfo) event.getSource();
						isApkPatchZip(XmlUtils.getRootPath() + xmlInfo.getPath());
					} else if (event.getSource() == null) {
						obj = 0;
					} else {
						obj = (Integer) event.getSource();
					}
				}
				if (obj == Event.FINISH) {
					add_view(show_repairted_info_layout, Color.BLACK, info, false);
					repair.setClickable(true);
					repair.setVisibility(View.VISIBLE);
					showCheckFinished();
					checkInfo = checkCount == 0 ? "校验信息：校验结束，没有需要修复的文件。"
							: "校验信息：校验结束，共" + checkCount + "个文件需要修复，请点击‘一键修复’按钮。";

					if (checkCount == 0) {
						isFinish = true;
						recheck.setClickable(true);
						handler_my.sendEmptyMessage(21);
					}
					checkInfo_text.setText(checkInfo);

				} else if (obj == Event.CLEAR) {
					showCheckLayout.removeAllViews();
					showRepairLayout.removeAllViews();
					checkInfo = "校验信息：正在校验中，请稍后...";
					checkInfo_text.setText(checkInfo);
				} else if (obj == Event.COLOR_RED) {// 不是最新配置
					// Rows whose message contains "不是最新版本" go to the outdated list and left_top,
					// the rest to the missing list and left_bottom; each row view is keyed to its
					// XmlInfo for the repair walk.
					if ((info != null) && info.contains("不是最新版本")) {
						View box = add_view(showCheckLayout, Color.BLACK, info, true);
						if (event.getAddtional("XmlInfo") != null) {
							left_top.put(box, (XmlInfo) event.getAddtional("XmlInfo"));
						}
						versionCount++;
					} else {
						View box = add_view(showRepairLayout, Color.BLACK, info, true);
						if (event.getAddtional("XmlInfo") != null) {
							left_bottom.put(box, (XmlInfo) event.getAddtional("XmlInfo"));
						}
						lostCount++;
					}
					versionLowerClueCount.setText("文件版本过低 " + versionCount + " 个");
					lostClueCount.setText("文件丢失 " + lostCount + " 个");
				} else {
					add_view(show_repairted_info_layout, Color.BLACK, info, false);
				}
			}
		});

	}

	// 判断是否为刚修补完的apk或patch
	private void isApkPatchZip(String path) {
		// Only an existing file whose name ends in "apk" opens the system installer through
		// ACTION_VIEW with the package-archive type; its result returns in onActivityResult. Other
		// files are left as they are.
		File file = new File(path);
		if (file.exists()) {
			if (file.getName().endsWith("apk")) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				startActivityForResult(intent, installApkRequestCode);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A repair is counted only on RESULT_OK, but FILE_IS_APK is sent either way, so the walk
		// moves on even when installation is cancelled.
		if (installApkRequestCode == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				repairCount++;
			}
			handler_my.sendEmptyMessage(Config.FILE_IS_APK);
		}
	}

	/**
	 * Central dispatcher for both Listener instances; it runs on whichever thread performs the
	 * event. Command 0 starts a round and resets both counters, and the index chooses check or
	 * repair.
	 */
	private void manageListener(int index, ActionListener listener, Event o) {

		// 请求配置文件
		if (o.getCommand() == 0) {
			checkCount = 0;
			repairCount = 0;
			if (index == START) {
				isFinish = false;
				actionThreadServiceGetXml(listener);
			} else {
				actionRepairThread(listener);
			}
		}
		// 配置文件下载返回
		else if (o.getCommand() == Event.CHECK_FILE_XML_MD5) {

			int code = (Integer) o.getAddtional("code");
			XmlInfo xmlInfo = (XmlInfo) o.getAddtional("XmlInfo");
			// 配置文件MD5校验失败
			if (code != XmlUtils.FILE_CHECK_SUCCESS) {
				// The first failure reports that the config is not the latest and the rest report
				// a retry, each followed by a fresh download; the fifth retry's failure (count 5)
				// ends the round with FINISH.
				if (count > 4) {
					// 重新获取5次失败
					String info = xmlInfo.getPath() + "获取配置文件失败，请重新校验...";
					listener.perform(new Event(Event.UPDATE_MAIN_INFO_XML, info, Event.FINISH));
					// Only the base config files set isDownFail, which makes message 21 show the
					// fetch-failed toast.
					if (xmlInfo.getPath().contains("md5_1.0.xml") || xmlInfo.getPath().contains("md5_2.0.xml")) {
						isDownFail = true;
					}

				} else {
					// 重新获取
					if (count == 0) {
						String info = xmlInfo.getPath() + "配置文件不是最新，正在获取最新配置文件...";
						listener.perform(new Event(Event.UPDATE_MAIN_INFO_XML, info));
					} else {
						String info = xmlInfo.getPath() + "获取失败，重新获取...";
						listener.perform(new Event(Event.UPDATE_MAIN_INFO_XML, info));
					}

					count++;
					DownFile.downloadFile(xmlInfo, listener, Event.CHECK_FILE_XML_MD5, handler_my);
				}
			} else {// 获取配置文件成功
				// Clearing isFirst here lets the later message 21 take its result branches instead
				// of only hiding the finish layout.
				isFirst = false;
				// A config that can't be read ends the round as a failed fetch.
				if (!XmlUtils.startCheck(xmlInfo.getPath(), listener, Event.UPDATE_MAIN_INFO_XML)) {
					isDownFail = true;
					listener.perform(new Event(Event.UPDATE_MAIN_INFO_XML, xmlInfo.getPath() + "获取配置文件失败，请重新校验...", Event.FINISH));
				}
			}

		}
		// 配置文件对应文件MD5校验失败
		else if (o.getCommand() == Event.CHECK_MD5_START) {
			int code = (Integer) o.getAddtional("code");
			XmlInfo xmlInfo = (XmlInfo) o.getAddtional("XmlInfo");
			if (code != XmlUtils.FILE_CHECK_SUCCESS) {
				// Each failed file raises checkCount and goes out as a red event carrying its
				// XmlInfo, so the UI can file its row under left_top or left_bottom. The five
				// checking threads count in turn.
				synchronized (this) {
					checkCount++;
				}
				Event event = new Event(Event.UPDATE_MAIN_INFO_XML, xmlInfo.getPath() + " " + o.getMessage(),
						Event.COLOR_RED);

				event.setAddtional("XmlInfo", xmlInfo);
				listener.perform(event);
			}
		}
		// 开始修复配置文件对应文件
		else if (o.getCommand() == Event.CHECK_FILE_MD5) {
			// Result of checking a downloaded file. Failure renames through repairFailReNameTo and
			// reports in red; success renames, counts, and passes the XmlInfo as the source so
			// updateViewInfo may launch the installer.
			int code = (Integer) o.getAddtional("code");
			XmlInfo xmlInfo = (XmlInfo) o.getAddtional("XmlInfo");
			if (code != XmlUtils.FILE_CHECK_SUCCESS) {
				repairFailReNameTo(xmlInfo);
				String info = xmlInfo.getPath() + "修复失败! 原因：" + o.getMessage();
				listener.perform(new Event(Event.UPDATE_MAIN_INFO, info, Event.COLOR_RED));
			} else {
				repairSuccesReNameTo(xmlInfo);
				String info = xmlInfo.getPath() + "修复成功!";
				repairCount++;
				listener.perform(new Event(Event.UPDATE_MAIN_INFO, info, xmlInfo));
			}
		} else if (o.getCommand() == Event.DOWN_FILE) {
			XmlInfo info = (XmlInfo) o.getAddtional("XmlInfo");
			// Passing the row view lets DOWN_FILE progress messages update that row's bar and
			// tick.
			DownFile.downloadFile(info, listener, handler_my, o.getView());
		} else if (o.getCommand() == Event.INSTALL_APK) {
			installApk(o);
		} else if (o.getCommand() == Event.UPDATE_MAIN_INFO) {
			updateViewInfo(o);
		} else if (o.getCommand() == Event.UPDATE_MAIN_INFO_XML) {
			updateViewInfoXml(o);
		}
	}

	/**
	 * Runs on the check thread. It resets the title counters and lists through handler_my, then
	 * requests the config for the current client type.
	 */
	public void actionThreadServiceGetXml(ActionListener listener) {
		// 发送校验开始信息
		handler_my.sendEmptyMessage(Config.RESET_TITLE);
		listener.perform(new Event(Event.UPDATE_MAIN_INFO_XML, "", Event.CLEAR));
		try {
			PackageManager manager = this.getApplicationContext().getPackageManager();
			// If the package is not installed, version keeps its earlier value, "1.0" at first.
			PackageInfo packageInfo = manager.getPackageInfo("com.n22.nci", 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e) {

		}

		// 获取配置文件
		listener.perform(new Event(Event.UPDATE_MAIN_INFO_XML, "正在获取配置文件信息...", Event.COLOR_DEFALT));
		String currentVersion = "1.0";
		// Only the first character matters: versionName "2.3.1" gives "2.0", and anything else,
		// including null, gives "1.0".
		if (version != null) {
			if (version.startsWith("1")) {
				currentVersion = "1.0";
			} else if (version.startsWith("2")) {
				currentVersion = "2.0";
			} else {// 默认
				currentVersion = "1.0";
			}
		} else {// 默认
			currentVersion = "1.0";
		}

		com.n22.message.Message rtn;
		try {
			com.n22.message.Message msg = new com.n22.message.Message(29, "xml");
			msg.setExtra("clientType", currentVersion);
			msg.setExtra("orgCode", orgId);
			msg.setExtra("userAccount", getUserAccount());
			rtn = Net.service(msg);
		} catch (Exception e) {
			e.printStackTrace();
			listener.perform(new Event(Event.UPDATE_MAIN_INFO_XML, "获取配置文件出错..", Event.FINISH));
			return;
		}

		// A null reply stores the listener and sends 21; reply command 1 carries md5, downloadPath
		// and updateType; any other reply ends the round with the server's value.
		if (rtn == null) {
			action_listener = listener;
			handler_my.sendEmptyMessage(21);
		} else if (rtn.getCommand() == 1) {
			String md5 = null;
			String downloadPath = "";
			String updateType = "";
			if (rtn.getExtra("md5") != null) {
				md5 = (String) rtn.getExtra("md5");
			}
			if (rtn.getExtra("downloadPath") != null) {
				downloadPath = (String) rtn.getExtra("downloadPath");
			}
			if (rtn.getExtra("updateType") != null) {
				updateType = (String) rtn.getExtra("updateType");
			}

			XmlInfo xmlInfo = newXmlInfo(version, updateType);
			xmlInfo.setMd5(md5);
			xmlInfo.setAddtional("downloadPath", downloadPath);

			// The download path is set on DownFile before checkXml, because a config download may
			// follow right away.
			DownFile.setDownLaodPath(downloadPath);
			checkXml(xmlInfo, listener);

		} else {
			listener.perform(new Event(Event.UPDATE_MAIN_INFO_XML, "请求服务端出错:" + rtn.getValue(), Event.FINISH));
		}
	}

	/**
	 * Builds the worklist and starts the first step; later steps are driven by handler messages.
	 */
	private void actionRepairThread(ActionListener listener) {
		currentProgress = 0;
		isFinish = false;
		if ((left_top == null) && (left_bottom == null)) {
			listener.perform(new Event(Event.UPDATE_MAIN_INFO, "请先校验。", Event.FINISH));
		} else if ((left_top.size() == 0) && (left_bottom.size() == 0)) {
			showRepairFinished();
			listener.perform(new Event(Event.UPDATE_MAIN_INFO, "没有需要修复的文件", Event.FINISH));
		} else {
			if (left_top == null) {
				if (left_bottom == null) {
					return;
				} else {
					map.putAll(left_bottom);
				}
			} else {
				if (left_bottom == null) {
					map.putAll(left_top);
				} else {
					// left_bottom is merged into left_top before copying, so outdated rows come
					// first and left_top itself then holds both sets.
					left_top.putAll(left_bottom);
					map.putAll(left_top);
				}
			}
			// 获得遍历器
			iterator = map.keySet().iterator();
			// mapSize is fixed here and sets the progress step and max used in the handler.
			mapSize = map.size();
			// Kept so the handler's FILE_IS_APK and FILE_IS_NOT_APK branches can continue the walk
			// with the same listener.
			this.listener = listener;
			checkAndInstall(listener);
		}
	}

	/**
	 * Performs one step of the repair walk. With no iterator it only sends 21. A ticked row is
	 * downloaded and the step ends until its message returns; an unticked row sends
	 * FILE_IS_NOT_APK, which re-enters here to move on.
	 */
	private void checkAndInstall(ActionListener listener) {
		if (iterator == null) {
			handler_my.sendEmptyMessage(21);
		} else if (iterator.hasNext()) {
			View box = iterator.next();
			CheckBox checked = (CheckBox) box.findViewById(R.id.ischeck);
			if (checked.isChecked()) {
				// 获得box对应的XmlInfo
				XmlInfo info = map.get(box);
				down_text = (TextView) box.findViewById(R.id.download_item_file_path);
				down_image_icon = (CheckBox) box.findViewById(R.id.download_item_state);
				info.setAddtional("iterator", iterator);
				Event event = new Event(Event.DOWN_FILE);
				event.setAddtional("XmlInfo", info);
				// 设置box
				event.setView(box);
				listener.perform(new Event(Event.UPDATE_MAIN_INFO, "正在修复" + info.getPath() + "文件..."));
				listener.perform(event);
			} else {
				handler_my.sendEmptyMessage(Config.FILE_IS_NOT_APK);
			}
		} else {
			// When the walk is done, a new thread is created every time and runs a full check with
			// isRechecked set, so the review stage is a fresh check of all files.
			if (thread != null) {
				thread = null;
			}

			if (thread == null) {
				repair.setBackgroundResource(R.drawable.btn_a_key_repair);
				thread = new Thread(new Runnable() {
					public void run() {
						isRechecked = true;
						manageListener(START, listener, new Event());
					}
				});
			}
			if (!thread.isAlive()) {
				thread.start();
			}
			// Marks the repair stage finished and reports that nothing is left to repair.
			if (!iterator.hasNext()) {
				repairing.setBackgroundResource(R.drawable.check_3_repair_finish);
				repair_state.setBackgroundResource(R.drawable.icon_finish);
				listener.perform(new Event(Event.UPDATE_MAIN_INFO, "修复结束..."));
				listener.perform(new Event(Event.UPDATE_MAIN_INFO, "没有需要修复的文件", Event.FINISH));
				showRepairFinished();
			}
		}
	}

	private void checkXml(XmlInfo info, ActionListener listener) {
		// Uses CHECK_FILE_XML_MD5 so the result comes back to manageListener's config retry
		// branch.
		XmlUtils.startCheck(info, listener, Event.CHECK_FILE_XML_MD5);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the double-press exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	private void exitBy2Click() {
		// The first press arms isExit and a Timer clears it on its own thread after 2000 ms; only
		// a second press inside that window finishes and ends the process.
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the thread started by START_TESTING_MODEL.
		ThreadUtils.stopThread(checkThread);
	}

	private void installApk(final Event event) {
		// On the main thread it appends the load path and message, then may launch the installer
		// for the file at the load path, not the check path.
		HandlerUtils.sendMessage(handler, new ActionListener() {

			@Override
			public void perform(Event o) {
				if (event.getAddtional("XmlInfo") != null) {
					XmlInfo info = (XmlInfo) event.getAddtional("XmlInfo");
					add_view(show_repairted_info_layout, Color.BLACK, info.getLoadPath() + event.getMessage(), false);
					isApkPatchZip(XmlUtils.getRootPath() + info.getLoadPath());
				}
			}
		});

	}

	/**
	 * Leaves recheck disabled until a round's end re-enables it.
	 */
	private void reset() {
		msg_arg1 = 0;
		progress.setProgress(msg_arg1);
		showCheckLayout.removeAllViews();
		showRepairLayout.removeAllViews();
		show_repairted_info_layout.removeAllViews();
		map.clear();
		left_top.clear();
		left_bottom.clear();
		recheck.setClickable(false);
		resetSteps();
	}

	/**
	 * Sent as RESET_TITLE at the start of every check, so a check after a repair starts with empty
	 * lists and zero counts.
	 */
	private void resetTitle() {
		versionCount = 0;
		versionLowerClueCount.setText("文件版本过低 " + versionCount + " 个");
		lostCount = 0;
		lostClueCount.setText("文件丢失 " + lostCount + " 个");
		map.clear();
		left_top.clear();
		left_bottom.clear();
		repair.setClickable(false);
		repair.setVisibility(View.GONE);
	}

	/**
	 * Returns all four stages to their first look, with only the network stage showing a loading
	 * icon.
	 */
	private void resetSteps() {
		progress.setProgress(0);
		setHideAll(checkFinishLayout, checkedFrameLayout, repair);
		repair.setClickable(false);
		repair.setVisibility(View.GONE);

		// 校验外网
		network.setBackgroundResource(R.drawable.check_1_network_space);
		network_state.setBackgroundResource(R.drawable.icon_loading);

		testing_state.setVisibility(View.VISIBLE);
		testing.setBackgroundResource(R.drawable.check_2_testing);
		testing_state.setBackgroundResource(R.drawable.icon_loading);
		testing_state.setVisibility(View.GONE);

		repairing.setBackgroundResource(R.drawable.check_3_repair);
		repair_state.setBackgroundResource(R.drawable.icon_loading);
		repair_state.setVisibility(View.GONE);

		review_state.setBackgroundResource(R.drawable.icon_loading);
		review_state.setVisibility(View.GONE);
		review.setBackgroundResource(R.drawable.check_4_review);
	}

	/**
	 * Marks the network stage done, puts the testing stage into loading and shows the check info
	 * frame.
	 */
	private void showNetworkChecked() {
		progress.setProgress(0);
		// 校验信息布局
		checkedFrameLayout.setVisibility(View.VISIBLE);
		repair.setClickable(false);
		repair.setVisibility(View.GONE);
		// 校验外网
		network.setBackgroundResource(R.drawable.check_1_network_space_finish);
		network_state.setBackgroundResource(R.drawable.icon_finish);
		testing_state.setVisibility(View.VISIBLE);
		testing.setBackgroundResource(R.drawable.check_2_testing);
		testing_state.setBackgroundResource(R.drawable.icon_loading);
		repairing.setBackgroundResource(R.drawable.check_3_repair);
		repair_state.setBackgroundResource(R.drawable.icon_loading);
		repair_state.setVisibility(View.GONE);
		review_state.setBackgroundResource(R.drawable.icon_loading);
		review_state.setVisibility(View.GONE);
		review.setBackgroundResource(R.drawable.check_4_review);
	}

	/**
	 * The check is shown as complete with a full bar of 640, and the repair stage goes into
	 * loading.
	 */
	private void showCheckFinished() {
		// 校验完成
		progress.setProgress(640);
		testing.setBackgroundResource(R.drawable.check_2_testing_finish);
		testing_state.setBackgroundResource(R.drawable.icon_finish);
		repair_state.setVisibility(View.VISIBLE);
		repair_state.setBackgroundResource(R.drawable.icon_loading);
		repairing.setBackgroundResource(R.drawable.check_3_repair);
		review_state.setBackgroundResource(R.drawable.icon_loading);
		review_state.setVisibility(View.GONE);
		review.setBackgroundResource(R.drawable.check_4_review);
	}

	private void showRepairFinished() {
		// The max goes back to 640 because the repair walk set it to mapSize squared.
		progress.setMax(640);
		progress.setProgress(0);
		repair_state.setBackgroundResource(R.drawable.icon_finish);
		repairing.setBackgroundResource(R.drawable.check_3_repair_finish);
		review_state.setVisibility(View.VISIBLE);
		review_state.setBackgroundResource(R.drawable.icon_loading);
		review.setBackgroundResource(R.drawable.check_4_review);
		repair.setBackgroundResource(R.drawable.btn_a_key_repair);
	}

	/**
	 * Builds on the repair-finished look, then fills the bar and marks review done.
	 */
	private void showReviewFinished() {
		showRepairFinished();
		progress.setProgress(640);
		review_state.setBackgroundResource(R.drawable.icon_finish);
		review.setBackgroundResource(R.drawable.check_4_review_finish);
	}

	public void showCheckedDialog(boolean isFirstCheck) {
		// 获取显示界面
		setShowFinishLayout(checkFinishLayout, checkedFrameLayout, repair);
		// false posts message 2, which runs showReviewFinished and enables recheck.
		if (!isFirstCheck) {
			Message msg = new Message();
			msg.what = Config.DIALOG_DISMISS;
			handler_my.sendMessage(msg);
		}
	}

	/**
	 * Attached to the repair button with REPAIR and run on the UI thread; any index other than
	 * START starts a repair with a fresh Listener.
	 */
	private class ActionClick implements android.view.View.OnClickListener {
		int index = 0;

		public ActionClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			repair.setBackgroundResource(R.drawable.repairing);
			if (index != START) {
				progress.setProgress(0);
				actionRepairThread(new Listener(index));
				repair.setClickable(false);
				setHideFinishLayout(checkFinishLayout, checkedFrameLayout);
			}

		}

	}

	/**
	 * Binds an index and passes itself as the listener, so every follow-up event it triggers comes
	 * back through manageListener on the same path.
	 */
	private class Listener implements ActionListener {

		int index = 0;

		public Listener(int index) {
			this.index = index;
		}

		@Override
		public void perform(Event o) {
			manageListener(index, this, o);
		}
	}

}
