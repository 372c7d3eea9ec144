package com.beltalin.beltalin.entity;

import com.beltalin.jibaobao.entity.ImagePlayEntity;

/**
 * ImagePlayEntity 的另一个名字。
 */
public class DJKImagePlayEntity extends ImagePlayEntity {
}
