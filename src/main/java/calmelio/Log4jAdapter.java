/*
 * Logger2 implementation that forwards each call to a wrapped log4j Logger at the matching level,
 * passing the Throwable along when given. For the output methods, level filtering is left to
 * log4j. isDebugEnabled delegates directly, while isInfoEnabled checks INFO against the logger
 * repository and the effective level itself.
 */
package calmelio;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

final class Log4jAdapter implements Logger2 {
   private final Logger logger;

   public Log4jAdapter(Logger logger) {
      this.logger = Preconditions.requireNonNull(logger);
   }

   public final boolean isDebugEnabled() {
      return this.logger.isDebugEnabled();
   }

   public final boolean isInfoEnabled() {
      // 20000 is log4j's integer value for INFO. This method answers for the INFO level: false
      // when the repository disables INFO, otherwise whether INFO meets the effective level.
      if (this.logger.getLoggerRepository().isDisabled(20000)) {
         return false;
      } else {
         org.apache.log4j.Level priority = Level.INFO;
         org.apache.log4j.Level threshold = this.logger.getEffectiveLevel();
         // isGreaterOrEqual is true when INFO is at or above the threshold; for example, an
         // effective level of DEBUG gives true and WARN gives false.
         return priority.isGreaterOrEqual(threshold);
      }
   }

   /**
    * No level check is made here; log4j itself drops the message when TRACE is below the logger's
    * effective level.
    */
   public final void trace(Object message) {
      this.logger.trace(message);
   }

   public final void trace(Object message, Throwable t) {
      this.logger.trace(message, t);
   }

   public final void debug(Object message) {
      this.logger.debug(message);
   }

   public final void debug(Object message, Throwable t) {
      this.logger.debug(message, t);
   }

   public final void info(Object message) {
      this.logger.info(message);
   }

   public final void info(Object message, Throwable t) {
      this.logger.info(message, t);
   }

   public final void warn(Object message) {
      this.logger.warn(message);
   }

   public final void warn(Object message, Throwable t) {
      this.logger.warn(message, t);
   }

   public final void error(Object message) {
      this.logger.error(message);
   }

   public final void error(Object message, Throwable t) {
      this.logger.error(message, t);
   }

   public final void fatal(Object message) {
      this.logger.fatal(message);
   }

   public final void fatal(Object message, Throwable t) {
      this.logger.fatal(message, t);
   }
}
