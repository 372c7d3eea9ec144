package com.beltalin.jibaobao.entity;

public class StoresTuijianGoods {
}
