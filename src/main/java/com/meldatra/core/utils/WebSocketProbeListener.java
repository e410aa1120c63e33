/*
 * Reports a websocket probe to the Rx emitter from WebSocketProbeDomain-style callbacks: a
 * successful handshake gives the elapsed milliseconds, while closing, closed or failure give
 * Long.MAX_VALUE. Each callback emits one Pair and then completes.
 */
package com.meldatra.core.utils;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.ObservableEmitter;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import timber.log.Timber;

public class WebSocketProbeListener extends WebSocketListener {
    public final String url;
    public final long startTime;
    /**
     * Raw emitter from Observable.create in probeWssDomain. Events sent after onComplete are
     * dropped by that emitter, so only the first callback counts.
     */
    public final ObservableEmitter emitter;

    public WebSocketProbeListener(String url, long startTime, ObservableEmitter emitter) {
        this.url = url;
        this.startTime = startTime;
        this.emitter = emitter;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        Timber.d("onClosed:%s, code:%d, %s", url, code, reason);
        // Khi đóng chứng tỏ không connect được
        emitter.onNext(new Pair<>(url, Long.MAX_VALUE));
        emitter.onComplete();
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        Timber.d("onClosing:%s, code:%d, %s", url, code, reason);
        // Đang đóng nghĩa là không connect thành công
        emitter.onNext(new Pair<>(url, Long.MAX_VALUE));
        emitter.onComplete();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        Timber.d("onFailure:%s, %s", url, t.getMessage());
        // Lỗi kết nối
        emitter.onNext(new Pair<>(url, Long.MAX_VALUE));
        emitter.onComplete();
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        long connectionTime = System.currentTimeMillis();
        Timber.d("onOpen: %s took %d ms", url, connectionTime - startTime);
        // mark as success with the elapsed connection time
        webSocket.close(1000, "OK");
        emitter.onNext(new Pair<>(url, connectionTime - startTime));
        emitter.onComplete();
    }
}
