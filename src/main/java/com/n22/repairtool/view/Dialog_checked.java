/*
 * Builds and returns a themed dialog from one inflated layout that holds two alternative sections,
 * an update section and a check-result section, of which only one is shown. Callers construct
 * Builder with the isUpdate flag, call setters to stage text and button listeners, then call
 * create. The flag decides both which fields setMessage and setTitleMessage fill and which section
 * and buttons create wires up. Missing or blank text falls back to fixed strings inside create,
 * which also installs a back-key handler and starts an entry animation through addAnim, loaded
 * with the Context that the Builder constructor stores statically.
 */
package com.n22.repairtool.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.sollanex.repairtool.R;

public class Dialog_checked extends Dialog {
	/**
	 * Shared by every instance, overwritten by each Builder constructor and read by addAnim, so a
	 * Builder must have been constructed before addAnim runs.
	 */
	private static Context cx;
	public Dialog_checked(Context context) {
		super(context);
	}

	public Dialog_checked(Context context, int theme) {
		super(context, theme);
	}

	/**
	 *<pre>展示动画
	 */
	private static void addAnim(View v, int resId) {
		// Loads the animation with the static context rather than the view's own; create calls
		// this on the freshly inflated layout before the dialog is shown, and the listener set
		// afterwards has only empty callbacks.
		Animation animation = AnimationUtils.loadAnimation(cx, resId);
		v.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	public static class Builder {
		/**
		 * Fixed at construction; selects the section, the setter routing and the button ids used
		 * throughout the builder.
		 */
		private boolean isUpdate;
		private Context context;
		private String update_version;
		private String update_interior_memory;
		private String update_outside_memory;
		private String update_message_content;
		private String checked_message;
		private String checked_message_content;
		private Button btn_ok;
		private Button btn_cancel;
		OnClickListener positiveButtonClickListener, negativeButtonClickListener;

		/**
		 * Handles only the press half of the back key: on ACTION_DOWN it cancels the dialog and
		 * returns true to consume the event, while ACTION_UP and every other key return false and
		 * go to default handling.
		 */
		DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// 系统默认的返回键事件
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					dialog.cancel();
					return true;
				}
				return false;
			}
		};


		public Builder(Context context, boolean isUpdate) {
			this.context = context;
			cx = context;
			this.isUpdate = isUpdate;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			// A null message is ignored and keeps any earlier value; with isUpdate true the text
			// becomes the update notes, otherwise the check-result message, and create still
			// replaces it with a fallback if it is blank.
			if (null != message)
				if (isUpdate)
					this.update_message_content = message;
				else
					this.checked_message = message;
			return this;
		}

		/**
		 * TitleMessage == 当前_版本号
		 * 
		 * @param TitleMessage
		 * @return
		 */
		public Builder setTitleMessage(String TitleMessage) {
			// Same null handling and routing as setMessage: update mode sets the version line,
			// check mode sets the text shown in dialog_checked_message_content.
			if (null != TitleMessage)
				if (isUpdate)
					this.update_version = TitleMessage;
				else
					this.checked_message_content = TitleMessage;
			return this;
		}
		/**
		 * InteriorMemory 
		 * 
		 * @param InteriorMemory
		 * @return
		 */
		public Builder setInteriorMemory(String InteriorMemory) {
			// Unlike setMessage, null is stored as given and clears an earlier value; create reads
			// this field only when isUpdate is true.
			this.update_interior_memory = InteriorMemory;
			return this;
		}
		/**
		 * OutsideMemory
		 * 
		 * @param OutsideMemory
		 * @return
		 */
		public Builder setOutsideMemory(String OutsideMemory) {
			// Same null handling as setInteriorMemory, and likewise read only in the update
			// section.
			this.update_outside_memory = OutsideMemory;
			return this;
		}

		/**
		 * Set the positive button listener
		 * 
		 * @param listener
		 * @return
		 */

		public Builder setPositiveButton(OnClickListener listener) {
			// Only stored here; create attaches it to the OK button of whichever section isUpdate
			// selects, and a null listener leaves that button with no click handler.
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button listener
		 * 
		 * @param listener
		 * @return
		 */

		public Builder setNegativeButton(OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public Dialog_checked create() {
			// Each call builds a new dialog and view tree from the staged fields, so btn_ok and
			// btn_cancel are overwritten on every call.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final Dialog_checked dialog =
					new Dialog_checked(context, R.style.Dialog);
			/** 设置我们自定义View中的布局 */
			ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,

			ViewGroup.LayoutParams.WRAP_CONTENT);
			// Inflated without a parent, so the root's own layout params are not applied; p (full
			// width, content height) is passed to setContentView instead.
			View layout = inflater.inflate(R.layout.dialog, null);
			// Exactly one section becomes VISIBLE and the other GONE, so the hidden one takes no
			// space. Each text below uses the staged value unless it is null or only whitespace: "
			// " trims to length 0 and gets the fixed fallback.
			if (isUpdate) {
				layout.findViewById(R.id.layout_dialog_update).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.layout_dialog_checked).setVisibility(View.GONE);
				//版本号
				if(	update_version == null || update_version.trim().length() == 0){
					((TextView) layout.findViewById(R.id.dialog_update_version_content)).setText("20130922121");}	
				else{
					((TextView) layout.findViewById(R.id.dialog_update_version_content)).setText(update_version);
				}
				//内部存储空间
				if(	update_interior_memory == null || update_interior_memory.trim().length() == 0){
					((TextView) layout.findViewById(R.id.dialog_update_interior_memory_content)).setText("30% \u5f53\u524d\u5269\u4f591G\u7a7a\u95f4");}	
				else{
					((TextView) layout.findViewById(R.id.dialog_update_interior_memory_content)).setText(update_interior_memory);
				}
				//外部存储空间
				if(	update_outside_memory == null || update_outside_memory.trim().length() == 0){
					((TextView) layout.findViewById(R.id.dialog_update_outside_memory_content)).setText("70% \u5f53\u524d\u5269\u4f5910G\u7a7a\u95f4");}	
				else{
					((TextView) layout.findViewById(R.id.dialog_update_outside_memory_content)).setText(update_outside_memory);
				}
				//更新说明
				if(!(update_message_content == null || update_message_content.trim().length() == 0)){
					((TextView)layout.findViewById(R.id.dialog_update_message_content)).setText(update_message_content);
				}else{
					((TextView)layout.findViewById(R.id.dialog_update_message_content)).setText("1.\u66f4\u65b0\u7ec6\u8282\u4f18\u5316\n2.\u4fee\u590d\u767b\u9646\u95ee\u9898\n3.\u4e0a\u7ebf\u65b0\u9700\u6c42");
				}

			} else {
				layout.findViewById(R.id.layout_dialog_update).setVisibility(View.GONE);
				layout.findViewById(R.id.layout_dialog_checked).setVisibility(View.VISIBLE);
				
				//检测结果提示
				if(	checked_message == null || checked_message.trim().length() == 0){
					((TextView)layout.findViewById(R.id.dialog_checked_message)).setText("\t\t\t\u4e0d\u9519\u54e6\uff0c\u60a8\u5f53\u524de\u4fdd\u901a\u5df2\u662f\u6700\u65b0\u7248\u672c\uff0c\u65e0\u9700\u4fee\u590d\uff0c\u8bf7\u60a8\u7ee7\u7eed\u4fdd\u6301\u3002");}	
				else{
					((TextView)layout.findViewById(R.id.dialog_checked_message)).setText(checked_message);
					}				
				//检测修复进度
				if(	checked_message_content == null || checked_message_content.trim().length() == 0){
					((TextView)layout.findViewById(R.id.dialog_checked_message_content)).setText("100%");}	
				else{
					((TextView)layout.findViewById(R.id.dialog_checked_message_content)).setText(checked_message_content);
					}
				
				
			}
			// set the confirm button
			if (positiveButtonClickListener != null) {
				// The button is looked up inside the visible section; its click calls the listener
				// with the dialog and BUTTON_POSITIVE but does not dismiss the dialog, so the
				// listener must do that if needed.
				if (isUpdate)
					btn_ok = (Button) layout
							.findViewById(R.id.dialog_update_btn_ok);
				else
					btn_ok = (Button) layout
							.findViewById(R.id.dialog_checked_btn_ok);
				btn_ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						positiveButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_POSITIVE);
					}
				});
				
			}
			// set the cancel button
			if (negativeButtonClickListener != null) {
				// Same lookup as the OK button, passing BUTTON_NEGATIVE; a click does not dismiss
				// the dialog either.
				if (isUpdate)
					btn_cancel = (Button) layout
							.findViewById(R.id.dialog_update_btn_cancel);
				else
					btn_cancel = (Button) layout
							.findViewById(R.id.dialog_checked_btn_cancel);
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						negativeButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_NEGATIVE);
					}
				});
				
			}
			// The caller still has to call show() on the returned dialog; create only prepares it.
			dialog.setContentView(layout, p);

			/** 返回按钮监听 */
			dialog.setOnKeyListener(backKeyListener);
			/** 设置出场动画 */
			addAnim(layout, R.anim.push_in);
			return dialog;
		}

	}

}
