/*
 * Builds a multipart/form-data body for Volley. Each entry of getParams() becomes a text part,
 * each DataPart from getByteData() becomes a file part with a filename and content type, and a
 * closing delimiter ends the body. A single boundary string, made from the creation time in
 * milliseconds, is shared by getBodyContentType and getBody, so the header and the body always
 * agree. The NetworkResponse is passed through unparsed and handed to the listener.
 */
package com.jalrivo.gramadarsini;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A multipart/form-data request: the text parts come from getParams() and the file parts from
 * getByteData(). The raw response is handed to the listener. Subclasses are anonymous bodies that
 * read the names of their enclosing code, so every field here stays private.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    /**
     * Multipart headers and delimiters are separated by CRLF.
     */
    private static final String LINE_END = "\r\n";
    /**
     * Fixed for the life of the request, because the content type header and the body must name
     * the same boundary.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * The file parts, keyed by form field name. None unless a subclass gives them.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return new HashMap<>();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty part rather than the text "null".
                String value = entry.getValue() == null ? "" : entry.getValue();
                // For key k and value v with boundary B, this writes: --B, CRLF,
                // Content-Disposition: form-data; name="k", CRLF, CRLF, v, CRLF.
                write(bos, "--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                        + value + LINE_END);
            }
        }
        Map<String, DataPart> data = getByteData();
        if (data != null) {
            for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                DataPart part = entry.getValue();
                write(bos, "--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END
                        + "Content-Type: " + part.getType() + LINE_END + LINE_END);
                // The file bytes go in raw between the part header and the trailing CRLF, with no
                // encoding.
                bos.write(part.getContent(), 0, part.getContent().length);
                write(bos, LINE_END);
            }
        }
        // The closing delimiter is the boundary with "--" on both sides, which marks the end of
        // the body.
        write(bos, "--" + boundary + "--" + LINE_END);
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) {
        // All header and text-field bytes are UTF-8.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        bos.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response is passed on unchanged, with a cache entry taken from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * One file of the body: its name, bytes and content type.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
