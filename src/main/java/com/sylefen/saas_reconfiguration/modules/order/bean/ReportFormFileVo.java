/*
 * Holds one income report export as parsed from a response: its file name, download address and
 * generation state, each read through a plain getter.
 */
package com.sylefen.saas_reconfiguration.modules.order.bean;

/**
 * 收入报表导出文件
 * state 2 with a url means the export is ready; 3 means it failed; any other state is still running.
 */
public class ReportFormFileVo {

    public String fileName;// 文件名
    public String url;// 文件地址
    public int state;// 生成状态

    public String getFileName() {
        return fileName;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
