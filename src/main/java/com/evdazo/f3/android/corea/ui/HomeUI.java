/*
 * Appends each sent message as a new line in the message list view.
 */
package com.evdazo.f3.android.corea.ui;

import com.evdazo.f3.android.corea.ui.MsgInput.FaceEditText;
import com.evdazo.f3.android.corea.ui.MsgInput.MsgInputFragment;
import com.evdazo.f3.ec606131.android.R;

/**
 * 首页：底部为消息输入框，发送的消息依次显示在上方只读的 FaceEditText 中（表情显示为图片）。
 */
public class HomeUI extends UI implements MsgInputFragment.OnMsgListener {
	private FaceEditText mMsgList;

	@Override
	public void initUIResource() {
		super.initUIResource();
		setContentView(R.layout.home_ui);
		mMsgList = (FaceEditText) findViewById(R.id.msg_list);
	}

	@Override
	public void onSend(String content, String[] images) {
		// Attached images are dropped, and the text is shown by itself.
		onSend(content);
	}

	@Override
	public void onSend(String inputStr) {
		String shown = mMsgList.getText().toString();
		// A newline goes only between messages, so "" followed by "hi" gives "hi", and then "yo"
		// gives "hi\nyo".
		mMsgList.setText(shown.length() == 0 ? inputStr : shown + "\n" + inputStr);
	}
}
