/*
 * Error listener that forwards each error and warning to two non-null listeners, first then
 * second. If the first throws, the second is not called.
 */
package com.miratra.q.core.log.util;

import calmelio.ErrorListener;
import calmelio.Preconditions;

public final class TeeErrorReporter implements ErrorListener {
  
  private final ErrorListener first;
  private final ErrorListener second;
  
  public TeeErrorReporter(ErrorListener first, ErrorListener second) {
    Preconditions.requireNonNull(first);
    Preconditions.requireNonNull(second);
    this.first = first;
    this.second = second;
  }
  
  public final void onError(String message, Throwable cause) {
    first.onError(message, cause);
    second.onError(message, cause);
  }
  
  public final void onWarning(String message, Throwable cause) {
    first.onWarning(message, cause);
    second.onWarning(message, cause);
  }
  
}
