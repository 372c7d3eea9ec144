package com.beltalin.jibaobao.entity;

public class choujiang_query_entity {
}
