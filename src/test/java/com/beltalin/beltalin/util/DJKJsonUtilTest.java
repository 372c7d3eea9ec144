/*
 * Feeds small JSON strings straight into DJKJsonUtil's parsers and checks the fields they fill:
 * cities mapped to their regions, categories with their children, self-run categories and their
 * rows, points goods, and a comma-separated attribute list.
 */
package com.beltalin.beltalin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.beltalin.beltalin.entity.DJKCategory;
import com.beltalin.beltalin.entity.DJKJifenGoods;
import com.beltalin.beltalin.entity.DJKRegion;
import com.beltalin.beltalin.entity.DJKSelfCategory;
import com.beltalin.beltalin.entity.DJKSelfCategory2;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * 解析已取出的 data。
 */
public class DJKJsonUtilTest {

	@Test
	public void cityAndRegionsKeyedByCityName() {
		// The top level is an object whose keys are city names, and each key holds that city's
		// array of regions.
		Map<String, List<DJKRegion>> map = DJKJsonUtil.getCityAndRegins(
				"{\"北京\":[{\"id\":\"11\",\"pid\":\"1\",\"name\":\"东城区\",\"pname\":\"北京\",\"pinyin\":\"dongcheng\"}]}");
		assertEquals("东城区", map.get("北京").get(0).name);
		assertEquals("1", map.get("北京").get(0).pid);
	}

	@Test
	public void goodsCategoriesWithChildren() {
		// The "two" array inside a category becomes that category's list of child categories.
		List<DJKCategory> list = DJKJsonUtil.getGoodsCategoryList(
				"[{\"cate_id\":\"1\",\"cate_name\":\"食品\",\"parent_id\":\"0\",\"two\":[{\"cate_id\":\"2\",\"cate_name\":\"零食\",\"parent_id\":\"1\"}]}]");
		assertEquals("食品", list.get(0).cate_name);
		assertEquals("零食", list.get(0).two.get(0).cate_name);
	}

	@Test
	public void selfCategories() {
		List<DJKSelfCategory> list = DJKJsonUtil.getSelfCategorys("[{\"cateId\":\"3\",\"cateName\":\"生鲜\"}]");
		assertEquals("3", list.get(0).getCateId());
		assertEquals("生鲜", list.get(0).getCateName());
	}

	@Test
	public void selfCategoryRows() {
		// subcate is kept as one string, spaces included, and is not split.
		List<DJKSelfCategory2> list = DJKJsonUtil.getDJKSelfCategory2s(
				"[{\"cateId\":\"4\",\"title\":\"水果\",\"subcate\":\"苹果 梨\",\"img\":\"f.png\"}]");
		assertEquals("水果", list.get(0).getTitle());
		assertEquals("苹果 梨", list.get(0).getSubcate());
	}

	@Test
	public void pointsGoods() {
		// Numbers such as the rate "98" and the flag "1" come back as strings, exactly as they
		// appear in the JSON.
		List<DJKJifenGoods> list = DJKJsonUtil.getDJKJifenGoodsList(
				"[{\"goods_id\":\"5\",\"goods_name\":\"杯子\",\"freight\":\"0\",\"goodcommentrate\":\"98\",\"if_jifen\":\"1\"}]");
		assertEquals("5", list.get(0).getGoods_id());
		assertEquals("98", list.get(0).getGoodcommentrate());
		assertEquals("1", list.get(0).getIf_jifen());
	}

	@Test
	public void attrValuesSplitOnCommas() {
		// "红,蓝" splits on the comma into two values, in order.
		assertArrayEquals(new String[] { "红", "蓝" }, DJKJsonUtil.getAttrValues("红,蓝"));
	}
}
