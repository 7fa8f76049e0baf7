/*
 * Swing date-and-time chooser built from six ItemListPanel lists whose selected indices encode the
 * value. The year index is offset from 1990, the month and day indices are zero-based, and the
 * hour, minute and second indices equal their values. setDate writes a Date into the lists and
 * getDate reads them back through a shared Calendar. A change to any list calls handle, which
 * rebuilds the day list when the month or year changes and notifies listeners. The updating flag
 * silences notifications while setDate changes several lists, so listeners get one event at the
 * end.
 */
package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;

public final class DateTimePicker implements FieldChangeListener {
   private final ListenerList changeNotifier = new ListenerList();
   private final JLabel firstSeparator = new JLabel(":");
   private final JLabel secondSeparator = new JLabel(":");
   private final ItemListPanel dayField;
   private final ItemListPanel monthField;
   private final ItemListPanel yearField;
   private final ItemListPanel hourField;
   private final ItemListPanel minuteField;
   private final ItemListPanel secondField;
   /**
    * Scratch calendar shared by getDate, setDate, populateHours and populateDays; each of them
    * overwrites its fields.
    */
   private final Calendar calendar = Calendar.getInstance();
   /**
    * The locale's short date-time pattern; its letters decide the order of the date lists and the
    * hour format.
    */
   private final String pattern;
   private boolean updating;

   public DateTimePicker() {
      // Style 3 is DateFormat.SHORT for both the date and the time.
      SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateTimeInstance(3, 3);
      this.pattern = sdf.toPattern();
      this.dayField = new ItemListPanel("Day");
      this.monthField = new ItemListPanel("Month");
      this.monthField.addItem("January");
      this.monthField.addItem("February");
      this.monthField.addItem("March");
      this.monthField.addItem("April");
      this.monthField.addItem("May");
      this.monthField.addItem("June");
      this.monthField.addItem("July");
      this.monthField.addItem("August");
      this.monthField.addItem("September");
      this.monthField.addItem("October");
      this.monthField.addItem("November");
      this.monthField.addItem("December");
      this.yearField = new ItemListPanel("Year");
      // Years run from 1990 up to the current year, so index 0 is 1990, matching getYear and
      // setDate.
      populateRange(1990, this.calendar.get(1), this.yearField);
      this.hourField = new ItemListPanel("Hour");
      populateHours(this.hourField);
      this.minuteField = new ItemListPanel("Minute");
      populateRange(0, 59, this.minuteField);
      this.secondField = new ItemListPanel("Second");
      populateRange(0, 59, this.secondField);
      // Runs before the field listeners are added, so the initial fill does not go through handle.
      this.setDate(new Date());
      this.dayField.addListener(this);
      this.monthField.addListener(this);
      this.yearField.addListener(this);
      this.hourField.addListener(this);
      this.minuteField.addListener(this);
      this.secondField.addListener(this);
   }

   /**
    * Only month and year changes rebuild the day list, because they change the number of days and
    * their weekday names; every change, including day and time fields, is then passed on to
    * listeners.
    */
   public final void handle(VisibleComponent source) {
      if (source == this.monthField) {
         this.populateDays();
      } else if (source == this.yearField) {
         this.populateDays();
      }

      this.fireChange();
   }

   /**
    * Adds month, day and year in the order their letters appear in the locale pattern; for
    * example, M/d/yy gives month, day, year. The three calls after the loop cover any field whose
    * letter does not appear.
    */
   public final EditorSet getDateComponents() {
      EditorSet editors = new EditorSet();

      for(int i = 0; i < this.pattern.length(); ++i) {
         switch(this.pattern.charAt(i)) {
         case 'M':
            EditorSet.addEditorIfAbsent(editors, this.monthField);
            break;
         case 'd':
            EditorSet.addEditorIfAbsent(editors, this.dayField);
            break;
         case 'y':
            EditorSet.addEditorIfAbsent(editors, this.yearField);
         }
      }

      EditorSet.addEditorIfAbsent(editors, this.yearField);
      EditorSet.addEditorIfAbsent(editors, this.monthField);
      EditorSet.addEditorIfAbsent(editors, this.dayField);
      return editors;
   }

   /**
    * The time fields always come in hour, minute, second order, whatever the pattern says.
    */
   public final EditorSet getTimeComponents() {
      EditorSet editors;
      EditorSet.addEditorDirect(editors = new EditorSet(), this.hourField);
      EditorSet.addEditorDirect(editors, this.minuteField);
      EditorSet.addEditorDirect(editors, this.secondField);
      return editors;
   }

   public final Date getDate() {
      // Hour, minute and second indices are used directly as values, and the month is converted
      // back to Calendar's zero-based month. Milliseconds are not set here, so they keep the
      // shared calendar's last value.
      this.calendar.set(this.getYear(), this.getMonth() - 1, this.getDay(), this.hourField.getSelectedIndex(), this.minuteField.getSelectedIndex(), this.secondField.getSelectedIndex());
      return this.calendar.getTime();
   }

   public final void setDate(Date date) {
      Preconditions.requireNonNull(date);
      this.calendar.setTime(date);
      // Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH (zero-based), DAY_OF_MONTH,
      // HOUR_OF_DAY, MINUTE and SECOND.
      int year = this.calendar.get(1);
      int month = this.calendar.get(2);
      int day = this.calendar.get(5);
      int minute = this.calendar.get(12);
      int second = this.calendar.get(13);
      int hour = this.calendar.get(11);
      // Set before the lists change so that fireChange calls made through handle stay silent. The
      // finally block clears it and sends one notification, even if a setter throws.
      this.updating = true;

      try {
         this.yearField.setSelectedIndex(year - 1990);
         this.monthField.setSelectedIndex(month);
         // The day list is rebuilt for the new month and year before the day is selected, because
         // the old list may be too short, for example a 30-day list when the target is the 31st.
         this.populateDays();
         this.dayField.setSelectedIndex(day - 1);
         this.hourField.setSelectedIndex(hour);
         this.minuteField.setSelectedIndex(minute);
         this.secondField.setSelectedIndex(second);
      } finally {
         this.updating = false;
         this.fireChange();
      }

   }

   public final void setEnabled(boolean enabled) {
      this.yearField.setVisible(enabled);
      this.monthField.setVisible(enabled);
      this.dayField.setVisible(enabled);
      this.hourField.setVisible(enabled);
      this.minuteField.setVisible(enabled);
      this.secondField.setVisible(enabled);
      this.firstSeparator.setEnabled(enabled);
      this.secondSeparator.setEnabled(enabled);
   }

   private void fireChange() {
      if (!this.updating) {
         this.changeNotifier.fireEvent(this);
      }

   }

   /**
    * Picks the hour format from the pattern's hour letter: h gives 1-12 with a day-half marker, k
    * gives 1-24, K gives 0-11 with a marker, and anything else gives H, 0-23. The list always has
    * 24 entries indexed by hour of day; with k, the entry at index 0 reads 24.
    */
   private void populateHours(ItemListPanel field) {
      DateFormat formatter;
      if (StringUtils.containsChar(this.pattern, 'h')) {
         formatter = new SimpleDateFormat("h a");
      } else if (StringUtils.containsChar(this.pattern, 'k')) {
         formatter = new SimpleDateFormat("k");
      } else if (StringUtils.containsChar(this.pattern, 'K')) {
         formatter = new SimpleDateFormat("K a");
      } else {
         formatter = new SimpleDateFormat("H");
      }

      for(int hour = 0; hour <= 23; ++hour) {
         // Only the hour of the shared calendar changes, so the rest of the current date and time
         // is formatted along with it.
         this.calendar.set(11, hour);
         field.addItem(formatter.format(this.calendar.getTime()));
      }

   }

   /**
    * Fills the day list by advancing the day of the month until the calendar rolls into the next
    * month; for example, February 2024 stops at i = 30 after 29 entries. Each entry shows the
    * weekday and the day number.
    */
   private void populateDays() {
      int day = this.getDay();
      int year = this.getYear();
      int month = this.getMonth() - 1;
      int i = 1;
      DateFormat formatter = new SimpleDateFormat("E, d");
      List days = new ArrayList(31);
      String selected = null;

      while(true) {
         this.calendar.set(year, month, i);
         if (this.calendar.get(2) != month) {
            this.dayField.setItems(days);
            this.dayField.setSelectedValue(selected);
            return;
         }

         String dateText = formatter.format(this.calendar.getTime());
         // The previously selected day is reselected when it still exists; otherwise the first
         // entry stays selected, so moving from day 31 to April selects day 1.
         if (selected == null || i == day) {
            selected = dateText;
         }

         days.add(dateText);
         ++i;
      }
   }

   private int getYear() {
      return this.yearField.getSelectedIndex() + 1990;
   }

   private int getMonth() {
      return this.monthField.getSelectedIndex() + 1;
   }

   private int getDay() {
      return this.dayField.getSelectedIndex() + 1;
   }

   /**
    * Both ends are included, so 0 to 59 adds 60 items.
    */
   private static void populateRange(int start, int end, ItemListPanel field) {
      for(int value = start; value <= end; ++value) {
         field.addItem(String.valueOf(value));
      }

   }
}
