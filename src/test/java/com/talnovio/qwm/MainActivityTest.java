/*
 * Checks the main screen. The footer shows the version, and the header and round buttons open
 * About, SoRed and SoBlue. Each of SoBlue's twelve round buttons opens SoTypeActivity, and a
 * single back press only shows a toast.
 */
package com.talnovio.qwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	@Test
	public void mainScreenShowsVersionAndOpensEveryScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("版本：V 1.0", ((TextView) main.findViewById(R.id.footer_version)).getText().toString());

		main.findViewById(R.id.icon_header_app).performClick();
		next(main, AboutActivity.class);
		main.findViewById(R.id.round_girl).performClick();
		next(main, SoRedActivity.class);
		main.findViewById(R.id.round_boy).performClick();
		SoBlueActivity names = next(main, SoBlueActivity.class);
		int[] rounds = { R.id.btn_round1, R.id.btn_round2, R.id.btn_round3, R.id.btn_round4, R.id.btn_round5,
				R.id.btn_round6, R.id.btn_round7, R.id.btn_round8, R.id.btn_round9, R.id.btn_round10,
				R.id.btn_round11, R.id.btn_round12 };
		for (int round : rounds) {
			names.findViewById(round).performClick();
			// next checks the started class and opens it; the opened screen is not used further.
			next(names, SoTypeActivity.class);
		}
	}

	@Test
	public void firstBackOnlyAsksForASecond() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The first back press only shows the toast and keeps the activity running.
		assertFalse(main.isFinishing());
	}
}
