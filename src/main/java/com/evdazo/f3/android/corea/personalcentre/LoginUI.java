/*
 * Shows the registration screen; the cancel button's label, and whether leaving is allowed, come
 * from intent extras.
 */
package com.evdazo.f3.android.corea.personalcentre;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.ec606131.android.R;

/**
 * 注册页。Extra：BName 取消按钮的文字；isCancle 为 false 时不可取消（无取消按钮，返回键无效）。
 */
public class LoginUI extends UI {
	private boolean isCancle;

	@Override
	public void initUIResource() {
		super.initUIResource();
		setContentView(R.layout.login_ui);
		// Defaults to true when the extra is absent, so cancelling is allowed unless a caller
		// passes false.
		isCancle = getIntent().getBooleanExtra("isCancle", true);
		String name = getIntent().getStringExtra("BName");
		Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setText(name != null ? name : getString(R.string.cancel));
		cancelBtn.setVisibility(isCancle ? View.VISIBLE : View.GONE);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !isCancle) {
			// Consuming the back key keeps the user on this screen while cancelling is off.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
