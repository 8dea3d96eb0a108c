/*
 * Serializable settings for opening a web page screen: url, title, title-bar and back-icon flags,
 * a home-page flag and a nested Params holding window, title-reading and loading flags. Being
 * Serializable lets the whole object, nested Params included, travel inside an Intent extra and
 * come back as a copy. Setters return this, so a caller can chain them.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

import java.io.Serializable;

public class HybridActivityParams implements Serializable {
    String url;
    /**
     * hasTitleBar and hasBackIcon start true through their initializers; a deserialized object
     * instead keeps whatever values were written out.
     */
    boolean hasTitleBar = true;
    boolean hasBackIcon = true;//是否需要显示顶部返回按钮，默认是true

    String title;
    boolean isHomePage = false;//当前界面是否为主页，默认：false
    /**
     * params is null until setParams is called, so readers must check it before asking for its
     * flags.
     */
    Params params;

    /**
     * Params must also be Serializable, or serializing the outer object would throw
     * NotSerializableException whenever params is set.
     */
    public static class Params implements Serializable{
        boolean closeAllWindow;//是否关闭所有窗口，默认：false
        boolean closeCurrentWindow;//关闭当前窗口，默认：false
        boolean readTitle;//是否读取h5 页面的title，默认：false
        boolean showLoading;//是否显示loading，默认：false

        public boolean isCloseAllWindow() {
            return closeAllWindow;
        }

        public boolean isCloseCurrentWindow() {
            return closeCurrentWindow;
        }

        public boolean isReadTitle() {
            return readTitle;
        }

        public boolean isShowLoading() {
            return showLoading;
        }

        public Params setCloseAllWindow(boolean closeAllWindow) {
            this.closeAllWindow = closeAllWindow;
            return this;
        }

        public Params setCloseCurrentWindow(boolean closeCurrentWindow) {
            this.closeCurrentWindow = closeCurrentWindow;
            return this;
        }

        public Params setReadTitle(boolean readTitle) {
            this.readTitle = readTitle;
            return this;
        }

        public Params setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }


    }
    public Params getParams() {
        return params;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasBackIcon() {
        return hasBackIcon;
    }

    public boolean isHasTitleBar() {
        return hasTitleBar;
    }

    public boolean isHomePage() {
        return isHomePage;
    }

    public HybridActivityParams setHasBackIcon(boolean hasBackIcon) {
        this.hasBackIcon = hasBackIcon;
        return this;
    }

    public HybridActivityParams setHasTitleBar(boolean hasTitleBar) {
        this.hasTitleBar = hasTitleBar;
        return this;
    }

    /**
     * The parameter name differs from the field, so the plain assignment needs no this prefix.
     */
    public HybridActivityParams setIsHomePage(boolean isHome) {
        isHomePage = isHome;
        return this;
    }

    public HybridActivityParams setParams(Params params) {
        this.params = params;
        return this;
    }

    public HybridActivityParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public HybridActivityParams setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        // isHomePage is not printed, and params prints through the default Object.toString, giving
        // a class name and hash rather than its flags.
        return "HybridActivityParams{" +
                "url='" + url + '\'' +
                ", hasTitleBar=" + hasTitleBar +
                ", hasBackIcon=" + hasBackIcon +
                ", title='" + title + '\'' +
                ", params=" + params +
                '}';
    }
}
