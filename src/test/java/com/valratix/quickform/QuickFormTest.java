package com.valratix.quickform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seldeno.homeca.common.ui.ShadowSignatureChecker;
import com.valratix.quickform.activity.QMultilineActivity;
import com.valratix.quickform.activity.QWebActivity;
import com.valratix.quickform.activity.QuickFormActivity;
import com.valratix.quickform.element.*;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.lib.IValueObserver;
import com.valratix.quickform.model.DateTimeWheelPanType;
import com.valratix.quickform.model.WebOpenType;
import com.valratix.quickform.ui.QBooleanViewItem;
import com.valratix.quickform.ui.QButtonViewItem;
import com.valratix.quickform.ui.QEntryViewItem;
import com.valratix.quickform.ui.QViewItem;
import com.valratix.quickform.view.WheelPanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class QuickFormTest {

	/**
	 * Keys are how elementWithKey finds the elements later.
	 */
	static <T extends QElement> T add(QSection s, String key, T e) {
		e.setKey(key);
		s.addElement(e);
		return e;
	}

	static QRootElement form() {
		QRootElement root = new QRootElement();
		root.setTitle("Settings");
		QSection profile = new QSection("Profile");
		root.addSection(profile);
		// Name must be non-empty. Code must have 4 to 6 characters. Phone must be "1" followed by
		// 10 digits.
		add(profile, "name", new QEntryElement("Name", "")).setRegExp(".+");
		QEntryElement code = add(profile, "code", new QEntryElement("Code", ""));
		code.setMinLength(4);
		code.setMaxLength(6);
		add(profile, "phone", new QEntryElement("Phone", "")).setRegExp("1\\d{10}");
		add(profile, "push", new QBooleanElement("Push", true));
		add(profile, "save", new QButtonElement("Save"));
		QSection more = new QSection("More");
		root.addSection(more);
		add(more, "user", new QLabelElement("User", "ann"));
		List<List<String>> modes = new ArrayList<>();
		modes.add(Arrays.asList("Off", "Day", "Night"));
		// Row 1 of the single column starts selected, so "Day" is shown.
		add(more, "mode", new QPickerElement("Mode", modes, new int[] { 1 }));
		Calendar start = Calendar.getInstance();
		// Seconds are zeroed, but milliseconds keep the current time's value. The form shows only
		// minutes.
		start.set(2024, Calendar.MAY, 10, 8, 30, 0);
		add(more, "start", new QDateTimePickerElement("Start", DateTimeWheelPanType.DateTime, start.getTime()));
		add(more, "help", new QWebElement("Help", "http://localhost/help", WebOpenType.Url));
		add(more, "note", new QMultilineElement("Note", "old"));
		QLabelElement advanced = add(more, "advanced", new QLabelElement("Advanced", ""));
		QSection inner = new QSection("Device");
		inner.addElement(new QLabelElement("Level", "2"));
		advanced.addSection(inner);
		return root;
	}

	/**
	 * The 4000-pixel height lets every row of the form be laid out, so rows() sees them all.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		View decor = a.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 4000);
		return a;
	}

	static QuickFormActivity open(QRootElement root) {
		return open(QuickFormActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), QuickFormActivity.class).putExtra("root", root));
	}

	/** The visible texts of each row of the form's list, e.g. "Name|Ann". */
	static List<String> rows(QuickFormActivity a) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < a.container.getChildCount(); i++) {
			// Drops the "|" in front of the first text. A row with no visible text would make
			// substring throw.
			rows.add(texts(a.container.getChildAt(i)).substring(1));
		}
		return rows;
	}

	static String texts(View v) {
		// Hidden views add nothing, and neither do their children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Texts are joined in view-tree order with "|" in front of each non-empty one, e.g.
		// "User|ann".
		String s = v instanceof TextView && ((TextView) v).length() > 0 ? "|" + ((TextView) v).getText() : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	static void type(QElement entry, String text) {
		ShadowLooper.idleMainLooper();
		EditText edit = ((QEntryViewItem) entry.getViewItem()).getTextValue();
		edit.requestFocus();
		edit.setText(text);
	}

	/** Taps the row, moves the picker dialog's wheels to the given rows and confirms. */
	static void pick(QElement e, int... wheelRows) {
		e.getViewItem().performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		WheelPanView pan = (WheelPanView) shadowOf(dialog).getView();
		for (int i = 0; i < wheelRows.length; i++) {
			// Wheel i moves to wheelRows[i], and any further wheels keep their rows.
			pan.wheelVerticalViews[i].setCurrentItem(wheelRows[i]);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String value(QElement e) {
		return ((QEntryViewItem) e.getViewItem()).getValue().getText().toString();
	}

	@Test
	public void rendersSectionsOfRows() {
		QuickFormActivity a = open(form());
		assertEquals("Settings", a.getSupportActionBar().getTitle());
		// A picker value ends in a tab, so the one-column "Day" shows as "Day\t".
		assertEquals(Arrays.asList("Profile", "Name", "Code", "Phone", "Push", "Save", "More", "User|ann",
				"Mode|Day\t", "Start|2024-05-10 08:30", "Help", "Note", "Advanced"), rows(a));
	}

	@Test
	public void entryValidationShowsErrorAndBlocksAction() {
		final QuickFormActivity a = open(form());
		final int[] saved = { 0 };
		QRootElement root = a.rootElement;
		root.elementWithKey("save").setAction(new IQAction() {
			public void onAction(QElement element, QViewItem viewItem) {
				if (a.quickFormHelper.simpleCheckItems()) {
					saved[0]++;
				}
			}
		});
		// Each step fixes the field that last failed and expects the next error. Only the first
		// failing field, top to bottom, is reported. "1234567" has 7 characters, over the maximum
		// of 6.
		String[][] steps = { { "name", "", "Name is not valid" }, { "name", "Ann", "Code needs at least 4 characters" },
				{ "code", "1234567", "Code allows at most 6 characters" }, { "code", "1234", "Phone is not valid" },
				{ "phone", "123", "Phone is not valid" } };
		for (String[] step : steps) {
			type(root.elementWithKey(step[0]), step[1]);
			((QButtonViewItem) root.elementWithKey("save").getViewItem()).button.performClick();
			assertEquals(step[2], ShadowToast.getTextOfLatestToast());
		}
		// Every check failed, so the action never counted a save.
		assertEquals(0, saved[0]);
		type(root.elementWithKey("phone"), "13800000000");
		((QButtonViewItem) root.elementWithKey("save").getViewItem()).button.performClick();
		assertEquals(1, saved[0]);
	}

	@Test
	public void switchAndWheelsSetTheirValues() {
		QuickFormActivity a = open(form());
		final List<Object> seen = new ArrayList<>();
		QBooleanElement push = (QBooleanElement) a.rootElement.elementWithKey("push");
		push.setValueObserver(new IValueObserver() {
			public void valueChanged(QElement element) {
				seen.add(element.getValue());
			}
		});
		((QBooleanViewItem) push.getViewItem()).aSwitch.performClick();
		// The switch starts on, so one tap reports a single change, to false.
		assertEquals(Arrays.<Object>asList(false), seen);
		assertEquals(false, push.getValue());

		QElement mode = a.rootElement.elementWithKey("mode");
		pick(mode, 2);
		assertArrayEquals(new int[] { 2 }, (int[]) mode.getValue());
		assertEquals("Night\t", value(mode));

		QDateTimePickerElement start = (QDateTimePickerElement) a.rootElement.elementWithKey("start");
		start.getViewItem().performClick();
		// The current day row is read so the next day can be picked whatever the wheel's range. 10
		// May plus one row gives 11 May, and wheels 1 and 2 give 09:45.
		int day = ((WheelPanView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).wheelVerticalViews[0]
				.getCurrentItem();
		pick(start, day + 1, 9, 45);
		assertEquals("2024-05-11 09:45", value(start));
	}

	@Test
	public void rowsOpenTheirScreens() {
		QuickFormActivity a = open(form());
		ShadowActivity form = shadowOf(a);

		a.rootElement.elementWithKey("advanced").getViewItem().performClick();
		// getNextStartedActivity takes the intent off the queue, so each later call sees only the
		// next row's start.
		QuickFormActivity sub = open(QuickFormActivity.class, form.getNextStartedActivity());
		assertEquals(Arrays.asList("Device", "Level|2"), rows(sub));

		a.rootElement.elementWithKey("help").getViewItem().performClick();
		QWebActivity web = open(QWebActivity.class, form.getNextStartedActivity());
		assertEquals("http://localhost/help", shadowOf(web.webView).getLastLoadedUrl());
		assertEquals("Help", web.getSupportActionBar().getTitle());

		QElement note = a.rootElement.elementWithKey("note");
		note.getViewItem().performClick();
		Intent edit = form.getNextStartedActivityForResult().intent;
		// The intent goes through a Parcel so the screen gets its extras unparcelled, as a real
		// start delivers them.
		Parcel parcel = Parcel.obtain();
		edit.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		QMultilineActivity multiline = open(QMultilineActivity.class, Intent.CREATOR.createFromParcel(parcel));
		assertEquals("old", multiline.editText.getText().toString());
		multiline.editText.setText("call at 9");
		// Going home ends the editor with its result, which is then handed to the form by hand.
		shadowOf(multiline).clickMenuItem(android.R.id.home);
		form.receiveResult(edit, shadowOf(multiline).getResultCode(), shadowOf(multiline).getResultIntent());
		assertEquals("call at 9", note.getValue());
	}
}
