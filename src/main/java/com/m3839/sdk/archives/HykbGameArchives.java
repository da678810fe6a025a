package com.m3839.sdk.archives;

import android.content.Context;

import com.m3839.sdk.archives.bean.GameArchivesDataBean;
import com.m3839.sdk.archives.listener.HykbLoadArchivesListener;
import com.m3839.sdk.archives.listener.HykbReadArchivesListener;
import com.m3839.sdk.archives.listener.HykbSaveArchivesListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.ToastUtil;

/**
 * SDK存档管理类
 *
 * SDK archive manager class
 */
public class HykbGameArchives {

    /**
     * 设置游戏ID和上下文
     * <p>
     * Sets the game id and the context
     *
     * @param appId 游戏ID
     */
    public static void init(Context context, String appId) {
        // Both calls store global state that the overloads without a Context read later, so init
        // must run before any of them.
        CommonMananger.getInstance().setGameId(appId);
        CommonMananger.getInstance().setContext(context);
    }

    /**
     * CP存档--更新存档，先设置游戏ID和上下文；缺少配置文件时提示并返回
     * <p>
     * Saves archive data after setting the game id and the context; shows a toast and returns if the config file is missing
     *
     * @param archivesDataBean 需要更新的存档数据
     * @param listener             保存结果回调
     */
    @Deprecated
    public static void saveArchivesData(Context context, GameArchivesDataBean archivesDataBean, HykbSaveArchivesListener listener) {
        // The game id is read from the bean before the config check, so a null bean throws here
        // instead of reaching the toast.
        CommonMananger.getInstance().setGameId(archivesDataBean.getGameId());
        CommonMananger.getInstance().setContext(context);
        // With the config asset missing, the listener is never called, so callers waiting on it
        // get no result.
        if (!AssetsUtils.hasConfig(context, "hykb_archive.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }
        ArchiveManager.getInstance().saveArchives(archivesDataBean, listener);
    }

    /**
     * CP存档--更新存档；缺少配置文件时提示并返回
     * <p>
     * Saves archive data; shows a toast and returns if the config file is missing
     *
     * @param archivesDataBean 需要更新的存档数据
     * @param listener             保存结果回调
     */
    public static void saveArchivesData(GameArchivesDataBean archivesDataBean, HykbSaveArchivesListener listener) {
        // This overload relies on init having stored a context earlier; it only reads the shared
        // context and does not set one.
        if (!AssetsUtils.hasConfig(CommonMananger.getInstance().getContext(), "hykb_archive.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }
        ArchiveManager.getInstance().saveArchives(archivesDataBean, listener);
    }


    /**
     * CP存档--加载全部存档数据，先设置游戏ID和上下文；缺少配置文件时提示并返回
     * <p>
     * Loads all archive data after setting the game id and the context; shows a toast and returns if the config file is missing
     *
     * @param archivesDataBean 需要读取的存档数据
     * @param listener             加载结果回调
     */
    @Deprecated
    public static void loadAllArchivesData(Context context, GameArchivesDataBean archivesDataBean, HykbLoadArchivesListener listener) {
        // Same order as the deprecated save: set the id and context, check the config, then
        // delegate.
        CommonMananger.getInstance().setGameId(archivesDataBean.getGameId());
        CommonMananger.getInstance().setContext(context);
        if (!AssetsUtils.hasConfig(context, "hykb_archive.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }
        ArchiveManager.getInstance().loadArchives(archivesDataBean, listener);
    }

    /**
     * CP存档--加载全部存档数据；缺少配置文件时提示并返回
     * <p>
     * Loads all archive data; shows a toast and returns if the config file is missing
     *
     * @param archivesDataBean 需要读取的存档数据
     * @param listener             加载结果回调
     */
    public static void loadAllArchivesData(GameArchivesDataBean archivesDataBean, HykbLoadArchivesListener listener) {
        // When the config asset is missing, the listener gets no failure callback; only the toast
        // is shown.
        if (!AssetsUtils.hasConfig(CommonMananger.getInstance().getContext(), "hykb_archive.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }
        ArchiveManager.getInstance().loadArchives(archivesDataBean, listener);
    }

    /**
     * CP存档--读取存档数据，先设置游戏ID和上下文；缺少配置文件时提示并返回
     * <p>
     * Reads archive data after setting the game id and the context; shows a toast and returns if the config file is missing
     *
     * @param archivesDataBean 需要读取的存档数据
     *                             {@link GameArchivesDataBean}
     * @param listener             读取结果回调
     */
    @Deprecated
    public static void readArchivesData(Context context, GameArchivesDataBean archivesDataBean, HykbReadArchivesListener listener) {
        // The id and context are overwritten on every call, so the last caller's values are the
        // ones used by later calls.
        CommonMananger.getInstance().setGameId(archivesDataBean.getGameId());
        CommonMananger.getInstance().setContext(context);
        if (!AssetsUtils.hasConfig(context, "hykb_archive.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }
        ArchiveManager.getInstance().readArchives(archivesDataBean, listener);
    }

    /**
     * CP存档--读取存档数据；缺少配置文件时提示并返回
     * <p>
     * Reads archive data; shows a toast and returns if the config file is missing
     *
     * @param archivesDataBean 需要读取的存档数据
     *                             {@link GameArchivesDataBean}
     * @param listener             读取结果回调
     */
    public static void readArchivesData(GameArchivesDataBean archivesDataBean, HykbReadArchivesListener listener) {
        // Same config guard as save and load; the read goes ahead only when the asset is present.
        if (!AssetsUtils.hasConfig(CommonMananger.getInstance().getContext(), "hykb_archive.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }
        ArchiveManager.getInstance().readArchives(archivesDataBean, listener);
    }


}
