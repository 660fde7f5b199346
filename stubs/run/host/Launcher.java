/*
 * The start: a stand-in for the phone's launcher, with Robolectric as the app's host. It starts
 * the nickname server stand-in on 127.0.0.1, points ServerUrl at it, launches the activity that
 * the manifest names as launcher, prints the texts that screen shows, and ends.
 */
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnovio.qwm.net.MyUpdateManager;
import com.talnovio.qwm.net.ServerUrl;

import nickname.NicknameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class Launcher {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Phone.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Phone {
		@Test
		public void start() throws Exception {
			Context app = RuntimeEnvironment.getApplication();
			NicknameServer server = new NicknameServer(0, new MyUpdateManager(app).getVersion(app));
			ServerUrl.BASE_URL = server.baseUrl();
			ServerUrl.UPDATE_URL = ServerUrl.BASE_URL + "info?";
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity screen = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
					.setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			print(screen.getWindow().getDecorView());
			server.stop();
		}

		private static void print(View view) {
			if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
				System.out.println(((TextView) view).getText());
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
