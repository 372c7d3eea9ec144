/*
 * Checks that CategoryDao.queryCategories("5"), reading jibaobao.db copied from assets, returns a
 * map from parent category name to its child rows.
 */
package com.beltalin.jibaobao.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CategoryDaoTest {

	@Test
	public void bundledCategoriesAreGroupedUnderTheirParent() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// 如 Activity_Welcome：把 assets 里的 jibaobao.db 复制到数据库目录
		File file = context.getDatabasePath("jibaobao.db");
		// A fresh Robolectric app may lack the database directory, so it is created before the
		// copy.
		file.getParentFile().mkdirs();
		InputStream is = context.getAssets().open("jibaobao.db");
		OutputStream os = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns -1.
		while ((length = is.read(buffer)) != -1) {
			os.write(buffer, 0, length);
		}
		os.close();
		is.close();

		Map<String, List<String[]>> categories = new CategoryDao(context).queryCategories("5");

		// Expects two parents with 食品 first in key order. Its rows are {"1","11","零食"} then
		// {"1","12","饮品"}, and the first row of 家居 has "21" in its second slot.
		assertEquals(2, categories.size());
		assertEquals("食品", new ArrayList<String>(categories.keySet()).get(0));
		List<String[]> food = categories.get("食品");
		assertEquals(2, food.size());
		assertArrayEquals(new String[] { "1", "11", "零食" }, food.get(0));
		assertArrayEquals(new String[] { "1", "12", "饮品" }, food.get(1));
		assertEquals("21", categories.get("家居").get(0)[1]);
	}

}
