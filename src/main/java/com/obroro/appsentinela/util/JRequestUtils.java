/*
 * Rebuilds a list screen's filter from the request: first as a name-to-value map, then as an
 * encoded query string for pager links.
 */
package com.obroro.appsentinela.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The query parameters of a list screen, but the page, so the search fields and the pager links
 * keep the current filter.
 */
public class JRequestUtils {

    private static final String PAGE = "page";

    /**
     * Each parameter with its first value.
     */
    public static Map<String, String> getQueryParams(HttpServletRequest request) {
        // The LinkedHashMap keeps the order the parameter map gives, so the built string lists
        // parameters in that order.
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            // For "?page=2&q=ana&q=bia&tipo=" this keeps q=ana and tipo="": page is dropped, and
            // only the first value of a repeated name is kept.
            if (!PAGE.equals(entry.getKey()) && entry.getValue().length > 0) {
                params.put(entry.getKey(), entry.getValue()[0]);
            }
        }
        return params;
    }

    /**
     * The parameters URL-encoded as "name=value&name=value", to follow "?page=N&".
     */
    public static String getQueryParamsAsString(HttpServletRequest request) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : getQueryParams(request).entrySet()) {
                // & is added only between pairs, so the result never starts with one and is empty
                // when there are no parameters.
                if (query.length() > 0) {
                    query.append('&');
                }
                // URLEncoder turns spaces into "+" and escapes & and =, so values cannot break the
                // string apart.
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is a charset every JVM must support, so this branch is not expected to run.
            throw new IllegalStateException(ex);
        }
        return query.toString();
    }
}
