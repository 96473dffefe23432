/*
 * Upgrade check result in which app code, version and download address are public fields, while
 * the must-upgrade flag and hint are only readable through getters.
 */
package com.renrirex.feature.appstore.entity.bean;

/**
 * 升级信息（/feature/appUpgradeCheck 的 upgradeInfo）
 */
public class UpgradeInfo {
    public String appCode;
    public String versionNo;
    public String appDownAddress;
    private boolean mustUpgrade;
    private String upgradeHint;

    public boolean isMustUpgrade() {
        return mustUpgrade;
    }

    public String getUpgradeHint() {
        return upgradeHint;
    }
}
