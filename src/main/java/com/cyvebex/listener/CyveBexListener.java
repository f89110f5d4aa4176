/*
 * Abstract callback base: subclasses must implement only the level-update completion hook, while
 * every other hook is an empty default they may override.
 */
package com.cyvebex.listener;

public abstract class CyveBexListener {
    public abstract void levelUpdateFinished();
    public void levelUpdateEncrypt(String pszFromFilePath, String pszToFilePath, String type,
                                   String tmpName, String projectPath) {}

    public void flappySecFinished(int sec) {}
    public void powerSecFinished(int sec){}
    public void giftSecFinished(int sec){};

    public void adClicked(String position){};
}
