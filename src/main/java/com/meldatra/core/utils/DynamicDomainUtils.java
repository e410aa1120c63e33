/*
 * Picks a working server address for each of four services (API, websocket, file and upload) by
 * fetching a list of endpoints, merging it with configured defaults and probing the candidates in
 * parallel. fetchDomains gets the remote list through getServerUrlList, which tries source URLs
 * one after another and stores the body in preferences. If that fails, it reads the list back from
 * the stored copy. The getFastest* methods remove duplicate candidates, probe them on io threads
 * and keep the first reachable result, where a time of Long.MAX_VALUE marks a failed probe.
 * checkFileDomain and checkWssDomain run the whole chain and write the winner into CacheUtils and
 * Config. Pending Singles are kept in static fields so that callers share one run, and each field
 * is cleared when its run ends.
 */
package com.meldatra.core.utils;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meldatra.core.api.CacheInterceptor;
import com.meldatra.core.api.WebSocketHeaderInterceptor;
import com.meldatra.core.config.Config;
import com.meldatra.core.core.VChatCore;
import com.meldatra.core.entity.kotlin.ResponseServerUrlList;
import com.meldatra.core.preferences.PreferencesManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public abstract class DynamicDomainUtils {
    /**
     * Shared by the parse methods through getGson, which rebuilds it with the same date format if
     * the field has been set to null.
     */
    public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();



    /**
     * Chooses which endpoint array parseDomainList and fallbackDomainList read from the stored
     * server list JSON.
     */
    public enum DomainType {
        API,
        WSS,
        FILE,
        UPLOAD
    }
    /**
     * While a check is still running, its subscription is not disposed, so the guards below make a
     * second call return early instead of starting a parallel check.
     */
    public static Disposable checkFileDisposable;
    public static Disposable checkWssDisposable;
    /**
     * Fetches the FILE endpoint list, probes it through fileDomainSource and stores the winner. A
     * failed fetch falls back to the stored list inside fetchDomains. Any other error reaches
     * onFileDomainError, which does nothing.
     */
    public static void checkFileDomain() {
        if (checkFileDisposable != null && !checkFileDisposable.isDisposed()) {
            Timber.d("checkFileDomain: already checking file domain");
            return;
        }
        Timber.d("checkFileDomain: start checking file domain");

        // subscribeOn(io) keeps the network fetch and the preference reads off the main thread.
        // observeOn(mainThread) makes onFileDomainChecked update Config on the main thread.
        checkFileDisposable = fetchDomains(DomainType.FILE)
                .toObservable()
                .flatMap(DynamicDomainUtils::fileDomainSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DynamicDomainUtils::onFileDomainChecked
                        , DynamicDomainUtils::onFileDomainError
                );
    }



    /**
     * Same flow for the websocket address. If no candidate is reachable, getFastestWssDomain
     * completes without emitting an item, so onWssDomainChecked is not called and the websocket
     * manager is not re-initialised.
     */
    public static void checkWssDomain() {
        if (checkWssDisposable != null && !checkWssDisposable.isDisposed()) {
            Timber.d("checkWssDomain: already checking wss domain");
            return;
        }
        Timber.d("checkWssDomain: start checking wss domain");
        checkWssDisposable = fetchDomains(DomainType.WSS)
                .toObservable()
                .flatMap(DynamicDomainUtils::wssDomainSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onWssDomainChecked(result),
                        error -> onWssDomainError(error)
                );
    }




    /**
     * Holds the pending API probe run so that callers arriving during it share one result.
     * doFinally resets the field when the run terminates, so the next call after that probes
     * again.
     */
    public static Single<String> cachedFastestApiDomain = null;

    /**
     * The candidate order is Config.SERVER_URL, then the given list, then Config.API_ENDPOINTS,
     * with duplicates removed. The given list is changed in place, so it must support add. A later
     * call while the cached Single is still set ignores its list argument.
     */
    public static Single<String> getFastestApiDomain(List<String> list) {
        if (cachedFastestApiDomain == null) {
            Timber.d("getFastestApiDomain cachedFastestApiDomain == null");
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(Config.SERVER_URL)) list.add(0, Config.SERVER_URL);
            if (Config.API_ENDPOINTS != null && Config.API_ENDPOINTS.length > 0) list.addAll(Arrays.asList(Config.API_ENDPOINTS));
            List<String> apiDomainList = deduplicateUrls(list);

            // flatMapSingle starts every probe at once, and results arrive in the order they
            // finish. The winner is therefore the fastest reachable host, not the first one in the
            // list. For example, with candidates answering in 120 ms, failing, and 80 ms, the 80
            // ms host is taken. If none is reachable, firstOrError fails with
            // NoSuchElementException. cache() replays the result to every subscriber.
            cachedFastestApiDomain = Observable.fromIterable(apiDomainList)
                    .flatMapSingle(url -> probeApiDomainAsync(url))
                    .filter(result -> isApiDomainReachable(result))
                    .map(result -> extractApiDomain(result))
                    .firstOrError()
                    .doFinally(() -> clearCachedApiDomain())
                    .cache();
        }
        return cachedFastestApiDomain;
    }

    public static String extractApiDomain(Pair<String, Long> result) {
        return result.first;
    }

    /**
     * Runs from doFinally on success, error or disposal, so a failed run is not kept and reused.
     */
    public static void clearCachedApiDomain() {
        cachedFastestApiDomain = null;
    }

    /**
     * The Long is the connect time in milliseconds, or Long.MAX_VALUE if the probe failed.
     */
    public static Pair<String, Long> probeApiDomain(String url) {
        long time = measureApiDomain(url);
        return new Pair<>(url, time);
    }

    /**
     * fromCallable defers the blocking probe until subscription, and subscribeOn(io) gives each
     * probe its own worker so that flatMapSingle can run them in parallel.
     */
    public static SingleSource<Pair<String, Long>> probeApiDomainAsync(String url) {
        return Single.fromCallable(() -> probeApiDomain(url)).subscribeOn(Schedulers.io());
    }

    /**
     * Long.MAX_VALUE is the failure marker set by measureApiDomain.
     */
    public static boolean isApiDomainReachable(Pair<String, Long> result) {
        return result.second != Long.MAX_VALUE;
    }


    // Probes all file domains in parallel and emits the first reachable one;
    // the stream completes once every probe has finished.
    public static Observable<String> getFastestFileDomain(List<String> list) {
        // A null list is replaced with an empty one. Config.FILE_URL_CACHE, the address that last
        // won, is put first and Config.FILE_ENDPOINTS last.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(Config.FILE_URL_CACHE)) list.add(0, Config.FILE_URL_CACHE);
        if (Config.FILE_ENDPOINTS != null && Config.FILE_ENDPOINTS.length > 0) list.addAll(Arrays.asList(Config.FILE_ENDPOINTS));
        List<String> fileDomainList = deduplicateUrls(list);
        List<Observable<Pair<String, Long>>> fileObservableList = new ArrayList<>();
        for (String url : fileDomainList) {
            // The filter drops unreachable results, so a failed probe only completes.
            // publish().refCount() lets subscribers attached at the same time share one probe
            // instead of each starting its own request.
            Observable<Pair<String, Long>> tmp = Observable.fromCallable(() -> probeFileDomain(url))
                    .subscribeOn(Schedulers.io())
                    .filter(response -> isFileDomainReachable(response))
                    .publish()
                    .refCount();

            fileObservableList.add(tmp);
        }
        // take(1) below gives the first reachable host to finish. The mergeWith branch emits
        // nothing, but it keeps the returned stream open until every probe has ended and then
        // calls onFileDomainFinished.
        Observable<Pair<String, Long>> raceAll = Observable.merge(fileObservableList);

        // Chỉ lấy phần tử đầu tiên
        return raceAll
                .take(1)
                .map(result -> extractFileDomain(result))
                .mergeWith(raceAll.ignoreElements().doFinally(() -> onFileDomainFinished()).toObservable());
    }

    /**
     * Pairs the URL with the time from measureFileDomain, where Long.MAX_VALUE means a failed
     * probe.
     */
    public static Pair<String, Long> probeFileDomain(String url) {
        long time = measureFileDomain(url);
        return new Pair<>(url, time);
    }

    public static boolean isFileDomainReachable(Pair<String, Long> response) {
        return response.second != Long.MAX_VALUE;
    }

    public static String extractFileDomain(Pair<String, Long> result) {
        return result.first;
    }

    /**
     * Called once the merged file probes have all terminated; it currently does nothing.
     */
    public static void onFileDomainFinished() {
    }


    /**
     * Shared pending upload probe run. It is cleared by doFinally in the same way as
     * cachedFastestApiDomain.
     */
    public static Single<String> cachedFastestUploadDomain = null;

    /**
     * Candidate order is Config.UPLOAD_URL, the given list, then Config.UPLOAD_ENDPOINTS. The
     * given list is changed in place, the probes run in parallel, the fastest reachable host wins,
     * and firstOrError fails if there is none.
     */
    public static Single<String> getFastestUploadDomain(List<String> list) {
        if (cachedFastestUploadDomain == null) {
            Timber.d("getFastestUploadDomain cachedFastestUploadDomain == null");
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(Config.UPLOAD_URL)) list.add(0, Config.UPLOAD_URL);
            if (Config.UPLOAD_ENDPOINTS != null && Config.UPLOAD_ENDPOINTS.length > 0) list.addAll(Arrays.asList(Config.UPLOAD_ENDPOINTS));
            List<String> uploadDomainList = deduplicateUrls(list);

            cachedFastestUploadDomain = Observable.fromIterable(uploadDomainList)
                    .flatMapSingle(url -> probeUploadDomainAsync(url))
                    .filter(result -> isUploadDomainReachable(result))
                    .map(result -> extractUploadDomain(result))
                    .firstOrError()
                    .doFinally(() -> clearCachedUploadDomain())
                    .cache();
        }
        return cachedFastestUploadDomain;
    }

    /**
     * measureUploadDomain probes the same GetCountryList path as the API probe.
     */
    public static Pair<String, Long> probeUploadDomain(String url) {
        long time = measureUploadDomain(url);
        return new Pair<>(url, time);
    }

    public static SingleSource<Pair<String, Long>> probeUploadDomainAsync(String url) {
        return Single.fromCallable(() -> probeUploadDomain(url)).subscribeOn(Schedulers.io());
    }

    public static boolean isUploadDomainReachable(Pair<String, Long> result) {
        return result.second != Long.MAX_VALUE;
    }

    public static String extractUploadDomain(Pair<String, Long> result) {
        return result.first;
    }

    public static void clearCachedUploadDomain() {
        cachedFastestUploadDomain = null;
    }


    /**
     * The log shows the list as passed in, before Config.WEB_SOCKET_URL is put first and
     * Config.WEBSOCKET_ENDPOINTS appended.
     */
    public static Observable<Pair<String, Long>> getFastestWssDomain(List<String> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        Timber.d("getFastestWssDomain: %s", list);
        if (!TextUtils.isEmpty(Config.WEB_SOCKET_URL)) list.add(0, Config.WEB_SOCKET_URL);
        if (Config.WEBSOCKET_ENDPOINTS != null && Config.WEBSOCKET_ENDPOINTS.length > 0) list.addAll(Arrays.asList(Config.WEBSOCKET_ENDPOINTS));
        List<String> wssUrlList = deduplicateUrls(list);
        // flatMap opens all websocket probes at once, and each emits one Pair followed by
        // completion. firstElement keeps the first reachable result to arrive, so the stream
        // either emits one item or completes empty.
        return Observable.fromIterable(wssUrlList)
                .flatMap(url -> probeWssDomain(url))
                .filter(result -> isWssDomainReachable(result))
                .map(result -> toProbeResult(result))
                .firstElement()
                .toObservable();
    }

    /**
     * Observable.create turns the listener callbacks into one emission. subscribeOn(io) moves
     * building the client and starting the handshake off the caller's thread. The return type is
     * raw, which is why the two helpers below cast.
     */
    public static ObservableSource probeWssDomain(String url) {
            // dùng Observable.create để callback bắn về RxJava
            return Observable.create(emitter -> openWebSocketProbe(url, emitter))
                    .subscribeOn(Schedulers.io());
    }

    /**
     * The cast holds because every item comes from WebSocketProbeListener as Pair<String, Long>.
     */
    public static boolean isWssDomainReachable(Object result) {
        return ((Pair<String, Long>) result).second != Long.MAX_VALUE;
    }

    public static Pair<String, Long> toProbeResult(Object result) {
        return (Pair<String, Long>) result;
    }

    /**
     * The start time is taken before getHttpClient, so on the very first probe the elapsed time
     * also covers building the shared client and its cache.
     */
    public static void openWebSocketProbe(String url, ObservableEmitter emitter) {
        long startTime = System.currentTimeMillis();
        OkHttpClient client = getHttpClient();
        Request request = new Request.Builder().url(url).build();

        // newWebSocket returns at once. The result arrives later when the listener fires on an
        // OkHttp thread, and the shared client's interceptors and timeouts apply to the handshake.
        client.newWebSocket(request, new WebSocketProbeListener(url, startTime, emitter));
    }

    public static PreferencesManager getPreferencesManager() {
        return CacheUtils.getPreferencesManager();
    }

    public static ObservableSource<String> fileDomainSource(List<String> domains) {
        return DynamicDomainUtils.getFastestFileDomain(domains);
    }

    /**
     * An empty domain is ignored. Config.FILE_URL_CACHE is recomputed through AppUtils.getFileUrl
     * after storing rather than set to the domain itself, and it becomes the first candidate in
     * the next getFastestFileDomain run.
     */
    public static void onFileDomainChecked(String domain) {
        Timber.d("checkFileDomain: fastest domain: %s", domain);
        if (!TextUtils.isEmpty(domain)) {
            CacheUtils.putString("FILE_URL_STRING", domain);
            Config.FILE_URL_CACHE = AppUtils.getFileUrl();
        }
    }

    /**
     * Errors are dropped silently. The subscription then ends, so a later checkFileDomain call can
     * start a new check.
     */
    public static void onFileDomainError(Throwable error) {

    }

    /**
     * Synchronized with getServerUrlList, so the reset cannot interleave with creating the shared
     * Single.
     */
    public static synchronized void clearServerUrlCache() { cachedServerUrlList = null;
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
        return gson;
    }

    public static ObservableSource<Pair<String, Long>> wssDomainSource(List<String> domains) {
        return DynamicDomainUtils.getFastestWssDomain(domains);
    }

    /**
     * Only reachable results get here, because getFastestWssDomain filters out the Long.MAX_VALUE
     * entries.
     */
    public static void onWssDomainChecked(Pair<String, Long> domain) {
        Timber.d("checkWssDomain: fastest domain: %s, %s", domain.first, domain.second);
        if (!TextUtils.isEmpty(domain.first)) {
            CacheUtils.putString("WEB_SOCKET_URL_STRING", domain.first);
            Config.WEB_SOCKET_URL = AppUtils.getWebSocketUrl();
        }
        // re-initialize the web socket after the domain check
        VChatCore.instance.getWebSocketManager().init();
    }

    public static void onWssDomainError(Throwable error) {
        Timber.d("checkWssDomain: error: %s", error.getMessage());
    }



    /**
     * Error path for fetchDomains. It ignores the throwable and builds the list from the JSON last
     * saved in preferences. If nothing was saved, Gson returns null and the result is an empty
     * list, so the getFastest* methods then use only configured addresses.
     */
    public static SingleSource<List<String>> fallbackDomainList(DomainType type,Throwable throwable) {
        String responseString = getServerUrlListJson();
        ResponseServerUrlList serverUrlObj = getGson().fromJson(responseString, ResponseServerUrlList.class);
        List<String> list = new ArrayList<>();
        if (serverUrlObj != null) {
            switch (type) {
                case WSS:
                    if (serverUrlObj.getWebsocketEndpoints() != null) {
                        list = serverUrlObj.getWebsocketEndpoints();
                    }
                    break;
                case FILE:
                    if (serverUrlObj.getFileEndpoints() != null) {
                        list = serverUrlObj.getFileEndpoints();
                    }
                    break;
                case UPLOAD:
                    if (serverUrlObj.getFileUploadEndpoints() != null) {
                        list = serverUrlObj.getFileUploadEndpoints();
                    }
                    break;
                // Putting default before case API makes any unlisted type read the API endpoints.
                default:
                case API:
                    if (serverUrlObj.getApiEndpoints() != null) {
                        list = serverUrlObj.getApiEndpoints();
                    }
                    break;
            }
        }
        return Single.just(list);
    }

    /**
     * A non-empty response is saved first, and the list is then always read back from preferences.
     * An empty response, such as when every source failed, therefore reuses the list stored by an
     * earlier run.
     */
    public static SingleSource<List<String>> parseDomainList(DomainType type, String responseString) {
        if (responseString != null && !responseString.isEmpty()) {
            saveServerUrlJson(responseString);
        }
        String response = getServerUrlListJson();
        ResponseServerUrlList serverUrlObj = getGson().fromJson(response, ResponseServerUrlList.class);
        List<String> list = new ArrayList<>();
        if (serverUrlObj != null) {
            switch (type) {
                case WSS:
                    if (serverUrlObj.getWebsocketEndpoints() != null) {
                        list = serverUrlObj.getWebsocketEndpoints();
                    }
                    break;
                case FILE:
                    if (serverUrlObj.getFileEndpoints() != null) {
                        list = serverUrlObj.getFileEndpoints();
                    }
                    break;
                case UPLOAD:
                    if (serverUrlObj.getFileUploadEndpoints() != null) {
                        list = serverUrlObj.getFileUploadEndpoints();
                    }
                    break;
                default:
                case API:
                    if (serverUrlObj.getApiEndpoints() != null) {
                        list = serverUrlObj.getApiEndpoints();
                    }
                    break;
            }
        }
        return Single.just(list);
    }

    /**
     * subscribeOn(io) makes the blocking source requests in tryUrlsSequentially run on an io
     * thread. Any error in fetching or parsing switches to fallbackDomainList, so this Single
     * reports success even with an empty list.
     */
    public static Single<List<String>> fetchDomains(DomainType type) {
        return getServerUrlList()
                .subscribeOn(Schedulers.io())
                .flatMap(responseString -> DynamicDomainUtils.parseDomainList(type, responseString))
                .onErrorResumeNext(throwable -> DynamicDomainUtils.fallbackDomainList(type, throwable));
    }











    // --- Helper Methods ---


    public static void onServerUrlFetchFinished() {
        // Clearing the shared Single once it ends means the next fetchDomains call issues requests
        // again. OkHttp's cache may still answer from a response up to five minutes old.
        clearServerUrlCache();
    }

    // Tối ưu: Dùng OkHttpClient dùng chung để tận dụng Connection Pool (không tạo mới liên tục)
    public static OkHttpClient okHttpClient;

    /**
     * Builds the shared client lazily on first use. Source list fetches and websocket probes use
     * it, while the measure* probes use HttpURLConnection instead.
     */
    public static OkHttpClient getHttpClient() {
        if (okHttpClient == null) {
            // 10 * 1024 * 1024 = 10485760 bytes of on-disk response cache under the app cache
            // directory in http_cache.
            int cacheSize = 10 * 1024 * 1024; // 10 MiB
            File cacheDirectory = new File(VChatCore.instance.getContext().getCacheDir(), "http_cache");
            Cache cache = new Cache(cacheDirectory, cacheSize);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            if (Config.DEBUG) {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            } else {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }

            // Both timeouts take Config.CONNECT_TIMEOUT in seconds. With
            // retryOnConnectionFailure(false), a dropped connection fails straight away, so
            // tryUrlsSequentially moves to the next source and a websocket probe reports failure.
            // CacheInterceptor is a network interceptor, so it sees only responses that come from
            // the network.
            okHttpClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new WebSocketHeaderInterceptor())
                    .addNetworkInterceptor(new CacheInterceptor())
                    .readTimeout(Config.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(Config.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Shared pending fetch of the server list, reset by onServerUrlFetchFinished when it
     * terminates.
     */
    public static Single<String> cachedServerUrlList = null;

    /**
     * The source order is the last successful URL (or Config.GET_SERVER_URL_LIST if none is
     * stored), then Config.DYNAMIC_URL_SOURCE, then the backups. The LinkedHashSet keeps each URL
     * once in its first position, so if the last success equals DYNAMIC_URL_SOURCE it is tried
     * once, first.
     */
    public static synchronized Single<String> getServerUrlList() {
        if (cachedServerUrlList == null) {
            // 1. Chuẩn bị danh sách
            Set<String> urls = new LinkedHashSet<>();
            String urlSource = getServerUrlSource();
            if (!TextUtils.isEmpty(urlSource)) urls.add(urlSource);
            if (!TextUtils.isEmpty(Config.DYNAMIC_URL_SOURCE)) urls.add(Config.DYNAMIC_URL_SOURCE);
            if (Config.DYNAMIC_URL_SOURCE_BACKUP != null && Config.DYNAMIC_URL_SOURCE_BACKUP.length > 0)
                urls.addAll(Arrays.asList(Config.DYNAMIC_URL_SOURCE_BACKUP));

            // 2. Gọi hàm thử tuần tự (Chỉ để gán vào biến, KHÔNG chạy ngay)
            cachedServerUrlList = tryUrlsSequentially(new ArrayList<>(urls).iterator())
                    .doFinally(() -> onServerUrlFetchFinished()) // Dọn dẹp khi xong
                    .cache(); // QUAN TRỌNG: Cache kết quả lại để dùng chung
        }
        return cachedServerUrlList;

    }

    /**
     * Recurses over one shared iterator. A failed response or an exception advances to the next
     * URL, and when the iterator runs out the result is an empty string, not an error. The
     * iterator is stateful, so the returned Single should be subscribed only once, as the cache()
     * in getServerUrlList ensures.
     */
    public static Single<String> tryUrlsSequentially(Iterator<String> iterator) {
        if (iterator.hasNext()) {
            String url = iterator.next();
            Timber.d("tryUrlsSequentially url:%s", url);
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("PRIVATE-TOKEN", Config.DYNAMIC_URL_ACCESS_TOKEN)
                    // Accept cached responses up to 5 minutes old
                    .cacheControl(new CacheControl.Builder().maxAge(5, TimeUnit.MINUTES).build())
                    .build();
            // fromCallable defers the blocking execute until subscription, so the request runs on
            // the subscriber's thread.
            return Single.fromCallable(() -> {
                        // Perform OkHttp call inside background thread
                        return executeRequest(request);
                    })
                    .flatMap(response -> handleUrlResponse(url, iterator, response))
                    .onErrorResumeNext(throwable -> retryNextUrl(iterator, throwable));
        } else {
            // An empty string makes parseDomainList skip saving and reuse the stored list.
            return Single.just("");
        }
    }

    public static Response executeRequest(Request request) throws IOException {
        return getHttpClient().newCall(request).execute();
    }

    /**
     * On a 2xx response the URL is saved as the last success, so the next getServerUrlList tries
     * it first. The lock is the same class lock that getServerUrlList and clearServerUrlCache
     * hold.
     */
    public static SingleSource<String> handleUrlResponse(String url, Iterator<String> iterator, Response response) {
        Timber.d("tryUrlsSequentially isSuccessful:%s", response.isSuccessful());
        if (response.isSuccessful()) {
            String resultTmpWrite = "";
            synchronized (DynamicDomainUtils.class) {
                saveSuccessfulUrl(url);
            }
            try {
                // string() reads the whole body into memory. The finally block closes the response
                // on every path.
                String base64 = response.body().string();
                // A plain JSON list is kept if decryption fails; anything else gives an empty result,
                // keeping the cached list
                resultTmpWrite = base64.trim().startsWith("{") ? base64 : "";
                // The body is decrypted with AES using the configured IV and key. On success the
                // decrypted text replaces the value chosen above.
                String decrypt = AppUtils.decryptAes(base64, Config.DYNAMIC_URL_IV, Config.DYNAMIC_URL_KEY);
                resultTmpWrite = decrypt;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                response.close();
            }
            final String result = resultTmpWrite;
            Timber.d("tryUrlsSequentially result:%s", result);
            return Single.just(result);
        } else {
            // Closing before the retry releases the connection before the next request starts.
            response.close();
            return tryUrlsSequentially(iterator);
        }
    }

    /**
     * The error is not kept. Whatever failed, whether the network or handleUrlResponse, the next
     * source is tried.
     */
    public static SingleSource<String> retryNextUrl(Iterator<String> iterator, Throwable throwable) {
        return tryUrlsSequentially(iterator);
    }

    public static void saveSuccessfulUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        getPreferencesManager().setLastSuccessfulUrl(url);
    }

    public static String getServerUrlListJson() {
        return getPreferencesManager().getDomainCacheData();
    }

    /**
     * An empty value is not saved, so a failed fetch never overwrites a stored list.
     */
    public static void saveServerUrlJson(String json) {
        if (TextUtils.isEmpty(json)) return;
        getPreferencesManager().setDomainCacheData(json);
    }



    public static String getServerUrlSource() {
        String jsonUrl = getPreferencesManager().getLastSuccessfulUrl();
        if (TextUtils.isEmpty(jsonUrl)) {
            return Config.GET_SERVER_URL_LIST;
        } else {
            return jsonUrl;
        }
    }

    /**
     * Example: [" a/ ", null, "", "a/", "b"] gives ["a/", "b"]. Only exact matches after trimming
     * count, so "a" and "a/" are both kept.
     */
    public static List<String> deduplicateUrls(List<String> list) {
        if (list == null) return new ArrayList<>();
        // Use LinkedHashSet to remove duplicates while preserving insertion order
        // Trim whitespace to avoid false duplicates or invalid entries
        List<String> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String raw : list) {
            if (raw == null) continue;
            String s = raw.trim();
            if (s.isEmpty()) continue;
            if (seen.contains(s)) continue;
            seen.add(s);
            out.add(s);
        }
        return out;
    }

    /**
     * Probes url plus "GetCountryList", adding a slash first if needed, so "host" becomes
     * "host/GetCountryList". The time covers only connect(), measured before the response code is
     * read. Any code other than 200, and any exception, returns Long.MAX_VALUE.
     */
    public static long measureApiDomain(String url) {
        Timber.d("testApiDomain: %s", url);
        long time = Long.MAX_VALUE; // Default to max value (failure)
        try {

            if (!url.endsWith("/")) {
                url += "/";
            }
            URL validateDomain = new URL(url + "GetCountryList");
            long startTime = System.currentTimeMillis();
            HttpURLConnection urlConnect = (HttpURLConnection) validateDomain.openConnection();
            // Config.CONNECT_TIMEOUT is in seconds, so it is multiplied by 1000 for the
            // millisecond setters.
            urlConnect.setConnectTimeout(Config.CONNECT_TIMEOUT * 1000); // restrict connection time
            urlConnect.setReadTimeout(Config.CONNECT_TIMEOUT * 1000);
            urlConnect.connect();
            long endTime = System.currentTimeMillis();
            int responseCode = urlConnect.getResponseCode();
            urlConnect.disconnect();

            if (responseCode == 200) {
                time = (endTime - startTime);
                Timber.d("Connection established to %s in %d ms", url, time);
            } else {
                Timber.d("Cannot connect to the server: %s responseCode: %d", url, responseCode);
            }
        } catch (Exception e) {
            Timber.d("Cannot connect to the server: %s, %s", url, e.getMessage());
        }
        Timber.d("testApiDomain: %s took %d ms", url, time);
        return time;
    }

    /**
     * Probes url plus "Health.txt". Unlike the API probe, the clock stops after the whole body has
     * been read, and success needs both a 200 status and a body equal to "Health OK!" once the
     * lines are joined without newlines.
     */
    public static long measureFileDomain(String url) {
        Timber.d("testFileDomain: %s", url);
        HttpURLConnection urlConnect = null;
        long time = Long.MAX_VALUE; // Default to max value (failure)

        try {
            if (!url.endsWith("/")) {
                url += "/";
            }
            URL validateDomain = new URL(url + "Health.txt");
            long startTime = System.currentTimeMillis();
            urlConnect = (HttpURLConnection) validateDomain.openConnection();
            urlConnect.setConnectTimeout(Config.CONNECT_TIMEOUT * 1000);
            urlConnect.setReadTimeout(Config.CONNECT_TIMEOUT * 1000);
            urlConnect.connect();

            int responseCode = urlConnect.getResponseCode();
            urlConnect.getContentLength();


            if (responseCode == 200) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(urlConnect.getInputStream()))) {
                    StringBuilder response = new StringBuilder();
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    long endTime = System.currentTimeMillis();
                    if ("Health OK!".equals(response.toString())) {
                        time = endTime - startTime;
                    }
                }
            }
        } catch (Exception e) {
            Timber.d("Cannot connect to the server: %s", e.getMessage());
        } finally {
            // Disconnects on every path, including after an exception thrown partway through.
            if (urlConnect != null) urlConnect.disconnect();
        }
        Timber.d("testFileDomain: %s took %d ms", url, time);
        return time;
    }

    /**
     * Works the same way as measureApiDomain: a 200 from GetCountryList gives the connect time,
     * and anything else gives Long.MAX_VALUE.
     */
    public static long measureUploadDomain(String url) {
        Timber.d("testUploadDomain: %s", url);
        long time = Long.MAX_VALUE; // Default to max value (failure)
        try {
            if (!url.endsWith("/")) {
                url += "/";
            }
            URL validateDomain = new URL(url + "GetCountryList");
            long startTime = System.currentTimeMillis();
            HttpURLConnection urlConnect = (HttpURLConnection) validateDomain.openConnection();
            urlConnect.setConnectTimeout(Config.CONNECT_TIMEOUT * 1000); // restrict connection time
            urlConnect.setReadTimeout(Config.CONNECT_TIMEOUT * 1000);
            urlConnect.connect();
            long endTime = System.currentTimeMillis();
            int responseCode = urlConnect.getResponseCode();
            urlConnect.disconnect();

            if (responseCode == 200) {
                time = (endTime - startTime);
                Timber.d("Connection established to %s in %d ms", url, time);
            } else {
                Timber.d("Cannot connect to the server: %s responseCode: %d", url, responseCode);
            }
        } catch (Exception e) {
            Timber.d("Cannot connect to the server: %s, %s", url, e.getMessage());
        }
        Timber.d("testUploadDomain: %s took %d ms", url, time);
        return time;
    }

}
