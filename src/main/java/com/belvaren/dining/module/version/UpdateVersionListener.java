package com.belvaren.dining.module.version;

/**
 * 版本检查各步骤的回调
 */
public interface UpdateVersionListener {
    /**
     * 检查完成；isNeedUpdate 为 false 表示没有新版本
     */
    void onVersionChecked(boolean isNeedUpdate);

    /**
     * 更新说明对话框关闭；isClickDownLoadButton 为 true 表示点了“立即更新”
     */
    void onUpdateInfoDialogDismiss(boolean isClickDownLoadButton);

    /**
     * 下载对话框关闭；isDownLoadSuccess 表示安装包是否下载成功
     */
    void onDownLoadDialogDismiss(boolean isDownLoadSuccess);

    /**
     * 已调起安装
     */
    void onInstallAPK();
}
