// Stand-in for the ShareInstall SDK's install-params listener (see ShareInstall).
package com.sh.sdk.shareinstall.listener;

public interface AppGetInstallListener {
    void onGetInstallFinish(String s);
}
