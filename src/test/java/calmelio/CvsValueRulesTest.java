/*
 * Checks the value rules that need no server or display: time-stamp matching with a tolerance and
 * a one-hour shift, the GMT zone, keyword-mode codes, and Unix and symbolic file modes. Each test
 * gives fixed inputs to static helpers of the program and compares the results with fixed
 * expectations.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;

/**
 * The rules of the values that CVS exchanges: time stamps, keyword modes and file modes.
 */
public class CvsValueRulesTest {

    @Test
    public void timestampsMatchWithinToleranceAndAcrossOneHourShift() {
        // A difference of 2999 ms still matches while 3000 ms does not, so near zero the tolerance
        // stops just short of three seconds.
        assertTrue(TimestampUtil.isSameTimestamp(10_000, 12_999));
        assertFalse(TimestampUtil.isSameTimestamp(10_000, 13_000));
        // a daylight-saving shift of one hour, give or take the tolerance
        assertTrue(TimestampUtil.isSameTimestamp(0, 3_603_000));
        // The shift works in either direction, so the later time may be given first.
        assertTrue(TimestampUtil.isSameTimestamp(3_597_000, 0));
        // 3 604 000 is 4000 ms past one hour, so it falls outside the window around the shift.
        assertFalse(TimestampUtil.isSameTimestamp(0, 3_604_000));
        // Half an hour is far from both zero and one hour, so it matches neither case.
        assertFalse(TimestampUtil.isSameTimestamp(0, 1_800_000));
    }

    @Test
    public void gmtZoneHasNoOffset() {
        TimeZone zone = TimeZoneUtil.getGmtZone();
        assertEquals(0, zone.getRawOffset());
        assertFalse(zone.useDaylightTime());
        // Both calls must give back the very same object, not just equal zones.
        assertSame(zone, TimeZoneUtil.getGmtZone());
    }

    @Test
    public void keywordModesRoundTripTheirCodesExactly() {
        // Every code must map to a mode and then back to the identical string.
        String[] codes = {"b", "k", "kv", "kvl", "o", "v"};
        for (String code : codes) {
            assertEquals(code, KeywordExpansion.toCode(KeywordExpansion.fromCode(code)));
        }
        assertSame(KeywordExpansion.KEYWORD_VALUE_LOCKER, KeywordExpansion.fromCode("kvl"));
        // Codes are case-sensitive: upper-case KV gives null, as an unknown letter and null do.
        assertNull(KeywordExpansion.fromCode("KV"));
        assertNull(KeywordExpansion.fromCode("x"));
        assertNull(KeywordExpansion.fromCode(null));
        assertNull(KeywordExpansion.toCode(null));
    }

    @Test
    public void unixModeStringsGiveTheModeOfEachClass() {
        // Each triple after the type letter sets one class; "-r--rwx-wx" shows that the other
        // class keeps wx without r.
        assertEquals("u=rwx,g=r,o=r", FilePermissions.parseUnixMode("-rwxr--r--").toModeString());
        assertEquals("u=r,g=rwx,o=wx", FilePermissions.parseUnixMode("-r--rwx-wx").toModeString());
        // An x without w in the user triple leaves user write off.
        assertFalse(FilePermissions.parseUnixMode("-r-xr-xr-x").isUserWrite());
        // set-id and sticky letters don't count as executable
        assertEquals("u=r,g=r,o=r", FilePermissions.parseUnixMode("-r-Sr-Sr-T").toModeString());
        // too short: the read-only default
        assertSame(FilePermissions.OWNER_READ_ONLY, FilePermissions.parseUnixMode("-rw"));
    }

    @Test
    public void symbolicModesUseTheLastTargetLetter() {
        assertEquals("u=rwx,g=rx,o=r", FilePermissions.parse("u=rwx,g=rx,o=r").toModeString());
        // With ug, only the last target letter, g, takes rw, and the user class falls back to r.
        assertEquals("u=r,g=rw,o=", FilePermissions.parse("ug=rw").toModeString());
        // With no target letter no class is given the rights, which leaves the same u=r default
        // that null input gives.
        assertEquals("u=r,g=,o=", FilePermissions.parse("rwx").toModeString());
        assertEquals("u=r,g=,o=", FilePermissions.parse(null).toModeString());
        // The + operator with w on user sets user write.
        assertTrue(FilePermissions.parse("u+w").isUserWrite());
    }
}
