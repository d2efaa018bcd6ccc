/*
 * Gives fragments one shared click handler that they can register on their views.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.Fragment;
import android.view.View;

/**
 * Fragment 基类：子类把自己的控件的点击交给 onClick，并在重写时先调用 super.onClick。
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// 基类没有自己的控件
	}
}
