/*
 * Runs a small HTTP server that lets a browser view, add and remove channel-list cache files.
 * serve routes each request by path to ChannelList's cache calls and answers with JSON, a plain
 * "OK", or the upload form for any other path. Form fields are read through param, which needs the
 * body parsed first on a POST.
 */
package com.player.activity;

import app.channel.ChannelList;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The web page for channel-list files: GET / the upload form, GET /list the files,
// POST /upload (name, data) stores one, GET /delete?n= deletes the n-th.
public class WebDiyServer extends NanoHTTPD {
    public static final String FORM = "<html><body><form method=\"post\" action=\"/upload\">"
            + "<input name=\"name\"><br><textarea name=\"data\" rows=\"20\" cols=\"80\"></textarea><br>"
            + "<input type=\"submit\"></form></body></html>";

    public WebDiyServer(int port) {
        super(port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.equals("/list")) {
                return newFixedLengthResponse(Response.Status.OK, "application/json", String.valueOf(ChannelList.buildCacheJson()));
            }
            if (uri.equals("/upload") && session.getMethod() == Method.POST) {
                Map<String, String> files = new HashMap<String, String>();
                // Parsing the body is what puts the POSTed form fields into the session's
                // parameters, so it must run before param reads name and data.
                session.parseBody(files);
                ChannelList.writeCache(param(session, "name"), param(session, "data"));
                return newFixedLengthResponse("OK");
            }
            if (uri.equals("/delete")) {
                // Any method reaches this branch. A missing or non-numeric n makes parseInt throw,
                // and the catch below turns that into a 400 reply carrying the exception text.
                ChannelList.deleteCacheFile(Integer.parseInt(param(session, "n")));
                return newFixedLengthResponse("OK");
            }
            return newFixedLengthResponse(Response.Status.OK, MIME_HTML, FORM);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    /**
     * Returns the first value of a query or form field, or "" when the field is absent or has no
     * values.
     */
    public static String param(IHTTPSession session, String name) {
        List<String> values = session.getParameters().get(name);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }
}
