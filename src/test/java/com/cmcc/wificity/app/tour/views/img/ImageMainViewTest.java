package com.cmcc.wificity.app.tour.views.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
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
		gallery.setSelection(0);
		TourHost.settle();
		assertEquals("温泉池", title.getText().toString());
	}

	@Test
	public void missingListShowsToastAndCloses() {
		Activity a = TourHost.launch(GALLERY, new Bundle());
		assertEquals("参数丢失!", TourHost.toast());
		assertTrue(a.isFinishing());
	}
}
