/* Stand-in for the ad agent's float unit (no ad agent here): shows the campaign's unit picture. */
package com.greedygame.android.adhead;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.greedygame.android.agent.GreedyGameAgent;

public class FloatUnitLayout extends FrameLayout {
	public FloatUnitLayout(Context context) {
		super(context);
	}

	public void fetchFloatUnit(String id) {
		removeCurrentFloatUnit();
		String path = GreedyGameAgent.get().getNativeUnitPathById(id);
		if (path != null) {
			ImageView unit = new ImageView(getContext());
			unit.setImageBitmap(BitmapFactory.decodeFile(path));
			addView(unit);
		}
	}

	public void removeCurrentFloatUnit() {
		removeAllViews();
	}
}
