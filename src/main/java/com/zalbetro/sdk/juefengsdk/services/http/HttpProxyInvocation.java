/*
 * Turns each call on an IHttpService proxy into a form-encoded POST: invoke reads the method's
 * HttpApi annotation, Base64-encodes each argument after caller and path under its paired name,
 * appends a sign, shows a loading dialog keyed by the path and hands the request to a thread pool.
 * The response, or the failure, goes to an HttpResponseHandler built for that caller, parser and
 * path, and invoke itself returns null at once.
 */
package com.zalbetro.sdk.juefengsdk.services.http;

import com.zalbetro.sdk.juefengsdk.base.constant.Constant;
import com.zalbetro.sdk.juefengsdk.base.utils.CryptoUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.DialogUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ReflectUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SignUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IHttpService的动态代理：args[0]是调用者，args[1]是接口路径，其余是请求参数。
 * 参数Base64后连同sign以表单POST到平台，在子线程中请求，结果交给HttpResponseHandler。
 */
public class HttpProxyInvocation implements InvocationHandler {

    /**
     * Cached pool reuses idle threads and adds one when all are busy, so a slow request does not
     * hold back the next.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public Object invoke(Object proxy, final Method method, Object[] args) throws Throwable {
        HttpApi api = method.getAnnotation(HttpApi.class);
        final String path = (String) args[1];
        StringBuilder form = new StringBuilder();
        // Names pair with arguments by position starting at args[2]; createOrder's 13 names cover
        // args[2] to args[14].
        for (int i = 0; i < api.names().length; i++) {
            appendField(form, api.names()[i], CryptoUtils.encodeBase64(args[i + 2].toString()));
        }
        appendField(form, "sign", SignUtils.signParams(api.names(), args));
        final byte[] body = form.toString().getBytes("UTF-8");
        final HttpResponseHandler handler = ReflectUtils.constructHttpResponse(args[0], api.parser(), path);
        DialogUtils.showLoadingDialog(args[0], path);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_SERVICE_URL + path).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    int status = connection.getResponseCode();
                    // Any status other than 200 is reported through onFailure with the status as
                    // the code, and the body is not read.
                    if (status != HttpURLConnection.HTTP_OK) {
                        handler.onFailure(status, "网络请求失败(" + status + ")");
                        return;
                    }
                    handler.onSuccess(method.getName(), readAll(connection.getInputStream()));
                } catch (IOException e) {
                    handler.onFailure(-1, "网络连接错误，请检查网络");
                }
            }
        });
        return null;
    }

    private static void appendField(StringBuilder form, String name, String value) throws IOException {
        if (form.length() > 0) form.append('&');
        form.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    /**
     * Reads the stream to its end in 4096-byte chunks, closes it and decodes the collected bytes
     * as UTF-8.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
