/*
 * Gson TypeToken that captures List<OrderCreated> so CreateOrderTask can deserialize the
 * created-order array; the stored task reference is not read here.
 */
package com.beltalin.jibaobao.main;

import com.google.gson.reflect.TypeToken;
import com.beltalin.jibaobao.entity.OrderCreated;

import java.util.List;

class OrderCreatedListToken extends TypeToken<List<OrderCreated>> {
    final CreateOrderTask task;

    OrderCreatedListToken(CreateOrderTask task) {
        this.task = task;
    }
}
