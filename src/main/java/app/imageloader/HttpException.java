/*
 * An IOException that keeps the HTTP status code and appends it to the message, so new
 * HttpException(404) reads "Http request failed, status code: 404".
 */
package app.imageloader;

import java.io.IOException;

public final class HttpException extends IOException {

  private final int statusCode;

  public HttpException(int statusCode) {
    this("Http request failed", statusCode);
  }

  public HttpException(String message, int statusCode) {
    this(message, statusCode, /* cause= */ null);
  }

  public HttpException(String message, int statusCode, Throwable cause) {
    super(message + ", status code: " + statusCode, cause);
    this.statusCode = statusCode;
  }
}
