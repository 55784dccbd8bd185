// Stand-in for UpdateAppUtils' UiConfig: which layout the update prompt uses.
package model;

public class UiConfig {

    // 只有 "CUSTOM"：提示框总是用 customLayoutId 的布局
    public String uiType;
    public int customLayoutId;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setCustomLayoutId(int customLayoutId) {
        this.customLayoutId = customLayoutId;
    }
}
