// Stand-in for UpdateAppUtils' UpdateConfig: how the update is offered and downloaded.
package model;

public class UpdateConfig {

    // 下载时提示框留着显示进度
    public boolean alwaysShowDownLoadDialog;
    // 下载通知的图标；这里不发通知
    public int notifyImgRes;
    // 强制更新：提示框不能取消
    public boolean force;

    public void setAlwaysShowDownLoadDialog(boolean alwaysShowDownLoadDialog) {
        this.alwaysShowDownLoadDialog = alwaysShowDownLoadDialog;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
