/*
 * Logger2 that duplicates every logging call to two non-null loggers, always first then second. An
 * exception from the first logger stops the call before the second sees it.
 */
package com.miratra.q.core.log.util;

import calmelio.Logger2;
import calmelio.Preconditions;

public final class TeeLogger implements Logger2 {
  
  private final Logger2 first;
  private final Logger2 second;
  
  public TeeLogger(Logger2 first, Logger2 second) {
    Preconditions.requireNonNull(first);
    Preconditions.requireNonNull(second);
    this.first = first;
    this.second = second;
  }
  
  public final void trace(Object message) {
    first.trace(message);
    second.trace(message);
  }
  
  public final void debug(Object message) {
    first.debug(message);
    second.debug(message);
  }
  
  public final void trace(Object message, Throwable cause) {
    first.trace(message, cause);
    second.trace(message, cause);
  }
  
  public final void info(Object message) {
    first.info(message);
    second.info(message);
  }
  
  public final void debug(Object message, Throwable cause) {
    first.debug(message, cause);
    second.debug(message, cause);
  }
  
  public final void warn(Object message) {
    first.warn(message);
    second.warn(message);
  }
  
  public final void info(Object message, Throwable cause) {
    first.info(message, cause);
    second.info(message, cause);
  }
  
  public final void error(Object message) {
    first.error(message);
    second.error(message);
  }
  
  public final void warn(Object message, Throwable cause) {
    first.warn(message, cause);
    second.warn(message, cause);
  }
  
  /**
   * Enablement comes from the first logger alone. A check can therefore skip messages the second
   * would have accepted.
   */
  public final boolean isDebugEnabled() {
    return first.isDebugEnabled();
  }
  
  /**
   * Like isDebugEnabled, consults only the first logger.
   */
  public final boolean isInfoEnabled() {
    return first.isInfoEnabled();
  }
  
  public final void fatal(Object message) {
    first.fatal(message);
    second.fatal(message);
  }
  
  public final void error(Object message, Throwable cause) {
    first.error(message, cause);
    second.error(message, cause);
  }
  
}
