/*
 * Shows the route map layout chosen by the "FromTab" extra and lets the user pan with one finger
 * and pinch-zoom with two. Each gesture takes a snapshot of the image matrix when it starts, and
 * every move rebuilds the matrix from that snapshot plus one translation or scale, then applies it
 * to the ImageView. touchMode and zoomCenter are static, so every instance shares them.
 */
package com.tg.bangaloremarathon.activities;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tg.bangaloremarathon.R;

public class SelectedMarathonsTrackMapActivity extends Activity implements View.OnTouchListener {
	Resources resources;

	public static PointF zoomCenter = new PointF();

	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	float oldDist;

	// touch modes: 0 = none, 1 = drag, 2 = zoom
	public static int touchMode = 0;

	// Get the extras that were passed in to show the map for the selected tab
	String fromTab = null;

	// compute the distance between two points
	private float spacing(MotionEvent event) {
		// For fingers at (0,0) and (3,4) this gives 5.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// compute a midpoint to help zoom
	private void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * A name that matches none of the three events sets no content view at all.
	 */
	private void loadMapForTab(String tabName) {
		if (tabName.equalsIgnoreCase("Half Marathon")) {
			setContentView(R.layout.hm_map);
			ImageView mapImageView = (ImageView) findViewById(R.id.imageView);
			mapImageView.setOnTouchListener(this);
		} else if (tabName.equalsIgnoreCase("Marathon")) {
			setContentView(R.layout.tenkm_map);
			ImageView mImgView = (ImageView) findViewById(R.id.imageView);
			mImgView.setOnTouchListener(this);
		} else if (tabName.equalsIgnoreCase("Charity Fun Run")) {
			setContentView(R.layout.fivekm_map);
			ImageView fiveK = (ImageView) findViewById(R.id.imageView);
			fiveK.setOnTouchListener(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resources = getResources();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fromTab = extras.getString("FromTab");
			loadMapForTab(fromTab);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// Masking drops the pointer index bits, so a second finger going down arrives as
		// ACTION_POINTER_DOWN.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// first finger down only
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());
			Log.d("Touch", "mode=DRAG");
			touchMode = 1;
			break;

		// second finger down
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			Log.d("Touch", "oldDist=" + oldDist);
			// Fingers closer than 10 pixels are ignored, which avoids a tiny or zero divisor in
			// the scale below.
			if (oldDist > 10f) {
				savedMatrix.set(imageMatrix);
				computeMidPoint(zoomCenter, event);
				touchMode = 2;
				Log.d("Touch", "mode=ZOOM");
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting either finger ends the whole gesture; panning only resumes on a fresh
			// ACTION_DOWN.
			touchMode = 0;
			Log.d("Touch", "mode=NONE");
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) { // pan using single finger
				// Starting from the snapshot each time keeps offsets from accumulating across move
				// events.
				imageMatrix.set(savedMatrix);
				imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (touchMode == 2) { // zoom
				float newDist = spacing(event);
				Log.d("Touch", "newDist=" + newDist);
				if (newDist > 10f) {
					imageMatrix.set(savedMatrix);
					// With fingers 100 pixels apart at the start and 150 now, the scale is 1.5
					// around the midpoint captured at pointer-down.
					float scale = newDist / oldDist;
					imageMatrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
				}
			}
			break;
		}
		// The matrix only moves the image if the view's scale type is MATRIX.
		view.setImageMatrix(imageMatrix);
		return true; // indicate event was handled
	}
}
