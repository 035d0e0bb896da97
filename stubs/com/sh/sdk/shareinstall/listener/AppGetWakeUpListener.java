// Stand-in for the ShareInstall SDK's wake-up listener (see ShareInstall).
package com.sh.sdk.shareinstall.listener;

public interface AppGetWakeUpListener {
    void onGetWakeUpFinish(String s);
}
