/*
 * Robolectric tests for the photo gallery screen, which is launched with a "list" of photos as a
 * JSON array, an optional "index" and a "titleName". The tests check that the title follows the
 * selected photo rather than titleName, that a two-finger spread widens the selected photo, and
 * that a missing list closes the screen. Touch input is built by hand with MotionEvent.obtain.
 */
package com.cmcc.wificity.app.tour.views.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageMainViewTest {

	private static final String GALLERY = "com.cmcc.wificity.app.tour.views.img.ImageMainLauncher";

	@Before
	public void setUp() throws Exception {
		TourHost.start();
	}

	@After
	public void tearDown() {
		TourHost.stop();
	}

	@Test
	public void titleFollowsSelectedPhoto() {
		Bundle b = new Bundle();
		b.putString("list", "[{\"id\":\"1\",\"name\":\"温泉池\",\"url\":\"http://127.0.0.1:1/img/a.png\"},"
				+ "{\"id\":\"2\",\"name\":\"山景\",\"url\":\"http://127.0.0.1:1/img/b.png\"}]");
		b.putInt("index", 1);
		b.putString("titleName", "相册");
		Activity a = TourHost.launch(GALLERY, b);
		TextView title = (TextView) ((ViewGroup) TourHost.view(a, "title")).getChildAt(1);
		assertEquals("山景", title.getText().toString());
		android.widget.Gallery gallery = TourHost.view(a, "gallery");
		// Selecting photo 0 and settling must switch the title to the first photo's name.
		gallery.setSelection(0);
		TourHost.settle();
		assertEquals("温泉池", title.getText().toString());
	}

	@Test
	public void twoFingersSpreadingZoomTheSelectedPhoto() {
		Bundle b = new Bundle();
		b.putString("list", "[{\"id\":\"1\",\"name\":\"温泉池\",\"url\":\"http://127.0.0.1:1/img/a.png\"}]");
		android.widget.Gallery gallery = TourHost.view(TourHost.launch(GALLERY, b), "gallery");
		gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		// ACTION_POINTER_DOWN combined with index 1 in the pointer-index bits marks the second
		// pointer as the one going down.
		gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
		gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200));
		assertEquals((int) (480 * (1 + 100f / 854)), gallery.getSelectedView().getLayoutParams().width);
	}

	/** Two fingers on one line, spacing apart (the first one alone for ACTION_DOWN). */
	private static MotionEvent touch(int action, int spacing) {
		// ACTION_DOWN carries only the first pointer; every other action carries two.
		int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer i sits at x = 100 + i × spacing on y = 100, so the distance between the two
			// pointers equals spacing.
			coords[i].x = 100 + i * spacing;
			coords[i].y = 100;
		}
		return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void missingListShowsToastAndCloses() {
		Activity a = TourHost.launch(GALLERY, new Bundle());
		assertEquals("参数丢失!", TourHost.toast());
		assertTrue(a.isFinishing());
	}
}
