/*
 * Full-screen loading dialog that plays a frame animation while shown. The constructor inflates
 * the layout and keeps the image view; show() starts that image's AnimationDrawable before the
 * window appears, and dismiss() stops it. Tapping the content closes the dialog only when
 * setCancelable(true) was called.
 */
package com.selvatro.onetooneteacher.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.selvatro.onetooneteacher.R;

/**
 * 自定义dialog
 */
public class LoadingDialog extends Dialog {

	private ImageView iv_route;
	AnimationDrawable animationDrawable;
	public LoadingDialog(Context context) {
		super(context, R.style.Dialog_bocop_loading);
		this.init(context);

	}

	/**
	 * Kept here as well as in Dialog, so the tap listener can read it; set it only through
	 * setCancelable to keep both in step.
	 */
	private boolean cancelable = false;

	private void init(Context context) {
		View contentView = View.inflate(this.getContext(),
				R.layout.custom_loding_dialog, null);
		this.setContentView(contentView);

		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable) {
					try {
						LoadingDialog.this.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		iv_route = (ImageView) this.findViewById(R.id.iv_route);
	}

	@Override
	public void show() {
		// The drawable is read again on each show, so the image in custom_loding_dialog must be an
		// AnimationDrawable, or this cast throws.
		this.animationDrawable = (AnimationDrawable) iv_route.getDrawable();
		animationDrawable.start();
		super.show();
	}

	@Override
	public void dismiss() {
		try {
			this.animationDrawable.stop();
			super.dismiss();
		} catch (Exception e) {

		}
	}

	@Override
	public void setCancelable(boolean flag) {
		this.cancelable = flag;
		super.setCancelable(flag);
	}
}
