package com.beltalin.jibaobao.main;

/** Mine_editor_set_pay_password under another name: the same pay password screen. */
public class Set_pay_password extends Mine_editor_set_pay_password {
}
