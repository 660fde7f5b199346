/*
 * Stand-in for afinal's FinalActivity (afinal is served by no registry here): after
 * setContentView, every @ViewInject field of the activity holds its view, and click = "m" makes a
 * click on that view call the activity's public m(View).
 */
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView();
	}

	private void initInjectedView() {
		for (Class<?> c = getClass(); c != FinalActivity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = findViewById(inject.id());
				try {
					field.setAccessible(true);
					field.set(this, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (view != null && inject.click().length() > 0) {
					view.setOnClickListener(new ClickMethod(inject.click()));
				}
			}
		}
	}

	private class ClickMethod implements View.OnClickListener {
		private final String name;

		ClickMethod(String name) {
			this.name = name;
		}

		@Override
		public void onClick(View v) {
			try {
				Method method = FinalActivity.this.getClass().getMethod(name, View.class);
				method.invoke(FinalActivity.this, v);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
