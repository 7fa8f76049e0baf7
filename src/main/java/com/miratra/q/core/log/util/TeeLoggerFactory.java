/*
 * Creates, for each name, a TeeLogger over that name's loggers from both factories. Neither
 * factory is checked here; TeeLogger rejects a null logger from either one.
 */
package com.miratra.q.core.log.util;

import calmelio.Logger2;
import calmelio.LoggerFactory;

public final class TeeLoggerFactory implements LoggerFactory {
  
  private final LoggerFactory loggerFactory;
  private final LoggerFactory secondFactory;
  
  public TeeLoggerFactory(LoggerFactory loggerFactory, LoggerFactory secondFactory) {
    this.loggerFactory = loggerFactory;
    this.secondFactory = secondFactory;
  }
  
  public final Logger2 create(String name) {
    return new TeeLogger(loggerFactory.create(name), secondFactory.create(name));
  }
  
}
