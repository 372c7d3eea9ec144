package com.beltalin.beltalin.entity;

public class DJkUserInfo {
}
