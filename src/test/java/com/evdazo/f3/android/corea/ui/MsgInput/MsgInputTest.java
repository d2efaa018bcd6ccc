/*
 * Checks the message input of a Robolectric-built HomeUI: sending, the face panel and its paged
 * grid, and how bracketed face tags become image spans. setUp looks the views up once per test.
 * Time moves only through idle, which runs the main looper's delayed posts, so a check made before
 * it sees the state from before that work.
 */
package com.evdazo.f3.android.corea.ui.MsgInput;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evdazo.f3.android.corea.ui.HomeUI;
import com.evdazo.f3.android.util.udview.CirclePageIndicator;
import com.evdazo.f3.ec606131.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MsgInputTest {
	private HomeUI home;
	private FaceEditText input;
	private FaceEditText shown;
	private View panel;
	private ViewPager pager;

	@Before
	public void setUp() {
		home = Robolectric.buildActivity(HomeUI.class).setup().get();
		input = (FaceEditText) home.findViewById(R.id.msg_et);
		shown = (FaceEditText) home.findViewById(R.id.msg_list);
		panel = home.findViewById(R.id.faces_fl);
		pager = (ViewPager) home.findViewById(R.id.faces_vp);
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Clicks the face button only when the panel is hidden, since a second click would hide it
	 * again. The page change skips smooth scrolling, and idle(100) lets the delayed show and the
	 * layout finish before views are looked up.
	 */
	private void showPage(int page) {
		if (panel.getVisibility() != View.VISIBLE) {
			home.findViewById(R.id.send_face_btn).performClick();
		}
		pager.setCurrentItem(page, false);
		idle(100);
	}

	/** Face spans of the text as "start-end" pairs. */
	private static String spans(Editable text) {
		StringBuilder sb = new StringBuilder();
		for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
			sb.append(sb.length() > 0 ? " " : "").append(text.getSpanStart(span)).append('-').append(text.getSpanEnd(span));
		}
		return sb.toString();
	}

	/**
	 * An empty field adds nothing to the list, and later sends are joined with a newline: "hello"
	 * then "again" give "hello\nagain", and the field ends empty.
	 */
	@Test
	public void sendHandsTextToTheHostAndClearsTheField() {
		View send = home.findViewById(R.id.send_btn);
		send.performClick();
		assertEquals("", shown.getText().toString());
		input.setText("hello");
		send.performClick();
		input.setText("again");
		send.performClick();
		assertEquals("hello\nagain", shown.getText().toString());
		assertEquals("", input.getText().toString());
	}

	/**
	 * The panel stays GONE right after the click and shows only once 32 ms of delayed work has
	 * run. A second click hides it at once, and clicking the field hides it too.
	 */
	@Test
	public void faceButtonTogglesThePanelAndTappingTheFieldHidesIt() {
		View faceButton = home.findViewById(R.id.send_face_btn);
		faceButton.performClick();
		assertEquals(View.GONE, panel.getVisibility());
		idle(32);
		assertEquals(View.VISIBLE, panel.getVisibility());
		faceButton.performClick();
		assertEquals(View.GONE, panel.getVisibility());
		faceButton.performClick();
		idle(32);
		input.performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}

	/**
	 * Each of the 4 pages holds 18 faces, so the first cell of row r on page p carries tag p*18 +
	 * r*6, for example 42 for page 2, row 1. The table is reached as the grandparent of the page's
	 * first face view.
	 */
	@Test
	public void pagesHoldThreeRowsOfSixFacesAndTheIndicatorFollows() {
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 0; page < 4; page++) {
			showPage(page);
			ViewGroup table = (ViewGroup) pager.findViewWithTag(page * 18).getParent().getParent();
			assertEquals(3, table.getChildCount());
			for (int row = 0; row < 3; row++) {
				ViewGroup cells = (ViewGroup) table.getChildAt(row);
				assertEquals(6, cells.getChildCount());
				assertEquals(page * 18 + row * 6, cells.getChildAt(0).getTag());
			}
		}
		showPage(2);
		CirclePageIndicator indicator = (CirclePageIndicator) home.findViewById(R.id.indicator);
		Bitmap dots = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(dots));
		// Dots are sampled on the vertical centre with a spacing equal to the height, so 4 dots
		// span 3 gaps centred in the width: a 200 by 20 indicator puts them at x 70, 90, 110 and
		// 130, and only the dot of page 2 is dark gray.
		float gap = indicator.getHeight();
		float left = (indicator.getWidth() - gap * 3) / 2;
		for (int i = 0; i < 4; i++) {
			assertEquals(i == 2 ? Color.DKGRAY : Color.LTGRAY, dots.getPixel((int) (left + gap * i), indicator.getHeight() / 2));
		}
	}

	/**
	 * A face tag is 9 characters long. Inserting tag 0 as "[face001]" at caret 2 spans 2-11 and
	 * leaves the caret at 11; tag 19 on page 1 is "[face020]", which then spans 11-20 with the
	 * caret at 20.
	 */
	@Test
	public void tappingAFaceInsertsItsTagAtTheCaretAsAnImage() {
		input.setText("hi!");
		input.setSelection(2);
		showPage(0);
		pager.findViewWithTag(0).performClick();
		assertEquals("hi[face001]!", input.getText().toString());
		assertEquals(11, input.getSelectionStart());
		showPage(1);
		pager.findViewWithTag(19).performClick();
		assertEquals("hi[face001][face020]!", input.getText().toString());
		assertEquals("2-11 11-20", spans(input.getText()));
		assertEquals(20, input.getSelectionStart());
	}

	/**
	 * "[nope]" is 6 characters and not a known tag, so only "[face002]" becomes a span, at 6-15.
	 */
	@Test
	public void onlyKnownTagsShowAsFacesAndABrokenTagTurnsToText() {
		input.setText("[nope][face002]x");
		assertEquals("6-15", spans(input.getText()));
		// lone and stray brackets before a tag still count
		input.setText("a[b[face001]");
		assertEquals("3-12", spans(input.getText()));
		input.setText("x][][face001]");
		assertEquals("4-13", spans(input.getText()));
		input.setText("[face001]");
		// Removing the closing bracket and then sending a delete key-up leaves "[face001" as plain
		// text with no span.
		input.getText().delete(8, 9);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		assertEquals("[face001", input.getText().toString());
		assertEquals("", spans(input.getText()));
		// the read-only list pads a trailing tag
		home.onSend("a[face003]");
		assertEquals("a[face003] ", shown.getText().toString());
		assertEquals("1-10", spans(shown.getText()));
	}
}
