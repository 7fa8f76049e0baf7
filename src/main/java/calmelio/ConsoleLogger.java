/*
 * Logger2 implementation that writes to the standard streams and filters by a minimum level read
 * once from the QConsoleLogger.minLevel system property. Trace, debug and info reach System.out
 * only when the level allows. Warn always goes to System.out, and error and fatal always go to
 * System.err, each followed by a stack trace on the same stream when a Throwable is given. Every
 * output method is synchronized, so a message and its stack trace are not interleaved with output
 * from another call on the same logger.
 */
package calmelio;

public final class ConsoleLogger implements Logger2 {
   /**
    * Numeric threshold: 0 for trace, 1 for debug, 2 for info, 3 for anything else; a smaller value
    * lets more messages through.
    */
   private final int level;

   public ConsoleLogger() {
      // Defaults to info when the property is unset. Any unrecognized value, such as warn, maps to
      // level 3, which suppresses trace, debug and info.
      String minLevel = System.getProperty("QConsoleLogger.minLevel", "info");
      if ("trace".equals(minLevel)) {
         this.level = 0;
      } else if ("debug".equals(minLevel)) {
         this.level = 1;
      } else if ("info".equals(minLevel)) {
         this.level = 2;
      } else {
         this.level = 3;
      }

   }

   public final boolean isDebugEnabled() {
      return this.level <= 1;
   }

   private boolean isInfoEnabled2() {
      return this.level <= 2;
   }

   public final boolean isInfoEnabled() {
      return this.isInfoEnabled2();
   }

   public final synchronized void trace(Object message) {
      if (this.level <= 0) {
         System.out.println(message);
      }

   }

   public final synchronized void trace(Object message, Throwable t) {
      if (this.level <= 0) {
         System.out.println(message);
         t.printStackTrace(System.out);
      }

   }

   public final synchronized void debug(Object message) {
      if (this.isDebugEnabled()) {
         System.out.println(message);
      }

   }

   public final synchronized void debug(Object message, Throwable t) {
      if (this.isDebugEnabled()) {
         System.out.println(message);
         t.printStackTrace(System.out);
      }

   }

   public final synchronized void info(Object message) {
      if (this.isInfoEnabled2()) {
         System.out.println(message);
      }

   }

   public final synchronized void info(Object message, Throwable t) {
      if (this.isInfoEnabled2()) {
         System.out.println(message);
         t.printStackTrace(System.out);
      }

   }

   public final synchronized void warn(Object message) {
      System.out.println(message);
   }

   public final synchronized void warn(Object message, Throwable t) {
      System.out.println(message);
      t.printStackTrace(System.out);
   }

   public final synchronized void error(Object message) {
      System.err.println(message);
   }

   public final synchronized void error(Object message, Throwable t) {
      System.err.println(message);
      t.printStackTrace(System.err);
   }

   public final synchronized void fatal(Object message) {
      System.err.println(message);
   }

   public final synchronized void fatal(Object message, Throwable t) {
      System.err.println(message);
      t.printStackTrace(System.err);
   }
}
