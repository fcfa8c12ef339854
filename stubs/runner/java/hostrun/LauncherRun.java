// Example run of the plug-in: plays the host app for one launcher under Robolectric, against the
// server stand-in, and prints what a person would see. Started by stubs/run, not a test.
package hostrun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourHost;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherRun {

	/**
	 * run.args: the launcher's class name, then key=value Bundle entries (key:int=, key:double=,
	 * key:bool= for typed values) and optionally user=ID to sign in first.
	 */
	@Test
	public void run() throws Exception {
		String[] args = System.getProperty("run.args", "").trim().split("\\s+");
		TourHost.start();
		try {
			Bundle bundle = new Bundle();
			for (int i = 1; i < args.length; i++) {
				String key = args[i].substring(0, args[i].indexOf('='));
				String value = args[i].substring(args[i].indexOf('=') + 1);
				if (key.equals("user")) {
					TourHost.signIn(value);
				} else if (key.endsWith(":int")) {
					bundle.putInt(key.substring(0, key.length() - 4), Integer.parseInt(value));
				} else if (key.endsWith(":double")) {
					bundle.putDouble(key.substring(0, key.length() - 7), Double.parseDouble(value));
				} else if (key.endsWith(":bool")) {
					bundle.putBoolean(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
				} else {
					bundle.putString(key, value);
				}
			}
			Activity activity = TourHost.launch(args[0], bundle);
			View screen = activity.getWindow().getDecorView();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				screen = dialog.getWindow().getDecorView();
			}
			System.out.println("== screen" + (activity.isFinishing() ? " (closed)" : ""));
			print(screen, "");
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("== toast (" + ShadowToast.shownToastCount() + " shown, last): " + ShadowToast.getTextOfLatestToast());
			}
			for (Intent next = TourHost.nextStarted(); next != null; next = TourHost.nextStarted()) {
				System.out.println("== asked to open: " + (next.hasExtra("className") ? next.getStringExtra("className") + " " + next.getBundleExtra("bundle") : next.getComponent()));
			}
			screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 720, 1280);
			Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (OutputStream out = new FileOutputStream("target/launcher.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== picture: target/launcher.png");
		} finally {
			TourHost.stop();
		}
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		String hint = view instanceof TextView && ((TextView) view).getHint() != null ? ((TextView) view).getHint().toString() : "";
		Object tag = view.getTag() instanceof String ? view.getTag() : null;
		if (tag != null || !text.isEmpty() || !hint.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + (tag != null ? " [" + tag + "]" : "")
					+ (text.isEmpty() ? "" : " \"" + text + "\"") + (hint.isEmpty() ? "" : " (" + hint + ")"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
