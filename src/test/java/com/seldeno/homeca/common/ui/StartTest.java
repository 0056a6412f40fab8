/*
 * Tests the start screen: with the signature check answered as passed, it shows an intro pager of
 * four pages with an indicator, or, once a stored show_intro value of "0" is present, moves on to
 * the login screen. The last test has no signature shadow, so the real check runs; the application
 * instance then stays null and the invalid-app toast is shown.
 */
package com.seldeno.homeca.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	@Config(shadows = ShadowSignatureChecker.class)
	public void introShowsPagesAndIndicator() {
		InitialActivity_ activity = Robolectric.setupActivity(InitialActivity_.class);
		assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
		assertEquals(View.VISIBLE, activity.pageIndicator.getVisibility());
		assertEquals(4, activity.viewPager.getAdapter().getCount());
	}

	@Test
	@Config(shadows = ShadowSignatureChecker.class)
	public void storedIntroFlagMovesOnToLogin() {
		// Stored before the activity is created, so the start screen reads it on startup.
		new KeyValueStore(HomecaApplication.instance).saveKeyValue("show_intro", "0");
		InitialActivity_ activity = Robolectric.setupActivity(InitialActivity_.class);
		// Advances the main looper by two seconds, so work posted with a delay within that time
		// runs before the started intent is read.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, next).setup().get();
		assertNotNull(login.findViewById(R.id.login));
	}

	@Test
	public void unsignedBuildIsRefused() {
		// No shadow is configured here, so the instance never gets set.
		assertNull(HomecaApplication.instance);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ex_appInvalid),
				ShadowToast.getTextOfLatestToast());
	}
}
