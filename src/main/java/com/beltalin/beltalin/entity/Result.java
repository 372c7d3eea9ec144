/*
 * Adds nothing to the jibaobao Result and only gives it a name in this package.
 */
package com.beltalin.beltalin.entity;

public class Result extends com.beltalin.jibaobao.entity.Result {
}
