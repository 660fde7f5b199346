/*
 * Tests the category screen SoTypeActivity. open starts it with a num extra and waits until the
 * list shows or the loading text reads 加载失败. The tests check which gallery item and category a num
 * selects and batch changes with and without a typed name. They also cover search reopening the
 * screen, arrow navigation and a failed reply.
 */
package com.talnovio.qwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Gallery;

import com.talnovio.qwm.entity.DoubleName;
import com.talnovio.qwm.net.ServerUrl;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import nickname.NicknameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryTest extends AppTestBase {

	static SoTypeActivity open(int num) throws Exception {
		SoTypeActivity type = Robolectric.buildActivity(SoTypeActivity.class, new Intent().putExtra("num", num))
				.setup().get();
		// Waiting for either outcome lets failedReplyShowsLoadFailed reuse open.
		idleUntil(() -> type.rl_list.getVisibility() == View.VISIBLE || "加载失败".equals(type.loading_text.getText().toString()));
		return type;
	}

	/** Taps 换一批 and waits for a batch that starts with another name. */
	static void changeBatch(SoTypeActivity type) throws Exception {
		// Remembers the current first name so the wait can tell when a new batch has arrived.
		String first = type.d_lists.get(0).getLeftName();
		type.findViewById(R.id.btn_change).performClick();
		idleUntil(() -> !type.d_lists.isEmpty() && !first.equals(type.d_lists.get(0).getLeftName()));
	}

	static void waitForCategory(SoTypeActivity type, String category) throws Exception {
		idleUntil(() -> category.equals(type.entity.getTypename()) && type.d_lists.get(0).getLeftName().contains(category));
		assertAllFrom(type, category);
	}

	static void assertAllFrom(SoTypeActivity type, String word) {
		for (DoubleName row : type.d_lists) {
			assertTrue(row.getLeftName(), row.getLeftName().contains(word) && row.getRightName().contains(word));
		}
	}

	@Test
	public void roundButtonCategoryShowsItsNames() throws Exception {
		SoTypeActivity type = open(2);
		Gallery gallery = (Gallery) type.findViewById(R.id.myGallery);
		// Here num 2 selects gallery position 1 and the category 伤感.
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals("伤感", type.entity.getTypename());
		assertTrue(type.d_lists.size() > 0);
		assertAllFrom(type, "伤感");
	}

	@Test
	public void changeBatchShowsTheNextBatchWithTheTypedName() throws Exception {
		SoTypeActivity type = open(1);
		changeBatch(type);
		assertAllFrom(type, "个性");

		type.boyView.setText("小明");
		changeBatch(type);
		assertAllFrom(type, "小明");
		// A typed name changes the names but keeps the category.
		assertEquals("个性", type.entity.getTypename());
	}

	@Test
	public void searchKeyReopensTheCategoryWithTheTypedName() throws Exception {
		SoTypeActivity type = open(2);
		type.boyView.setText("小明");
		type.boyView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SoTypeActivity again = next(type, SoTypeActivity.class);
		idleUntil(() -> !again.d_lists.isEmpty() && again.d_lists.get(0).getLeftName().contains("小明"));
		assertEquals("伤感", again.entity.getTypename());
		assertAllFrom(again, "小明");
	}

	@Test
	public void arrowsMoveToTheNextCategoryAndLoadIt() throws Exception {
		// Moving right from num 21 reaches 游戏, then 经典, and moving left returns to 游戏. changeBatch
		// first moves the page past 1.
		SoTypeActivity type = open(21);
		changeBatch(type);
		type.findViewById(R.id.btn_right).performClick();
		waitForCategory(type, "游戏");
		// Each row holds two names, so the page size is twice the row count. A first name matching
		// page 1 shows that a new category restarts at page 1 even after changeBatch.
		JSONObject pageOne = replyData("all?cate=" + URLEncoder.encode("游戏", StandardCharsets.UTF_8) + "&p=1&ps="
				+ 2 * type.d_lists.size() + "&name=");
		assertEquals(pageOne.getJSONArray("namearray").get(0), type.d_lists.get(0).getLeftName());
		type.findViewById(R.id.btn_right).performClick();
		waitForCategory(type, "经典");
		type.findViewById(R.id.btn_left).performClick();
		waitForCategory(type, "游戏");
	}

	@Test
	public void failedReplyShowsLoadFailed() throws Exception {
		// Stripping the server path makes every request miss the server's handler.
		ServerUrl.BASE_URL = ServerUrl.BASE_URL.replace(NicknameServer.PATH, "/");
		SoTypeActivity type = open(1);
		assertEquals("加载失败", type.loading_text.getText().toString());
		assertNotEquals(View.VISIBLE, type.rl_list.getVisibility());
	}
}
