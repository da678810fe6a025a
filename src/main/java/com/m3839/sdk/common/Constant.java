/*
 * Holds shared constants; its one mapping returns the DLC code unchanged, so 5 stays 5.
 */
package com.m3839.sdk.common;

/**
 * 公共常量
 */
public class Constant {

    /** DLC 服务器的错误码转为报给游戏的错误码（原样返回） */
    public static int getCodeTransformByDLC(int serverCode) {
        return serverCode;
    }
}
