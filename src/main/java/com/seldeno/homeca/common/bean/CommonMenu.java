/*
 * Describes one menu entry with display strings, a typed payload and an optional callback;
 * menuPressed passes the entry itself to the callback so the handler can read its content.
 */
package com.seldeno.homeca.common.bean;

public class CommonMenu<T> {
    public interface CommonMenuAction<T> {
        void menuPressed(CommonMenu<T> sender);
    }

    public String title;
    public String subTitle1;
    public String subTitle2;
    public String icon;
    public T content;

    public CommonMenuAction<T> action;

    /**
     * Does nothing when no action is set, so entries built with the no-argument constructor can be
     * pressed without a null check.
     */
    public void menuPressed() {
        if (action != null) {
            action.menuPressed(this);
        }
    }

    public CommonMenu() {}
    public CommonMenu(String title, String subTitle1, String subTitle2, String icon, T content, CommonMenuAction<T> action) {
        this.title = title;
        this.subTitle1 = subTitle1;
        this.subTitle2 = subTitle2;
        this.icon = icon;
        this.content = content;
        this.action = action;
    }
}
