/*
 * Carries the generic type List<OrderCreated> so Gson can turn the order array from the
 * create-order reply into typed objects.
 */
package com.beltalin.beltalin.main;

import com.google.gson.reflect.TypeToken;
import com.beltalin.jibaobao.entity.OrderCreated;

import java.util.List;

/**
 * (生成创建结果返回类型)
 */
class CreateOrderResultTypeToken extends TypeToken<List<OrderCreated>> {

    final CreateOrderTask task;

    CreateOrderResultTypeToken(CreateOrderTask task) {
        this.task = task;
    }
}
