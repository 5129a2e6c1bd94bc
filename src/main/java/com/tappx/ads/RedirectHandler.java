/*
 * Resolves an HTTP redirect: for a RedirectableRequest it finds the first Location header,
 * resolves it against the request URL, stores the result on the request and returns that request.
 * Every other outcome returns null, including a missing, blank or malformed location and a request
 * that is not redirectable.
 */
package com.tappx.ads;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

public abstract class RedirectHandler {

    public static Request2 handleRedirect(
            Request2 request,
            List headers
    ) {
        if (request instanceof RedirectableRequest) {
            final RedirectableRequest redirectable = (RedirectableRequest) request;

            // Header names match without regard to case, and only the first Location header is
            // used.
            final Iterator headerIterator = headers.iterator();
            HttpHeader header;
            while (true) {
                if (!headerIterator.hasNext()) {
                    return null;
                }
                header = (HttpHeader) headerIterator.next();
                if (header.getName().equalsIgnoreCase("Location")) {
                    break;
                }
            }
            try {
                String location = header.getValue();
                if (location != null && !location.trim().isEmpty()) {
                    String baseUrl = request.getUrl();

                    // A relative location is resolved against the request URL; for example /next
                    // keeps that URL's scheme and host and replaces its path.
                    final URL redirectUrl = new URL(new URL(baseUrl), location);
                    redirectable.redirectUrl = redirectUrl.toString();
                    return request;
                }
            } catch (MalformedURLException e) {
                // A malformed URL gives null, the same as having no redirect.
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
