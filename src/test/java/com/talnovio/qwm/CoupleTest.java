/*
 * Tests the couple screens: the SoRedActivity list with load more and search checks, the
 * SoRedResultActivity contents and its search bar. It also tests the mapping from score to image
 * band on both result screens. result opens a result screen with two names and waits for its body.
 * withScore finds names that NicknameServer.score rates at a wanted value.
 */
package com.talnovio.qwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.talnovio.qwm.entity.DWMEntity;
import com.talnovio.qwm.entity.DoubleName;
import com.talnovio.qwm.widget.XListView;

import nickname.NicknameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CoupleTest extends AppTestBase {

	static SoRedResultActivity result(String boy, String girl) throws Exception {
		Intent intent = new Intent().putExtra("boyName", boy).putExtra("girlName", girl);
		SoRedResultActivity result = Robolectric.buildActivity(SoRedResultActivity.class, intent).setup().get();
		// The wait ends once body is visible, which these tests take as the reply having been
		// shown.
		idleUntil(() -> result.body.getVisibility() == View.VISIBLE);
		return result;
	}

	@Test
	public void coupleScreenListsPairsLoadsMoreAndSearches() throws Exception {
		SoRedActivity couple = Robolectric.buildActivity(SoRedActivity.class).setup().get();
		idleUntil(() -> couple.d_lists.size() == 10);
		XListView list = (XListView) couple.findViewById(R.id.xListView);
		assertEquals(View.VISIBLE, list.mFooterView.getVisibility());
		// Runs before the successful load, so the next tap still asks for page 2 and the list
		// grows to 20 rows.
		assertLoadMoreFails(list);
		list.mFooterView.performClick();
		idleUntil(() -> couple.d_lists.size() == 20);
		for (DoubleName row : couple.d_lists) {
			assertFalse(row.getLeftName(), (row.getLeftName() + row.getRightName()).contains("aagirl=bb"));
			assertNotEquals(row.getLeftName(), row.getRightName());
		}

		couple.boyView.setText("张三");
		couple.img_so.performClick();
		// One name alone is refused with a toast, and no screen starts.
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(couple).getNextStartedActivity());
		couple.girlView.setText("李四");
		couple.img_so.performClick();
		SoRedResultActivity result = next(couple, SoRedResultActivity.class);
		idleUntil(() -> result.body.getVisibility() == View.VISIBLE);
		assertEquals("张三", text(result.rl_big, R.id.text_boy_name));
		assertEquals("李四", text(result.rl_big, R.id.text_girl_name));
	}

	@Test
	public void resultShowsScoreBestPairAndLoadsMore() throws Exception {
		// A name containing a space must come back intact in the first row.
		SoRedResultActivity result = result("Tom Lee", "李四");
		DWMEntity entity = result.entity;
		assertTrue(result.d_lists.get(0).getLeftName(), result.d_lists.get(0).getLeftName().contains("Tom Lee"));
		assertEquals(entity.getNamescore(), text(result.rl_big, R.id.result_persents));
		assertEquals(entity.getDesc(), text(result.rl_big, R.id.text_result_desc));
		// best holds two names joined by ||, shown split across the boy and girl views.
		assertEquals(entity.getBest(), text(result.rl_big, R.id.list_item_boy) + "||" + text(result.rl_big, R.id.list_item_girl));
		// The other entries fill the rows in order, each split at ||.
		assertEquals(entity.getOther().get(1), result.d_lists.get(1).getLeftName() + "||" + result.d_lists.get(1).getRightName());

		XListView list = (XListView) result.findViewById(R.id.xListView);
		assertLoadMoreFails(list);
		list.mFooterView.performClick();
		idleUntil(() -> result.d_lists.size() == 20);
		// Ids continue across pages, so the last of 20 rows has id 20.
		assertEquals(20, result.d_lists.get(19).getId());
	}

	@Test
	public void searchBarTogglesAndSearchesOnlyWithBothNames() throws Exception {
		SoRedResultActivity result = result("张三", "李四");
		assertTogglesSearchBar(result, result.edit_so);
		result.boyView.setText("王五");
		result.boyView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// With only the boy name given, search starts nothing and the screen stays open.
		assertNull(shadowOf(result).getNextStartedActivity());
		assertTrue(result.girlView.isFocusable());
		assertFalse(result.isFinishing());

		result.girlView.setText("赵六");
		result.girlView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SoRedResultActivity again = next(result, SoRedResultActivity.class);
		assertEquals("王五", again.getIntent().getStringExtra("boyName"));
		assertEquals("赵六", again.getIntent().getStringExtra("girlName"));
		// A search with both names starts a new result screen and finishes this one.
		assertTrue(result.isFinishing());
	}

	/** 95 and up is band 1, 85-94 band 2, 75-84 band 3, 65-74 band 4, lower band 5. */
	@Test
	public void scoreBandsPickTheImage() throws Exception {
		// The scores sit on each side of the band edges 95, 85, 75 and 65; for example 84 falls in
		// band 3.
		int[] scores = { 95, 94, 85, 84, 75, 74, 65, 64 };
		int[] bands = { 1, 2, 2, 3, 3, 4, 4, 5 };
		// Index 0 is padding so that band numbers index the arrays directly.
		int[] blue = { 0, R.drawable.icon_percent_blue1, R.drawable.icon_percent_blue2, R.drawable.icon_percent_blue3,
				R.drawable.icon_percent_blue4, R.drawable.icon_percent_blue5 };
		int[] red = { 0, R.drawable.icon_percent_red1, R.drawable.icon_percent_red2, R.drawable.icon_percent_red3,
				R.drawable.icon_percent_red4, R.drawable.icon_percent_red5 };
		for (int i = 0; i < scores.length; i++) {
			SoBlueResultActivity single = NameSearchTest.result(withScore(scores[i], ""));
			assertEquals(String.valueOf(scores[i]), single.entity.getNamescore());
			assertEquals(blue[bands[i]], imageOf(single.rl_big));
			// The couple score is taken for the boy name followed by & and the girl's name, which
			// is why withScore takes that suffix.
			SoRedResultActivity couple = result(withScore(scores[i], "&李四"), "李四");
			assertEquals(String.valueOf(scores[i]), couple.entity.getNamescore());
			assertEquals(red[bands[i]], imageOf(couple.rl_big));
		}
	}

	static int imageOf(View header) {
		// Compares the resource id the drawable was created from, not its pixels.
		return shadowOf(((ImageView) header.findViewById(R.id.image_persents)).getDrawable()).getCreatedFromResId();
	}

	/** A name that, followed by suffix, the server stand-in scores as given. */
	static String withScore(int score, String suffix) {
		// Tries 名0, 名1 and so on with no upper bound, returning the first name whose score with
		// suffix matches.
		for (int i = 0;; i++) {
			if (NicknameServer.score("名" + i + suffix) == score) {
				return "名" + i;
			}
		}
	}
}
