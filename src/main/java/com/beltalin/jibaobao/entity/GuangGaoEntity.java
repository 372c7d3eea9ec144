package com.beltalin.jibaobao.entity;

import com.beltalin.beltalin.entity.HomePageEntity;

/**
 * HomePageEntity 的另一个名字（同一种广告项）。
 */
public class GuangGaoEntity extends HomePageEntity {
}
