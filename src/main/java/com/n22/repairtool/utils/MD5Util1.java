package com.n22.repairtool.utils;

public class MD5Util1 extends MD5Util {
}
