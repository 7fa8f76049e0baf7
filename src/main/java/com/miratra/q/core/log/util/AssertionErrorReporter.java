/*
 * Error listener that sends errors to the "assertions" provider at debug level and warnings at
 * info level, each with its cause.
 */
package com.miratra.q.core.log.util;

import calmelio.ErrorListener;
import calmelio.ProviderRegistry;

public final class AssertionErrorReporter implements ErrorListener {
  
  public final void onError(String message, Throwable cause) {
    ProviderRegistry.lookup("assertions").debug(message, cause);
  }
  
  public final void onWarning(String message, Throwable cause) {
    ProviderRegistry.lookup("assertions").info(message, cause);
  }
  
}
