/*
 * NetworkException subtype, built with or without a wrapped cause.
 */
package com.tappx.ads;

public class RequestException extends NetworkException {
  public RequestException() {
    super();
  }

  public RequestException(Throwable cause) {
    super(cause);
  }
}
