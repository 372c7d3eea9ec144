/*
 * Captures the List<Region> type so Gson can build a typed region list.
 */
package com.beltalin.jibaobao.api;

import com.google.gson.reflect.TypeToken;
import com.beltalin.jibaobao.entity.Region;

import java.util.List;

class RegionListTypeToken extends TypeToken<List<Region>> {
}
