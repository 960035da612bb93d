package unnamed;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.junit.Test;

import java.util.Locale;

public class StringExtTest {

    // The separators, made from the same arrays that String_ext.kt uses.
    private static final String NON_JAVA = decrypt_string.decrypt(
            new int[]{44346, 97, 100, 91, 23, 64, 123, 23, 96, 10, 23, 3, 103});
    private static final String JOIN = decrypt_string.decrypt(new int[]{29637});

    @Test
    public void stripNonJavaJoinsTrimmedPartsIntoCamelCase() {
        assertEquals("lap", String_extKt.stripNonJava("lap"));
        assertEquals("lapCount" + JOIN + "Best",
                String_extKt.stripNonJava("lap" + NON_JAVA + " count " + NON_JAVA + "best"));
    }

    @Test
    public void capitalizeAndDecapitalizeChangeOnlyALeadingLetter() {
        assertEquals("Lap", String_extKt.capitalize("lap", Locale.US));
        assertEquals("1lap", String_extKt.capitalize("1lap", Locale.US));
        assertEquals("", String_extKt.capitalize("", Locale.US));
        assertEquals("lAP", String_extKt.decapitalize("LAP", Locale.US));
        assertEquals("lap", String_extKt.decapitalize("lap", Locale.US));
        assertEquals("İzmir", String_extKt.capitalize("izmir", new Locale("tr")));
    }
}
