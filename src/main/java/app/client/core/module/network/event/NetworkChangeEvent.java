package app.client.core.module.network.event;

/**
 * 网络变化事件：不带数据，类型本身即信号；收到者自行读取当前网络状态（ConnectivityManager）。
 */
public class NetworkChangeEvent {
}
