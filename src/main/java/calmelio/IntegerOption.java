package calmelio;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
* An editor field for integer values.
*/
public final class IntegerOption extends FormattedEntryField
{
   /**
    * All fields share one static DecimalFormat "0", created on first use, which has no grouping or
    * fraction digits.
    */
   public static FormattedValueEditor createFormatter(
         final int maxDigits,
         final Alignment alignment)
   {
      if (formatter == null) {
         formatter = new DecimalFormat("0");
      }

      return new FormattedField(formatter, maxDigits, alignment);
   }


   public static IntegerOption create(
      final TextFieldEditor controller,
      FormattedValueEditor formatter)
   {
      return new IntegerOption(controller, formatter);
   }


   public static IntegerOption ofRange(
         final String title,
         int min,
         int max)
   {
      final TextFieldEditor controller = new TextFieldEditor(title);
      // Field width fits the longer bound, e.g. min 1 and max 65535 give 5 digits.
      final int maxDigits = Math.max(
         LongDigits.countDigits(min),
         LongDigits.countDigits(max));

      return new IntegerOption(controller,
            createFormatter(maxDigits, Alignment.RIGHT), min, max);
   }

   
   /**
   * Attempts to parse an integer in the range from min to max from a string.
   *
   * @param value the string from which to parse the integer
   * @param fieldName the name of the field to use for error messages
   * @param component the component for which to generate an exception in case
   *    of a failed parse attempt
   */
   public static int parseInRange(
         final String value,
         final String fieldName,
         final LabeledComponentBase component,
         final int min,
         final int max)
      throws UserInputException
   {
      int result;
      try {
         result = Integer.parseInt(value);
      } catch (NumberFormatException e) {
         throw new UserInputException(component,
               new StringBuffer().append("Please enter a ")
                     .append(fieldName)
                     .append(" in the range from ")
                     .append(min)
                     .append(" to ")
                     .append(max)
                     .append(".").toString());
      }
      
      if (!RangeUtil.isInRange(min, result, max)) {
         throw new UserInputException(component,
               new StringBuffer().append("The entered ").append(fieldName)
                  .append(" is not within the range from ")
                  .append(min)
                  .append(" to ")
                  .append(max)
                  .append(".").toString());
      }
      
      return result;
   }
   
   /**
   * Constructs a new IntegerOption without range limits.
   */
   private IntegerOption(
         final TextFieldEditor controller, 
         FormattedValueEditor formatter)
   {
      super(controller, formatter);
      // Null bounds disable the range check in getIntegerValue and the clamping in setValue.
      this.minimum = this.maximum = null;
   }

   /**
   * Constructs a new IntegerOption limited to the given range.
   */
   IntegerOption(
         final TextFieldEditor component,
         FormattedValueEditor formatter,
         int min,
         int max)
   {
      super(component, formatter);
      this.minimum = new Integer(min);
      this.maximum = new Integer(max);
   }


   /**
    * Returns the current value of the field as an Integer or null if no
    * value is entered.
    */
   public final Integer getIntegerValue()
         throws UserInputException
   {
      Object rawValue;
      if ((rawValue = readValue()) == null) {
         return null;
      }

      int result;
      try {
         // Accepts a stored Integer or anything whose text parses as one. Anything else ends in
         // the invalid-value message.
         final Integer value = (rawValue instanceof Integer)
               ? (Integer) rawValue 
               : new Integer(rawValue.toString());
         result = value;

         // Both constructors set both bounds or neither, so the message always has both limits.
         if (minimum != null && result < minimum) {
            throw new UserInputException(getModel(),
                  DialogText.getValueOutOfRangeMessage(
                        getModel().getTitle(),
                        formatValue(minimum),
                        formatValue(maximum)));
         }
         if (maximum != null && result > maximum) {
            throw new UserInputException(getModel(),
                  DialogText.getValueOutOfRangeMessage(
                        getModel().getTitle(),
                        formatValue(minimum),
                        formatValue(maximum)));
         }

         return value;
      } catch (NumberFormatException nfe) {
         throw new UserInputException(getModel(),
               DialogText.getInvalidValueMessage(getModel().getTitle()));
      }
   }

   /**
   * @return the field value as an <code>int</code>
   * @throws  UserInputException if no value has been entered
   * @throws  UserInputException if the entered value is out of
   *    range or in the wrong format.
   */
   public final int getIntValue()
      throws UserInputException
   {
      Integer result;
      // An empty field becomes an error here instead of null.
      if ((result = getIntegerValue()) == null) {
         throw new UserInputException(getModel(),
               DialogText.getTextEmptyMessage(getModel().getTitle()));
      }
      return result;
   }

   /**
   * Attempts to parse an integer from the component.
   * Returns zero rather than throwing an exception.
   * @return an integer result.
   */
   public final int getValueOrZero()
   {
      // Empty, malformed and out-of-range input all return 0, so they cannot be told apart from a
      // real 0.
      try {
         return getIntValue();
      } catch (UserInputException e) {
         return 0;
      }
   }


   /**
    * Out-of-range values are clamped rather than rejected; with range 1..10, setValue(15) stores
    * 10.
    */
   public final void setValue(int value)
   {
      if (minimum != null && value < minimum) {
         value = minimum;
      } else if (maximum != null && value > maximum) {
         value = maximum;
      }

      // The boxed value is formatted into the field.
      applyValue(new Integer(value));
   }

   /**
    * The field with its label, and the unit to the right of the field.
    */
   public final JComponent createPanel(String unit)
   {
      FormBuilder layout = new FormBuilder();
      layout.addColumn();
      layout.addBorderColumn();
      layout.addColumn();
      layout.addBorderColumn();
      layout.addColumnStretchOnResize();
      layout.addRow();
      layout.add(getModel(), 0, 0);
      layout.add(new JLabel(unit), 0, 4);
      return layout.getContainer();
   }


   private static NumberFormat formatter;

   private final Integer minimum;
   private final Integer maximum;
}
