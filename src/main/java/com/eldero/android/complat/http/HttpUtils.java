/*
 * Keeps the process-wide server address, one shared OkHttpClient and one Retrofit that is built
 * lazily. Request builders find their address through resolve and send through client(). custom()
 * gives Retrofit services the same client, so the redirect rule and the timeouts apply to every
 * request made through this class.
 */
package com.eldero.android.complat.http;

import com.eldero.android.complat.http.request.DownloadRequest;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.http.request.UploadRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求入口。相对地址（如 "interfaces/login.do"）按 {@link #init(String)} 设置的服务器地址解析，
 * 完整地址原样请求。
 */
public final class HttpUtils {
    private static String sBaseUrl = "";
    private static boolean sRedirectAbsolute;
    private static OkHttpClient sClient;
    private static Retrofit sRetrofit;

    private HttpUtils() {
    }

    /**
     * @param baseUrl 服务器地址，以 "/" 结尾，如 http://host/jmportal/
     */
    public static synchronized void init(String baseUrl) {
        sBaseUrl = baseUrl;
        // Dropping the cached Retrofit makes the next custom() rebuild it on the new address. The
        // client is kept, because its interceptor reads sBaseUrl on every request.
        sRetrofit = null;
    }

    /**
     * @param redirect true 时，其他主机的完整地址也发往本服务器（路径与参数不变）
     */
    public static void setRedirectAbsolute(boolean redirect) {
        sRedirectAbsolute = redirect;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        HttpUrl url = chain.request().url();
                        HttpUrl base = HttpUrl.parse(sBaseUrl);
                        if (sRedirectAbsolute && base != null && !url.host().equals(base.host())) {
                            url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                        }
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    })
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * @return 解析后的地址，无法解析时为 null
     */
    public static HttpUrl resolve(String url) {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl base = HttpUrl.parse(sBaseUrl);
        return base == null ? null : base.resolve(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static UploadRequest upload(String url) {
        return new UploadRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    /**
     * @return 按服务器地址配置的 Retrofit，用于自定义接口
     */
    public static synchronized Retrofit custom() {
        // Built once per base address with the scalars converter, so services declare
        // Observable<String> and receive the body text.
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(sBaseUrl)
                    .client(client())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }
}
