package com.talnovio.qwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talnovio.qwm.entity.DoubleName;
import com.talnovio.qwm.entity.WMEntity;
import com.talnovio.qwm.json.TypeData;
import com.talnovio.qwm.widget.XListView;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NameSearchTest extends AppTestBase {

	static SoBlueResultActivity result(String name) throws Exception {
		Intent intent = new Intent().putExtra("name", name);
		SoBlueResultActivity result = Robolectric.buildActivity(SoBlueResultActivity.class, intent).setup().get();
		idleUntil(() -> result.body.getVisibility() == View.VISIBLE
				|| "加载失败".equals(result.loading_text.getText().toString()));
		return result;
	}

	@Test
	public void typedNameOpensItsResultAndEmptyNameIsRefused() {
		SoBlueActivity search = Robolectric.buildActivity(SoBlueActivity.class).setup().get();
		search.findViewById(R.id.btn_so).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		((EditText) search.findViewById(R.id.edit_text)).setText("张三");
		search.findViewById(R.id.btn_so).performClick();
		assertEquals("张三", next(search, SoBlueResultActivity.class).soName);
	}

	@Test
	public void resultShowsHeaderAndPairsAndLoadsMore() throws Exception {
		SoBlueResultActivity result = result("张三");
		WMEntity entity = result.entity;
		assertEquals("张三", text(result.rl_big, R.id.result_name));
		assertEquals(entity.getNamescore(), text(result.rl_big, R.id.result_persents));
		assertEquals(entity.getMeaning(), text(result.rl_big, R.id.text_result_name));
		assertEquals(entity.getDesc(), text(result.rl_big, R.id.text_result_desc));
		assertEquals("最匹配网名：" + entity.getBest(), text(result.rl_big, R.id.list_name));
		assertEquals(5, result.d_lists.size());
		assertEquals(entity.getOther().get(2), result.d_lists.get(1).getLeftName());
		assertEquals(entity.getOther().get(3), result.d_lists.get(1).getRightName());

		XListView list = (XListView) result.findViewById(R.id.xListView);
		list.mFooterView.performClick();
		idleUntil(() -> result.d_lists.size() == 10);
		assertEquals(result.entity.getOther().get(0), result.d_lists.get(5).getLeftName());
		assertEquals(10, result.d_lists.get(9).getId());
	}

	@Test
	public void searchBarTogglesAndSearchesAgain() throws Exception {
		SoBlueResultActivity result = result("张三");
		assertTogglesSearchBar(result, result.edit_so);
		result.boyView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());

		result.boyView.setText("李四");
		result.boyView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("李四", next(result, SoBlueResultActivity.class).soName);
		assertTrue(result.isFinishing());
	}

	@Test
	public void refusedReplyShowsLoadFailed() throws Exception {
		SoBlueResultActivity result = result("");
		assertEquals("加载失败", result.loading_text.getText().toString());
		assertEquals(View.INVISIBLE, result.body.getVisibility());
	}

	@Test
	public void unreachableServerShowsLoadFailed() throws Exception {
		server.stop();
		SoBlueResultActivity result = result("张三");
		assertEquals("加载失败", result.loading_text.getText().toString());
	}

	@Test
	public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
		SoBlueResultActivity result = result("张三");
		XListView list = (XListView) result.findViewById(R.id.xListView);
		assertLoadMoreFails(list);
		list.mFooterView.performClick();
		idleUntil(() -> result.d_lists.size() == 10);
		JSONObject pageTwo = replyData("single?name=%E5%BC%A0%E4%B8%89&p=2&ps=10");
		assertEquals(pageTwo.getJSONArray("other").get(0), result.d_lists.get(5).getLeftName());
	}

	@Test
	public void oddNameCountLeavesAHalfRowLast() throws Exception {
		SoBlueResultActivity result = result("张三");
		result.entity = new Gson().fromJson("{\"other\":[\"甲\"]}", WMEntity.class);
		invoke(result, "geneItems");
		assertHalfRow(result.d_lists.get(5), "甲", 6);

		SoTypeActivity type = CategoryTest.open(1);
		type.entity = new Gson().fromJson("{\"namearray\":[\"甲\",\"乙\",\"丙\"]}", TypeData.class);
		invoke(type, "geneItems");
		assertEquals(2, type.d_lists.size());
		assertHalfRow(type.d_lists.get(1), "丙", 2);
	}

	static void invoke(Object target, String name) throws Exception {
		Method method = target.getClass().getDeclaredMethod(name);
		method.setAccessible(true);
		method.invoke(target);
	}

	static void assertHalfRow(DoubleName row, String left, int id) {
		assertEquals(left, row.getLeftName());
		assertEquals("", row.getRightName());
		assertEquals(id, row.getId());
	}
}
