package com.n22.repairtool.utils;

public class MD5Util4 extends MD5Util {
}
