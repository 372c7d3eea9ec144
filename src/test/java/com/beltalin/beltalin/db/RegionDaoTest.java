/*
 * Checks that a region saved through RegionDao is returned when its parent's id is queried. The
 * row is written and read in the same test application's database.
 */
package com.beltalin.beltalin.db;

import static org.junit.Assert.assertEquals;

import com.beltalin.beltalin.entity.DJKRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegionDaoTest {

	@Test
	public void addedRegionIsFoundUnderItsParent() {
		RegionDao dao = new RegionDao(RuntimeEnvironment.getApplication());
		DJKRegion region = new DJKRegion();
		region.id = "4101";
		region.name = "海珠区";
		region.pid = "40";
		dao.addRegion(region);

		// "40" is the pid given to the region, so the query by parent should return exactly that
		// one row.
		List<DJKRegion> found = dao.queryRegion("40");

		assertEquals(1, found.size());
		assertEquals("4101", found.get(0).id);
		assertEquals("海珠区", found.get(0).name);
	}

}
