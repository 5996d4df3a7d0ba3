package app.api;

import java.io.IOException;
import java.nio.charset.Charset;

import m9.e0_2;
import m9.g0_2;
import m9.t_2;
import m9.u_2;

import q9.f_2;

import w9.h_2;

public class ResponseLogInterceptor implements t_2 {

    // Buffers the whole response body and decodes a copy of it; the response itself is passed on unchanged.
    @Override
    public e0_2 a(t_2.a_2 chain) {
        f_2 realChain = (f_2) chain;
        e0_2 response = realChain.a(realChain.f);
        g0_2 body = response.i;
        h_2 source = body.K();
        try {
            // keeps the IOException catch legal for the compiler
            if (false) {
                throw (IOException) null;
            }
            source.l(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        w9.f_2 buffer = source.b();
        Charset charset = Charset.forName("UTF-8");
        u_2 contentType = body.H();
        if (contentType != null) {
            charset = contentType.a(Charset.forName("UTF-8"));
        }
        if (charset != null) {
            buffer.clone().O(charset);
        }
        return response;
    }
}
