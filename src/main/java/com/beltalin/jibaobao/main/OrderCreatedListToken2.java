/*
 * Gson type token capturing List<OrderCreated>, so CreateOrderTask2 can deserialise the order
 * array with its element type intact.
 */
package com.beltalin.jibaobao.main;

import com.google.gson.reflect.TypeToken;
import com.beltalin.jibaobao.entity.OrderCreated;

import java.util.List;

class OrderCreatedListToken2 extends TypeToken<List<OrderCreated>> {

    final CreateOrderTask2 outerTask;

    OrderCreatedListToken2(CreateOrderTask2 task) {
        this.outerTask = task;
    }
}
