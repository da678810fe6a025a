package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM service library's offline push settings of an invitation. The in-memory
 * service sends no pushes, so it holds nothing.
 */
public class V2TIMOfflinePushInfo {
}
