/*
 * Sends uncaught exceptions to the error handler held by Preconditions. installAwtHandler names
 * this class in the sun.awt.exception.handler system property. AWT then creates an instance and
 * calls handle(Throwable) on it.
 */
package com.miratra.q.core.log.util;

import calmelio.Preconditions;

public class QGlobalExceptionHandler {

  private static boolean handling;
  private static Class componentClass;

  public static void installAwtHandler() {
    Class cls = componentClass;
    if (cls == null) {
      // An empty array's component type is this class; it is cached in componentClass after the
      // first call.
      cls = (componentClass = new QGlobalExceptionHandler[0].getClass().getComponentType());
    }
    System.setProperty("sun.awt.exception.handler", cls.getName());
  }

  public static void handleFatal(Throwable cause) {
    // The shared flag drops any fatal report raised while one is already being handled, e.g. when
    // the handler itself fails back into here.
    if (handling) {
      return;
    }
    handling = true;
    try {
      Preconditions.getHandler().onError("Fatal exception occurred", cause);
    } catch (Throwable dummy) {
    } finally {
      handling = false;
    }
  }

  public void handle(Throwable cause) {
    handleFatal(cause);
  }

}
