package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Input validation in the integer and formatted fields: the value read back is the one the
 * formatted text gives, and each invalid value raises a UserInputException aimed at the field.
 */
public class FormsInputTest {

    interface Body {
        void run() throws Exception;
    }

    /** Runs the body on the event thread (the form classes insist on it) and rethrows its failure. */
    static void onEdt(Body body) throws Exception {
        final Exception[] failure = new Exception[1];
        final Error[] error = new Error[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                body.run();
            } catch (Exception e) {
                failure[0] = e;
            } catch (Error e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    private static IntegerOption field(String text) {
        IntegerOption option = IntegerOption.ofRange("Amount", 1, 99);
        option.getModel().setText(text);
        return option;
    }

    private static void assertRejected(IntegerOption option, String message) {
        try {
            option.getIntValue();
            fail("accepted " + option.getModel().getText());
        } catch (UserInputException expected) {
            assertEquals(message, expected.getMessage());
            assertSame(option.getModel(), expected.getTarget());
        }
        assertEquals(0, option.getValueOrZero());
    }

    private static void leave(JTextField text) {
        for (FocusListener listener : text.getFocusListeners()) {
            listener.focusLost(new FocusEvent(text, FocusEvent.FOCUS_LOST));
        }
    }

    @Test
    public void integerFieldsAcceptNumbersInTheirRangeAndRejectTheRest() throws Exception {
        onEdt(() -> {
            assertEquals(42, field(" 42 ").getIntValue());
            // Parsed, formatted with "0" and parsed again: 4.6 is read as 5.
            assertEquals(5, field("4.6").getIntValue());
            assertNull(field("").getIntegerValue());

            assertRejected(field(""), "The field Amount must not be empty.");
            assertRejected(field("abc"), "The value of Amount is invalid.");
            assertRejected(field("100"), "The value of Amount must lie between 1 and 99.");
            assertRejected(field("0"), "The value of Amount must lie between 1 and 99.");
        });
    }

    @Test
    public void integerFieldsClampSetValuesAndReformatTheirTextWhenLeft() throws Exception {
        onEdt(() -> {
            IntegerOption option = field("");
            option.setValue(150);
            assertEquals("99", option.getModel().getText());
            option.setValue(-3);
            assertEquals("1", option.getModel().getText());

            JTextField text = option.getModel().getField();
            text.setText("007");
            leave(text);
            assertEquals("7", text.getText());
            // Text that does not parse is left as typed.
            text.setText("x7");
            leave(text);
            assertEquals("x7", text.getText());
        });
    }
}
