package com.n22.repairtool.utils;

public class MD5Util3 extends MD5Util {
}
