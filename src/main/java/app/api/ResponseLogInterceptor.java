/*
 * Reads each response body fully into memory and decodes a copy of it as text, leaving the
 * response itself for the caller.
 */
package app.api;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import okio.BufferedSource;

public class ResponseLogInterceptor implements Interceptor {

    // Buffers the whole response body and decodes a copy of it; the response itself is passed on unchanged.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        try {
            // Asks the source to buffer the whole body; if reading fails, the trace is printed and
            // the steps below work on whatever was already buffered.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            // Uses the charset named in the Content-Type header, falling back to UTF-8 when it
            // names none.
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        if (charset != null) {
            // Reading from a clone leaves the original buffer full, so the caller can still read
            // the body afterwards.
            buffer.clone().readString(charset);
        }
        return response;
    }
}
