/*
 * Shows bracketed face tags such as [face001] in an edit field as inline images, while the text
 * itself keeps the tag characters. Every text change ends in the overridden setText. It splits the
 * text at each "[" and puts an ImageSpan over each tag whose name is a key in FaceIcon.iconMap;
 * unknown or empty names stay as plain text. insertIcon splices a tag in at the cursor, and onKey
 * reparses after a delete so that a broken tag loses its image.
 */
package com.evdazo.f3.android.corea.ui.MsgInput;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdazo.f3.android.util.LogManager;

public class FaceEditText extends EditText implements View.OnKeyListener {
	/**
	 * Read once from the android:editable XML attribute and defaults to true; when false, setText
	 * pads text ending in "]" with a trailing space.
	 */
	private boolean mIsEditable = true;

	public FaceEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			mIsEditable = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "editable", true);
		}
		setOnKeyListener(this);
	}

	public FaceEditText(Context context) {
		this(context, null);
	}

	/**
	 * getResourceName gives "package:type/entry", so "pkg:drawable/face003" becomes the tag
	 * "[face003]"; a name with no "/" after position 0 is used whole.
	 */
	public void insertIcon(int resId) {
		if (resId > -1){
			String idName = getResources().getResourceName(resId);
			insertTag("[" + (idName.indexOf("/")>0? idName.substring(idName.indexOf("/")+1,idName.length()):idName) + "]");
		}
	}

	/**
	 * Inserts at the selection start only, reparses the whole plain text and puts the cursor after
	 * the tag: for "hi" with the cursor at 1, "[face001]" gives "h[face001]i" with the cursor at
	 * 10.
	 */
	private void insertTag(String faceTag){
		int currentCursor = getSelectionStart();
		String orginText = getText().toString();
		String newText = orginText.substring(0, currentCursor) + faceTag + orginText.substring(currentCursor);
		SpannableString spannableString = new SpannableString(newText);
		handlerTextContent(spannableString);
		setSelection(currentCursor + faceTag.length());
	}
	
	// Replaces every "[faceXXX]" tag in the text with its face image.
	private void handlerTextContent(SpannableString spannableString){
		String orginText = spannableString.toString();
		try{
            // Fragment 0 is the text before any "[", and a later fragment without "]" is not a
            // tag. section rebuilds the text seen so far, so its length is the current tag's start
            // offset; for "a[face001]b[x" the span covers 1 to 10 and "[x" stays text.
            String[] fragments = orginText.split("\\[");
            String    section = "";
            String    icon    = "";
            String    text    = "";
            for (int i = 0;i < fragments.length;i++){
                if (i > 0 && fragments[i].indexOf("]") >= 0){
                    icon = fragments[i].substring(0,fragments[i].indexOf("]"));
                    text = fragments[i].substring(fragments[i].indexOf("]")+1);

                    if (icon.length() > 0){
                        Integer resId = FaceIcon.iconMap.get(icon);
                        if (resId == null) {
                            section += "[" + icon + "]" + text;
                        } else {
                            Drawable drawable = getResources().getDrawable(resId);
                            if (drawable != null){
                                setDrawableSpan(spannableString, icon, drawable, section);

                                section += "[" + icon + "]" + text;
                            }
                        }
                    } else {
                        section += "[]" + text;
                    }
                } else {
                    section += (i > 0 ? "[" : "") + fragments[i];
                }
            }
			setText(spannableString);
        } catch(Resources.NotFoundException e){
            LogManager.e(getClass(), e.toString());
        }
	}

	/**
	 * The span covers the tag plus its two brackets, starting at the length of the text before it.
	 * An image that is not at the very start is drawn 8 pixels to the right inside its bounds.
	 * Text typed at the span's start joins it, and text typed at its end does not.
	 */
	private void setDrawableSpan(SpannableString spannableString, String tag, Drawable drawable, String preString){
		int offsetX = 0;
		if (preString.length() == 0){
			offsetX = 0;
		} else {
			offsetX = 8;
		}
		drawable.setBounds(offsetX, 0, offsetX + drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
				preString.length(), preString.length() + tag.length() + 2,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	public void initContent(){
		SpannableString spannableString = new SpannableString(getText().toString());
		handlerTextContent(spannableString);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP
				&& KeyEvent.KEYCODE_DEL == keyCode) {
			// By key up, the key-down handling has already removed the character, so reparsing
			// drops images of tags it broke; the cursor is saved first because setText moves it.
			int currentCursor = getSelectionStart();
			SpannableString spannableString = new SpannableString(getText().toString());
			handlerTextContent(spannableString);
			setSelection(currentCursor);
		}
		return false;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		String orginText = text.toString();
		if (!mIsEditable) {
			if (!TextUtils.isEmpty(orginText) && orginText.length() > 1) {
				if (orginText.charAt(orginText.length() - 1) == ']') {
					orginText += " ";
				}
			}
		}
		SpannableString spannableString = new SpannableString(orginText);
		// This is the same parse as handlerTextContent; if a drawable is not found, the exception
		// is logged and the text is still set with the spans made before it.
		try {
			String[] fragments = orginText.split("\\[");
			String section = "";
			String icon = "";
			String local = "";
			for (int i = 0; i < fragments.length; i++) {
				if (i > 0 && fragments[i].indexOf("]") >= 0) {
					icon = fragments[i].substring(0, fragments[i].indexOf("]"));
					local = fragments[i].substring(fragments[i].indexOf("]") + 1);

					if (icon.length() > 0) {
						Integer resId = FaceIcon.iconMap.get(icon);
						if (resId == null) {
							section += "[" + icon + "]" + local;
						} else {
							Drawable drawable = getResources().getDrawable(resId);
							if (drawable != null) {
								setDrawableSpan(spannableString, icon, drawable, section);

								section += "[" + icon + "]" + local;
							}
						}
					} else {
						section += "[]" + local;
					}
				} else {
					section += (i > 0 ? "[" : "") + fragments[i];
				}
			}
		} catch (Resources.NotFoundException e) {
			LogManager.e(getClass(), e.toString());
		}
		super.setText(spannableString, type);
	}
}
