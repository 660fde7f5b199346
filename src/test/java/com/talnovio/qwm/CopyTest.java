/*
 * Checks copying for a name in each list screen and for the couple result's best pair. Tapping a
 * name opens a popup whose btn_0 puts the name on the clipboard and shows a toast. assertCopies
 * performs and checks this, and firstRow builds the first data row through the list's adapter.
 */
package com.talnovio.qwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CopyTest extends AppTestBase {

	/** Taps the name, then the popup's copy button: the name goes on the clipboard. */
	static void assertCopies(TextView name) {
		String text = name.getText().toString();
		assertTrue(text.length() > 0);
		name.performClick();
		// The popup comes from the name's click handler, so the application's latest popup is the
		// one that tap opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btn_0).performClick();
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(text + " 已经复制到剪切板", ShadowToast.getTextOfLatestToast());
	}

	/** The first row of the list, as the list builds it. */
	static TextView firstRow(ListView list, int id) {
		// Header views take the first positions of the list's adapter, so position
		// getHeaderViewsCount is the first data row.
		return (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(id);
	}

	@Test
	public void namesInEveryListAndTheBestPairCopy() throws Exception {
		SoBlueResultActivity single = NameSearchTest.result("张三");
		assertCopies(firstRow((ListView) single.findViewById(R.id.xListView), R.id.list_item_boy));

		SoTypeActivity type = CategoryTest.open(1);
		assertCopies(firstRow((ListView) type.findViewById(R.id.xListView), R.id.list_item_girl));

		SoRedActivity couple = Robolectric.buildActivity(SoRedActivity.class).setup().get();
		// Waits for the couple screen's first page of ten rows.
		idleUntil(() -> couple.d_lists.size() == 10);
		assertCopies(firstRow((ListView) couple.findViewById(R.id.xListView), R.id.list_item_boy));

		SoRedResultActivity result = CoupleTest.result("张三", "李四");
		assertCopies((TextView) result.rl_big.findViewById(R.id.list_item_boy));
		assertCopies((TextView) result.rl_big.findViewById(R.id.list_item_girl));
	}
}
