/*
 * Wraps a DateFormat so that its format and parse calls, the two methods overridden here, run one
 * at a time under this object's lock before reaching the delegate.
 */
package calmelio;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

//
// Date format that serializes formatting and parsing calls to a delegate.
//
final class SynchronizedDateFormat extends SimpleDateFormat {

    /**
     * These two methods never use the SimpleDateFormat state this class inherits; all of their
     * work goes to this object.
     */
    private final DateFormat delegate;

    public SynchronizedDateFormat(DateFormat delegate) {
        this.delegate = delegate;
    }

    public synchronized StringBuffer format(Date date, StringBuffer buffer, FieldPosition field) {
        return delegate.format(date, buffer, field);
    }

    public synchronized Date parse(String source, ParsePosition p) {
        return delegate.parse(source, p);
    }

}
