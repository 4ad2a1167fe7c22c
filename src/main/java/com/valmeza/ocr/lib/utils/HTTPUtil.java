/*
 * Sends HTTP POST requests in three ways: an asynchronous form post with app-code authorization
 * headers that reports through a callback, a blocking JSON post to a gateway address, and a
 * blocking form post over HttpURLConnection that returns the response text. The asynchronous path
 * runs on the shared network executor from AppExecutors and logs each response body through MyLog.
 * The two blocking methods hold the calling thread until the exchange finishes or fails.
 */
package com.valmeza.ocr.lib.utils;

import com.valmeza.ocr.lib.callback.HttpCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HTTPUtil
{

    /**
     * Used as both the connect and read timeout in doPost only; the OkHttp clients keep their own
     * defaults.
     */
    private static final int TIMEOUT_IN_MILLIS = 5000;

    // OkHttp的方式进行网络请求
    public static void post(final String url, final String appCode, final Map<String, String> msg, final HttpCallback httpCallback)
    {
        // Runs on the network IO executor, so the method returns at once and the callback fires on
        // that worker thread, not the caller's.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run()
            {
                // A new client is built for every call; retryOnConnectionFailure lets OkHttp retry
                // on connection-level failures.
                OkHttpClient client = new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .build();
                Request.Builder builder = new Request.Builder().url(url);
                builder.addHeader("Authorization", "APPCODE " + appCode);
                // A fresh random UUID gives each request its own nonce header.
                builder.addHeader("X-Ca-Nonce", UUID.randomUUID().toString());
                builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                FormBody.Builder formBuilder = new FormBody.Builder();
                // Each map entry becomes one form field, encoded by FormBody.
                for (Map.Entry<String, String> entry : msg.entrySet()) {
                    //追加表单信息
                    formBuilder.add(entry.getKey(), entry.getValue());

                }
                builder.post(formBuilder.build());

                Request request = builder.build();

                String body = null;
                try {
                    Response response = client.newCall(request).execute();
                    // Reading the body consumes it; the string is kept for both the log line and
                    // the callback.
                    body = response.body().string();

                    MyLog.info("请求响应：" + body);

                    // Both branches pass the same status code and body, so the callback has to
                    // tell success from failure by the code itself; 2xx and 598 take the first
                    // branch.
                    if (response.isSuccessful() || response.code() == 598){

                        httpCallback.onCompeleted(response.code(), body);
                    }else {
                        //错误！
                        httpCallback.onCompeleted(response.code(), body);
                    }
                }catch (Exception e){
                    e.printStackTrace();

                    MyLog.error(e.getMessage());

                    // Any exception, including timeouts and read errors, is reported as code 404;
                    // body is null unless the failure came after the body was read.
                    httpCallback.onCompeleted(404, body);
                }
            }
        });
    }


    /**
     * Blocking JSON post that returns the body of a 2xx response, and null for any other status or
     * any exception.
     */
    public static String post(String json) {
        MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, json);
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(System.getProperty("ocr.esand.url", "https://api.ocr-service.example/gateways"))
                .post(body)
                .build();
        // try-with-resources closes the response and releases its connection.
        try (Response response = client.newCall(request).execute())
        {
            if (response.isSuccessful())
            {
                return response.body().string();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Blocking form post that returns the response lines read before any failure; an unreachable
     * host, a timeout, or an HTTP error status (which makes getInputStream throw) yields an empty
     * string.
     */
    public static String doPost(String url, String param)
    {
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try
        {
            //创建连接
            URL realUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            //设置连接主机超时时间
            conn.setReadTimeout(TIMEOUT_IN_MILLIS);
            conn.setConnectTimeout(TIMEOUT_IN_MILLIS);
            //获取URLConnection对象对应的输出流
            if (param != null && !param.trim().equals(""))
            {
                out = new PrintWriter(conn.getOutputStream());
                //发送请求参数
                out.print(param);
                //flush输出流的缓冲
                out.flush();
            }
            //开始获取数据
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            // readLine strips line breaks and they are not added back, so a multi-line reply comes
            // back joined into one line.
            while ((line = in.readLine()) != null)
            {
                result += line;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Both streams are closed here whatever happened above; a close failure is only
                // printed.
                if (out != null)
                {
                    out.close();
                }
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        return result;
    }

}
