package com.n22.repairtool.utils;

public class MD5Util2 extends MD5Util {
}
