/*
 * Probes the class path for a class by name.
 */
package com.m3839.sdk.common.util;

/**
 * 反射工具
 */
public class ReflectionUtils {

    /** 类不在运行环境中时返回 true */
    public static boolean isClassNotExists(String className) {
        try {
            Class.forName(className);
            return false;
        } catch (Throwable e) {
            return true;
        }
    }
}
