package com.baidu.mapframework.commonlib.asynchttp;

/**
 * 网络流量统计接口, 记录请求的类型及上下行包大小
 */

public interface NetTrafficLogger {

    /**
     * 开启或关闭统计
     *  @param enable 是否开启统计
     */
    void setLoggingEnabled(boolean enable);

    /**
     * 更新当前网络类型
     * @param networkType 网络类型
     */
    void updateNetType(int networkType);

    /**
     * 添加网络流量统计信息
     * @param trafficType    上行或下行
     * @param url            地址
     * @param trafficBytes   数据上下行字节数
     * @param trafficDetails 请求类型
     */
    void addNetTrafficLog(TrafficType trafficType, String url, long trafficBytes, String trafficDetails);

    /**
     * toString gives the one-letter label, "U" or "D", which appears in log lines. Renaming a
     * constant leaves the output unchanged, but changing a label changes it.
     */
    enum TrafficType {
        UPLOAD("U"),
        DOWNLOAD("D");

        private String label;

        TrafficType(String upload) {
            this.label = upload;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
