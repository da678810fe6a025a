/*
 * Static wrappers over the V2TIM friendship manager for listing, searching, adding, deleting and
 * answering friend requests. Each method builds the SDK request, calls
 * V2TIMManager.getFriendshipManager() and returns at once. The outcome arrives later in an
 * anonymous callback that converts SDK types to the Hykb bean types and passes them to the
 * caller's listener. SDK errors reach the listener with the same code and description. addFriend
 * can also fail locally with 600001 or 600002 before any request is sent. The class keeps no
 * state, so calls are independent and may be made in any order.
 */
package com.m3839.sdk.im;

import android.text.TextUtils;

import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.im.bean.HykbIMFriendApplication;
import com.m3839.sdk.im.bean.HykbIMFriendApplicationResult;
import com.m3839.sdk.im.bean.HykbIMFriendInfo;
import com.m3839.sdk.im.bean.HykbIMFriendOperationResult;
import com.m3839.sdk.im.listener.HykbIMCallback;
import com.m3839.sdk.im.listener.HykbIMValueListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMFriendSearchParam;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public final class HykbIMFriendHelper {
    /**
     * 获取好友申请列表
     *
     * @param valueListener 回调
     */
    public static void getFriendApplicationList(final HykbIMValueListener valueListener) {
        // The listener may be null; then the request still runs and its result is dropped, and the
        // same null check guards each SDK callback below.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                if (valueListener != null) {
                    // The whole SDK result object is converted in one step by the static
                    // HykbIMFriendApplicationResult.clone, unlike getFriendList, which converts
                    // through FriendApplicationConverter.
                    valueListener.onSuccess(HykbIMFriendApplicationResult.clone(v2TIMFriendApplicationResult));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (valueListener != null) {
                    valueListener.onError(code, desc);
                }
            }
        });
    }

    /**
     * 获取好友列表
     *
     * @param valueListener 回调对象
     */
    public static void getFriendList(final HykbIMValueListener valueListener) {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friendInfoList) {
                if (valueListener != null) {
                    // The listener receives the output of
                    // FriendApplicationConverter.convertFriends instead of the raw V2TIMFriendInfo
                    // list.
                    valueListener.onSuccess(FriendApplicationConverter.convertFriends(friendInfoList));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (valueListener != null) {
                    valueListener.onError(code, desc);
                }
            }
        });
    }

    /**
     * 查询
     *
     * @param searchKey     查询关键字
     * @param valueListener 回调对象
     */
    public static void searchFriends(String searchKey, final HykbIMValueListener valueListener) {
        // The single searchKey becomes a one-element keyword list.
        V2TIMFriendSearchParam param = new V2TIMFriendSearchParam();
        List<String> keywordList = new ArrayList<>();
        keywordList.add(searchKey);
        param.setKeywordList(keywordList);
        // Matching is on nickname and user ID only; remarks are excluded, so a friend who matches
        // only by remark is not returned.
        param.setSearchNickName(true);
        param.setSearchUserID(true);
        param.setSearchRemark(false);
        V2TIMManager.getFriendshipManager().searchFriends(param, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                // Starts empty so the listener always gets a non-null list, even when the SDK
                // returns null or no results.
                List<HykbIMFriendInfo> hykbIMFriendInfos = new ArrayList<>();
                if (v2TIMFriendInfoResults != null && !v2TIMFriendInfoResults.isEmpty()) {
                    for (int i = 0; i < v2TIMFriendInfoResults.size(); i++) {
                        V2TIMFriendInfoResult friendInfoResult = v2TIMFriendInfoResults.get(i);
                        // Null entries and any relation other than 3 are skipped; for example,
                        // results with relations 1, 3 and 3 give a list of two friends, kept in
                        // the SDK's order.
                        if (friendInfoResult != null && friendInfoResult.getRelation() == 3) {
                            //表示双向好友
                            hykbIMFriendInfos.add(new HykbIMFriendInfo().clone(friendInfoResult.getFriendInfo()));
                        }
                    }
                }
                // The listener is called once per success even when nothing matched, with an empty
                // list.
                if (valueListener != null) {
                    valueListener.onSuccess(hykbIMFriendInfos);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (valueListener != null) {
                    valueListener.onError(code, desc);
                }
            }
        });
    }

    /**
     * 拒绝好友申请
     *
     * @param friendApplication 好友申请数据类
     * @param valueListener     回调对象
     */
    public static void refuseFriendApplication(final HykbIMFriendApplication friendApplication,
                                               final HykbIMValueListener valueListener) {
        // friendApplication must not be null: getV2TIMFriendApplication is called on it directly
        // before any request, so a null throws a NullPointerException in the caller's thread.
        V2TIMManager.getFriendshipManager().refuseFriendApplication(friendApplication.getV2TIMFriendApplication(),
                new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                    @Override
                    public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                        // The result is not null-checked here, unlike in addFriend.
                        HykbIMFriendOperationResult result = new HykbIMFriendOperationResult(
                                v2TIMFriendOperationResult.getUserID(),
                                v2TIMFriendOperationResult.getResultCode(),
                                v2TIMFriendOperationResult.getResultInfo());
                        if (valueListener != null) {
                            valueListener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (valueListener != null) {
                            valueListener.onError(code, desc);
                        }
                    }
                });
    }

    /**
     * 添加好友
     *
     * @param userID        好友ID
     * @param addWording    申请消息，不能超过 30 个字符
     * @param valueListener 回调对象
     */
    public static void addFriend(String userID, String addWording, final HykbIMValueListener valueListener) {
        // Local checks run before any request, in this order: wording longer than 30 characters
        // fails with 600001, then adding oneself fails with 600002. For example, a 31-character
        // wording fails at once, while a null, empty or exactly 30-character wording passes;
        // length counts Java chars, not bytes.
        if (!TextUtils.isEmpty(addWording) && addWording.length() > 30) {
            valueListener.onError(600001, "addWord Text cannot exceed 30 words ");
            return;
        }
        // The target ID is compared with the current user ID stored in SharedDataUtil using
        // equals, so the match is exact and case-sensitive.
        if (SharedDataUtil.getUserId().equals(userID)) {
            valueListener.onError(600002, "you cannot add yourself");
            return;
        }
        // The add type 2 and the wording are set on the application; a null or empty wording is
        // passed through unchanged.
        V2TIMFriendAddApplication addApplication = new V2TIMFriendAddApplication(userID);
        addApplication.setAddType(2);
        addApplication.setAddWording(addWording);
        V2TIMManager.getFriendshipManager().addFriend(addApplication, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                // A success with a null result calls neither listener method, so the caller hears
                // nothing for that request.
                if (v2TIMFriendOperationResult != null) {
                    // The SDK result's user ID, result code and result info are copied into a
                    // HykbIMFriendOperationResult, the same shape that refuse and accept return.
                    HykbIMFriendOperationResult result = new HykbIMFriendOperationResult(v2TIMFriendOperationResult.getUserID(),
                            v2TIMFriendOperationResult.getResultCode(), v2TIMFriendOperationResult.getResultInfo());
                    if (valueListener != null) {
                        valueListener.onSuccess(result);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (valueListener != null) {
                    valueListener.onError(code, desc);
                }
            }
        });
    }

    /**
     * 删除好友，双向删除
     *
     * @param userIDList    用户ID
     * @param valueListener 回调对象
     */
    public static void deleteFriends(List<String> userIDList, final HykbIMValueListener valueListener) {
        // The whole ID list goes in one request with delete type 2, and the SDK replies with a
        // list of operation results that convertDeleteResults converts as a whole.
        V2TIMManager.getFriendshipManager().deleteFromFriendList(userIDList, 2,
                new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> friendOperationResults) {
                        if (valueListener != null) {
                            valueListener.onSuccess(FriendApplicationConverter.convertDeleteResults(friendOperationResults));
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (valueListener != null) {
                            valueListener.onError(code, desc);
                        }
                    }
                });
    }

    /**
     * 接收好友申请
     *
     * @param friendApplication 好友申请数据
     * @param valueListener     回调对象
     */
    public static void acceptFriendApplication(HykbIMFriendApplication friendApplication,
                                               final HykbIMValueListener valueListener) {
        // Accepts with response type 1 and, like refuseFriendApplication, reads the SDK
        // application from friendApplication, which therefore must not be null.
        V2TIMManager.getFriendshipManager().acceptFriendApplication(friendApplication.getV2TIMFriendApplication(),
                1, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                    @Override
                    public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                        // The user ID, result code and result info are copied into the Hykb result
                        // bean before the listener is checked, so the copy is made even when
                        // nobody receives it.
                        HykbIMFriendOperationResult result = new HykbIMFriendOperationResult(
                                v2TIMFriendOperationResult.getUserID(),
                                v2TIMFriendOperationResult.getResultCode(),
                                v2TIMFriendOperationResult.getResultInfo());
                        if (valueListener != null) {
                            valueListener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (valueListener != null) {
                            valueListener.onError(code, desc);
                        }
                    }
                });
    }

    /**
     * 删除好友申请
     *
     * @param friendApplication 好友申请记录
     * @param listener          回调对象
     */
    public static void deleteFriendApplication(final HykbIMFriendApplication friendApplication,
                                               final HykbIMCallback listener) {
        // Uses the plain V2TIMCallback, so success carries no value and the caller's
        // HykbIMCallback gets onSuccess() with no arguments.
        V2TIMManager.getFriendshipManager().deleteFriendApplication(friendApplication.getV2TIMFriendApplication(),
                new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (listener != null) {
                            listener.onError(code, desc);
                        }
                    }
                });
    }
}
