/*
 * Captures the generic type List<OrderCreated> so Gson can turn the created-order array from the
 * add-order reply into typed objects.
 */
package com.beltalin.beltalin.main;

import com.google.gson.reflect.TypeToken;
import com.beltalin.jibaobao.entity.OrderCreated;

import java.util.List;

/**
 * (生成创建结果返回类型)
 */
class AddOrderResultTypeToken extends TypeToken<List<OrderCreated>> {

    final AddOrderTask task;

    AddOrderResultTypeToken(AddOrderTask task) {
        this.task = task;
    }
}
