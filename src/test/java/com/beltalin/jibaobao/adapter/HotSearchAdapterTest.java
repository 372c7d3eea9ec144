/*
 * Robolectric test that fills a three-column GridView from a HotSearchAdapter holding three empty
 * food entries, lays the grid out at 480 by 800 pixels and checks that one child view exists per
 * entry.
 */
package com.beltalin.jibaobao.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.beltalin.jibaobao.entity.food_entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotSearchAdapterTest {

	@Test
	public void aHotListShorterThanSixShowsACellPerEntry() {
		Context context = RuntimeEnvironment.getApplication();
		GridView grid = new GridView(context);
		grid.setNumColumns(3);
		grid.setAdapter(new HotSearchAdapter(LayoutInflater.from(context),
				Arrays.asList(new food_entity(), new food_entity(), new food_entity())));
		// The grid only creates child views during layout, so without measuring and laying out
		// first the child count would stay zero.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		// Three entries across three columns make a single row, so three cells are expected.
		assertEquals(3, grid.getChildCount());
	}
}
